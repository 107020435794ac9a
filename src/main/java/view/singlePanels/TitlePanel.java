/*
 * Draws a fixed 80 px high header: the shared title image with the given text centred horizontally
 * in white over it.
 */
package view.singlePanels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import model.Settings;

public class TitlePanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

	String name;

	public TitlePanel(String name) {
		this.name = name;
	    setSize(Settings.windowWidth, 80);
	    setPreferredSize(new Dimension(Settings.windowWidth, 80));
	    setBackground(Color.gray);
	}
	
    @Override
    public void paintComponent(Graphics gfx) {
		Graphics2D g = (Graphics2D) gfx.create();
    	g.setFont(Settings.myFont);
		g.setColor(Color.white);
		g.drawImage(Settings.titlePicture, 0, 0, null);
	    FontMetrics fm = g.getFontMetrics();
	    int slength = fm.stringWidth(name);
		// Centres the text on x=172 at baseline 65. For example, text 100 px wide starts at 122.
		g.drawString(name, 172 - (slength/2), 65);
		g.dispose();
    }
}
