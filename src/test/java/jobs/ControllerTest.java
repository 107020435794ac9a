/*
 * Tests the program against a simulated controller, running in name order because each test
 * continues from the screen and port state the previous one left. socat links two
 * pseudo-terminals. The program opens "tty" as its only serial port, while the test reads and
 * writes "controller" as the device. A daemon thread queues every byte the program sends, and
 * nextByte takes them one at a time within five seconds.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.Main;
import controller.communication.TXRX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

import model.Settings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import view.singlePanels.WelcomePanel;

/** J1 with a controller, J3's code byte, J13 logout; the controller is the far end of a socat pty pair. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ControllerTest {
	private static Process socat;
	private static File home;
	private static FileOutputStream controller;
	private static final BlockingQueue<Integer> received = new LinkedBlockingQueue<>();

	@BeforeClass
	public static void start() throws Exception {
		home = useTempHome();
		File port = new File(home, "tty");
		File device = new File(home, "controller");
		// With raw mode and echo=0, bytes pass through unchanged and are not reflected back, which
		// would otherwise look like a controller reply.
		socat = new ProcessBuilder("socat", "PTY,link=" + port + ",raw,echo=0", "PTY,link=" + device + ",raw,echo=0")
				.inheritIO().start();
		// socat creates the links asynchronously, so the files can only be opened once both exist.
		while (!port.exists() || !device.exists()) {
			sleep(50);
		}
		FileInputStream fromProgram = new FileInputStream(device);
		controller = new FileOutputStream(device);
		Thread reader = new Thread(() -> {
			try {
				for (int b = fromProgram.read(); b >= 0; b = fromProgram.read()) {
					received.add(b);
				}
			} catch (IOException e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		// This must be set before Main.main so that RXTX lists only this port.
		System.setProperty("gnu.io.rxtx.SerialPorts", port.getPath());
		Main.main(new String[0]);
		// Exit is trapped only after Main.main has built the frame.
		trapExit();
	}

	@AfterClass
	public static void stop() {
		releaseExit();
		socat.destroy();
	}

	private static int nextByte() throws InterruptedException {
		Integer b = received.poll(5, TimeUnit.SECONDS);
		assertNotNull("no byte reached the controller", b);
		return b;
	}

	@Test
	public void a_welcomeWaitsForTheControllerAndCancelEnds() throws Exception {
		assertFalse(Settings.testModeWithoutRXTX);
		assertFalse(all(WelcomePanel.class, p -> true).isEmpty());
		waitFor("the cancel button", () -> !all(JButton.class, b -> "Abbrechen".equals(b.getText())).isEmpty());
		JButton cancel = button("Abbrechen");
		onEdt(() -> {
			try {
				cancel.doClick();
			} catch (SecurityException exit) {
			}
		});
		// Cancel on the welcome screen exits with status 0. The SecurityException from the trap is
		// swallowed so the click can return.
		assertEquals(Integer.valueOf(0), exitStatus);
		// Clearing the status lets the logout test detect its own exit.
		exitStatus = null;

		assertFalse(Settings.connected2Device);
		// Any byte from the device side fires serialEvent, which sets connected2Device, and the
		// home screen follows.
		controller.write(1);
		controller.flush();
		waitFor("the home screen", () -> !homeRows().isEmpty());
		assertTrue(Settings.connected2Device);
	}

	@Test
	public void b_switchingADeviceSendsItsCode() throws Exception {
		click(button("Küche"));
		click(button("Kaffeemaschine"));
		// Switching on and switching off both send the device's same code byte.
		assertEquals(0xAA, nextByte());
		click(button("Kaffeemaschine"));
		assertEquals(0xAA, nextByte());
	}

	@Test
	public void c_logoutSwitchesOffSavesSendsC3AndEnds() throws Exception {
		click(button("Eins"));
		assertEquals(0x01, nextByte());
		click(button(Settings.homeIcon));
		click(button("Favoriten"));
		click(button("Licht An"));
		// Licht An's code 0x00 is sent and the device stays on.
		assertEquals(0x00, nextByte());
		click(button(Settings.homeIcon));
		click(button(Settings.logoutIcon));
		// At logout, the devices still on are switched off, sending Licht An's 0x00 and then
		// Eins's 0x01, followed by 0xC3.
		assertEquals(0x00, nextByte());
		assertEquals(0x01, nextByte());
		assertEquals(0xC3, nextByte());
		assertTrue(new File(home, "smarthomesystem/settings.ser").isFile());
		waitFor("the program to end", () -> exitStatus != null);
		// The port is closed after exit, so this byte must not arrive within one second.
		TXRX.getInstance().sendSerialPort((byte) 0x02);
		assertNull("the port is closed", received.poll(1, TimeUnit.SECONDS));
	}
}
