package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.TimerThread;

import java.util.Calendar;

import model.Device;
import model.Settings;

import org.junit.Test;

import view.Gui;

/** J12: with automatic switching on, the on and off lists switch at their times; a countdown ends. */
public class TimerTest {

	/** Default devices at home: "Kaffeemaschine" listed to switch on this minute, "Eins" on with one minute left. */
	static Calendar prepare() throws Exception {
		useTempHome();
		Settings.testModeWithoutRXTX = true; // as Main sets it with no port named
		Settings.getInstance().setDefaultSettings();
		Gui.getInstance().switchToHome();
		while (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			sleep(500);
		}
		Calendar now = Calendar.getInstance();
		Device kaffee = Settings.getDevice("Kaffeemaschine");
		kaffee.onTimeH = now.get(Calendar.HOUR_OF_DAY);
		kaffee.onTimeMi = now.get(Calendar.MINUTE);
		Settings.autoTurnOnDevices.add("Kaffeemaschine");
		Device eins = Settings.getDevice("Eins");
		eins.powerOnOff();
		eins.timerMinutesLeft = 1;
		return now;
	}

	@Test
	public void switchesListedDevicesAtTheirTimeAndEndsCountdowns() throws Exception {
		Calendar now = prepare();
		Device zwei = Settings.getDevice("Zwei");
		zwei.powerOnOff();
		zwei.offTimeH = now.get(Calendar.HOUR_OF_DAY);
		zwei.offTimeMi = now.get(Calendar.MINUTE);
		Settings.autoTurnOffDevices.add("Zwei");
		Settings.timerOn = true;

		TimerThread.getInstance().start();
		Device kaffee = Settings.getDevice("Kaffeemaschine");
		Device eins = Settings.getDevice("Eins");
		waitFor("the timer's switching", () -> kaffee.powerOn && !zwei.powerOn && !eins.powerOn);
		assertEquals(0, eins.timerMinutesLeft);
		waitFor("the home screen redrawn", () -> homeRows().contains("Küche (1/3)"));
	}
}
