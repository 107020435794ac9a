/*
 * Models a switchable appliance: powerOnOff sends its code over the serial link, flips the state
 * and records the start or stop time. Each stop books the elapsed interval as kWh and cost.
 * TimerThread reads the on and off times and counts timerMinutesLeft down, switching the device
 * when it reaches zero.
 */
package model;

import controller.communication.TXRX;

import java.io.Serializable;
import java.util.Date;

import view.Gui;

public class Device implements Serializable{
		
	private static final long serialVersionUID = 1384725113300971683L;
	public String name;
	public int devCode;
	public boolean powerOn;
	
	private Date deviceStarted = new Date();
	private Date deviceStopped = new Date();
	private long powerOnTimeMs = 0;
	/**
	 * Rated power in watts, overwritten by the constructor; 2000 is only the initial value.
	 */
	int power = 2000;
	double work = 0;
	float powercost = 0;
	public int offTimeH = 22;
	public int offTimeMi = 00;
	public int onTimeH = 8;
	public int onTimeMi = 00;
	public int timerMinutesLeft = 0;
	
	public Device(String n, int d, int w){
		name = n;
		devCode = d;
		powerOn = false;
		power = w;
	}
	
	public void deviceStarted(){
		deviceStarted = new Date();
	}
	
	/**
	 * Example: 2000 W on for 1800000 ms gives 1800 s, 0.5 h and 1.0 kWh, which costs 0.2 at
	 * kWhCosts 0.2.
	 */
	public void deviceStopped(){
		deviceStopped = new Date();
		long durationInMs = deviceStopped.getTime()-deviceStarted.getTime();
		setPowerOnTimeMs(getPowerOnTimeMs() + durationInMs);
		float secondsPowerOn = (durationInMs)/1000f;
		double h = secondsPowerOn/3600f;
		double kWh = (power*h)/1000;
		work += kWh;
		powercost += kWh * Settings.kWhCosts;
	}
	
	public void refreshPowerConsumption(){
		if(powerOn){
			deviceStopped();
			deviceStarted();
		}
	}
	public int getPower(){
		return power;
	}
	
	public double getWork(){
		return work;
	}
	public void resetWork(){
		refreshPowerConsumption(); // a running device counts on from the reset
		work = 0;
		powercost = 0;
		powerOnTimeMs = 0;
	}
	
	public float getPowerCosts(){
		return powercost;
	}

	public long getPowerOnTimeMs() {
		return powerOnTimeMs;
	}

	public void setPowerOnTimeMs(long powerOnTimeMs) {
		this.powerOnTimeMs = powerOnTimeMs;
	}

	public void powerOnOff(){
			TXRX.getInstance().sendSerialPort((byte)devCode);		
			powerOn = !powerOn;
			
			// Switching off also clears any running countdown.
			if(powerOn == false){
				timerMinutesLeft = 0;
				deviceStopped();
			}else{
				deviceStarted();
			}	
	}
	
	public void timerIncr(){
		if(timerMinutesLeft<95){  // hoechstens 95 Minuten
			timerMinutesLeft ++;
		}
	}
	
	public void timerDecr(){
		if(timerMinutesLeft>0){
			timerMinutesLeft --;
			// At zero the device is toggled, whatever its current state.
			if(timerMinutesLeft==0){
				powerOnOff();
			}
			if(Settings.doNotRefresh==false){
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			}
		}
	}
	

}
