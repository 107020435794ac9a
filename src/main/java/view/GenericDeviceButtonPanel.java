/*
 * Builds one row of controls for a single device, identified by the title string: a trash button,
 * a power toggle and a timer button. Each button stores the title as its component name, and the
 * handlers read it back from the event source or the captured title to look the device up in
 * Settings. Every action changes shared state in Settings and then asks the Gui singleton to
 * rebuild the whole view. Colors and timer digits are therefore worked out when the row is built,
 * and they change on screen only through that rebuild.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import model.Device;
import model.Settings;

public class GenericDeviceButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	
// Bearbeite diesen Part, um weitere Möglichkeiten zur Gerätesteuerung in der Geräteleiste hinzuzufügen	
	public GenericDeviceButtonPanel(final String title) {		
		setSize(Settings.windowWidth-10, Settings.buttonPanelHeight);
		setPreferredSize(new Dimension(Settings.windowWidth-10, Settings.buttonPanelHeight));
		setLayout(new FlowLayout());
		setOpaque(false);
		
		
		// delete Device button: 
		JButton del = new JButton(Settings.trashIcon);
		del.setName(title);
		del.setSize(40, Settings.buttonHeight);
		del.setPreferredSize(new Dimension(40, Settings.buttonHeight));
		del.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event){
				// The device name reaches the delete dialog through this shared Settings field, so
				// it must be set before the view switch that builds the dialog.
				Settings.deviceToDelete = ((JButton)event.getSource()).getName();
				Gui.getInstance().switchToRoom("DeleteDevicePanel");
			}
		});
		add(del); // Adds DeviceDelete icon
		
		
		// power on/off Device button:
		final JButton button = new JButton(title);
		button.setFont(Settings.myFont);
		button.setName(title);
		//if turned on, show the button's text in green
		if (Settings.getDevice(title).powerOn)
			button.setForeground(Color.green.darker());
		else
			button.setForeground(Color.black);
		button.setSize(Settings.buttonWidth-90, Settings.buttonHeight);
		button.setPreferredSize(new Dimension(Settings.buttonWidth-90, Settings.buttonHeight));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event){
				int di = Settings.getIndexForDevice(title);
				Device d = Settings.devices.get(di);
				d.powerOnOff();
				
				// Rebuilding the current room recreates this row, so the new power state shows in
				// the button color.
				Gui.getInstance().switchToRoom(Settings.currentRoom);
			}
		});
// Right click on a device opens the delete dialog for it
		button.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent event){
				if (event.getButton() == MouseEvent.BUTTON3) {
					Settings.deviceToDelete = ((JButton)event.getSource()).getName();
					Gui.getInstance().switchToRoom("DeleteDevicePanel");

				}
			}	
		});						
		add(button); // add the button to the GUI.
		
		
		// Timer-Button:
		final JButton tim = new JButton();
		// The null layout lets the inner panel keep the absolute 30x30 bounds set below.
		tim.setLayout(null);
		JPanel timerSymbolAndMinutes = new JPanel() {
			
			private static final long serialVersionUID = -939575549524014948L;

			public void paintComponent(Graphics gfx) {
		        Graphics2D g = (Graphics2D) gfx.create();
		        g.drawImage(Settings.timer.getImage(), 0, 0, null);
		        g.setFont(new Font("Dialog", Font.BOLD, 16));
		        int mL = Settings.getDevice(title).timerMinutesLeft;
		        // A single digit starts at x=12 so it sits over the icon's center, and two or more
		        // digits start at x=6. Zero or a negative count draws only the icon.
		        if (mL < 10 && mL > 0)
		        	g.drawString(mL + "", 12, 21);
		        else if (mL > 9)
		        	g.drawString(mL + "", 6, 21);
		        g.dispose();
		        }
		};
			
			timerSymbolAndMinutes.setBounds(5, 5, 30, 30);
			tim.add(timerSymbolAndMinutes);

			
			tim.setName(title);
			tim.setSize(40, Settings.buttonHeight);
			tim.setPreferredSize(new Dimension(40, Settings.buttonHeight));
			tim.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event){
					Device d = Settings.getDevice(((JButton)event.getSource()).getName());
					// Each press extends the timer and switches the device on if it was off. It
					// never switches the device off.
					d.timerIncr();
					if (!d.powerOn)
						d.powerOnOff();
					
					Gui.getInstance().switchToRoom(Settings.currentRoom);
				}
			});
			
			add(tim); // adds timer button
	}
}
