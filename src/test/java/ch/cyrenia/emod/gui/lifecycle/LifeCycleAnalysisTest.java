/*
 * Tests the life cycle analysis tab and LifeCycleResult.toChart. The first test writes a small
 * scenario, inventory and power file to a temporary folder, opens its chart tab and checks each
 * bar against the eco factors, then changes the files on disk and calls update to see the bars
 * follow. Charts are indexed by EcoFactorTypes ordinal, and each series' y values by LCPhases
 * ordinal.
 */
package ch.cyrenia.emod.gui.lifecycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.cyrenia.emod.gui.AGUITest;
import ch.cyrenia.emod.gui.ContentHandlerGUI;
import ch.cyrenia.emod.lca.LCPhases;
import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.LifeCycleResult;
import ch.cyrenia.emod.lca.SingleResult;
import ch.cyrenia.emod.lca.building.BuildingClass;
import ch.cyrenia.emod.lca.building.BuildingEnergyDemand;
import ch.cyrenia.emod.lca.building.CoolingType;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorTypes;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsElectricEnergy;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsProduction;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsRawMaterial;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsRecycling;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsTransport;
import ch.cyrenia.emod.lca.inventory.CoolingDemand;
import ch.cyrenia.emod.lca.inventory.ElectricityDemand;
import ch.cyrenia.emod.lca.inventory.LifeCycleInventory;
import ch.cyrenia.emod.lca.inventory.MaterialAmount;
import ch.cyrenia.emod.lca.inventory.RessourceDemand;
import ch.cyrenia.emod.lca.inventory.Transportation;
import ch.cyrenia.emod.lca.typedef.ElectricEnergySource;
import ch.cyrenia.emod.lca.typedef.EndOfLifeType;
import ch.cyrenia.emod.lca.typedef.RawMaterialType;
import ch.cyrenia.emod.lca.typedef.TransportationType;
import ch.cyrenia.emod.model.material.Material;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;
import org.swtchart.Chart;
import org.swtchart.IBarSeries;
import org.swtchart.ISeries;

public class LifeCycleAnalysisTest extends AGUITest {

	/**
	 * Other states are absent, so RessourceDemand.getDemand falls back to 0 for them.
	 */
	private static HashMap<MachineState, Double> process(double value) {
		final HashMap<MachineState, Double> map = new HashMap<MachineState, Double>();
		map.put(MachineState.PROCESS, value);
		return map;
	}

	private static double bar(Chart chart, String series, LCPhases phase) {
		// Each series has one y value per life cycle phase, at the phase's ordinal.
		return chart.getSeriesSet().getSeries(series).getYSeries()[phase.ordinal()];
	}

	@Test
	public void chartsShowTheImpactsOfTheSessionPerPhase() throws IOException {
		// one machine in the inventory of two, 10950 h in each state during 5 years
		final File dir = tmp.newFolder("small");
		final LCScenario scenario = new LCScenario();
		// Two units share the inventory, so per-unit amounts are halved below.
		scenario.setNumberOfUnits(2);
		XMLHandler.save(scenario, new File(dir, "LCScenario.xml").getPath());
		final LifeCycleInventory lci = new LifeCycleInventory();
		lci.getMaterials().add(new MaterialAmount(new Material("Steel"), 1000, EndOfLifeType.RECYCLE));
		// The NaN weight is not used as given: the Transport bar expects 100 km × 0.5 t, which is
		// the 1 t of steel split over two units.
		lci.getTransports().add(new Transportation(TransportationType.TRUCK, 100, Double.NaN));
		lci.getRessources().add(new RessourceDemand(process(0.001), new Material("Water")));
		lci.getCoolingDemands().add(new CoolingDemand(process(2), CoolingType.WATER));
		XMLHandler.save(lci, new File(dir, "LCI.xml").getPath());
		new File(dir, "Run").mkdir();
		final String dat = new File(dir, "Run/power.dat").getPath();
		// The power file sits in a Run folder below the folder with LCScenario.xml and LCI.xml.
		XMLHandler.save(new ElectricityDemand(process(10)), dat);

		ContentHandlerGUI.showLifeCycleChart(dat);
		final LifeCycleAnalysis tab = (LifeCycleAnalysis) ContentHandlerGUI.getTabFolder().getSelection().getControl();
		List<Chart> charts = find(tab, Chart.class);
		assertEquals(3, charts.size());
		assertEquals("kg CO2-eq", charts.get(EcoFactorTypes.CO2EQ.ordinal()).getAxisSet().getYAxis(0).getTitle().getText());
		for (EcoFactorTypes type : EcoFactorTypes.values()) {
			final Chart chart = charts.get(type.ordinal());
			assertArrayEquals(SingleResult.getCategories(), chart.getAxisSet().getXAxis(0).getCategorySeries());
			final double electricity = EcoFactorsElectricEnergy.get(ElectricEnergySource.GLOBAL).getEcoImpact(type, 1);
			// 1000 kg of steel over two units gives 500 times the factor for an amount of 1.
			assertEquals(500 * EcoFactorsRawMaterial.get(RawMaterialType.STEEL).getEcoImpact(type, 1), bar(chart, "Raw Material", LCPhases.RAWMATERIAL), 1e-6);
			assertEquals(500 * EcoFactorsProduction.get(RawMaterialType.STEEL).getEcoImpact(type, 1), bar(chart, "Production", LCPhases.PRODUCTION), 1e-6);
			assertEquals(100 * 0.5 * EcoFactorsTransport.get(TransportationType.TRUCK).getEcoImpact(type, 1), bar(chart, "Transport", LCPhases.SETUP), 1e-6);
			// 10 × 10950 h = 109500 times the factor of GLOBAL electricity, the source the default
			// scenario is expected to use; unlike the other use bars this one is not halved.
			assertEquals(10 * 10950 * electricity, bar(chart, "Electric Energy", LCPhases.USE), 1e-6);
			// 0.001 kg/s × 10950 h × 3600 s/h = 39420 kg of water, halved to 19710 kg per unit,
			// the same conversion as RessourceDemand.getDemand(state, hours).
			assertEquals(0.001 * 10950 * 3600 / 2 * EcoFactorsRawMaterial.get(RawMaterialType.WATER).getEcoImpact(type, 1), bar(chart, "Ressources", LCPhases.USE), 1e-6);
			// The cooling demand 2 is divided by the table value for building class C with water
			// cooling, then taken over 10950 h, halved, and priced as electricity; class C is thus
			// the default expected.
			assertEquals(2 / BuildingEnergyDemand.getERRTable().get(BuildingClass.C, CoolingType.WATER) * 10950 / 2 * electricity, bar(chart, "HVAC", LCPhases.USE), 1e-6);
			assertEquals(500 * EcoFactorsRecycling.get(RawMaterialType.STEEL).getEcoImpact(type, 1), bar(chart, "End of Life", LCPhases.EOL), 1e-6);
		}

		// Inputs change only on disk; the kept tab must read them again in update.
		XMLHandler.save(new ElectricityDemand(process(20)), dat);
		scenario.setIncludeHVAC(false);
		XMLHandler.save(scenario, new File(dir, "LCScenario.xml").getPath());
		tab.update();
		// Charts are looked up again after each update, so the asserts read the charts shown now.
		Chart chart = find(tab, Chart.class).get(EcoFactorTypes.CO2EQ.ordinal());
		// 20 × 10950 × 0.55 = 120450.
		assertEquals(20 * 10950 * 0.55, bar(chart, "Electric Energy", LCPhases.USE), 1e-6);
		// With HVAC excluded the series is left out, not filled with zeros.
		assertNull(chart.getSeriesSet().getSeries("HVAC"));

		// Not XML any more, so XMLHandler.load logs a warning and returns its fallback; the
		// electric bar of 0 shows no demand is taken from it.
		Files.writeString(new File(dat).toPath(), "no data");
		tab.update();
		chart = find(tab, Chart.class).get(EcoFactorTypes.CO2EQ.ordinal());
		assertEquals(0, bar(chart, "Electric Energy", LCPhases.USE), 0);
		// The other phases are still computed: 500 × 2.0 = 1000.
		assertEquals(500 * 2.0, bar(chart, "Raw Material", LCPhases.RAWMATERIAL), 1e-6);
	}

	@Test
	public void toChartStacksTheSeriesInPhaseOrder() {
		final LifeCycleResult result = new LifeCycleResult("kg");
		// Series are put out of phase order on purpose.
		result.put("End of Life", LCPhases.EOL, 3);
		result.put("Electric Energy", LCPhases.USE, 2);
		result.put("Raw Material", LCPhases.RAWMATERIAL, 1);
		result.put("HVAC", LCPhases.USE, 4);
		final Shell window = new Shell(display);
		try {
			final Chart chart = new Chart(window, SWT.NONE);
			result.toChart(chart);
			final ISeries[] series = chart.getSeriesSet().getSeries();
			// One series per put, each named by its key.
			assertEquals(4, series.length);
			assertEquals("Raw Material", series[0].getId());
			// The two USE series may come in either order, so the regex accepts both
			// concatenations.
			assertTrue(series[1].getId() + series[2].getId(), (series[1].getId() + series[2].getId()).matches("Electric EnergyHVAC|HVACElectric Energy"));
			assertEquals("End of Life", series[3].getId());
			for (ISeries s : series) {
				assertTrue(s.isStackEnabled());
			}
			// Five phase slots; EOL's value 3 sits in the last slot, and the other slots hold 0.
			assertArrayEquals(new double[] { 0, 0, 0, 0, 3 }, series[3].getYSeries(), 0);
			assertEquals(new RGB(112, 48, 160), ((IBarSeries) chart.getSeriesSet().getSeries("Electric Energy")).getBarColor().getRGB());
		} finally {
			// Disposed in finally so a failed assert leaves no extra shell on the display.
			window.dispose();
		}
	}
}
