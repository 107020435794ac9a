/*
 * Builds the settings screen: a title bar, an options area placed by absolute bounds, and a bottom
 * bar with a home button. Navigation buttons pass view names to Gui.switchToRoom. The two reset
 * buttons change model state, show a confirmation screen for two seconds, then switch to
 * "Settings". The design radio buttons and the timer checkbox write straight into static Settings
 * fields, and their initial selection is copied from Settings.currentDesign and Settings.timerOn
 * at construction, so it reflects the model only as of that moment.
 */
package view.singlePanels;

import controller.DeviceControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import model.Settings;

import view.Gui;

public class SettingsPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a Settings Panel.
	 */
	public SettingsPanel() {
		this.setLayout(new BorderLayout());
		this.setSize(Settings.windowWidth, Settings.windowHeight);
		this.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.windowHeight));
		// These colours are set, but paintComponent fills the whole area itself without calling
		// super, so the red background is never painted by this panel.
		this.setForeground(Color.gray);
		this.setBackground(Color.red);
		this.add(BorderLayout.PAGE_START, new TitlePanel("Einstellungen"));

		// Null layout: every child below is placed by setBounds in this panel's own coordinates,
		// so positions and sizes are fixed pixels, not computed.
		JPanel options = new JPanel(null);
		options.setOpaque(false);

		/*
		 * Add new room Button
		 */
		
		JButton aRoom = new JButton();
		// The button gets its own null layout so its text label (x 60) and 20x20 scaled icon (x
		// 10) can be placed inside it; the other four option buttons repeat this pattern.
		aRoom.setLayout(null);
		JLabel aRoomLabel = new JLabel("Neuen Raum erstellen");
		aRoomLabel.setBounds(60, 5, 200, 20);
		aRoom.add(aRoomLabel);
		JLabel rIcon = new JLabel(new ImageIcon(Settings.plusIcon.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		rIcon.setBounds(10, 6, 20, 20);
		aRoom.add(rIcon);
		aRoom.setBounds(35, 20, 270, 30);
		aRoom.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Navigation is by view name string, handed unchanged to Gui.switchToRoom.
				Gui.getInstance().switchToRoom("AddRoomPanel");
			}

		});
		options.add(aRoom);

		/*
		 * Add new device Button
		 */
		
		JButton aDevice = new JButton();
		aDevice.setLayout(null);
		JLabel aDevLabel = new JLabel("Gerät zum System hinzufügen");
		aDevLabel.setBounds(60, 5, 200, 20);
		aDevice.add(aDevLabel);
		JLabel dIcon = new JLabel(new ImageIcon(Settings.plusIcon.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		dIcon.setBounds(10, 6, 20, 20);
		aDevice.add(dIcon);
		aDevice.setBounds(35, 60, 270, 30);
		aDevice.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Gui.getInstance().switchToRoom("AddNewDevicePanel");
			}
		});
		options.add(aDevice);

		/*
		 * Reset to defaults Button
		 */
		
		JButton setdef = new JButton();
		setdef.setLayout(null);
		JLabel setdefLabel = new JLabel("Standards wiederherstellen");
		setdefLabel.setBounds(60, 5, 200, 20);
		setdef.add(setdefLabel);
		JLabel sIcon = new JLabel(new ImageIcon(Settings.setDefaults.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		sIcon.setBounds(10, 6, 20, 20);
		setdef.add(sIcon);
		setdef.setBounds(35, 400, 270, 30);
		setdef.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Defaults are restored on the event thread before the confirmation thread is
				// started.
				Settings.getInstance().setDefaultSettings();
				// Replaces the frame's whole content pane with a confirmation screen, holds it for
				// 2 s, then switches to the view named "Settings". validate lays out the new pane
				// so it appears. Both screens are put up on the event thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						JPanel finished = new JPanel(null);
						finished.setBackground(Color.black);
						JLabel resetOk = new JLabel(
								"Standardeinstellungen wiederhergestellt.");
						resetOk.setForeground(Color.white);
						resetOk.setBounds(60, 150, 300, 20);
						finished.add(resetOk);
						JPanel h = new JPanel() {
							private static final long serialVersionUID = -3221186128535720729L;

							@Override
							public void paintComponent(Graphics gfx) {
								gfx.drawImage(Settings.haken, 0, 0, null);
							}
						};
						// 200x200 area at (110, 300) that paints only the check-mark image, with
						// no background of its own.
						h.setBounds(110, 300, 200, 200);
						finished.add(h);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Settings.theFrame.setContentPane(finished);
								Settings.theFrame.validate();
							}
						});
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Gui.getInstance().switchToRoom("Settings");
							}
						});

					}
				}).start();
			}

		});
		options.add(setdef);

		/*
		 * Reset Power-Consumption Button
		 */
		
		JButton resConsume = new JButton();
		resConsume.setLayout(null);
		JLabel resLabel = new JLabel("Zählerstand zurücksetzen");
		resLabel.setBounds(60, 5, 200, 20);
		resConsume.add(resLabel);
		JLabel resIcon = new JLabel(new ImageIcon(Settings.speedometerIcon
				.getImage().getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		resIcon.setBounds(10, 6, 20, 20);
		resConsume.add(resIcon);
		resConsume.setBounds(35, 360, 270, 30);
		resConsume.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Consumption is reset first; the thread below repeats the defaults-reset
				// confirmation flow with its own message: a black screen held for 2000 ms, then a
				// switch back to "Settings".
				DeviceControl.getInstance().resetPowerConsumption();
				new Thread(new Runnable() {

					@Override
					public void run() {

						JPanel finished = new JPanel(null);
						finished.setBackground(Color.black);
						JLabel resetOk = new JLabel("Zählerstand zurückgesetzt.");
						resetOk.setForeground(Color.white);
						resetOk.setBounds(100, 170, 300, 20);
						finished.add(resetOk);
						JPanel h = new JPanel() {
							private static final long serialVersionUID = 291119353490912924L;

							@Override
							public void paintComponent(Graphics gfx) {
								gfx.drawImage(Settings.haken, 0, 0, null);
							}
						};

						h.setBounds(110, 300, 200, 200);
						finished.add(h);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Settings.theFrame.setContentPane(finished);
								Settings.theFrame.validate();
							}
						});
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								Gui.getInstance().switchToRoom("Settings");
							}
						});

					}
				}).start();

			}

		});
		options.add(resConsume);

		/*
		 * Radio Buttons for design choice
		 */
		
		int yDes = 150;
		int xDes = 32;
		JLabel chDes = new JLabel("Wählen Sie das gewünschte Design:");
		chDes.setBounds(65, 125, 250, 20);
		options.add(chDes);
		JRadioButton des1 = new JRadioButton("");
		des1.setBounds(xDes, yDes, 70, 20);
		des1.setOpaque(false);
		// Initial selection mirrors Settings.currentDesign; if that value is outside 1 to 4, no
		// design button starts selected.
		if (Settings.currentDesign == 1)
			des1.setSelected(true);
		des1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// A click applies the design at once through Settings.setBackground; the button
				// that loses the selection gets no event.
				Settings.setBackground(1);
			}
		});
		options.add(des1);

		// subimage of background for radio button
		final BufferedImage bImage = new BufferedImage(
				Settings.background_heaven.getWidth(null),
				Settings.background_heaven.getHeight(null),
				BufferedImage.TYPE_INT_RGB); // bufferedImage for conversion
		// The background is drawn into an RGB BufferedImage so getSubimage can cut a 60x30
		// thumbnail starting at (50, 50). The source must be loaded and at least 110x80:
		// getWidth(null) gives -1 for an unloaded image, and getSubimage rejects regions outside
		// the raster.
		bImage.getGraphics().drawImage(Settings.background_heaven, 0, 0, null);
		final Image des1Icon = bImage.getSubimage(50, 50, 60, 30); // get subImage

		JPanel jp = new JPanel() {
			private static final long serialVersionUID = -8475842432399979123L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(des1Icon, 0, 0, null);
			}
		};
		// The thumbnail sits 3 pixels right of and below its radio button, at (35, 153), and
		// matches the 60x30 subimage.
		jp.setBounds(xDes + 3, yDes + 3, 60, 30);
		options.add(jp);

		JRadioButton des2 = new JRadioButton("");
		des2.setBounds(xDes + 70, yDes, 70, 20);
		des2.setOpaque(false);
		if (Settings.currentDesign == 2)
			des2.setSelected(true);
		des2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Settings.setBackground(2);
			}
		});
		options.add(des2);

		// subimage of background for radio button
		final BufferedImage bImage2 = new BufferedImage(
				Settings.background_steel.getWidth(null),
				Settings.background_heaven.getHeight(null),
				BufferedImage.TYPE_INT_RGB); // bufferedImage for conversion
		// Same 60x30 cut at (50, 50), taken from the second design's image.
		bImage2.getGraphics().drawImage(Settings.background_steel, 0, 0, null);
		final Image des2Icon = bImage2.getSubimage(50, 50, 60, 30); // get subImage

		JPanel jp2 = new JPanel() {
			private static final long serialVersionUID = -1417407547789664179L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(des2Icon, 0, 0, null);
			}
		};
		// Second thumbnail at (105, 153).
		jp2.setBounds(xDes + 73, yDes + 3, 60, 30);
		options.add(jp2);

		JRadioButton des3 = new JRadioButton("");
		des3.setBounds(xDes + 140, yDes, 80, 20);
		des3.setOpaque(false);
		if (Settings.currentDesign == 3)
			des3.setSelected(true);
		des3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				Settings.setBackground(3); 
			}
		});

		options.add(des3);
		// subimage of background for radio button
		final BufferedImage bImage3 = new BufferedImage(
				Settings.background_wood.getWidth(null),
				Settings.background_heaven.getHeight(null),
				BufferedImage.TYPE_INT_RGB); // bufferedImage for conversion
		bImage3.getGraphics().drawImage(Settings.background_wood, 0, 0, null);
		final Image des3Icon = bImage3.getSubimage(50, 50, 60, 30); // get subImage

		JPanel jp3 = new JPanel() {
			private static final long serialVersionUID = 3038684837803034250L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(des3Icon, 0, 0, null);
			}
		};
		// Third thumbnail at (175, 153).
		jp3.setBounds(xDes + 143, yDes + 3, 60, 30);
		options.add(jp3);

		JRadioButton des4 = new JRadioButton("");
		des4.setBounds(xDes + 210, yDes, 80, 20);
		des4.setOpaque(false);
		if (Settings.currentDesign == 4)
			des4.setSelected(true);
		des4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Settings.setBackground(4);
			}
		});
		options.add(des4);
		// subimage of background for radio button
		final BufferedImage bImage4 = new BufferedImage(
				Settings.background_elektronik.getWidth(null),
				Settings.background_heaven.getHeight(null),
				BufferedImage.TYPE_INT_RGB); // bufferedImage for conversion
		bImage4.getGraphics()
				.drawImage(Settings.background_elektronik, 0, 0, null);
		final Image des4Icon = bImage4.getSubimage(50, 50, 60, 30); // get subImage

		JPanel jp4 = new JPanel() {
			private static final long serialVersionUID = 8337094430326608004L;

			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.drawImage(des4Icon, 0, 0, null);
			}
		};
		// Fourth thumbnail at (245, 153).
		jp4.setBounds(xDes + 213, yDes + 3, 60, 30);
		options.add(jp4);

		// The group makes the four design buttons mutually exclusive; it changes only selection
		// state, and each button's own listener makes the model change.
		ButtonGroup bg = new ButtonGroup();
		bg.add(des1);
		bg.add(des2);
		bg.add(des3);
		bg.add(des4);

		/*
		 * CheckBox for Timers Settings
		 */
				
		JCheckBox tOff = new JCheckBox();
		// The box starts in the state of Settings.timerOn.
		if (Settings.timerOn)
			tOff.setSelected(true);
		tOff.setBounds(35, 240, 20, 20);
		tOff.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
					// Flips the flag instead of reading isSelected(), so box and flag stay in step
					// only while the flag changes through this box alone after construction.
					Settings.timerOn = !Settings.timerOn;
			}
		});
		options.add(tOff);

		JLabel swDevOff = new JLabel("Automatische An/Abschaltung aktivieren.");
		swDevOff.setBounds(70, 240, 250, 20);
		options.add(swDevOff);

		/*
		 * Config Time Button
		 */
		
		JButton configTime = new JButton();
		configTime.setLayout(null);
		JLabel confLabel = new JLabel("Schaltzeiten einstellen");
		confLabel.setBounds(60, 5, 200, 20);
		configTime.add(confLabel);
		JLabel cIcon = new JLabel(new ImageIcon(Settings.timer.getImage()
				.getScaledInstance(20, 20, Image.SCALE_SMOOTH)));
		cIcon.setBounds(10, 6, 20, 20);
		configTime.add(cIcon);
		configTime.setBounds(35, 270, 270, 30);
		configTime.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Gui.getInstance().switchToRoom("SettingsPanel_TimePanel");
			}
		});
		options.add(configTime);

		this.add(BorderLayout.CENTER, options);

		/*
		 * add bottom-panel with home button
		 */
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				Settings.hGapFlowLayout, 1)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics gfx) {
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		// The bottom bar is non-opaque and paints only the shared bottom image at its origin; its
		// height is the button row height plus 10 pixels.
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth,
				Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.buttonPanelHeight + 10));

		// Empty 300x7 label used as a spacer ahead of the home button in the flow layout.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300, 7));
		sp.setPreferredSize(new Dimension(300, 7));
		bottomPanel.add(sp);

		// The home button is 130 pixels wide and returns to the home view.
		JButton home = new JButton(Settings.homeIcon);
		home.setSize(130, Settings.buttonHeight);
		home.setPreferredSize(new Dimension(130, Settings.buttonHeight));
		home.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Gui.getInstance().switchToHome();
			}
		});
		bottomPanel.add(home);

		this.add(BorderLayout.SOUTH, bottomPanel);
	}

	/**
	 * paints the panel
	 */
	@Override
	public void paintComponent(Graphics gfx) {

		// Draws on a copy of the Graphics and disposes it afterwards. setBackground affects only
		// clearRect, so the full-window fill below uses the current colour, gray, not DARK_GRAY,
		// and the font set here is not used by any of the fills.
		Graphics2D g = (Graphics2D) gfx.create();
		g.setFont(new Font("SansSerif", Font.PLAIN, 16));
		g.setColor(Color.gray);
		g.setBackground(Color.DARK_GRAY);
		g.fillRect(0, 0, Settings.windowWidth, Settings.windowHeight);

		// Four white blocks, each 300 wide starting at x 20, drawn at fixed panel coordinates; the
		// options panel's components are drawn over them.
		g.setColor(Color.white);
		g.fillRect(20, 90, 300, 90);
		g.fillRect(20, 200, 300, 75);
		g.fillRect(20, 315, 300, 75);
		g.fillRect(20, 430, 300, 90);
		g.dispose();
	}

}
