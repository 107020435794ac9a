/*
 * Saves and loads the persistent part of Settings as one Java serialization file at
 * user.home/smarthomesystem/settings.ser. saveSettings writes rooms, devices, both auto-switch
 * name lists, timerOn and currentDesign in that order. loadSettings must read them in the same
 * order and with the same types.
 */
package model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FilesystemOperations {
	private static FilesystemOperations instance;
	private String foldername = "smarthomesystem";
	private String filename = "settings.ser";
	
	private FilesystemOperations(){
		
	}
	
	public static FilesystemOperations getInstance(){
		if(instance == null){
			instance = new FilesystemOperations();
		}
		return instance;
	}
	
	/**
	 * Any IOException, including a failed folder or file creation, is printed and the save is
	 * abandoned.
	 */
	public void saveSettings(){
		String fn = System.getProperty("user.home") + File.separator + foldername;
		File folder = new File(fn);
		try{
			if(!folder.exists()){
				folder.mkdir();
			}
			File f = new File(System.getProperty("user.home") + File.separator + foldername + File.separator + filename);
			if(!f.exists()){
				f.createNewFile();
			}

			// try-with-resources closes both streams, flushing the object stream, even when a
			// write fails.
			try(FileOutputStream file = new FileOutputStream(f);
				ObjectOutputStream o = new ObjectOutputStream(file)){
				o.writeObject(Settings.rooms);
				o.writeObject(Settings.devices);
				o.writeObject(Settings.autoTurnOffDevices);
				o.writeObject(Settings.autoTurnOnDevices);
				o.writeBoolean(Settings.timerOn);
				o.writeInt(Settings.currentDesign);
			}
		}catch(IOException e){
			System.err.println(e);
		}
	}
	
	/**
	 * A missing or unreadable file is only printed, leaving the current Settings in place.
	 */
	public void loadSettings(){
		try{
			String fn = System.getProperty("user.home") + File.separator + foldername + File.separator + filename;
			try(FileInputStream file = new FileInputStream(fn);
				ObjectInputStream o = new ObjectInputStream(file)){
				// erst alles lesen, dann uebernehmen: eine halb gelesene Datei aendert nichts
				ArrayList<Room> rooms = (ArrayList<Room>)o.readObject();
				ArrayList<Device> devices = (ArrayList<Device>)o.readObject();
				ArrayList<String> autoTurnOffDevices = (ArrayList<String>)o.readObject();
				ArrayList<String> autoTurnOnDevices = (ArrayList<String>)o.readObject();
				boolean timerOn = o.readBoolean();
				int design = o.readInt();
			
				Settings.rooms = rooms;
				Settings.devices = devices;
				Settings.autoTurnOffDevices = autoTurnOffDevices;
				Settings.autoTurnOnDevices = autoTurnOnDevices;
				Settings.timerOn = timerOn;
				// setBackground also sets currentDesign; a stored number outside 1 to 4 changes
				// neither.
				Settings.setBackground(design);
			}
		}catch(IOException e){
			System.err.println(e);
		}catch(ClassNotFoundException e){
			System.err.println(e);
		}
	}
}
