/*
 * Tests the program started in test mode: the home screen, the server and the timer at start,
 * adding devices from a room and from settings, the list of active devices, the settings screen,
 * switching times and window dragging. Each test works through Butler's clicks and typing, then
 * checks the static state in Settings.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.TimerThread;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import model.Device;
import model.Settings;

import org.junit.Test;

/** J1 in test mode, J7 new device, J9 active devices, J11 settings, J16 window. */
public class HomeTest extends StartedProgram {

	@Test
	public void startsInTestModeAtHomeWithDefaultRoomsServerAndTimer() throws Exception {
		assertTrue(Settings.testModeWithoutRXTX);
		assertEquals("home", Settings.currentRoom);
		// Each row reads "name (on/total)": 7 default devices, 2 favourites, 3 in Küche, and none
		// on.
		assertEquals(Arrays.asList("Alle Geräte (0/7)", "Favoriten (0/2)", "Wohnzimmer (0/0)", "Schlafzimmer (0/0)",
				"Küche (0/3)", "Keller (0/0)"), homeRows());
		assertTrue(TimerThread.getInstance().isAlive());
		// The connection throws unless something is listening on local port 111.
		new Socket("localhost", 111).close();
	}

	@Test
	public void newDeviceByEnterGoesToAlleGeraete() {
		click(button("Alle Geräte"));
		click(button(Settings.plusIcon));
		// The fields are, in order, name, power and code. Enter in the last field submits them.
		List<JTextField> f = fields();
		type(f.get(0), "Radio");
		type(f.get(1), "5");
		type(f.get(2), "17");
		pressEnter(f.get(2));
		assertEquals("Alle Geräte", Settings.currentRoom);
		Device radio = Settings.getDevice("Radio");
		assertEquals(5, radio.getPower());
		assertEquals(17, radio.devCode);
		assertTrue(Settings.rooms.get(Settings.getIndexForRoom("Alle Geräte")).containsDevice("Radio"));
		assertNotNull(button("Radio"));
	}

	@Test
	public void newDeviceFromSettingsRejectsMissingWrongAndTakenInput() {
		click(button(Settings.settingsIcon));
		click(button("Gerät zum System hinzufügen"));
		List<JTextField> f = fields();
		JButton ok = button(Settings.okIcon);
		type(f.get(0), "Radio");
		type(f.get(1), "fünf");
		type(f.get(2), "17");
		click(ok);
		// "fünf" is not a number, so the error text replaces the name.
		assertEquals("Fehlende oder falsche Eingabe !", f.get(0).getText());
		type(f.get(0), "");
		type(f.get(1), "5");
		click(ok);
		// An empty name is rejected the same way.
		assertEquals("Fehlende oder falsche Eingabe !", f.get(0).getText());
		click(ok); // only the numbers corrected: the message is no name
		// The count stays at the 7 defaults after each rejection.
		assertEquals(7, Settings.devices.size());
		type(f.get(0), "Eins");
		click(ok);
		// A name that is already taken is rejected with its own message.
		assertEquals("Gerät schon vorhanden!", f.get(0).getText());
		// Submitting that message as the name adds no device either.
		click(ok);
		assertEquals(7, Settings.devices.size());
		type(f.get(0), "Radio");
		click(ok);
		// A valid entry returns to the settings screen with 8 devices.
		assertEquals("Settings", Settings.currentRoom);
		assertEquals(8, Settings.devices.size());
	}

	@Test
	public void activeDevicesListsTheDevicesThatAreOn() {
		Settings.getDevice("Licht An").powerOnOff();
		Settings.getDevice("Drei").powerOnOff();
		click(button("Aktive Geräte"));
		assertEquals(Arrays.asList("Licht An", "Drei"), activeRows());
		// Devices that are on are drawn dark green.
		assertEquals(Color.green.darker(), button("Drei").getForeground());
		click(button("Drei"));
		assertFalse(Settings.getDevice("Drei").powerOn);
		assertEquals(Arrays.asList("Licht An"), activeRows());
		// The timer button carries the device's name with empty text. One click sets one minute
		// and leaves the device on.
		click(one(JButton.class, b -> "Licht An".equals(b.getName()) && b.getText().isEmpty()));
		assertEquals(1, Settings.getDevice("Licht An").timerMinutesLeft);
		assertTrue(Settings.getDevice("Licht An").powerOn);
	}

	private static List<String> activeRows() {
		List<String> rows = new java.util.ArrayList<>();
		// Device rows are buttons whose name equals their text, which leaves out the empty-text
		// timer buttons.
		for (JButton b : all(JButton.class, b -> b.getName() != null && b.getName().equals(b.getText()))) {
			rows.add(b.getText());
		}
		return rows;
	}

	@Test
	public void settingsChangeDesignAutomaticSwitchingAndRestoreDefaults() {
		click(button(Settings.settingsIcon));
		List<JRadioButton> designs = all(JRadioButton.class, r -> true);
		assertTrue(designs.get(0).isSelected());
		// The radio buttons are in layout order. Index 2 selects wood and index 3 selects
		// elektronik, which is design number 4.
		click(designs.get(2));
		assertSame(Settings.background_wood, Settings.background_set);
		click(designs.get(3));
		assertSame(Settings.background_elektronik, Settings.background_set);
		assertEquals(4, Settings.currentDesign);

		// The only checkbox turns automatic switching on.
		click(one(JCheckBox.class, c -> true));
		assertTrue(Settings.timerOn);

		// Removing Eins from room 0 and switching it on checks that the restore puts it back,
		// making 7, and switches it off.
		Settings.rooms.get(0).deleteDevice("Eins");
		Settings.getDevice("Eins").powerOnOff();
		boolean[] offEdt = watchScreenSwaps();
		click(button("Standards wiederherstellen"));
		assertFalse(Settings.timerOn);
		assertEquals(1, Settings.currentDesign);
		assertEquals(7, Settings.rooms.get(0).getRoomDeviceList().size());
		assertFalse(Settings.getDevice("Eins").powerOn);
		waitFor("the confirmation", () -> texts().contains("Standardeinstellungen wiederhergestellt."));
		// The settings screen is back once its radio buttons reappear.
		waitFor("the settings screen again", () -> !all(JRadioButton.class, r -> true).isEmpty());
		assertFalse("screens put up off the event thread", offEdt[0]);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void switchingTimesSetTheListsAndTimes() {
		click(button(Settings.settingsIcon));
		click(button("Schaltzeiten einstellen"));
		assertEquals("SettingsPanel_TimePanel", Settings.currentRoom);
		// per device: on box, off box; per device: on hour, on minute, off hour, off minute
		List<JCheckBox> boxes = all(JCheckBox.class, c -> true);
		List<JComboBox> times = all(JComboBox.class, c -> true);
		// The defaults are 08 for switching on and 22 for switching off.
		assertEquals("08", times.get(0).getSelectedItem());
		assertEquals("22", times.get(2).getSelectedItem());
		click(boxes.get(0));
		// Box 0 is the first device's on box (Kaffeemaschine), and box 3 is the second device's
		// off box (Licht An). Combo boxes 6 and 7 are the second device's off hour and minute.
		click(boxes.get(3));
		onEdt(() -> {
			times.get(0).setSelectedItem("07");
			times.get(1).setSelectedItem("45");
			times.get(6).setSelectedItem("23");
			times.get(7).setSelectedItem("05");
		});
		assertEquals(Arrays.asList("Kaffeemaschine"), Settings.autoTurnOnDevices);
		assertEquals(Arrays.asList("Licht An"), Settings.autoTurnOffDevices);
		Device kaffee = Settings.getDevice("Kaffeemaschine");
		Device licht = Settings.getDevice("Licht An");
		assertEquals(7, kaffee.onTimeH);
		assertEquals(45, kaffee.onTimeMi);
		assertEquals(23, licht.offTimeH);
		assertEquals(5, licht.offTimeMi);
		// Unchecking removes the device from the list again.
		click(boxes.get(0));
		assertTrue(Settings.autoTurnOnDevices.isEmpty());
		click(button(Settings.backIcon));
		assertEquals("Settings", Settings.currentRoom);
	}

	@Test
	public void windowFollowsThePointer() {
		// pressed first, as a user does: a drag goes to what the press was on, else to what the pointer last moved over
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED }) {
			// The pointer is at (10, 10) in the frame and at (400, 300) on screen.
			onEdt(() -> Settings.theFrame.dispatchEvent(new MouseEvent(Settings.theFrame, id,
					System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 10, 10, 400, 300, 0, false, MouseEvent.BUTTON1)));
		}
		// The frame is placed centred on the pointer horizontally and 20 px above it, so y = 280.
		assertEquals(new java.awt.Point(400 - Settings.windowWidth / 2, 300 - 20), Settings.theFrame.getLocation());
	}
}
