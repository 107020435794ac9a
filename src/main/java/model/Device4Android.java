/*
 * Serializable name and on/off pair that Server sends, as a list, in answer to "getDevices".
 */
package model;

import java.io.Serializable;

public class Device4Android implements Serializable{
	
	private static final long serialVersionUID = 8369503125068218529L;
	public String name;
	public boolean powerOn;
	
	public Device4Android(String name, boolean powerOn){
		this.name = name;
		this.powerOn= powerOn;
	}
		
	@Override
	public String toString(){
		return "Name: " + this.name + " Zustand: " + this.powerOn;
	}

}
