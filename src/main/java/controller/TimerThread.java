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
			ArrayList <String> copyForThread = new ArrayList <String>(Settings.autoTurnOffDevices);
			for(int i=0; i<copyForThread.size(); i++){
				Device dInList1 = Settings.getDevice(copyForThread.get(i));
				if(dInList1 != null && dInList1.offTimeH == Calendar.getInstance().get(Calendar.HOUR_OF_DAY) && (dInList1.offTimeMi == Calendar.getInstance().get(Calendar.MINUTE)) && Settings.timerOn == true && dInList1.powerOn == true){
					dInList1.powerOnOff();
					if(Settings.doNotRefresh==false){
						Gui.getInstance().switchToRoom(Settings.currentRoom); // aktualisieren
					}
				}
			}
			
			ArrayList <String> copyForThread2 = new ArrayList <String>(Settings.autoTurnOnDevices);
			for(int i=0; i<copyForThread2.size(); i++){
				Device dInList = Settings.getDevice(copyForThread2.get(i));
				if(dInList != null && dInList.onTimeH == Calendar.getInstance().get(Calendar.HOUR_OF_DAY) && (dInList.onTimeMi == Calendar.getInstance().get(Calendar.MINUTE)) && Settings.timerOn == true && dInList.powerOn == false){
					dInList.powerOnOff();
					if(Settings.doNotRefresh==false){
						Gui.getInstance().switchToRoom(Settings.currentRoom); // aktualisieren
					}
				}
			}
			
			for(Device d :Settings.getCopyOfDevices()){
				d.timerDecr();
			}
			
			try{
				Thread.sleep(60000 - System.currentTimeMillis() % 60000); // bis zur naechsten vollen Minute
			}catch(InterruptedException e){
				this.interrupt();
			}
		}
	}
}
