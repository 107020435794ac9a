/*
 * Tests rooms and their devices through the screens: the home counts, opening a room, switching
 * and timer buttons, adding and deleting rooms, and adding and removing devices. Prompts are
 * reached by trash buttons or right-clicks and answered with ok or cancel. Each test then checks
 * Settings.rooms and Settings.devices, which room looks up by name, returning null when absent.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import model.Device;
import model.Room;
import model.Settings;

import org.junit.Test;

import view.Gui;

/** J2 home, J3 room, J4 add room, J5 delete room, J6 add device to room, J8 delete device. */
public class RoomTest extends StartedProgram {

	private static Room room(String name) {
		for (Room r : Settings.rooms) {
			if (r.getRoomName().equals(name)) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void homeCountsDevicesOnAndOpensTheRoom() {
		Settings.getDevice("Eins").powerOnOff();
		// Eins was switched outside the screens, so home is rebuilt on the event thread to show
		// the new counts.
		onEdt(() -> Gui.getInstance().switchToHome());
		assertTrue(homeRows().containsAll(Arrays.asList("Alle Geräte (1/7)", "Favoriten (0/2)", "Küche (1/3)")));
		click(button("Küche"));
		assertEquals("Küche", Settings.currentRoom);
		assertTrue(all(JButton.class, b -> "Licht An".equals(b.getText())).isEmpty());
		for (String device : Arrays.asList("Kaffeemaschine", "Eins", "Drei")) {
			assertNotNull(button(device));
		}
		click(button(Settings.homeIcon));
		assertEquals("home", Settings.currentRoom);
	}

	@Test
	public void powerAndTimerButtonsSwitchTheDevice() {
		click(button("Küche"));
		click(button("Kaffeemaschine"));
		assertTrue(Settings.getDevice("Kaffeemaschine").powerOn);
		assertEquals(Color.green.darker(), button("Kaffeemaschine").getForeground());
		click(button("Kaffeemaschine"));
		assertFalse(Settings.getDevice("Kaffeemaschine").powerOn);
		assertEquals(Color.black, button("Kaffeemaschine").getForeground());

		// Passing a null icon matches the text-less timer button. Each click adds a minute and
		// switches the device on, so two clicks give 2 minutes.
		click(button("Drei", null));
		click(button("Drei", null));
		Device drei = Settings.getDevice("Drei");
		assertEquals(2, drei.timerMinutesLeft);
		assertTrue(drei.powerOn);
		assertEquals(Color.green.darker(), button("Drei").getForeground());

		click(button("Eins", Settings.trashIcon));
		assertTrue(texts().contains("Eins aus Küche entfernen?"));
		click(button(Settings.cancelIcon));
		// A right-click on a device button opens the same removal prompt as its trash button.
		rightClick(button("Drei"));
		assertTrue(texts().contains("Drei aus Küche entfernen?"));
	}

	@Test
	public void addRoomByEnterOrOkAndRejectAnEmptyName() {
		click(button(Settings.plusIcon));
		JTextField name = fields().get(0);
		// An empty name is replaced by the error text.
		pressEnter(name);
		assertEquals("Ungültige Bezeichnung", name.getText());
		// Submitting the error text again, by Enter or by ok, creates no room with that name.
		pressEnter(name);
		click(button(Settings.okIcon));
		assertNull(room("Ungültige Bezeichnung"));
		type(name, "Bad");
		pressEnter(name);
		assertEquals("Bad", Settings.currentRoom);
		assertNotNull(room("Bad"));

		click(button(Settings.homeIcon));
		click(button(Settings.plusIcon));
		type(fields().get(0), "Garage");
		click(button(Settings.okIcon));
		assertEquals("Garage", Settings.currentRoom);

		click(button(Settings.homeIcon));
		click(button(Settings.plusIcon));
		type(fields().get(0), "Dachboden");
		click(button(Settings.cancelIcon));
		assertEquals("home", Settings.currentRoom);
		assertNull(room("Dachboden"));
		// The 6 default rooms plus Bad and Garage make 8. The cancelled Dachboden is not added.
		assertEquals(8, Settings.rooms.size());
	}

	@Test
	public void deleteRoomAfterThePromptButNeverAlleGeraete() {
		click(button("Keller", Settings.trashIcon));
		assertTrue(texts().contains("Keller wirklich löschen?"));
		click(button(Settings.okIcon));
		assertNull(room("Keller"));
		assertFalse(homeRows().contains("Keller (0/0)"));

		rightClick(button("Wohnzimmer"));
		assertTrue(texts().contains("Wohnzimmer wirklich löschen?"));
		click(button(Settings.cancelIcon));
		assertNotNull(room("Wohnzimmer"));

		// Alle Geräte has no trash button, and a right-click on it leaves home unchanged. Dropping
		// Keller leaves 5 rooms.
		rightClick(button("Alle Geräte"));
		assertEquals("home", Settings.currentRoom);
		assertTrue(all(JButton.class, b -> "Alle Geräte".equals(b.getName()) && b.getIcon() == Settings.trashIcon).isEmpty());
		assertEquals(5, Settings.rooms.size());
	}

	@Test
	public void addDeviceToRoomOffersTheDevicesNotInIt() {
		click(button("Küche"));
		click(button(Settings.plusIcon));
		List<String> offered = texts();
		// Only devices not already in the room are offered.
		assertTrue(offered.containsAll(Arrays.asList("Licht An", "Licht Aus", "Zwei", "Vier")));
		assertFalse(offered.contains("Kaffeemaschine"));
		click(button("Vier"));
		assertEquals("Küche", Settings.currentRoom);
		// The chosen device is appended at the end of the room's list.
		assertEquals(Arrays.asList("Kaffeemaschine", "Eins", "Drei", "Vier"), room("Küche").getRoomDeviceList());
		assertNotNull(button("Vier"));
	}

	@Test
	public void deleteDeviceFromARoomOrFromTheWholeSystem() {
		click(button("Küche"));
		click(button("Eins", Settings.trashIcon));
		click(button(Settings.okIcon));
		assertEquals("Küche", Settings.currentRoom);
		// Removing a device from a room keeps it in the system and in Alle Geräte.
		assertFalse(room("Küche").containsDevice("Eins"));
		assertNotNull(Settings.getDevice("Eins"));
		assertTrue(room("Alle Geräte").containsDevice("Eins"));

		Device zwei = Settings.getDevice("Zwei");
		zwei.powerOnOff();
		Settings.autoTurnOnDevices.add("Zwei");
		Settings.autoTurnOffDevices.add("Zwei");
		click(button(Settings.homeIcon));
		click(button("Alle Geräte"));
		// In Alle Geräte, deleting removes the device from the whole system.
		rightClick(button("Zwei"));
		assertTrue(texts().contains("Zwei aus System löschen?"));
		click(button(Settings.okIcon));
		// Deleting switches the device off and removes it from every room and both automatic
		// lists, leaving 6 of the 7 devices.
		assertFalse(zwei.powerOn);
		assertNull(Settings.getDevice("Zwei"));
		assertFalse(room("Alle Geräte").containsDevice("Zwei"));
		assertFalse(room("Favoriten").containsDevice("Zwei"));
		assertTrue(Settings.autoTurnOnDevices.isEmpty());
		assertTrue(Settings.autoTurnOffDevices.isEmpty());
		assertEquals(6, Settings.devices.size());
	}
}
