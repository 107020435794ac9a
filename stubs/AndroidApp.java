// Stand-in for the Android app, not the app itself: it sends one request to controller.Server as the
// app does and prints the answer. Run against the built classes:
//   java -cp target/classes stubs/AndroidApp.java getDevices      (lists each device and its state)
//   java -cp target/classes stubs/AndroidApp.java Kaffeemaschine  (switches that device)
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;

public class AndroidApp {
	public static void main(String[] args) throws Exception {
		try (Socket socket = new Socket("localhost", 111)) {
			ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
			oos.writeObject(args[0]);
			oos.flush();
			if (args[0].equals("getDevices")) {
				ObjectInputStream ois = new ObjectInputStream(socket.getInputStream());
				for (Object device : (ArrayList<?>) ois.readObject()) {
					System.out.println(device);
				}
			}
		}
	}
}
