/*
 * A named room that holds only the names of its devices, in the order they were added, and is
 * saved along with the settings. Adding the same name twice is allowed, and deleteDevice removes
 * only the first match.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

public class Room implements Serializable{
	
	private static final long serialVersionUID = -6022158716446254386L;
	private String roomName;
	private ArrayList<String> roomDeviceList = new ArrayList<String>();	// Namen der Geraete im Raum
	
	public Room(String name){
		roomName = name;
	}
	
	public String getRoomName(){
		return roomName;
	}
	
	public void addDevice(String dName){
		roomDeviceList.add(dName);
	}
	
	public void deleteDevice(String dName){
		roomDeviceList.remove(dName);
	}
	
	public boolean containsDevice(String dName){
		return roomDeviceList.contains(dName);
	}
	
	/**
	 * Returns the live list, so changes made by callers change the room.
	 */
	public ArrayList<String> getRoomDeviceList(){
		return roomDeviceList;
	}
}
