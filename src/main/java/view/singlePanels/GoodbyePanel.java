package view.singlePanels;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import model.Settings;

/*  this panel is displayed when the gui is closed.
 * It slides in a little message box and a goodbye string,
 * blinks a disconnect animation and then fades the frame away.
 */

public class GoodbyePanel extends JPanel {

	/**
	 * These fields are static, so every GoodbyePanel shares one animation state, and a new one
	 * starts from the values a previous one left.
	 */
	static int yMessageBox = 600; // y-position of the message box
	static int level = 0; // used as stage switcher
	static int disConnectCounter = 0; // Counter for the pictures: disconnect(0..3)
	static int yGoodByeString=-40; // y-position of the "Goodbye" - String

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * Starts the animation in a separate thread.
	 */
	public GoodbyePanel() {
		// Null layout: everything here is drawn in paintComponent at fixed coordinates.
		setLayout(null);
		setBackground(Color.black); 
		startAnimation(); 
	}

	/**
	 * Performs the animation in a separate thread.
     * It works in a scene like way, every scene showing different images
     * and then puts the thread to sleep for desired milliseconds to 
     * show the animation.
     * Scenes are stepped into, each one is before the next. 
	 */
	public void startAnimation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				/**
				 * level 0: animate string and message box.
				 */
				try {
					// An interrupt only shortens a pause; the sequence always runs on to
					// System.exit.
					Thread.sleep(500);
				} catch (InterruptedException e1) {
				}
				// Each 30 ms step moves the box up 5 and the string down 3 until both pass their
				// marks. The box needs 35 steps (600 to 425) and the string 41 (-40 to 83), so
				// this scene lasts about 1.2 s.
				while (!(yMessageBox < 430 && yGoodByeString > 80)) { 
					if (yMessageBox >= 430) {
						yMessageBox -= 5;
					}
					if (yGoodByeString <= 80) {
						yGoodByeString +=3;
					} 
					try {
						Thread.sleep(30); 
					} catch (InterruptedException e) {
					}
					repaint(); 	
				} 

				/**
				 * level 1: cycle through the disconnect images for some time.
				 */
				level = 1;				
				try {
					Thread.sleep(300);  // put thread to sleep
				} catch (InterruptedException e) {
				}
				// Seven 300 ms frames; i % 4 gives indices 0,1,2,3,0,1,2, keeping within
				// disconnect[0..3].
				for (int i = 0; i < 7; i++) {
					disConnectCounter = i % 4; 
					repaint();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
								
				/**
				 * level 2: set opacity, faded out.
				 */
				level=2;   
				repaint();
				try {
					Thread.sleep(500);  // put thread to sleep
				} catch (InterruptedException e) {
				}
				float f=1.0f;
				// 21 steps take opacity from 1.0 down by 0.05 to about 0.0. Float drift can push f
				// slightly below zero, and setOpacity rejects values outside 0..1, so the clamp
				// keeps the last step legal.
				for (int i=0;i<21;i++) { 
					if (f<0.0f) {
						f=0.0f;
					}
					Settings.theFrame.setOpacity(f);
					f-=0.05;
					try {
						Thread.sleep(50); 
					} catch (InterruptedException e) {
					}
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				System.exit(0);  //stop the JVM
			}	
		}).start();
	}

	/**
	 * Paints the Panel. Is called by the repaint() method.
	 * Changes its behaviour due to level.
	 */
	@Override
	public void paintComponent(Graphics gfx) {
		super.paintComponent(gfx);
		Graphics2D g = (Graphics2D) gfx;
		g.setFont(new Font("Serif", Font.BOLD, 30));
		g.setColor(Color.black);
		g.drawImage(Settings.welcomeScreen, 0, 0, null);
		g.drawString("Auf Wiedersehen", 60, yGoodByeString);
		g.drawImage(Settings.newRoomIcon, 35, 145, null);
		g.drawImage(Settings.messagebox, 37, yMessageBox, null);
		// level picks the extras: level 1 shows the current disconnect frame, level 2 the first
		// frame plus the tick image.
		if (level==1) {
			g.drawImage(Settings.disconnect[disConnectCounter], 55, 435, null); 
		}
		if (level==2) {
			g.drawImage(Settings.disconnect[0], 55, 435, null);
			g.drawImage(Settings.haken,200,340,null);
		}
	}

}
