#!/usr/bin/env bash
# Stand-in for the smart-home controller (a device that switches the sockets), not the real one.
# socat makes a pseudo-terminal pair: the program opens the end at $1 (default /tmp/digitalbutler-tty),
# this script is the device on the other end. It sends one byte a second, so that the program
# sees the controller answer, and prints each byte it receives in hex, one a line.
if [ "${1:-}" = --device ]; then
	while printf '\001' && sleep 1; do :; done &
	exec stdbuf -o0 od -An -v -tx1 -w1 >&2
fi
exec socat PTY,link="${1:-/tmp/digitalbutler-tty}",raw,echo=0 EXEC:"$0 --device"
