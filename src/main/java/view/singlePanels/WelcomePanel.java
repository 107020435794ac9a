/*
 * Shows the startup screen and animates it from a background thread, which moves through stages
 * held in level. In stage 1 the headline slides in, the message box rises and the house fades in.
 * In stage 2 a four-frame connect animation loops until Settings.connected2Device turns true, and
 * a cancel button appears if that takes long. In stage 3 a check mark fades in, and then control
 * passes to the home screen. The thread only changes fields and calls repaint; paintComponent
 * draws whatever the current stage and positions call for.
 */
package view.singlePanels;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import model.Settings;

import view.Gui;

public class WelcomePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	int level = 0;
	/**
	 * These animation positions and opacities are static, so they are shared by every WelcomePanel
	 * and keep their last values.
	 */
	static int xUeberschrift = 35;
	static int yUeberschrift = -40;
	static int yMessageBox = 600;
	static int connectCounter = 0;
	static float opac = 0F;
	static float opacHouse = 0F;
	boolean showCancelButton = false;
	
	public WelcomePanel() {
		setLayout(null);
		setBackground(Color.black);
		startAnimation();
	}
	
	public void startAnimation() {
		new Thread (new Runnable() {

			@Override
			public void run() {	
				try { Thread.sleep(1000);} catch (InterruptedException e) {}
				level = 1;
				// With steps of 20 ms, the headline climbs from -40 and stops at 51. The box drops
				// 3 px per step only once the headline reaches 25, so it goes from 600 to 429 in
				// 57 steps, and the loop ends after about 121 steps.
				while (yUeberschrift < 50 || yMessageBox > 430) {
					if (yUeberschrift <= 50) yUeberschrift++;
					if (yMessageBox >= 430 && yUeberschrift >= 25) yMessageBox -= 3;
					opacHouse += 0.01F; 
					if (opacHouse >= 1) opacHouse = 1;
					repaint();
    				try { Thread.sleep(20);} catch (InterruptedException e) {}
				}
				level = 2;
				try { Thread.sleep(500);} catch (InterruptedException e) {}
				// Shows seven frames, cycling indices 0,1,2,3,0,1,2, before it starts polling the
				// connection.
				for (int i=0; i < 7; i++) {
					connectCounter = i % 4;
					repaint();
					try { Thread.sleep(300);} catch (InterruptedException e) {}
				}
				int i=0;
				while (!Settings.connected2Device) {
					connectCounter = i % 4;
					repaint();i++;
					// After more than 10 polls of 300 ms (about 3.3 s), the cancel button is asked
					// for.
					if (i > 10) showCancelButton = true;
					try { Thread.sleep(300);} catch (InterruptedException e) {}
				}
				level = 3;
				repaint();
				try { Thread.sleep(300);} catch (InterruptedException e) {}
				// Raises opacity by 0.05 every 150 ms, clamped at 1, so the fade takes about 20
				// steps, or 3 s.
				while (opac < 1F) {
					opac += 0.05;
					if (opac > 1F) opac = 1F;
					repaint();
    				try { Thread.sleep(150);} catch (InterruptedException e) {}
				}
				try { Thread.sleep(1000);} catch (InterruptedException e) {}
				Gui.getInstance().switchToHome();
    		}		
		}).start();
	}
	
    @Override
    public void paintComponent(Graphics g2) {
    	super.paintComponent(g2);    	
    	Graphics2D g = (Graphics2D) g2;
    	g.setFont(new Font("Serif", Font.BOLD, 24));
		g.setColor(Color.black);
		g.drawImage(Settings.welcomeScreen, 0, 0, null);
    	if (level >= 1) { 
    		g.drawImage(Settings.willkommen, xUeberschrift, yUeberschrift, null);
    		g.drawImage(Settings.messagebox, 37, yMessageBox, null);
    		// Draws the house at opacity opacHouse, then sets alpha back to 1 so later drawing is
    		// fully opaque.
    		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacHouse));
			g.drawImage(Settings.newRoomIcon, 35, 145, null);          
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    	}
    	if (level == 2)	{
    		// connectCounter is always 0–3, so Settings.connect must hold at least four frames.
    		g.drawImage(Settings.connect[connectCounter], 55, 435, null);
    		if (showCancelButton == true) {
    			// Clicking the cancel button ends the whole application with exit code 0.
    			JButton cancel = new JButton("Abbrechen");
    			cancel.setBounds(30, 550, 280, 30);
    			cancel.addActionListener(new ActionListener() {	
    				public void actionPerformed(ActionEvent arg0) {
    					System.exit(0); 
    				}
    			});
    			add(cancel);
    		}
    	}
    	if (level >= 3) {	
    		g.drawImage(Settings.verbunden , 100, 455, null);
    		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opac));
    		g.drawImage(Settings.haken, 200, 340, null);
    		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
    		
    	}
    }
}
