package jobs;

import static jobs.Butler.*;

import controller.Main;

import model.Settings;

import org.junit.Before;
import org.junit.BeforeClass;

import view.Gui;

/** Starts the program as a user does, in test mode; each test begins at home with the default rooms and devices. */
public abstract class StartedProgram {

	@BeforeClass
	public static void start() throws Exception {
		useTempHome();
		Main.main(new String[0]);
	}

	@Before
	public void defaults() {
		onEdt(() -> {
			Settings.getInstance().setDefaultSettings();
			Gui.getInstance().switchToHome();
		});
	}
}
