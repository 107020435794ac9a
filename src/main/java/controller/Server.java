/*
 * Answers one request per connection on a background thread: each client sends one serialized
 * string, and the connection is then closed. "getDevices" returns a list of Device4Android name
 * and state pairs. Any other string is taken as a device name, whose device is toggled and the
 * current room redrawn.
 */
package controller;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import model.Device;
import model.Device4Android;
import model.Settings;

import view.Gui;

public class Server {

	private final ServerSocket server;

	public Server(int port) throws IOException {
		server = new ServerSocket(port);

		startServing();
	}

	private void startServing(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Clients are handled one after another on this single thread. An IOException from
				// one connection is printed and the loop moves on to the next.
				while (true) {
					Socket client = null;
					try {
						client = server.accept();
						client.setSoTimeout(10000);	// a client that sends nothing doesn't hold up the others
						handleConnection(client);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (client != null) {
							try {
								client.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}).start();
	}
	
	private void handleConnection(Socket client) throws IOException {
		InputStream ins = client.getInputStream();
		// A String arrives without a class descriptor, so these hooks only run for other objects.
		// readObject then throws InvalidClassException, which ends this connection through the
		// accept loop.
		ObjectInputStream ois = new ObjectInputStream(ins) {
			// requests are plain strings, which need no class resolution
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				throw new InvalidClassException(desc.getName(), "unexpected class in request");
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("proxy", "unexpected class in request");
			}
		};

		OutputStream os = client.getOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(os);
		String s = null;

		// If reading fails with ClassNotFoundException, s stays null, matches no device in
		// Settings.getDevice, and nothing is switched.
		try {
			s = (String) ois.readObject();
		} catch (ClassNotFoundException e){
			e.printStackTrace();
		}

		System.out.println("Empfangen: " + s);
		if("getDevices".equals(s)){
			ArrayList<Device4Android> dev4android = new ArrayList<>();
			ArrayList<Device> de = Settings.getCopyOfDevices();
			for(Device d: de) {
				dev4android.add(new Device4Android(d.name, d.powerOn));
			}
			// An empty list is replaced by a single "noDevices" entry with powerOn false, so the
			// client always receives at least one element.
			if (dev4android.size() == 0) {
				dev4android.add(new Device4Android("noDevices", false));
				System.out.println("no devices to send");
			}
			oos.writeObject(dev4android);
			System.out.println("Devices gesendet");
			return;
		} else {
			if (Settings.getDevice(s) != null) {
				Settings.getDevice(s).powerOnOff();      //switches the device named by the client
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			}
		}
	}
	
}
