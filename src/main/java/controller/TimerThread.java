/*
 * Runs once per minute in a single thread. It switches off listed devices whose off time matches
 * the current hour and minute, and switches on those whose on time matches, both only while
 * Settings.timerOn is set. It then counts every device's countdown down by one.
 */
package controller;

import java.util.ArrayList;
import java.util.Calendar;

import model.Device;
import model.Settings;

import view.Gui;

public class TimerThread extends Thread implements Runnable{
	static TimerThread instance = null;
	
	private TimerThread(){
		
	}
			
	public static TimerThread getInstance(){
		if(instance == null){
			instance = new TimerThread();
		}
		return instance;	
	}
	
	public void run(){
		while(!isInterrupted()){
			// Working on copies lets the GUI change the name lists while the loop runs.
			ArrayList <String> turnOffCopy = new ArrayList <String>(Settings.autoTurnOffDevices);
			for(int i=0; i<turnOffCopy.size(); i++){
				Device dOff = Settings.getDevice(turnOffCopy.get(i));
				if(dOff != null && dOff.offTimeH == Calendar.getInstance().get(Calendar.HOUR_OF_DAY) && (dOff.offTimeMi == Calendar.getInstance().get(Calendar.MINUTE)) && Settings.timerOn == true && dOff.powerOn == true){
					dOff.powerOnOff();
					if(Settings.doNotRefresh==false){
						Gui.getInstance().switchToRoom(Settings.currentRoom); // aktualisieren
					}
				}
			}
			
			ArrayList <String> turnOnCopy = new ArrayList <String>(Settings.autoTurnOnDevices);
			for(int i=0; i<turnOnCopy.size(); i++){
				Device dOn = Settings.getDevice(turnOnCopy.get(i));
				if(dOn != null && dOn.onTimeH == Calendar.getInstance().get(Calendar.HOUR_OF_DAY) && (dOn.onTimeMi == Calendar.getInstance().get(Calendar.MINUTE)) && Settings.timerOn == true && dOn.powerOn == false){
					dOn.powerOnOff();
					if(Settings.doNotRefresh==false){
						Gui.getInstance().switchToRoom(Settings.currentRoom); // aktualisieren
					}
				}
			}
			
			for(Device d :Settings.getCopyOfDevices()){
				d.timerDecr();
			}
			
			try{
				// Sleeps to the next full minute: at 15000 ms past a minute it sleeps 45000 ms, so
				// each pass starts near the start of a minute.
				Thread.sleep(60000 - System.currentTimeMillis() % 60000); // bis zur naechsten vollen Minute
			}catch(InterruptedException e){
				// sleep clears the interrupt flag when it throws, so setting it again lets the
				// while condition end the loop.
				this.interrupt();
			}
		}
	}
}
