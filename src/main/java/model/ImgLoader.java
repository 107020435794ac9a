/*
 * Loads images from the classpath folder img, resolved relative to this class's package, with one
 * shared instance serving all callers.
 */
package model;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class ImgLoader {
	private static ImgLoader instance;

	// Bild laden
	public ImageIcon getImageIcon(String imgName) {
		URL url = this.getClass().getResource("img/" + imgName);
		ImageIcon ii = new ImageIcon(url);
		return ii;
	}

	// Bild laden und Groesse veraendern
	public ImageIcon getImageIcon(String imgName, int width, int height) {
		URL url = this.getClass().getResource("img/" + imgName);
		ImageIcon ii = new ImageIcon(url);
		ii.setImage(ii.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
		return ii;
	}

	public static ImgLoader getInstance() {
		if(instance == null) {
			instance = new ImgLoader();
		}
		return instance;
	}
}
