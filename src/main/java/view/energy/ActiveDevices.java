/*
 * Builds a Swing screen that shows which devices are switched on and what they draw right now. The
 * constructor stacks four parts: a title, a two-button switcher, a pie chart from
 * getCurrentConsumption and a fixed-position table from getDescriptionPanel. Below them it adds a
 * bottom bar with a home button. Both builders read the device list from Settings separately and
 * keep only devices whose powerOn flag is set, so each reflects device state at construction time.
 * Navigation goes through the Gui singleton by room name.
 */
package view.energy;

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
 * The panel showed after clicking on the active devices button
 */
public class ActiveDevices extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a active devices panel
	 */
	public ActiveDevices() {
		this.setLayout(new BorderLayout());
		// The title text is taken from Settings.currentRoom when the panel is built.
		this.add(BorderLayout.PAGE_START, new TitlePanel(Settings.currentRoom));
		/**********************************************************************/
		/** BUTTONPANEL **/
		/**********************************************************************/

		/** CONFIGURE BUTTON PANEL **/

		JPanel switchButtonPanel = new JPanel();
		// FLOW LAYOUT INDUCED
		final JButton switchToActiveDevices = new JButton("Aktive Geräte");
		// Grey text marks this button as the view currently shown; the other button keeps its
		// default colour.
		switchToActiveDevices.setForeground(Color.GRAY);
		switchToActiveDevices.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Gui.getInstance().switchToRoom("Aktive Geräte");
			}
		});
		switchButtonPanel.add(switchToActiveDevices);
		final JButton switchToPowerConsumption = new JButton("Stromkosten");
		switchToPowerConsumption.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Gui.getInstance().switchToRoom("Verbrauch");
			}

		});
		switchButtonPanel.add(switchToPowerConsumption);
		/** CONFIGURE PANEL **/
		switchButtonPanel
				.setPreferredSize(new Dimension(Settings.windowWidth, 50));
		// Non-opaque so the background image painted by this panel shows through; multichartPanel,
		// the chart panel and the table are made non-opaque for the same reason.
		switchButtonPanel.setOpaque(false);
		/**********************************************************************/
		/** ACTIVE DEVICES **/
		/**********************************************************************/
		ChartPanel currentConsumption = getCurrentConsumption();

		JPanel multichartPanel = new JPanel(new BorderLayout());
		multichartPanel.setOpaque(false);
		multichartPanel.add(BorderLayout.NORTH, switchButtonPanel);
		multichartPanel.add(BorderLayout.CENTER, currentConsumption);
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
				// Draws on a copy of the Graphics so font and colour changes do not carry over to
				// the caller, and disposes the copy afterwards.
				Graphics2D g = (Graphics2D) gfx.create();
				g.setFont(Settings.myFont);
				g.setColor(Settings.myFontColor);
				g.drawImage(Settings.bottomPanelBackground, 0, 0, null);
				g.dispose();
			}
		};
		bottomPanel.setOpaque(false);
		bottomPanel.setSize(Settings.windowWidth,
				Settings.buttonPanelHeight + 10);
		bottomPanel.setPreferredSize(new Dimension(Settings.windowWidth,
				Settings.buttonPanelHeight + 10));

		// An empty 300x7 label used only as a spacer in the flow layout ahead of the home button.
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
	}

	/**
	 * Creates the chart panel of the current power consumption.
	 * 
	 * @return ChartPanel with the current power consumption chart.
	 */
	private ChartPanel getCurrentConsumption() {
		ArrayList<Device> dev = Settings.getCopyOfDevices();
		ArrayList<Device> devOn = new ArrayList<Device>();

		// get only devices turned on
		for (Device d : dev) {
			if (d.powerOn) {
				devOn.add(d);
			}
		}

		// create chart data for turned on devices
		int watt = 0;
		// The sum covers switched-on devices only and is the denominator for every slice below.
		for (Device d : devOn) {
			watt += d.getPower();
		}
		DefaultPieDataset pieDataset = new DefaultPieDataset();
		if (!devOn.isEmpty()) {
			for (Device d : devOn) {
				// Each slice is a percentage. For example, devices drawing 60 W and 40 W give watt
				// 100 and slices of 60.0 and 40.0. Multiplying by 100.0 first makes the division
				// floating point.
				double percent = (d.getPower() * 100.0) / watt;
				pieDataset.setValue(d.name + " (" + d.getPower() + "W)",
						percent);
			}
		} else {
			// With no device on, a single full slice is shown so the chart is never empty.
			pieDataset.setValue("Kein Gerät aktiv", 100);
		}

		// The title carries the count of switched-on devices. The three false flags turn off the
		// legend, tooltips and URLs.
		JFreeChart chart = ChartFactory.createPieChart("Aktive Geräte ("
				+ devOn.size() + ")", pieDataset, false, false, false);

		// Customize the chart
		chart.setBackgroundPaint(null);
		// Null paints and zero alpha on both chart and plot, together with the non-opaque
		// ChartPanel, leave the chart transparent over the background image.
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
		chPanel.setSize(Settings.windowWidth, 250);
		chPanel.setPreferredSize(new Dimension(Settings.windowWidth, 250));
		return chPanel;
	}

	/**
	 * Creates a panel with table of the right design of the consumption
	 * informations.
	 * 
	 * @return JPanel with consumption informations table.
	 */
	private JPanel getDescriptionPanel() {
		// Null layout, so every label below is placed with setBounds in absolute pixels.
		JPanel descPanel = new JPanel(null);
		descPanel.setPreferredSize(new Dimension(Settings.windowWidth, 200));
		descPanel.setOpaque(false);
		ArrayList<Device> dev = Settings.getCopyOfDevices();
		ArrayList<Device> devInUse = new ArrayList<Device>();

		// get only devices turned on
		for (Device d : dev) {
			if (d.powerOn) {
				devInUse.add(d);
			}
		}

		// Rows start at (30, 30) and y moves down 15 per device. After the divider and the sum
		// row, the sum sits at 55 + 15n. With the 200-pixel preferred height, nine devices still
		// fit (sum at 190), while a tenth puts the sum at 205.
		int x = 30;
		int y = 30;

		// f prints at least two integer and two fraction digits; f1 pads watts to four digits, so
		// 60 becomes 0060. Separators follow the default locale.
		DecimalFormat f = new DecimalFormat("00.00");
		DecimalFormat f1 = new DecimalFormat("0000");

		int wattComplete = 0;
		float costsHour = 0;
		for (Device d : devInUse) {
			String name = d.name + " :";
			JLabel n = new JLabel(name);
			n.setBounds(x, y, 100, 10);
			descPanel.add(n);
			String w = f1.format(d.getPower());
			// The cost per hour is kilowatts times Settings.kWhCosts. For example, 2000 W with
			// kWhCosts 0.30 gives 2.0 * 0.30 = 0.6, shown as 00.60.
			String c = f.format((d.getPower() / 1000.0) * Settings.kWhCosts);
			String ls = String.format("%-10s Watt   -   %-7s \u20ac / h", w, c);
			JLabel dl = new JLabel(ls);
			dl.setBounds(x + 120, y, 200, 10);
			y += 15;
			descPanel.add(dl);
			wattComplete += d.getPower();
			// Running totals for the sum row. costsHour is a float, so the compound += narrows
			// each double term.
			costsHour += (d.getPower() / 1000.0) * Settings.kWhCosts;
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
		// The padded watt string is concatenated into the pattern itself, leaving %-7s as the only
		// placeholder, which is filled with the total cost.
		String cc = String.format(
				f1.format(wattComplete) + "       Watt   -   %-7s \u20ac / h",
				f.format(costsHour));
		JLabel complPowerC = new JLabel(cc);
		complPowerC.setBounds(x + 122, y, 300, 10);
		descPanel.add(complPowerC);
		return descPanel;
	}

	/**
	 * Method to paint a background image.
	 */
	@Override
	public void paintComponent(Graphics gfx) {
		// Draws background_set on a copy of the Graphics without calling super.paintComponent, so
		// the image alone forms the background.
		Graphics2D g = (Graphics2D) gfx.create();
		g.setFont(Settings.myFont);
		g.setColor(Settings.myFontColor);
		g.drawImage(Settings.background_set, 0, 0, null);
		g.dispose();
	}
}
