/*
 * Draws the life cycle assessment of one simulation run as charts in a closable tab. The
 * constructor only stores the data file path and titles the tab. The update method does the work:
 * it loads the scenario and inventory from the session folder two levels above the data file and
 * the demand from the file itself. For each eco factor type it fills a LifeCycleResult with one
 * value per source, sorted into life cycle phases, and draws it in a new chart.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.AGUITab;
import ch.cyrenia.emod.lca.LCPhases;
import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.LifeCycleResult;
import ch.cyrenia.emod.lca.SingleResult;
import ch.cyrenia.emod.lca.building.BuildingEnergyDemand;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorTypes;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsEOL;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsElectricEnergy;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsProduction;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsRawMaterial;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsTransport;
import ch.cyrenia.emod.lca.inventory.ElectricityDemand;
import ch.cyrenia.emod.lca.inventory.LifeCycleInventory;
import ch.cyrenia.emod.lca.inventory.MaterialAmount;
import ch.cyrenia.emod.lca.inventory.Transportation;
import ch.cyrenia.emod.utils.LocalizationHandler;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.swtchart.Chart;
import org.swtchart.IAxis;

/**
 * Tab with the life cycle assessment of a simulation: one stacked bar chart
 * per eco factor type, with the impacts per life cycle phase.
 */
public class LifeCycleAnalysis extends AGUITab {

	/**
	 * Path of the .dat file; its parent is the simulation folder, and that folder's parent is the
	 * session folder read in update.
	 */
	private String dataFile;

	/**
	 * @param parent   the folder that holds the tab
	 * @param dataFile the simulation's post analysis data (.dat), an
	 *                 ElectricityDemand file in a simulation folder of the
	 *                 session
	 */
	public LifeCycleAnalysis(CTabFolder parent, String dataFile) {
		super(parent, SWT.CLOSE);
		this.dataFile = dataFile;
		// The title ends with the simulation folder's name, e.g. a data file sims/run1/x.dat gives
		// a title ending in run1.
		getCTab().setText(LocalizationHandler.getItem("app.gui.lc.chart") + " " + new File(dataFile).getAbsoluteFile().getParentFile().getName());
		setLayout(new GridLayout());
	}

	/**
	 * Read the data file, the session's scenario and inventory again and draw
	 * the charts.
	 */
	@Override
	public void update() {
		// Charts from an earlier update are disposed first, so each call rebuilds them instead of
		// adding more.
		for (Control c : getChildren()) {
			c.dispose();
		}
		final File session = new File(dataFile).getAbsoluteFile().getParentFile().getParentFile();
		final LCScenario scenario = XMLHandler.load(LCScenario.class, new File(session, "LCScenario.xml").getPath(), new LCScenario());
		final LifeCycleInventory lci = XMLHandler.load(LifeCycleInventory.class, new File(session, "LCI.xml").getPath(), new LifeCycleInventory());
		final ElectricityDemand demand = XMLHandler.load(ElectricityDemand.class, dataFile, new ElectricityDemand());

		// the inventory describes a number of units, the results are given for one
		final double units = scenario.getNumberOfUnits();
		// Mass per unit: the material amounts, each divided by the number of units, are summed,
		// e.g. 2 units with amounts 300 and 100 give 200.
		double mass = 0;
		for (MaterialAmount m : lci.getMaterials()) {
			mass += m.getAmount() / units;
		}
		for (Transportation t : lci.getTransports()) {
			// Every transport gets the per-unit mass divided by 1000, e.g. 200 becomes 0.2; this
			// must happen before the transport impacts are computed below.
			t.setWeight(mass / 1000);
		}

		for (EcoFactorTypes type : EcoFactorTypes.values()) {
			final LifeCycleResult result = new LifeCycleResult(LocalizationHandler.getItem("app.gui.lc.unit." + type));
			result.put("Raw Material", LCPhases.RAWMATERIAL, EcoFactorsRawMaterial.getEcoImpact(type, lci.getMaterials()) / units);
			result.put("Production", LCPhases.PRODUCTION, EcoFactorsProduction.getEcoImpact(type, lci.getMaterials()) / units);
			// Transport and electric energy are not divided by units: the transport weights were
			// already set per unit, and the demand is given with the scenario.
			result.put("Transport", LCPhases.SETUP, EcoFactorsTransport.getEcoImpact(type, lci.getTransports()));
			result.put("Electric Energy", LCPhases.USE, EcoFactorsElectricEnergy.getEcoImpact(type, demand, scenario));
			result.put("Ressources", LCPhases.USE, EcoFactorsRawMaterial.getEcoImpact(type, lci.getRessources(), scenario) / units);
			// HVAC is only added when the scenario includes it, so otherwise the use phase has one
			// entry fewer.
			if (scenario.getIncludeHVAC()) {
				result.put("HVAC", LCPhases.USE, BuildingEnergyDemand.getEcoImpact(type, lci.getCoolingDemands(), scenario) / units);
			}
			result.put("End of Life", LCPhases.EOL, EcoFactorsEOL.getEcoImpact(type, lci.getMaterials()) / units);

			final Chart chart = new Chart(this, SWT.NONE);
			chart.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			chart.getTitle().setText(LocalizationHandler.getItem("app.gui.lc.title." + type));
			final IAxis xAxis = chart.getAxisSet().getXAxis(0);
			xAxis.getTitle().setText(LocalizationHandler.getItem("app.gui.lc.phase"));
			xAxis.setCategorySeries(SingleResult.getCategories());
			xAxis.enableCategory(true);
			chart.getAxisSet().getYAxis(0).getTitle().setText(result.getUnit());
			result.toChart(chart);
			chart.getAxisSet().adjustRange();
		}
		// Lays out the newly created charts so they get their sizes.
		layout();
	}

	/**
	 * Nothing is edited here.
	 */
	@Override
	public void save() {
	}
}
