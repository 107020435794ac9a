/*
 * Checks the energy screens by switching devices on, letting real time pass, and reading the
 * results back. "Verbrauch" shows a pie and a table of kWh and cost per device plus their sum.
 * "Verbraucher" shows each device that is on by its share of the power. The meter reset from the
 * settings screen zeroes energy and cost. Figures are read from the chart's dataset and from label
 * texts.
 */
package jobs;

import static jobs.Butler.*;
import static org.junit.Assert.*;

import controller.DeviceControl;

import java.text.DecimalFormat;
import java.util.List;

import model.Device;
import model.Settings;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.junit.Test;

import view.energy.PowerConsumption;

/** J10 "Verbrauch" and "Verbraucher", J11's meter reset. */
public class EnergyTest extends StartedProgram {

	/**
	 * Finds the one chart on screen and takes its pie plot's dataset.
	 */
	private static PieDataset pie() {
		return ((PiePlot) one(ChartPanel.class, c -> true).getChart().getPlot()).getDataset();
	}

	/** The two figures of a table row such as "0,0017     kWh   /   0,0003     €". */
	private static double[] row(List<String> texts, String name) throws Exception {
		// The figures sit in the label right after the name label. "0,0017     kWh   /   0,0003
		// €" splits into [0,0017, kWh, /, 0,0003, €], so cells 0 and 3 hold energy and cost.
		String[] cells = texts.get(texts.indexOf(name) + 1).trim().split("\\s+");
		DecimalFormat f = new DecimalFormat("#0.0000");
		return new double[] {f.parse(cells[0]).doubleValue(), f.parse(cells[3]).doubleValue()};
	}

	@Test
	public void consumptionShowsEnergyAndCostPerDeviceAndTheirSumRedrawn() throws Exception {
		Settings.getDevice("Eins").powerOnOff();
		Settings.getDevice("Vier").powerOnOff();
		// Eins runs at 1000 W and Vier at 4000 W. After 2 s, Vier has used about 4000·2/3,600,000
		// ≈ 0.0022 kWh, which is enough to pass the check against 0.002.
		sleep(2000);
		click(button(Settings.pieChartIcon));
		assertEquals("Verbrauch", Settings.currentRoom);
		PowerConsumption first = one(PowerConsumption.class, p -> true);
		PieDataset pie = pie();
		assertEquals(2, pie.getItemCount());
		// Vier's share is 4000 / (1000 + 4000) = 80 percent.
		assertEquals(80, pie.getValue(1).doubleValue(), 1);
		List<String> table = texts(); // one drawing: the screen is redrawn every 0.5 s
		double[] eins = row(table, "Eins :");
		double[] vier = row(table, "Vier :");
		double[] sum = row(table, "Summe");
		assertTrue(vier[0] > 0.002);
		// The tolerance allows for the rounding of each figure to four decimals.
		assertEquals(eins[0] + vier[0], sum[0], 0.00011);
		assertEquals(vier[0] * Settings.kWhCosts, vier[1], 0.00011);
		assertEquals(eins[1] + vier[1], sum[1], 0.00011);
		// A redraw puts up a new PowerConsumption, so a change of instance proves the redraw.
		waitFor("the screen redrawn", () -> one(PowerConsumption.class, p -> true) != first);
		click(button(Settings.homeIcon));
	}

	@Test
	public void consumersShowEveryDeviceOnByItsPower() {
		DeviceControl.getInstance().addNewDevice("Ladegerät", 0x10, 5);
		Settings.getDevice("Ladegerät").powerOnOff();
		Settings.getDevice("Eins").powerOnOff();
		click(button(Settings.pieChartIcon));
		click(button("Verbraucher"));
		assertEquals("Verbraucher", Settings.currentRoom);
		PieDataset pie = pie();
		// Shares are percentages: 5/1005·100 ≈ 0.50 and 1000/1005·100 ≈ 99.50. The total shown is
		// 1005 W.
		assertEquals(500.0 / 1005, pie.getValue("Ladegerät (5W)").doubleValue(), 0.001);
		assertEquals(100000.0 / 1005, pie.getValue("Eins (1000W)").doubleValue(), 0.001);
		assertTrue(texts().stream().anyMatch(t -> t.startsWith("1005 ") && t.contains("Watt")));
	}

	@Test
	public void meterResetZeroesEnergyAndCost() throws Exception {
		Settings.getDevice("Vier").powerOnOff(); // on through the reset, not counted before it
		Device eins = Settings.getDevice("Eins");
		eins.powerOnOff();
		sleep(2000);
		eins.powerOnOff();
		assertTrue(eins.getPowerCosts() > 0);
		click(button(Settings.settingsIcon));
		// The watch is installed before the reset click so that it also sees the confirmation and
		// return screens.
		boolean[] offEdt = watchScreenSwaps();
		long reset = System.currentTimeMillis();
		click(button("Zählerstand zurücksetzen"));
		// The click zeroes the meters synchronously, before any screen change.
		assertEquals(0, eins.getWork(), 0);
		assertEquals(0, eins.getPowerCosts(), 0);
		waitFor("the confirmation", () -> texts().contains("Zählerstand zurückgesetzt."));
		waitFor("the settings screen again", () -> "Settings".equals(Settings.currentRoom) && texts().contains("Schaltzeiten einstellen"));
		assertFalse("screens put up off the event thread", offEdt[0]);
		click(button(Settings.homeIcon));
		click(button(Settings.pieChartIcon));
		double[] vier = row(texts(), "Vier :");
		// This is the energy Vier can have gathered since the reset: 4000 W times the elapsed ms,
		// divided by 3.6e9 W·ms per kWh. For example, 900 ms gives 0.001 kWh.
		double kWhSinceReset = 4000 * (System.currentTimeMillis() - reset) / 3.6e9;
		assertEquals(0, vier[0], kWhSinceReset + 0.0001);
	}
}
