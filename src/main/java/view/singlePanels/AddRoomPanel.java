/*
 * Form asking for the name of a new room, submitted either by Enter in the text field or by the OK
 * button, both running the same check. A name is accepted when the field is not empty and does not
 * hold the error text this panel writes; it is then passed to DeviceControl.addRoom, made
 * Settings.currentRoom and shown through Gui.switchToRoom. Otherwise the field shows the error
 * text, selected so that typing replaces it. Cancel returns to the current room without adding
 * anything.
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.Settings;

import view.Gui;

public class AddRoomPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public AddRoomPanel()
	{
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.PAGE_START, new TitlePanel("Home"));
		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.setOpaque(false);
		// An empty 300 by 15 label pushes the prompt and text field below it in the flow.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300,15));
		sp.setPreferredSize(new Dimension(300,15));
		centerPanel.add(sp);
		JLabel na = new JLabel("Name des neuen Raumes:");
		na.setFont(Settings.myFont);
		na.setForeground(Settings.myFontColor);
		centerPanel.add(na);
		// Declared final so that both the key listener and the OK listener can read it.
		final JTextField input = new JTextField();
		input.setHorizontalAlignment(SwingConstants.CENTER);
		input.setSize(300,30);
		input.setPreferredSize(new Dimension(300,30));
		input.addKeyListener(new KeyListener()
		{
			@Override
			public void keyTyped(KeyEvent arg0){}
			@Override
			public void keyReleased(KeyEvent arg0){}
			@Override
			public void keyPressed(KeyEvent arg0)
			{
				// Enter submits exactly like the OK button.
				if(arg0.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// An empty name, or the error text still standing in the field, is rejected.
					// Whitespace-only names, and names equal to an existing room, are passed to
					// addRoom unchanged.
					if(!input.getText().isEmpty() && !input.getText().equals("Ungültige Bezeichnung"))
					{
						// The room is created first, then made the current room, so switchToRoom
						// and later panels that read Settings.currentRoom see the new name.
						DeviceControl.getInstance().addRoom(input.getText());
						Settings.currentRoom = input.getText();
						Gui.getInstance().switchToRoom(input.getText());
					}
					else
					{
						// Writing the error into the field means a second Enter without editing
						// meets the equals check and is refused again, instead of creating a room
						// with that name.
						input.setText("Ungültige Bezeichnung");
						input.selectAll();
					}
				}
			}
		});
		centerPanel.add(input);
		this.add(BorderLayout.CENTER, centerPanel);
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
			public void actionPerformed(ActionEvent e)
			{
				// Nothing was added, so the room shown before this form is shown again.
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			}
		});
		bottomPanel.add(cancel);
		JButton ok = new JButton(Settings.okIcon);
		ok.setSize(100, Settings.buttonHeight);
		ok.setPreferredSize(new Dimension(100,Settings.buttonHeight));
		ok.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Same test as the Enter handler above; the two copies must stay in step.
				if(!input.getText().isEmpty() && !input.getText().equals("Ungültige Bezeichnung"))
				{
					DeviceControl.getInstance().addRoom(input.getText());
					Settings.currentRoom = input.getText();
					Gui.getInstance().switchToRoom(input.getText());
				}
				else
				{
					// On failure the text field keeps focus and shows the selected error text,
					// ready to be typed over.
					input.setText("Ungültige Bezeichnung");
					input.selectAll();
				}
			}
		});
		bottomPanel.add(ok);
		this.add(BorderLayout.SOUTH, bottomPanel);
	}
	@Override
	public void paintComponent(Graphics gfx)
	{
	  Graphics2D g = (Graphics2D) gfx.create();
	  g.setFont(Settings.myFont);
	  g.setColor(Settings.myFontColor);
	  g.drawImage(Settings.background_set,0,0,null);
	  // The new-room icon is drawn over the background at the fixed position 35, 220.
	  g.drawImage(Settings.newRoomIcon,35,220,null);
	  g.dispose();
	}
}
