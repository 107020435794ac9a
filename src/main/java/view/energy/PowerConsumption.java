/*
 * Builds a Swing screen that shows accumulated energy use and cost per device. The constructor
 * stacks a title, a two-button switcher, a pie chart and a fixed-position table, then adds a
 * bottom bar with a home button. It then starts a one-shot thread that asks the Gui singleton for
 * the Verbrauch room again after 500 ms if Settings.animation is set. getCompletePowerConsumption
 * calls DeviceControl's refreshPowerConsumption before reading devices. getDescriptionPanel, built
 * after it, reads the device list without refreshing. Only devices with getWork() above zero
 * appear in either part.
 */
package view.energy;

import controller.DeviceControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.Device;
import model.Settings;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.Plot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;

import view.Gui;
import view.singlePanels.TitlePanel;

/**
 * The panel showed after clicking on the power consumption button
 */
public class PowerConsumption extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a power consumption panel
	 */
	public PowerConsumption() {
		this.setLayout(new BorderLayout());
		// Double buffering is requested because this panel may be rebuilt repeatedly by the
		// delayed switch below.
		this.setDoubleBuffered(true);
		this.add(BorderLayout.PAGE_START, new TitlePanel(Settings.currentRoom));
		/**********************************************************************/
		/** BUTTONPANEL **/
		/**********************************************************************/

		/** CONFIGURE BUTTON PANEL **/

		JPanel switchButtonPanel = new JPanel();
		// FLOW LAYOUT INDUCED
		final JButton switchToActiveDevices = new JButton("Verbraucher");
		switchToActiveDevices.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Gui.getInstance().switchToRoom("Verbraucher");
			}
		});
		switchButtonPanel.add(switchToActiveDevices);
		final JButton switchToPowerConsumption = new JButton("Stromkosten");
		// Grey text marks this button as the view currently shown.
		switchToPowerConsumption.setForeground(Color.GRAY);
		switchToPowerConsumption.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Gui.getInstance().switchToRoom("Verbrauch");
			}

		});
		switchButtonPanel.add(switchToPowerConsumption);
		/** CONFIGURE PANEL **/
		switchButtonPanel
				.setPreferredSize(new Dimension(Settings.windowWidth, 50));
		switchButtonPanel.setOpaque(false);
		/**********************************************************************/
		/** COMPLETE POWER CONSUMPTION **/
		/**********************************************************************/
		ChartPanel completePowerConsumption = getCompletePowerConsumption();

		JPanel multichartPanel = new JPanel(new BorderLayout());
		multichartPanel.setOpaque(false);
		multichartPanel.add(BorderLayout.NORTH, switchButtonPanel);
		multichartPanel.add(BorderLayout.CENTER, completePowerConsumption);
		// This must stay after the chart is built, because only getCompletePowerConsumption
		// refreshes the consumption values that this table reads.
		multichartPanel.add(BorderLayout.SOUTH, getDescriptionPanel());

		this.add(BorderLayout.CENTER, multichartPanel);
		/**********************************************************************/
		/** BUTTONPANEL **/
		/**********************************************************************/

		/** CONFIGURE BUTTON PANEL **/

		JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
				Settings.hGapFlowLayout, 1)) {
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics gfx) {
				// Works on a copy of the Graphics and disposes it, so the font and colour settings
				// do not reach the caller's Graphics.
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		// Non-opaque so the image drawn in paintComponent is not overpainted by the default
		// background.
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth,
				Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.buttonPanelHeight + 10));

		// An empty fixed-size label that acts as a spacer before the home button.
		JLabel sp = new JLabel("");
		sp.setSize(new Dimension(300, 7));
		sp.setPreferredSize(new Dimension(300, 7));
		bottomPanel.add(sp);

		JButton home = new JButton(Settings.homeIcon);
		home.setSize(130, Settings.buttonHeight);
		home.setPreferredSize(new Dimension(130, Settings.buttonHeight));
		home.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Gui.getInstance().switchToHome();
			}
		});
		bottomPanel.add(home);

		this.add(BorderLayout.SOUTH, bottomPanel);

		// reload this panel after a short delay while animation is enabled
		new Thread(new Runnable() {
			public void run() {
				try {
					// The InterruptedException is swallowed, so an interrupted sleep still goes on
					// to the animation check.
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				// Settings.animation is read once, after the delay. Turning it off within the 500
				// ms therefore prevents this switch. Each construction starts its own thread.
				if (Settings.animation)
					Gui.getInstance().switchToRoom("Verbrauch");
			}
		}).start();
	}

	/**
	 * Creates the chart panel of the complete power consumption.
	 * 
	 * @return ChartPanel with the power consumption chart.
	 */
	private ChartPanel getCompletePowerConsumption() {
		// Refreshes first so that getWork and getPowerCosts reflect current totals for both the
		// chart and the table.
		DeviceControl.getInstance().refreshPowerConsumption();
		ArrayList<Device> dev = Settings.getCopyOfDevices();
		ArrayList<Device> devUsed = new ArrayList<Device>();

		// get only devices with consumption
		for (Device d : dev) {
			// Only strictly positive work is kept. This guarantees kWh is above zero whenever
			// devUsed is non-empty, so the percentage division cannot divide by zero.
			if (d.getWork() > 0) {
				devUsed.add(d);
			}
		}

		// create chart data for devices
		double kWh = 0;
		for (Device d : devUsed) {
			kWh += d.getWork();
		}
		DefaultPieDataset pieDataset = new DefaultPieDataset();
		DecimalFormat f = new DecimalFormat("#0.00");
		if (!devUsed.isEmpty()) {
			for (Device d : devUsed) {
				// Each slice is the share of total work. For example, works of 1.5 and 0.5 kWh
				// give kWh 2.0 and slices of 75.0 and 25.0. The label shows getPowerCosts in #0.00
				// format, so 0.4 becomes 0.40.
				double percent = (100 * d.getWork()) / kWh;
				pieDataset.setValue(d.name + " (" + f.format(d.getPowerCosts())
						+ "\u20ac)", percent);
			}
		} else {
			// With no recorded work, a single full slice keeps the chart from being empty.
			pieDataset.setValue("Kein Verbrauch", 100);
		}

		// The three false flags turn off the legend, tooltips and URLs.
		JFreeChart chart = ChartFactory.createPieChart("Verbrauch &  Kosten",
				pieDataset, false, false, false);

		// Customize the chart
		chart.setBackgroundPaint(null);
		// Null paints and zero alpha on both chart and plot let the background image show through
		// the chart.
		chart.setBackgroundImageAlpha(0);
		chart.setBorderVisible(false);
		chart.setPadding(new RectangleInsets(0.0, 0.0, 0.0, 0.0));
		Plot plot = chart.getPlot();
		plot.setBackgroundPaint(null);
		plot.setBackgroundImageAlpha(0);
		plot.setOutlineVisible(false);

		// false turns off the ChartPanel's off-screen buffer.
		ChartPanel chPanel = new ChartPanel(chart, false);
		chPanel.setOpaque(false);
		// Preferred and maximum size together hold the chart at the window width and 250 pixels
		// high.
		chPanel.setPreferredSize(new Dimension(Settings.windowWidth, 250));
		chPanel.setMaximumSize(new Dimension(Settings.windowWidth, 250));

		return chPanel;
	}

	/**
	 * Creates a panel with table of the right design of the consumption
	 * informations.
	 * 
	 * @return JPanel with consumption informations table.
	 */
	private JPanel getDescriptionPanel() {
		// Null layout, so each label below is positioned with setBounds.
		JPanel descPanel = new JPanel(null);
		descPanel.setPreferredSize(new Dimension(Settings.windowWidth, 200));
		descPanel.setOpaque(false);
		ArrayList<Device> dev = Settings.getCopyOfDevices();
		ArrayList<Device> devUsed = new ArrayList<Device>();

		// get only devices with consumption
		for (Device d : dev) {
			if (d.getWork() > 0) {
				devUsed.add(d);
			}
		}
		// sum up the consumption of all devices
		double kWh = 0;
		for (Device d : devUsed) {
			kWh += d.getWork();
		}
		// The total cost is total kWh times Settings.kWhCosts, computed here rather than by adding
		// each device's getPowerCosts.
		double kWhCosts = kWh * Settings.kWhCosts;

		// Rows start at (30, 30) and advance 15 pixels per device. The sum row ends up at 55 +
		// 15n, so ten or more devices push it below the 200-pixel preferred height.
		int x = 30;
		int y = 30;

		// Four fraction digits, so 1.5 kWh is shown as 1.5000 (with the locale's separator).
		DecimalFormat f = new DecimalFormat("#0.0000");

		for (Device d : devUsed) {
			String name = d.name + " :";
			JLabel n = new JLabel(name);
			n.setBounds(x, y, 100, 10);
			descPanel.add(n);
			String w = f.format(d.getWork());
			String c = f.format(d.getPowerCosts());
			// Both values are left-justified in ten-character columns so that rows line up as
			// text.
			String ls = String.format("%-10s kWh   /   %-10s \u20ac", w, c);
			JLabel dl = new JLabel(ls);
			dl.setBounds(x + 120, y, 200, 10);
			y += 15;
			descPanel.add(dl);
		}
		// Divide
		y += 10;
		JLabel divide = new JLabel(
				"-----------------------------------------------------------------------");
		divide.setBounds(x, y, 300, 10);
		descPanel.add(divide);
		y += 15;

		// Complete
		JLabel sum = new JLabel("Summe");
		sum.setBounds(x, y, 100, 10);
		descPanel.add(sum);
		// The sum row uses the same pattern and column widths as the device rows, filled with the
		// total kWh and the total cost from above.
		String cc = String.format("%-10s kWh   /   %-10s \u20ac", f.format(kWh),
				f.format(kWhCosts));
		JLabel complPowerC = new JLabel(cc);
		complPowerC.setBounds(x + 120, y, 300, 10);
		descPanel.add(complPowerC);
		return descPanel;
	}

	/**
	 * Method to paint a background image
	 */
	@Override
	public void paintComponent(Graphics gfx) {
		// Draws background_set from the top-left corner without calling super.paintComponent, so
		// the image alone forms the background.
		Graphics2D g = (Graphics2D) gfx.create();
		g.setFont(Settings.myFont);
		g.setColor(Settings.myFontColor);
		g.drawImage(Settings.background_set, 0, 0, null);
		g.dispose();
	}

}
