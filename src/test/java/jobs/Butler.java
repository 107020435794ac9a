package jobs;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.Settings;

/** Drives the program's screens as a user would: finds, clicks and types on what the frame shows. */
class Butler {
	static volatile Integer exitStatus;

	/** Saved settings go to a fresh temporary user.home. */
	static File useTempHome() throws IOException {
		File home = Files.createTempDirectory("butler").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	/** System.exit of the program (logout, cancel) is recorded instead of ending the test JVM; set once the frame exists. */
	@SuppressWarnings("removal")
	static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	@SuppressWarnings("removal")
	static void releaseExit() {
		System.setSecurityManager(null);
	}

	static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 25000;
		while (System.currentTimeMillis() < end) {
			final boolean[] ok = new boolean[1];
			onEdt(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) {
				return;
			}
			sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	/** Its one flag turns true when a screen is put up in the frame off the event thread. */
	static boolean[] watchScreenSwaps() {
		boolean[] offEdt = new boolean[1];
		Settings.theFrame.getLayeredPane().addContainerListener(new ContainerAdapter() {
			@Override
			public void componentAdded(ContainerEvent e) {
				offEdt[0] |= !SwingUtilities.isEventDispatchThread();
			}
		});
		return offEdt;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** All components of a type on the current screen, in layout order. */
	static <T extends Component> List<T> all(Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		collect(Settings.theFrame.getContentPane(), type, filter, found);
		return found;
	}

	private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> filter, List<T> found) {
		if (type.isInstance(c) && filter.test(type.cast(c))) {
			found.add(type.cast(c));
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, type, filter, found);
			}
		}
	}

	static <T extends Component> T one(Class<T> type, Predicate<T> filter) {
		List<T> found = all(type, filter);
		if (found.isEmpty()) {
			fail("no " + type.getSimpleName() + " of that kind on the screen " + Settings.currentRoom);
		}
		return found.get(0);
	}

	/** A button by its text, or by the text of a label on it. */
	static JButton button(String text) {
		return one(JButton.class, b -> text.equals(b.getText())
				|| b.getComponentCount() > 0 && b.getComponent(0) instanceof JLabel && text.equals(((JLabel) b.getComponent(0)).getText()));
	}

	static JButton button(Icon icon) {
		return one(JButton.class, b -> b.getIcon() == icon);
	}

	/** The icon button of a row (trash) or the bare timer button, by the row's name. */
	static JButton button(String name, Icon icon) {
		return one(JButton.class, b -> name.equals(b.getName()) && b.getIcon() == icon && b.getText().isEmpty());
	}

	static List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (JLabel l : all(JLabel.class, l -> true)) {
			texts.add(l.getText());
		}
		return texts;
	}

	static List<JTextField> fields() {
		return all(JTextField.class, f -> true);
	}

	static void click(AbstractButton b) {
		onEdt(b::doClick);
	}

	static void rightClick(Component c) {
		onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON3)));
	}

	static void pressEnter(JTextField f) {
		onEdt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
	}

	static void type(JTextField f, String text) {
		onEdt(() -> f.setText(text));
	}

	/** The names of the rooms in the home screen's rows, in order. */
	static List<String> homeRows() {
		List<String> rows = new ArrayList<>();
		for (JButton b : all(JButton.class, b -> b.getComponentCount() == 2 && b.getComponent(1) instanceof JLabel)) {
			rows.add(((JLabel) b.getComponent(0)).getText() + ((JLabel) b.getComponent(1)).getText());
		}
		return rows;
	}
}
