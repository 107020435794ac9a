/*
 * Builds the timer settings screen: a title strip at the top, a hand-placed grid in the middle
 * with one two-line row per device, and a bottom bar with a back button. Each row has an "on"
 * checkbox with hour and minute boxes, then an "off" checkbox with hour and minute boxes. Every
 * control carries the device name through setName, so its listener can find the device with
 * Settings.getDevice or toggle that name in Settings.autoTurnOnDevices or autoTurnOffDevices.
 * Edits go straight into the shared Settings state, with no separate save step.
 */
package view.singlePanels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Device;
import model.Settings;

import view.Gui;

public class SettingsPanel_TimePanel extends JPanel {
	
	private static final long serialVersionUID = 1L;

	public SettingsPanel_TimePanel() {
		setLayout(new BorderLayout());
		setSize(Settings.windowWidth, Settings.windowHeight);
		setPreferredSize(new Dimension(Settings.windowWidth, Settings.windowHeight));	
		setForeground(Color.gray);
		setBackground(Color.red);
		
		// "First" is BorderLayout's older name for the top slot. TitlePanel asks for 80 px of
		// height, so the options panel below it starts 80 px down.
		add("First", new TitlePanel("Einst: Timer"));
		
		// With a null layout, each child needs its own setBounds. Positions come from the running
		// xChBox/yChBox cursor.
		JPanel options = new JPanel(null);
		options.setOpaque(false);		
		
	    int xChBox = 35;
	    int yChBox = 20;
	    
	    // Rows are built from a copy of the device list, but the listeners look names up through
	    // Settings itself, so edits land on the live Device objects.
	    ArrayList<Device> dList = Settings.getCopyOfDevices();
	    for (int i=0; i < dList.size(); i++) {
	    	JLabel devLab = new JLabel(dList.get(i).name);
	    	devLab.setBounds(xChBox, yChBox, 100, 20);
	    	options.add(devLab);
	    	// The name label fills the first 20 px line of the row; the controls go on the line
	    	// below it.
	    	yChBox += 20;
	    	JCheckBox chbon = new JCheckBox();
	    	chbon.setName(dList.get(i).name);
	    	if (Settings.autoTurnOnDevices.contains(dList.get(i).name)) {
				chbon.setSelected(true);
	    	}
	    	// Flips list membership by name instead of reading isSelected. The initial tick above
	    	// mirrors the list, so each click changes the checkbox and the list together.
	    	chbon.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent event) {
	    			String chBoxName = ((JCheckBox)event.getSource()).getName();
	    			if (Settings.autoTurnOnDevices.contains(chBoxName)) {
	    				Settings.autoTurnOnDevices.remove(chBoxName);
	    			}
	    			else {
		    			Settings.autoTurnOnDevices.add(chBoxName);
	    			}
	    		}
	    	});
	    	chbon.setBounds(xChBox, yChBox, 20, 20);
	    	options.add(chbon);
	    	xChBox += 20;  
		    JLabel on = new JLabel("An:");
		    on.setBounds(xChBox, yChBox, 30, 20);
		    options.add(on);
		    xChBox += 20;
	    	JComboBox<String> timeChooserOnH = new JComboBox<String>();
	    	timeChooserOnH.setName(dList.get(i).name);
	    	// Entries are zero-padded to two digits ("00" to "23"), so the padded string built
	    	// from the stored hour below matches an item exactly.
	    	for (int hour=0; hour < 24; hour++) {
	    		if (hour < 10) {
	    			timeChooserOnH.addItem("0" + hour);
	    		}
	    		else {
	    			timeChooserOnH.addItem(hour + "");
	    		}
	    	}
	    	// An item change fires one event for the deselected item and one for the selected
	    	// item, and both are parsed and stored, so the field ends at the new value. The
	    	// listener is attached before the initial selection, so showing the stored hour also
	    	// writes it back unchanged.
	    	timeChooserOnH.addItemListener (new ItemListener() { 
				public void itemStateChanged(ItemEvent e) { 
			        Settings.getDevice(((JComboBox<?>)e.getSource()).getName()).onTimeH = Integer.parseInt(e.getItem().toString());
			    }
			});	
			Device device = Settings.getDevice(dList.get(i).name);	
			// Uses the same padding as the items: an onTimeH of 7 selects "07" and 15 selects
			// "15". A value that matches no item leaves the default "00" selected.
			if (device.onTimeH < 10) {
				 timeChooserOnH.setSelectedItem("0" + device.onTimeH);
	    	}
	    	else {
	    		 timeChooserOnH.setSelectedItem(device.onTimeH + "");
	    	}
	    	timeChooserOnH.setBounds(xChBox, yChBox, 40, 20);
	    	options.add(timeChooserOnH);
	    	JLabel divClockOn = new JLabel(":");
	    	// The colon sits in the 5 px gap between the 40 px hour box and the minute box placed
	    	// at x+45.
	    	divClockOn.setBounds(xChBox + 41, yChBox + 3, 10, 10);
	    	options.add(divClockOn);
	    	JComboBox<String> timeChooserOnM = new JComboBox<String>();
	    	timeChooserOnM.setName(dList.get(i).name);
	    	for (int minute=0; minute < 60; minute++) {
	    		if (minute < 10) {
	    			timeChooserOnM.addItem("0" + minute);
	    		}
	    		else {
	    			timeChooserOnM.addItem(minute + "");
	    		}
	    	}
	    	timeChooserOnM.addItemListener (new ItemListener() { 
				public void itemStateChanged(ItemEvent e) { 
			        Settings.getDevice(((JComboBox<?>)e.getSource()).getName()).onTimeMi = Integer.parseInt(e.getItem().toString());
			    }
			});	
			if (device.onTimeMi < 10) {	  
				timeChooserOnM.setSelectedItem("0" + device.onTimeMi);
	    	}
	    	else {
	    		timeChooserOnM.setSelectedItem(device.onTimeMi + "");
	    	}
	    	timeChooserOnM.setBounds(xChBox + 45, yChBox, 40, 20);
	    	options.add(timeChooserOnM);
	    	// Moves the cursor past the minute box (offset 45, width 40) and a small gap to reach
	    	// the off group.
	    	xChBox += 100;
		    JCheckBox chboff = new JCheckBox();
		    chboff.setName(dList.get(i).name);
		    if (Settings.autoTurnOffDevices.contains(dList.get(i).name)) {
				chboff.setSelected(true);
		    }
		    chboff.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent event) {
	    			String chBoxName = ((JCheckBox)event.getSource()).getName();
	    			if (Settings.autoTurnOffDevices.contains(chBoxName)) {
	    				Settings.autoTurnOffDevices.remove(chBoxName);
	    			}
	    			else {
		    			Settings.autoTurnOffDevices.add(chBoxName);
	    			}
	    		}
	    	});
		    chboff.setBounds(xChBox, yChBox, 20, 20);
		    options.add(chboff);
		    xChBox += 20;  
		    JLabel off = new JLabel("Aus:");   
		    off.setBounds(xChBox, yChBox, 30, 20);
		    options.add(off);
		    xChBox += 30;
		    JComboBox<String> timeChooserOffH = new JComboBox<String>();
		    timeChooserOffH.setName(dList.get(i).name);
		    for (int hour=0; hour < 24; hour++) {
		    	if (hour < 10) {
		    		timeChooserOffH.addItem("0" + hour);
		    	}
		    	else {
		    		timeChooserOffH.addItem(hour + "");
		    	}
		    }
		    timeChooserOffH.addItemListener (new ItemListener() { 
				public void itemStateChanged(ItemEvent e) { 
			       Settings.getDevice(((JComboBox<?>)e.getSource()).getName()).offTimeH = Integer.parseInt(e.getItem().toString());
			    }
			});	
			// The off hour and minutes reuse the device fetched for the on times, so all four
			// boxes show one Device.
			if (device.offTimeH < 10) {	  
				timeChooserOffH.setSelectedItem("0" + device.offTimeH);
	    	}
	    	else {
	    		timeChooserOffH.setSelectedItem(device.offTimeH + "");
	    	}
		    timeChooserOffH.setBounds(xChBox, yChBox, 40, 20);
		    options.add(timeChooserOffH);
		    JLabel divClockOff = new JLabel(":");
			divClockOff.setBounds(xChBox + 41, yChBox + 3, 10, 10);
			options.add(divClockOff);
		    JComboBox<String> timeChooserOffM = new JComboBox<String>();
		    timeChooserOffM.setName(dList.get(i).name);
		    for (int minute=0; minute < 60; minute++) {
		    	if (minute < 10) {
		    		timeChooserOffM.addItem("0" + minute);
		    	}
		    	else {
		    		timeChooserOffM.addItem(minute + "");
		    	}
		    }
		    timeChooserOffM.addItemListener (new ItemListener() { 
				public void itemStateChanged(ItemEvent e) { 
			       Settings.getDevice(((JComboBox<?>)e.getSource()).getName()).offTimeMi = Integer.parseInt(e.getItem().toString());
			    }
			});	
			if (device.offTimeMi < 10) {	  
				timeChooserOffM.setSelectedItem("0" + device.offTimeMi);
	    	}
	    	else {
	    		 timeChooserOffM.setSelectedItem(device.offTimeMi + "");
	    	}
		    timeChooserOffM.setBounds(xChBox + 45, yChBox, 40, 20);
		    options.add(timeChooserOffM);
		// prepare for next row
		    yChBox += 40;
		    // Across the row, x grew by 20+20+100+20+30 = 190, so subtracting 190 brings it back
		    // to 35 for the next device.
		    xChBox -= 190;
	    }
	    
	   
	    add("Center", options);

		// Paints only the background image. Because the bar is not opaque, nothing else is filled
		// behind it.
		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, Settings.hGapFlowLayout, 1)) {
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
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth, Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth, Settings.buttonPanelHeight + 10));
		// The empty 300×7 label fills the first slot of the flow ahead of the back button, as a
		// spacer.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300, 7));
		sp.setPreferredSize(new Dimension(300, 7));
		bottomPanel.add(sp);
		JButton back = new JButton(Settings.backIcon);
		back.setSize(130, Settings.buttonHeight);
		back.setPreferredSize(new Dimension(130, Settings.buttonHeight));
		back.addActionListener(new ActionListener(){
    		public void actionPerformed(ActionEvent event) {
    			// Returns to the screen registered under the name "Settings".
    			Gui.getInstance().switchToRoom("Settings");
    		}
    	});
		bottomPanel.add(back);
		
		add("South", bottomPanel);
	}
	
    @Override
    public void paintComponent(Graphics gfx) {
		// Fills the whole window gray instead of calling super, then draws one 285×50 white card
		// per device every 60 px from y=100. Both the 60 px step and the 100 px start match the
		// rows: 80 px of title plus a first label at 20. For example, the second device's label
		// sits at options y 80, which is panel y 160, the top of card two.
		Graphics2D g = (Graphics2D) gfx.create();
    	g.setFont(new Font("SansSerif", Font.PLAIN, 16));
		g.setColor(Color.GRAY);
		g.setBackground(Color.GRAY);
		g.fillRect(0, 0, Settings.windowWidth, Settings.windowHeight);
		int x = 30; int y = 100;

		g.setColor(Color.white);
		for (int i=0; i < Settings.devices.size(); i++) {
			g.fillRect(x, y, 285, 50);
			y += 60;
		}
		g.dispose();
    }

}
