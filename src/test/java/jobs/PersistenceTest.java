/*
 * Checks that a logout saves the program state and the next start restores it. The test sets up
 * default settings in test mode without Main, changes rooms, devices, the automatic lists, the
 * timer and the background, then runs closeSmartHomeSystem. That call must write
 * smarthomesystem/settings.ser under the temporary user.home and exit with 0. Main.main then
 * starts again and reads the file back.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.DeviceControl;
import controller.Main;

import java.io.File;
import java.util.Arrays;

import model.Settings;

import org.junit.AfterClass;
import org.junit.Test;

import view.Gui;

/** J14: what a logout saved comes back at the next start. */
public class PersistenceTest {

	@AfterClass
	public static void release() {
		releaseExit();
	}

	@Test
	public void logoutSavesAndTheNextStartLoads() throws Exception {
		File home = useTempHome();
		Settings.testModeWithoutRXTX = true; // as Main sets it with no port named
		Settings.getInstance().setDefaultSettings();
		Gui.getInstance().switchToHome();
		// Exit is trapped once the frame exists.
		trapExit();
		DeviceControl.getInstance().addRoom("Bad");
		Settings.rooms.get(Settings.getIndexForRoom("Bad")).addDevice("Eins");
		DeviceControl.getInstance().addNewDevice("Radio", 0x11, 5);
		Settings.getDevice("Radio").powerOnOff();
		Settings.autoTurnOnDevices.add("Radio");
		Settings.autoTurnOffDevices.add("Eins");
		Settings.timerOn = true;
		Settings.setBackground(3);
		onEdt(() -> DeviceControl.getInstance().closeSmartHomeSystem());
		waitFor("the program to end", () -> exitStatus != null);
		assertEquals(0, (int) exitStatus);
		assertTrue(new File(home, "smarthomesystem/settings.ser").isFile());

		Main.main(new String[0]);
		assertEquals(Arrays.asList("Eins"), Settings.rooms.get(Settings.getIndexForRoom("Bad")).getRoomDeviceList());
		assertEquals(0x11, Settings.getDevice("Radio").devCode);
		// The power state is not restored: Radio was on at logout but loads as off.
		assertFalse(Settings.getDevice("Radio").powerOn);
		assertEquals(Arrays.asList("Radio"), Settings.autoTurnOnDevices);
		assertEquals(Arrays.asList("Eins"), Settings.autoTurnOffDevices);
		assertTrue(Settings.timerOn);
		// Background 3 is wood, the same as the third design button in HomeTest.
		assertSame(Settings.background_wood, Settings.background_set);
		// Bad holds one device, with none on.
		assertTrue(homeRows().contains("Bad (0/1)"));
	}
}
