/*
 * Confirmation screen for removing Settings.deviceToDelete, which must be set before construction
 * because the question label is built from it once. It asks about removing the device from
 * Settings.currentRoom, or about deleting it from the system when the current room is "Alle
 * Geräte". Confirming calls DeviceControl.deleteDevice, which takes no arguments and so works from
 * that shared state, then shows the current room; cancelling shows the room unchanged.
 */
package view.singlePanels;

import controller.DeviceControl;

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

public class DeleteDevicePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public DeleteDevicePanel()
	{
		this.setLayout(new BorderLayout());
		// The panel asks for the full window size.
		this.setSize(Settings.windowWidth, Settings.windowHeight);
		this.setPreferredSize(new Dimension(Settings.windowWidth,Settings.windowHeight));
	
		this.add(BorderLayout.PAGE_START, new TitlePanel("Gerät löschen"));
		JPanel cen = new JPanel();
		cen.setOpaque(false);
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300,20));
		sp.setPreferredSize(new Dimension(300,20));
		cen.add(sp);
		// The room-specific question is built first and replaced only for "Alle Geräte", the room
		// every new device is added to, where the action is worded as deleting from the system.
		JLabel realdelete = new JLabel(Settings.deviceToDelete + " aus " + Settings.currentRoom + " entfernen?");
		if(Settings.currentRoom.equals("Alle Geräte"))
			realdelete = new JLabel(Settings.deviceToDelete + " aus System löschen?");
		realdelete.setFont(Settings.myFont);
		realdelete.setForeground(Settings.myFontColor);
		cen.add(realdelete);
		this.add(BorderLayout.CENTER, cen);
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
		JLabel sp1 = new JLabel("");
		sp1.setSize(new Dimension(300,7));
		sp1.setPreferredSize(new Dimension(300,7));
		bottomPanel.add(sp1);
		JButton cancel = new JButton(Settings.cancelIcon);
		cancel.setSize(100, Settings.buttonHeight);
		cancel.setPreferredSize(new Dimension(100,Settings.buttonHeight));
		cancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Cancel shows the room again without touching Settings.deviceToDelete.
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			}
		});
		bottomPanel.add(cancel);
		JButton del = new JButton(Settings.okIcon);
		del.setSize(100, Settings.buttonHeight);
		del.setPreferredSize(new Dimension(100,Settings.buttonHeight));
		del.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// deleteDevice runs before the view switch, while Settings.currentRoom and
				// Settings.deviceToDelete still hold the values named in the question.
				DeviceControl.getInstance().deleteDevice();
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			
			}
		});
		bottomPanel.add(del);
		this.add(BorderLayout.SOUTH, bottomPanel);
	}
	@Override
	public void paintComponent(Graphics gfx)
	{
	  Graphics2D g = (Graphics2D) gfx.create();
	  g.setFont(Settings.myFont);
	  g.setColor(Settings.myFontColor);
	  g.drawImage(Settings.background_set,0,0,null);
	  // The delete icon is drawn over the background at the fixed position 50, 210.
	  g.drawImage(Settings.deleteIcon,50, 210, null);
	  g.dispose();
	}
}
