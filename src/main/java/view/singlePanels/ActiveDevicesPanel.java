/*
 * Builds the screen listing every device from Settings.getCopyOfDevices whose powerOn flag is set,
 * with one myButton per device name, under a title naming Settings.currentRoom. A bottom bar
 * painted with Settings.bottomPanelBackground holds a spacer label and a home button that calls
 * Gui.switchToHome. The device list is read once in the constructor, so a device switched on or
 * off later only shows up when a new instance is built.
 */
package view.singlePanels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Device;
import model.Settings;

import view.Gui;

public class ActiveDevicesPanel extends JPanel
{
	private static final long serialVersionUID = -2824262540354378445L;
	
	public ActiveDevicesPanel()
	{
		this.setOpaque(false);
		
		 
		JPanel middle = new JPanel();
		middle.setOpaque(false);
		// The current room name becomes the panel's component name as well as its title.
		this.setName(Settings.currentRoom);
		this.setLayout(new BorderLayout());
		this.setBackground(Color.black);
		this.setOpaque(false);
		this.add(BorderLayout.PAGE_START,  new TitlePanel(Settings.currentRoom));
		
		ArrayList<Device> rDevices = Settings.getCopyOfDevices();
		for(Device s : rDevices)
		{
			// Devices with powerOn false get no button; if none is on, the middle panel stays
			// empty.
			if(s.powerOn)
			{
				middle.add(new myButton(s.name));
			}
		}
		
		this.add(BorderLayout.CENTER, middle);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Settings.hGapFlowLayout, 1))
		{

			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics gfx)
			{
				// Drawing goes to a copy from gfx.create, which is disposed afterwards so the font
				// and colour set here do not carry over to the caller's Graphics.
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		buttonPanel.setSize(Settings.windowWidth, Settings.buttonPanelHeight + 10);
		buttonPanel.setPreferredSize(new Dimension(Settings.windowWidth,Settings.buttonPanelHeight + 10));
		
		// An empty 300 by 7 label takes up space in the flow before the home button, acting as a
		// spacer.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300,7));
		sp.setPreferredSize(new Dimension(300,7));
		buttonPanel.add(sp);
		JButton home = new JButton(Settings.homeIcon);
		home.setSize(130, Settings.buttonHeight);
		home.setPreferredSize(new Dimension(130,Settings.buttonHeight));
		home.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				Gui.getInstance().switchToHome();
			}
		});
		buttonPanel.add(home);

		this.add(BorderLayout.SOUTH, buttonPanel);
	}
	@Override
	public void paintComponent(Graphics gfx)
	{
	  Graphics2D g = (Graphics2D) gfx.create();
	  g.setFont(Settings.myFont);
	  g.setColor(Settings.myFontColor);
	  // The background image is drawn unscaled at the top-left corner.
	  g.drawImage(Settings.background_set,0,0,null);
	  g.dispose();
	}

}
