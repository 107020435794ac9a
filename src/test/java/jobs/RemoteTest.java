/*
 * Acts as the app: each request opens a new connection to local port 111 and writes one serialized
 * String. "getDevices" is answered with a list of Device4Android. Any other value is taken as a
 * device name to switch, and the server closes without replying.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

import model.Device4Android;
import model.Settings;

import org.junit.Test;

/** J15: the Android app lists and switches devices through controller.Server on port 111. */
public class RemoteTest extends StartedProgram {

	/** Sends one request as the app does; returns the device list for "getDevices", else waits for the server to close. */
	@SuppressWarnings("unchecked")
	private static ArrayList<Device4Android> ask(String request) throws Exception {
		try (Socket socket = new Socket("localhost", 111)) {
			socket.setSoTimeout(10000);
			// The output stream is created and flushed first, because an ObjectInputStream
			// constructor blocks until the peer's stream header arrives.
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(request);
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			if ("getDevices".equals(request)) {
				return (ArrayList<Device4Android>) in.readObject();
			}
			// -1 means the server closed without sending anything. The 10 s timeout turns a hang
			// into a failure.
			assertEquals(-1, in.read());
			return null;
		}
	}

	@Test
	public void listsTheDevicesAndSwitchesOneByName() throws Exception {
		click(button("Küche"));
		ArrayList<Device4Android> list = ask("getDevices");
		// All seven devices are listed, from Kaffeemaschine to Vier, regardless of the room on
		// screen.
		assertEquals(7, list.size());
		assertEquals("Kaffeemaschine", list.get(0).name);
		assertFalse(list.get(0).powerOn);
		assertEquals("Vier", list.get(6).name);

		ask("Kaffeemaschine");
		assertTrue(Settings.getDevice("Kaffeemaschine").powerOn);
		// The open room screen redraws itself after a remote switch.
		waitFor("the room redrawn", () -> button("Kaffeemaschine").getForeground().equals(java.awt.Color.green.darker()));
		assertTrue(ask("getDevices").get(0).powerOn);
	}

	@Test
	public void anUnknownOrNoNameChangesNothingAndNoDevicesAreSaid() throws Exception {
		String before = ask("getDevices").toString();
		ask("Toaster");
		// A null request is handled like an unknown name and changes nothing.
		ask(null);
		assertEquals(before, ask("getDevices").toString());
		// With no devices at all, the server answers with one placeholder entry named "noDevices".
		Settings.devices.clear();
		ArrayList<Device4Android> list = ask("getDevices");
		assertEquals(1, list.size());
		assertEquals("noDevices", list.get(0).name);
	}
}
