/*
 * Builds one row for a device list: a wide button named after the device that switches its power,
 * and a narrow timer button that shows the minutes left. Both buttons look the device up by the
 * title string through Settings. After a click, each one asks Gui to show a screen again, so that
 * the rows are built anew and reflect the change.
 */
package view.singlePanels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import model.Device;
import model.Settings;

import view.Gui;

class myButton extends JPanel {
	private static final long serialVersionUID = 1L;

	public myButton(final String title) {
		setSize(Settings.windowWidth-10, Settings.buttonPanelHeight);
		setPreferredSize(new Dimension(Settings.windowWidth-10, Settings.buttonPanelHeight));
		setLayout(new FlowLayout());
		setOpaque(false);
		JButton button = new JButton(title);
		button.setFont(Settings.myFont);
		button.setName(title);
		// The title is used as the device name, so it must match a device known to Settings. The
		// text turns dark green while the device is on.
		if (Settings.getDevice(title).powerOn) {
			button.setForeground(Color.green.darker());
		}
		else {
			button.setForeground(Color.black);
		}
		button.setSize(Settings.buttonWidth-40, Settings.buttonHeight);
		button.setPreferredSize(new Dimension(Settings.buttonWidth-40, Settings.buttonHeight));
		button.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent event) {
    			int di = Settings.getIndexForDevice(title);
    			// Looks the device up by index and toggles its power, then shows the "Aktive
    			// Geräte" screen.
    			Settings.devices.get(di).powerOnOff();
    			Gui.getInstance().switchToRoom("Aktive Geräte");
    		}
    	});
		add(button);

		JButton tim = new JButton();
		tim.setLayout(null);
		JPanel timerSymbolAndMinutes = new JPanel (){
			private static final long serialVersionUID = 5178188083484369260L;
			@Override
		    public void paintComponent(Graphics gfx) {
				Graphics2D g = (Graphics2D) gfx.create();
				g.drawImage(Settings.timer.getImage(), 0, 0, null);
				g.setFont(new Font("Dialog", Font.BOLD, 16));
				int mL = Settings.getDevice(title).timerMinutesLeft;
				// Positions the number to centre over the icon: 5 is drawn at x 12 and 15 at x 6.
				// Zero or fewer minutes draws no number.
				if (mL < 10 && mL > 0) g.drawString(mL + "", 12, 21);
				else if (mL > 9) g.drawString(mL + "", 6, 21);
				g.dispose();
		    }
		};
		timerSymbolAndMinutes.setBounds(5, 5, 30, 30);
		tim.add(timerSymbolAndMinutes);
		tim.setName(title);
		tim.setSize(40, Settings.buttonHeight);
		tim.setPreferredSize(new Dimension(40, Settings.buttonHeight));
		tim.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent event) {
    			Device d = Settings.getDevice(((JButton)event.getSource()).getName());
    			// Adding timer time also switches an off device on; then the current room is shown
    			// again so the new count is displayed.
    			d.timerIncr();
    			if (!d.powerOn) d.powerOnOff();
    			Gui.getInstance().switchToRoom(Settings.currentRoom);
    		}
    	});
		add(tim);
	}
}
