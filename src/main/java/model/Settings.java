/*
 * Holds the program's shared state as static fields: window settings, rooms and devices,
 * auto-switch name lists, images and style. The first getInstance call creates the frame and both
 * lists and loads every image; setDefaultSettings then fills in demo devices and rooms. The lookup
 * helpers search devices and rooms by name, so names act as keys across rooms, auto-switch lists
 * and network requests.
 */
package model;

import controller.DeviceControl;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class Settings implements Serializable{
	private static final long serialVersionUID = -3841621138511323690L;
	
	/**
	 * Created once by getInstance; the instance itself carries no data, since every field is
	 * static.
	 */
	public static Settings instance;
	public static Settings getInstance(){
		if(instance == null){
			instance = new Settings();
		}
		return instance;
	}
	
	//GUI Konfiguration
	public static JFrame theFrame;																					// Hauptfenster (Frame)
	public static int windowWidth = 350;																			// Fensterbreite in Pixel
	public static int windowHeight = 600;																			// Fensterhoehe in Pixel
	public static boolean resizable = false;																			// Fenster in der Groesse aenderbar?

	// aktuelle Daten
	public static ArrayList<Room> rooms;																										// enthaelt alle Raeume
	/**
	 * Unlike rooms, which is null until the constructor runs, this list exists from class loading.
	 */
	public static ArrayList<Device> devices = new ArrayList<Device>();
	/**
	 * Price per kWh, multiplied into each device's cost in Device.deviceStopped.
	 */
	public static float kWhCosts = 0.2f;
	/**
	 * Name of the room the GUI shows and redraws; "Alle Geräte" makes DeviceControl.deleteDevice
	 * delete globally.
	 */
	public static String currentRoom = "home";                                                                                                             //aktuelle Raum Name
	public static boolean connected2Device = false;
	/**
	 * Must be set before DeviceControl.deleteRoom and deleteDevice, which read these names instead
	 * of taking parameters.
	 */
	public static String roomToDelete;
	public static String deviceToDelete;
	
	/**
	 * Main overwrites this at startup, depending on whether the serial port property is given.
	 */
	public static boolean testModeWithoutRXTX = false;	// auf true stellen wenn ohne RXTX getestet werden soll
	public static boolean animation = false; 											// Animation anschalten
	/**
	 * Design number 1 to 4, picked by setBackground and saved with the settings.
	 */
	public static int currentDesign = 1;
	/**
	 * Global switch; TimerThread acts on the lists below only while it is true.
	 */
	public static boolean timerOn = false;
	/**
	 * Device names, not objects, checked each minute by TimerThread against each device's off and
	 * on times.
	 */
	public static ArrayList <String> autoTurnOffDevices = new ArrayList <String>();
	public static ArrayList <String> autoTurnOnDevices = new ArrayList <String>();
	
	// Bilder
	public static Image welcomeScreen;
	public static Image[] connect;
	public static Image[] disconnect;
	public static Image haken;
	public static Image willkommen;
	public static Image messagebox;
	public static Image verbunden;
	/**
	 * The background in use, pointed at one of the four background images below by setBackground.
	 */
	public static Image background_set;
	public static Image background_steel;
	public static Image background_wood;
	public static Image background_heaven;
	public static Image background_elektronik;
	public static Image titlePicture;
	public static Image newRoomIcon;
	public static Image newDeviceIcon;
	public static Image goodbyeScreen;
	public static Image deleteIcon;
	public static Image bottomPanelBackground;
	public static Image programIcon;
	
	// Bilder (small Icons)
	public static ImageIcon plusIcon;
	public static ImageIcon settingsIcon;
	public static ImageIcon pieChartIcon;
	public static ImageIcon logoutIcon;
	public static ImageIcon homeIcon;
	public static ImageIcon trashIcon;
	public static ImageIcon backIcon;
	public static ImageIcon setDefaults;
	public static ImageIcon timer;
	public static ImageIcon speedometerIcon;
	public static ImageIcon cancelIcon;
	public static ImageIcon okIcon;
	
	//Style
	public static Color myFontColor = Color.white;
	public static Font myFont;
	public static int buttonHeight = 40;
	public static int buttonWidth = 280;
	public static int hGapFlowLayout = 30;
	public static int buttonPanelHeight = 45;
	
	/**
	 * When true, TimerThread and Device.timerDecr switch devices without redrawing the current
	 * room.
	 */
	public static boolean doNotRefresh = false;
	
	/**
	 * Loads each image once through ImgLoader; the ImageIcon versions at fixed sizes are kept as
	 * icons, the rest as plain Images.
	 */
	private Settings(){	
		theFrame = new JFrame();	
		
		// Listen fuer Raeume und Geraete anlegen
		rooms = new ArrayList<Room>();
		devices = new ArrayList<Device>();
		
		// Bilder laden
		connect = new Image[4];
		disconnect = new Image[4];
		programIcon = ImgLoader.getInstance().getImageIcon("programIcon.png").getImage();
		welcomeScreen = ImgLoader.getInstance().getImageIcon("welcome.jpg").getImage();
		connect[0] = ImgLoader.getInstance().getImageIcon("verbindung0.png").getImage();
		connect[1] = ImgLoader.getInstance().getImageIcon("verbindung1.png").getImage();
		connect[2] = ImgLoader.getInstance().getImageIcon("verbindung2.png").getImage();
		connect[3] = ImgLoader.getInstance().getImageIcon("verbindung3.png").getImage();
		disconnect[0] = ImgLoader.getInstance().getImageIcon("trennen1.png").getImage();
		disconnect[1] = ImgLoader.getInstance().getImageIcon("trennen2.png").getImage();
		disconnect[2] = ImgLoader.getInstance().getImageIcon("trennen3.png").getImage();
		disconnect[3] = ImgLoader.getInstance().getImageIcon("trennen4.png").getImage();
		haken = ImgLoader.getInstance().getImageIcon("haken.png").getImage();
		willkommen = ImgLoader.getInstance().getImageIcon("willkommen.png").getImage();
		messagebox = ImgLoader.getInstance().getImageIcon("messagebox.png").getImage();
		verbunden = ImgLoader.getInstance().getImageIcon("verbunden.png").getImage();
		background_steel = ImgLoader.getInstance().getImageIcon("alu.jpg").getImage();
		background_wood = ImgLoader.getInstance().getImageIcon("holz.jpg").getImage();
		background_heaven = ImgLoader.getInstance().getImageIcon("heaven.jpg").getImage();
		titlePicture = ImgLoader.getInstance().getImageIcon("titlePicture.png").getImage();
		goodbyeScreen = ImgLoader.getInstance().getImageIcon("goodbye.jpg").getImage();
		newRoomIcon = ImgLoader.getInstance().getImageIcon("newRoomIcon.png").getImage();
		background_elektronik = ImgLoader.getInstance().getImageIcon("elektronik.jpg").getImage();
		newDeviceIcon = ImgLoader.getInstance().getImageIcon("newDeviceIcon.png").getImage();
		deleteIcon = ImgLoader.getInstance().getImageIcon("deleteIcon.png").getImage();
		bottomPanelBackground = ImgLoader.getInstance().getImageIcon("bottomPanelBackground.png").getImage();
		plusIcon = ImgLoader.getInstance().getImageIcon("plus.png", 20, 20);
		settingsIcon = ImgLoader.getInstance().getImageIcon("settings.png", 40, 30);
		pieChartIcon = ImgLoader.getInstance().getImageIcon("pieChart.png", 30, 30);
		logoutIcon = ImgLoader.getInstance().getImageIcon("logout.png", 30, 30);
		homeIcon = ImgLoader.getInstance().getImageIcon("home.png", 30, 30);
		trashIcon = ImgLoader.getInstance().getImageIcon("trash.png", 20, 20);
		backIcon = ImgLoader.getInstance().getImageIcon("back.png", 30, 30);
		setDefaults = ImgLoader.getInstance().getImageIcon("setDefaults.png", 30, 30);
		timer = ImgLoader.getInstance().getImageIcon("timer.png", 30, 30);
		speedometerIcon = ImgLoader.getInstance().getImageIcon("speedometerIcon.png", 30, 30);
		cancelIcon = ImgLoader.getInstance().getImageIcon("cancel.png", 30, 30);
		okIcon = ImgLoader.getInstance().getImageIcon("ok.png", 30, 30);
		
		// Schriftart festlegen
		myFont = new Font("Dialog", Font.BOLD, 16);
		
		// Starts with design 1's background; currentDesign already defaults to 1.
		background_set = background_heaven;
	}
	
	/**
	 * Resets to a demo setup. Devices in the old list that are on are switched off through
	 * powerOnOff, which sends their codes and books their energy. Then all lists are replaced and
	 * seven devices and six rooms are created. On the first call from Main the list is still
	 * empty, so nothing is switched.
	 */
	public void setDefaultSettings() {
		if(devices.size()>=1){
			for(Device d : devices){
				if(d.powerOn) d.powerOnOff();
				d.offTimeH = 22;
				d.offTimeMi = 0;
				d.onTimeH = 8;
				d.onTimeMi = 0;
				d.timerMinutesLeft = 0;
			}
		}
		
		// The new lists must exist before addRoom, which appends to Settings.rooms.
		devices = new ArrayList<Device>();
		rooms = new ArrayList<Room>();
		autoTurnOffDevices = new ArrayList<String>();
		autoTurnOnDevices = new ArrayList<String>();
		timerOn = false;
		setBackground(1);
		devices.add(new Device("Kaffeemaschine", 0xAA, 1780));
		devices.add(new Device("Licht An", 0x00, 80));
		devices.add(new Device("Licht Aus", 0xFF, 50));
		devices.add(new Device("Eins", 0x01, 1000));
		devices.add(new Device("Zwei", 0x02, 2000));
		devices.add(new Device("Drei", 0x03, 3000));
		devices.add(new Device("Vier", 0x04, 4000));

		// "Alle Geräte" receives every device name, so deleting a device from that room removes it
		// everywhere.
		DeviceControl.getInstance().addRoom("Alle Geräte");
		int ind = getIndexForRoom("Alle Geräte");
		for (int j = 0; j < devices.size(); j++) {
			rooms.get(ind).addDevice(devices.get(j).name);
		}


		DeviceControl.getInstance().addRoom("Favoriten");
		ind = getIndexForRoom("Favoriten");
		rooms.get(ind).addDevice("Licht An");
		rooms.get(ind).addDevice("Zwei");
		DeviceControl.getInstance().addRoom("Wohnzimmer");
		DeviceControl.getInstance().addRoom("Schlafzimmer");
		DeviceControl.getInstance().addRoom("Küche");
		DeviceControl.getInstance().addRoom("Keller");
		ind = getIndexForRoom("Küche");
		rooms.get(ind).addDevice("Kaffeemaschine");
		rooms.get(ind).addDevice("Eins");
		rooms.get(ind).addDevice("Drei");

	}

	/**
	 * Uses an exact, case-sensitive match. The last match wins, and 0 is returned when none
	 * matches, so an unknown name maps to the first room.
	 */
	public static int getIndexForRoom(String room){
		int roomIndex = 0;
		for(int i = 0; i < rooms.size(); i++){
			if(rooms.get(i).getRoomName().equals(room)){
				roomIndex = i;
			}
		}
		return roomIndex;
	}
	
	/**
	 * True as soon as one device has exactly this name.
	 */
	public static boolean deviceAlreadyExists(String dev) {
		for(int i = 0; i < devices.size() ; i++) {
			if(devices.get(i).name.equals(dev)) {
				return true;
			}
		}
		return false;
	}

	// liefert das Geraet mit dem Namen oder null
	public static Device getDevice(String dName){
		for(Device d : devices){
			if(d.name.equals(dName)){
				return d;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first matching index, or -1 when the name is absent, unlike getIndexForRoom.
	 */
	public static int getIndexForDevice(String dev) {
		for(int i = 0; i < devices.size(); i++) {
			if(devices.get(i).name.equals(dev)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * A shallow copy: the Device objects are shared, but callers can loop over it while the real
	 * list changes.
	 */
	public static ArrayList <Device> getCopyOfDevices(){
		return new ArrayList <Device>(devices);
	}
	
	/**
	 * Only 1 to 4 are handled; any other n leaves background_set and currentDesign unchanged.
	 */
	public static void setBackground(int n){
		if(n==1){
			background_set = background_heaven;
			currentDesign = 1;
		}
		if(n==2){
			background_set = background_steel;
			currentDesign = 2;
		}
		if(n==3){
			background_set = background_wood;
			currentDesign = 3;
		}
		if(n==4){
			background_set = background_elektronik;
			currentDesign = 4;
		}
	}	
}
