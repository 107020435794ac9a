/*
 * Shows one button for each entry of Settings.devices that the current room's entry in
 * Settings.rooms does not yet contain, each with the device name beside a plus icon. Clicking a
 * button adds that device name to the current room and returns to the room view through Gui, while
 * the back button in the bottom bar returns without changes. The room is looked up with
 * Settings.getIndexForRoom(Settings.currentRoom) both while building and on each click, so
 * currentRoom must name an existing room while this panel is in use.
 */
package view.singlePanels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Settings;

import view.Gui;

public class AddDevice2RoomPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	
	public AddDevice2RoomPanel()
	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.PAGE_START, new TitlePanel("Gerät hinzufügen"));
		// The room index is looked up again for every device; devices already in the room are
		// skipped, so when the room holds them all the center panel has no buttons.
		for (int i = 0; i < Settings.devices.size(); i++)
		{
			if(!Settings.rooms.get(Settings.getIndexForRoom(Settings.currentRoom)).containsDevice(Settings.devices.get(i).name))
			{
				JPanel bp = new JPanel(); 
				bp.setOpaque(false);
				// Each button sits in its own full-width panel, so the default FlowLayout of
				// buttonPanel gives it a row of its own.
				bp.setSize(Settings.windowWidth, Settings.buttonPanelHeight);
				bp.setPreferredSize(new Dimension(Settings.windowWidth,Settings.buttonPanelHeight));
				
				//For each device not yet in the room add a button that uses the device name as button name
				JButton b = new JButton();
				// With no layout manager, the label and plus icon are placed inside the button
				// only by their setBounds calls.
				b.setLayout(null);
			
				JLabel bl = new JLabel(Settings.devices.get(i).name);
				
				// The label starts at x 80, leaving room for the 20 by 20 plus icon placed at x
				// 20.
				bl.setBounds(80, 10, 200, 20);
				JPanel plusPanel = new JPanel(null)
				{
					private static final long serialVersionUID = -6220392113204303628L;
			
					public void paintComponent(Graphics gfx)
					{
						Graphics2D g = (Graphics2D) gfx.create();
						// The icon image is drawn at the panel's origin without scaling, so it
						// fills the 20 by 20 area only if the image has that size.
						g.drawImage(Settings.plusIcon.getImage(),0,0,null);
						g.dispose();
					}
				};
				plusPanel.setPreferredSize(new Dimension(20,20));
				plusPanel.setBounds(20, 10, 20, 20);
				
				b.add(bl);
				b.add(plusPanel);
				
				// The device name is kept as the component name because the listener reads it back
				// from the event source rather than from the loop variable.
				b.setName(Settings.devices.get(i).name);
				b.setSize(Settings.buttonWidth, Settings.buttonHeight);
				b.setPreferredSize(new Dimension(Settings.buttonWidth,Settings.buttonHeight));
				b.addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e)
					{
						JButton sourcebutton = (JButton)e.getSource();
						int index = Settings.getIndexForRoom(Settings.currentRoom);
						// addDevice receives the device name, not the Device object.
						Settings.rooms.get(index).addDevice(sourcebutton.getName());
						Gui.getInstance().switchToRoom(Settings.currentRoom); 
					}
				});
				bp.add(b);
				buttonPanel.add(bp);
			}
		}
		this.add(BorderLayout.CENTER, buttonPanel);
		
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Settings.hGapFlowLayout, 1))
		{
			private static final long serialVersionUID = 1L;
			public void paintComponent(Graphics gfx)
			{
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth, Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,Settings.buttonPanelHeight + 10));

		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300,7));
		sp.setPreferredSize(new Dimension(300,7));
		bottomPanel.add(sp);
		
		// The back button leaves the room unchanged and shows it again.
		JButton cancel = new JButton(Settings.backIcon);
		cancel.setSize(130, Settings.buttonHeight);
		cancel.setPreferredSize(new Dimension(130,Settings.buttonHeight));
		cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				Gui.getInstance().switchToRoom(Settings.currentRoom); 
			}
		});
		bottomPanel.add(cancel);
		this.add(BorderLayout.SOUTH, bottomPanel);
		

	}
	@Override
	public void paintComponent(Graphics gfx)
	{
	  Graphics2D g = (Graphics2D) gfx.create();
	  g.setFont(Settings.myFont);
	  g.setColor(Settings.myFontColor);
	  g.drawImage(Settings.background_set,0,0,null);
	  g.dispose();
	}
}
