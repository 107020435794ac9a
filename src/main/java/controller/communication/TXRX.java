/*
 * Opens the first serial port that RXTX lists, at 9600 baud with 8 data bits, 1 stop bit and no
 * parity, unless test mode is set, and shares it through a single instance. Any incoming data is
 * read and discarded, and its arrival marks the controller as connected in Settings. Bytes go out
 * one at a time. Sending does nothing while out is null, which is the case in test mode, when no
 * port was found, when opening failed, or after closeSerialPort.
 */
package controller.communication;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import model.Settings;

/*
 * Serielle Verbindung zum Controller, der die Steckdosen schaltet (RXTX)
 */
public class TXRX implements SerialPortEventListener{
	private static TXRX instance;
	private SerialPort serialPort;
	private InputStream in;
	private OutputStream out;
	
	private TXRX(){
		if(Settings.testModeWithoutRXTX){
			return;
		}
		try{
			// erster serieller Port, den RXTX kennt
			Enumeration<?> ports = CommPortIdentifier.getPortIdentifiers();
			// The loop stops at the first serial port that opens. If open throws, control jumps to
			// the catch below, so later ports are not tried.
			while(serialPort == null && ports.hasMoreElements()){
				CommPortIdentifier id = (CommPortIdentifier)ports.nextElement();
				if(id.getPortType() == CommPortIdentifier.PORT_SERIAL){
					serialPort = (SerialPort)id.open("Digital Butler", 2000);
				}
			}
			if(serialPort == null){
				System.out.println("Kein serieller Port gefunden");
				return;
			}
			serialPort.setSerialPortParams(9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			in = serialPort.getInputStream();
			out = serialPort.getOutputStream();
			// The streams are set before the listener, because serialEvent reads from in. Without
			// notifyOnDataAvailable, no DATA_AVAILABLE events arrive.
			serialPort.addEventListener(this);
			serialPort.notifyOnDataAvailable(true);
		}catch(Exception e){
			System.out.println("Keine Verbindung zum Controller: " + e);
			out = null;
		}
	}
	
	public static TXRX getInstance(){
		if(instance == null){
			instance = new TXRX();
		}
		return instance;
	}
	
	// der Controller meldet sich: verbunden
	public void serialEvent(SerialPortEvent event){
		if(event.getEventType() == SerialPortEvent.DATA_AVAILABLE){
			try{
				// The bytes are dropped. Any data at all counts as the controller answering. The
				// flag is set here and never cleared.
				while(in.available() > 0){
					in.read();
				}
				Settings.connected2Device = true;
			}catch(IOException e){
				System.err.println(e);
			}
		}
	}
	
	public void sendSerialPort(byte b){
		if(out == null){
			return;
		}
		try{
			out.write(b);
			// Flushing each byte sends the code to the controller at once.
			out.flush();
		}catch(IOException e){
			System.err.println(e);
		}
	}
	
	public void closeSerialPort(){
		if(serialPort != null){
			serialPort.removeEventListener();
			serialPort.close();
			// Clearing out makes later sends silent no-ops. ControllerTest checks that no byte
			// arrives after logout.
			out = null;
		}
	}
}
