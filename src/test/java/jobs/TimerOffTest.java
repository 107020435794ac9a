package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.TimerThread;

import model.Device;
import model.Settings;

import org.junit.Test;

/** J12 with automatic switching off: the lists are left alone, a countdown still ends. */
public class TimerOffTest {

	@Test
	public void listsWaitForAutomaticSwitchingButCountdownsEnd() throws Exception {
		TimerTest.prepare();
		Device eins = Settings.getDevice("Eins");
		TimerThread.getInstance().start();
		waitFor("the countdown", () -> !eins.powerOn);
		assertFalse(Settings.getDevice("Kaffeemaschine").powerOn);
	}
}
