/*
 * Applies room and device edits and shutdown to the static lists in Settings, through one shared
 * instance. Deletions read their target from Settings.roomToDelete, Settings.deviceToDelete and
 * Settings.currentRoom, so those fields must be set before the call. Shutdown stops the timer
 * thread, switches running devices off, saves the settings and closes the serial link.
 */
package controller;

import controller.communication.TXRX;

import model.Device;
import model.FilesystemOperations;
import model.Room;
import model.Settings;

import view.Gui;

public class DeviceControl {
	private static DeviceControl instance;
	
	private DeviceControl(){
		
	}
	
	public static DeviceControl getInstance(){
		if(instance == null){
			instance = new DeviceControl();
		}
		return instance;
	}

	public void addRoom(String roomName) {
		Settings.rooms.add(new Room(roomName));
	}

	public void deleteRoom() {
		int rtd = Settings.getIndexForRoom(Settings.roomToDelete);
		Settings.rooms.remove(rtd);
	}

	/**
	 * Removes the device from the current room only. The name stays in the global device list
	 * unless the current room is "Alle Geräte".
	 */
	public void deleteDevice() {
		int cr = Settings.getIndexForRoom(Settings.currentRoom);
		Settings.rooms.get(cr).deleteDevice(Settings.deviceToDelete);

		// From "Alle Geräte" the device is deleted everywhere. It is switched off first, so its
		// energy is booked and its code sent, then dropped from devices, from both auto-switch
		// name lists (first occurrence each) and from every room.
		if (Settings.currentRoom.equals("Alle Geräte")) {
			//check if deviceToDelete is currently on => switch off
			if (Settings.getDevice(Settings.deviceToDelete).powerOn) {
				Settings.getDevice(Settings.deviceToDelete).powerOnOff();
			}
			//find index of the device in devices
			int indexInDevices = 0;
			for (int i = 0 ; i < Settings.devices.size(); i++) {
				if (Settings.devices.get(i).name.equals(Settings.deviceToDelete)) {
					indexInDevices = i;
				}
			}
			//remove device from devices
			Settings.devices.remove(indexInDevices); 
			Settings.autoTurnOffDevices.remove(Settings.deviceToDelete);
			Settings.autoTurnOnDevices.remove(Settings.deviceToDelete);
			//remove from all rooms
			for(Room p: Settings.rooms) {
				p.deleteDevice(Settings.deviceToDelete);
			}
		}
	}

	public void addNewDevice(String name, int devCode, int watt) {
		Settings.devices.add(new Device(name, devCode, watt));
	}

	public void refreshPowerConsumption() {
		for (Device d : Settings.devices) {
			d.refreshPowerConsumption();
		}
	}
	
	public void resetPowerConsumption(){
		for (Device d : Settings.devices) {
			d.resetWork();
		}
	}
	
	/**
	 * The serial byte must go out before the port is closed, and devices are switched off before
	 * saving so the file holds them as off.
	 */
	public void closeSmartHomeSystem(){
		TimerThread.getInstance().interrupt();
		for (Device d : Settings.devices) {
			if (d.powerOn){
				d.powerOnOff();
			}
		}	
		FilesystemOperations.getInstance().saveSettings();
		Gui.getInstance().switchToRoom("GoodbyePanel");
		TXRX.getInstance().sendSerialPort((byte)0xC3);
		TXRX.getInstance().closeSerialPort();
	}
}
