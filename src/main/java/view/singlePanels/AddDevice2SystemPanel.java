/*
 * Form for registering a new device: text fields take a name, a wattage and a pin code, and a
 * submit by Enter in the pin field or by the OK button validates them. Validation needs a
 * non-empty name that is neither of the two error messages this form writes nor already known to
 * Settings.deviceAlreadyExists, and both numeric fields must parse with Integer.parseInt. On
 * success a Device is appended to Settings.devices, its name is added to the room "Alle Geräte"
 * and the view switches rooms. On failure an error message replaces the name. Enter in the name
 * and wattage fields only moves focus on.
 */
package view.singlePanels;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.Device;
import model.Settings;

import view.Gui;

public class AddDevice2SystemPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public AddDevice2SystemPanel()
	{
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.PAGE_START, new TitlePanel("Neues Gerät"));
		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.setOpaque(false);
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300,10));
		sp.setPreferredSize(new Dimension(300,10));
		centerPanel.add(sp);
		JLabel na = new JLabel("Bezeichnung:");
		na.setFont(Settings.myFont);
		na.setForeground(Settings.myFontColor);
		centerPanel.add(na);
		// The fields are final so the anonymous listeners below can read them.
		final JTextField inputName = new JTextField();
		inputName.setHorizontalAlignment(SwingConstants.CENTER);
		inputName.setSize(300,30);
		inputName.setPreferredSize(new Dimension(300,30));
		inputName.addKeyListener(new KeyListener()
		{
			@Override
			public void keyTyped(KeyEvent arg0){}
			@Override
			public void keyReleased(KeyEvent arg0){}
			@Override
			public void keyPressed(KeyEvent arg0){
			// Enter moves focus to the next field by simulating a Tab press
			// with a Robot. If the Robot cannot be created, Enter does nothing here.
			if(arg0.getKeyCode() == KeyEvent.VK_ENTER)
			{
				Robot robot;
				try
				{
					robot = new Robot();
					robot.keyPress(KeyEvent.VK_TAB);
					robot.keyRelease(KeyEvent.VK_TAB);
				}
				catch (AWTException e)
				{
				}
				
			}
			}
		});
		centerPanel.add(inputName);
		JLabel watt = new JLabel("Leistung in Watt:");
		watt.setFont(Settings.myFont);
		watt.setForeground(Settings.myFontColor);
		centerPanel.add(watt);
		final JTextField inputWatt = new JTextField();
		inputWatt.setHorizontalAlignment(SwingConstants.CENTER);
		inputWatt.setSize(300,30);
		inputWatt.setPreferredSize(new Dimension(300,30));
		inputWatt.addKeyListener(new KeyListener()
		{
			@Override
			public void keyTyped(KeyEvent arg0){}
			@Override
			public void keyReleased(KeyEvent arg0){}
			@Override
			public void keyPressed(KeyEvent arg0){
			// Same Enter-to-Tab behaviour as the name field, moving focus from the wattage field
			// to the pin code.
			if(arg0.getKeyCode() == KeyEvent.VK_ENTER)
			{
				Robot robot;
				try
				{
					robot = new Robot();
					robot.keyPress(KeyEvent.VK_TAB);
					robot.keyRelease(KeyEvent.VK_TAB);
				}
				catch (AWTException e)
				{
				}
			}
			}
		});
		centerPanel.add(inputWatt);
		
		JLabel devC = new JLabel("Pin Code:");
		devC.setFont(Settings.myFont);
		devC.setForeground(Settings.myFontColor);
		centerPanel.add(devC);
		
		final JTextField inputDeviceCode = new JTextField();
		inputDeviceCode.setHorizontalAlignment(SwingConstants.CENTER);
		inputDeviceCode.setSize(300, 30);
		inputDeviceCode.setPreferredSize(new Dimension(300,30));
		inputDeviceCode.addKeyListener(new KeyListener()
		{
			@Override
			public void keyTyped(KeyEvent arg0){}
			@Override
			public void keyReleased(KeyEvent arg0){}
			@Override
			public void keyPressed(KeyEvent arg0)
			{
				if(arg0.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// isInt stays true unless either parse throws; for example "12a" in the
					// wattage, an empty pin code, or a number beyond the int range such as
					// 3000000000 makes it false.
					boolean isInt = true;
					try
					{
						// The parsed values are thrown away here; this only tests the text, and
						// the Device constructor call parses both again.
						Integer.parseInt(inputDeviceCode.getText());
						Integer.parseInt(inputWatt.getText());
					} catch( NumberFormatException e)
					{
						isInt = false;
					}
					// The two error strings are refused as names so that submitting again without
					// editing the field cannot register a device named after the message.
					if(inputName.getText().isEmpty() || inputName.getText().equals("Fehlende oder falsche Eingabe !") || inputName.getText().equals("Gerät schon vorhanden!") || inputDeviceCode.getText().isEmpty() || inputWatt.getText().isEmpty() || !isInt || Settings.deviceAlreadyExists(inputName.getText()))
					{
						// The duplicate check only picks the message; any other failure, such as a
						// non-numeric wattage with a valid name, shows the generic message and
						// overwrites the name that was typed.
						if(Settings.deviceAlreadyExists(inputName.getText())){inputName.setText("Gerät schon vorhanden!");}
						else{inputName.setText("Fehlende oder falsche Eingabe !");}
						// Selecting the message lets the next keystroke replace it.
						inputName.selectAll();
						// the focus goes back to the name field
						inputName.requestFocusInWindow();
						inputName.selectAll();
					}
					else
					{
						String dName = inputName.getText();
						// The constructor gets the name, then the pin code, then the wattage,
						// which is not the order of the fields on screen.
						Settings.devices.add(new Device(dName, Integer.parseInt(inputDeviceCode.getText()),Integer.parseInt(inputWatt.getText())));
						// Each new device is also added by name to the room "Alle Geräte", so that
						// room must exist for getIndexForRoom to find it.
						Settings.rooms.get(Settings.getIndexForRoom("Alle Geräte")).addDevice(dName);
						// Enter shows the "Alle Geräte" room, whereas the OK button below returns
						// to Settings.currentRoom.
						Gui.getInstance().switchToRoom("Alle Geräte");
						// validate lays out the frame again after the view has been switched.
						Settings.theFrame.validate();
					}	
				}		
			}
		});
		centerPanel.add(inputDeviceCode);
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
				// Cancel drops whatever was typed and returns to the current room.
				Gui.getInstance().switchToRoom(Settings.currentRoom);
				Settings.theFrame.validate();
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
				// Same checks as the Enter handler of the pin field, so the two copies must be
				// changed together; here the focus is not moved back to the name field on failure.
				boolean isInt = true;
				try
				{
					Integer.parseInt(inputDeviceCode.getText());
					Integer.parseInt(inputWatt.getText());
				} catch( NumberFormatException e1)
				{
					isInt = false;
				}
				if(inputName.getText().isEmpty() || inputName.getText().equals("Fehlende oder falsche Eingabe !") || inputName.getText().equals("Gerät schon vorhanden!") || inputDeviceCode.getText().isEmpty() || inputWatt.getText().isEmpty() || !isInt || Settings.deviceAlreadyExists(inputName.getText()))
				{
					if(Settings.deviceAlreadyExists(inputName.getText())){inputName.setText("Gerät schon vorhanden!");}
					else{inputName.setText("Fehlende oder falsche Eingabe !");}
					inputName.selectAll();
				}
				else
				{
					String dName = inputName.getText();
					Settings.devices.add(new Device(dName, Integer.parseInt(inputDeviceCode.getText()),Integer.parseInt(inputWatt.getText())));
					Settings.rooms.get(Settings.getIndexForRoom("Alle Geräte")).addDevice(dName);
					// After a successful OK the screen returns to the room the user came from, not
					// to "Alle Geräte".
					Gui.getInstance().switchToRoom(Settings.currentRoom);
					Settings.theFrame.validate();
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
	  // The new-device icon is drawn over the background at the fixed position 55, 280.
	  g.drawImage(Settings.newDeviceIcon,55,280,null);
	  g.dispose();
	}
}
