/*
 * Starts the program: a socket server, the minute timer, default and then saved settings, the
 * serial link unless in test mode, and finally the GUI.
 */
package controller;

import controller.communication.TXRX;

import java.io.IOException;

import model.FilesystemOperations;
import model.Settings;

import view.Gui;

public class Main {
	
	public static void main(String[] args){
		try{
			new Server(111);
		}catch (IOException io){
			System.out.println("Das war wohl nichts mit dem Server");
		}
		// Testmodus, wenn kein serieller Port genannt ist (-Dgnu.io.rxtx.SerialPorts=PORT)
		Settings.testModeWithoutRXTX = System.getProperty("gnu.io.rxtx.SerialPorts") == null;
		TimerThread.getInstance().start();
		Settings.getInstance().setDefaultSettings();
		// Saved settings replace the defaults just set; if no file exists, the defaults stay.
		FilesystemOperations.getInstance().loadSettings();
		try{Thread.sleep(1000);}catch(InterruptedException e){}
		if(Settings.testModeWithoutRXTX == false){
			TXRX.getInstance();
		}
		
		if(Settings.testModeWithoutRXTX == true){
			Gui.getInstance().switchToHome();
		}else{
			Gui.getInstance().startGui();
		}
	}
}
