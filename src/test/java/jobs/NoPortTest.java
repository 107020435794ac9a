package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.Main;

import model.Device;
import model.Settings;

import org.junit.Test;

import view.singlePanels.WelcomePanel;

/** J1 with a port named that can't be opened: the welcome screen keeps waiting, switching still works. */
public class NoPortTest {

	@Test
	public void welcomeKeepsWaitingAndDevicesStillSwitch() throws Exception {
		System.setProperty("gnu.io.rxtx.SerialPorts", useTempHome() + "/no-such-tty");
		Main.main(new String[0]);
		Device eins = Settings.getDevice("Eins");
		eins.powerOnOff();
		assertTrue(eins.powerOn);
		sleep(3000);
		assertFalse(Settings.connected2Device);
		assertFalse(all(WelcomePanel.class, p -> true).isEmpty());
	}
}
