/*
 * Checks the eco factor sets of the life cycle assessment: the values they load, a save and load
 * round trip with the warning on a missing file, and how each set turns inventory items into
 * impacts. Factors are reached through static getters, so loading a file changes them for every
 * later caller, and the round-trip test reloads them from their usual path at the end. The last
 * test saves and reloads an LCScenario and a LifeCycleInventory through XMLHandler and checks that
 * their fields come back.
 */
package ch.cyrenia.emod.lca;

import static ch.cyrenia.emod.lca.ecofactors.EcoFactorTypes.CO2EQ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.cyrenia.emod.lca.building.BuildingClass;
import ch.cyrenia.emod.lca.building.BuildingEnergyDemand;
import ch.cyrenia.emod.lca.building.CoolingType;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorTypes;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsBurning;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsEOL;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsElectricEnergy;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsLandFill;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsProduction;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsRawMaterial;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsRecycling;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsTransport;
import ch.cyrenia.emod.lca.inventory.CoolingDemand;
import ch.cyrenia.emod.lca.inventory.ElectricityDemand;
import ch.cyrenia.emod.lca.inventory.InventoryTool;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EcoFactorsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds a demand per machine state from four values, given in the order OFF, STANDBY, READY,
	 * PROCESS.
	 */
	static HashMap<MachineState, Double> perState(double off, double standby, double ready, double process) {
		final HashMap<MachineState, Double> map = new HashMap<MachineState, Double>();
		map.put(MachineState.OFF, off);
		map.put(MachineState.STANDBY, standby);
		map.put(MachineState.READY, ready);
		map.put(MachineState.PROCESS, process);
		return map;
	}

	private static MaterialAmount amount(String material, double kg, EndOfLifeType eol) {
		return new MaterialAmount(new Material(material), kg, eol);
	}

	/**
	 * Joins the impact of one unit for every transport type and factor type, in enum order, so the
	 * results of two calls can be compared as one string.
	 */
	private static String transportFactors() {
		String out = "";
		for (TransportationType type : TransportationType.values()) {
			for (EcoFactorTypes factor : EcoFactorTypes.values()) {
				out += EcoFactorsTransport.get(type).getEcoImpact(factor, 1) + " ";
			}
		}
		return out;
	}

	@Test
	public void setsLoadTheirFilesAndSaveThemBack() throws IOException {
		assertEquals(2.0, EcoFactorsRawMaterial.get(RawMaterialType.STEEL).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(0.7, EcoFactorsProduction.get(RawMaterialType.STEEL).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(0.2, EcoFactorsRecycling.get(RawMaterialType.STEEL).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(2.5, EcoFactorsBurning.get(RawMaterialType.POLYMER).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(0.1, EcoFactorsLandFill.get(RawMaterialType.OIL).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(0.15, EcoFactorsTransport.get(TransportationType.TRUCK).getEcoImpact(CO2EQ, 1), 0);
		assertEquals(0.1, EcoFactorsElectricEnergy.get(ElectricEnergySource.SWITZERLAND).getEcoImpact(CO2EQ, 1), 0);
		// The energy efficiency ratio for building class C with water cooling; the cooling check
		// below divides by it.
		assertEquals(4.0, BuildingEnergyDemand.getERRTable().get(BuildingClass.C, CoolingType.WATER), 0);

		final EcoFactorsTransport set = EcoFactorsTransport.getInstance();
		final String copy = tmp.newFile().getPath();
		final ArrayList<String> warnings = new ArrayList<String>();
		final Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				warnings.add(record.getLevel() + " " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Warnings from XMLHandler are collected as level and message, so the missing-file case
		// can be checked.
		Logger.getLogger(XMLHandler.class.getName()).addHandler(handler);
		try {
			final String factors = transportFactors();
			set.save(copy);
			set.load(copy);
			// Saving the set and loading the same file again leaves every transport factor as it
			// was.
			assertEquals(factors, transportFactors());
			assertEquals(1.1, EcoFactorsTransport.get(TransportationType.AIRPLANE).getEcoImpact(CO2EQ, 1), 0);

			// A file that can't be read empties the set, so TRUCK no longer has a factor.
			set.load(copy + ".missing");
			assertFalse(EcoFactorsTransport.getEcoFactors().containsKey(TransportationType.TRUCK));
			assertTrue(warnings.toString(), warnings.contains("WARNING File can not be read: " + copy + ".missing"));
		} finally {
			Logger.getLogger(XMLHandler.class.getName()).removeHandler(handler);
			// Reloads the set from its usual path, even after a failure, so later tests see the
			// original factors.
			set.load(set.getPath());
		}
	}

	@Test
	public void impactsFollowTheRulesOfEachSet() {
		// raw material and production: undefined materials count 0
		final ArrayList<MaterialAmount> materials = new ArrayList<MaterialAmount>(
				Arrays.asList(amount("Steel", 10, EndOfLifeType.RECYCLE), amount("Air", 10, EndOfLifeType.LANDFILL)));
		// 10 kg of steel times 2.0 gives 20; Air has no factor and adds 0.
		assertEquals(20, EcoFactorsRawMaterial.getEcoImpact(CO2EQ, materials), 1e-9);
		// The same list with the production factors: 10 kg of steel times 0.7 gives 7.
		assertEquals(7, EcoFactorsProduction.getEcoImpact(CO2EQ, materials), 1e-9);

		// transport per tkm
		assertEquals(30, EcoFactorsTransport.getEcoImpact(CO2EQ, new Transportation(TransportationType.TRUCK, 100, 2)), 1e-9);

		// end of life by the material's end of life type
		assertEquals(0, EcoFactorsEOL.getEcoImpact(CO2EQ, amount("Oil", 10, EndOfLifeType.REUSE)), 0);
		// Recycling steel gives 10 kg times 0.2, which is 2, while recycled oil has no factor and
		// counts 0.
		assertEquals(2, EcoFactorsEOL.getEcoImpact(CO2EQ, amount("Steel", 10, EndOfLifeType.RECYCLE)), 1e-9);
		assertEquals(0, EcoFactorsEOL.getEcoImpact(CO2EQ, amount("Oil", 10, EndOfLifeType.RECYCLE)), 0);
		// Incineration and landfill each use their own set; for landfill, 10 kg of oil times 0.1
		// gives 1.
		assertEquals(30, EcoFactorsEOL.getEcoImpact(CO2EQ, amount("Oil", 10, EndOfLifeType.INCINERATION)), 1e-9);
		assertEquals(1, EcoFactorsEOL.getEcoImpact(CO2EQ, amount("Oil", 10, EndOfLifeType.LANDFILL)), 1e-9);

		// electricity and ressources over the state durations: 600 h process, 400 h ready, no time off or in standby
		final LCScenario scenario = new LCScenario();
		// Each state's duration comes from its share of this lifetime, so the four shares below
		// fix the hours per state.
		scenario.setProductLifeTime(1000);
		scenario.getStates().setStateShare(MachineState.OFF, 0);
		scenario.getStates().setStateShare(MachineState.STANDBY, 0);
		scenario.getStates().setStateShare(MachineState.READY, 0.4);
		scenario.getStates().setStateShare(MachineState.PROCESS, 0.6);
		// 6800 is 2 × 400 + 10 × 600; the OFF and STANDBY demands add nothing because their
		// durations are 0.
		assertEquals(6800 * 0.55, EcoFactorsElectricEnergy.getEcoImpact(CO2EQ, new ElectricityDemand(perState(5, 5, 2, 10)), scenario), 1e-9);
		final RessourceDemand water = new RessourceDemand(perState(1, 1, 0, 0.001), new Material("Water"));
		// 2160 equals 0.001 × 600 × 3600; READY demands 0, and the other states have no time.
		assertEquals(2160 * 0.0005, EcoFactorsRawMaterial.getEcoImpact(CO2EQ, water, scenario), 1e-9);
		// A material without a factor gives 0 whatever the demand.
		assertEquals(0, EcoFactorsRawMaterial.getEcoImpact(CO2EQ, new RessourceDemand(perState(1, 1, 1, 1), new Material("Air")), scenario), 0);

		// cooling through the energy efficiency ratio of the building
		final CoolingDemand cooling = new CoolingDemand(perState(0, 0, 0, 8), CoolingType.WATER);
		// The process cooling demand of 8, divided by the ratio of 4, gives an electric demand of
		// 2.
		assertEquals(2, BuildingEnergyDemand.getElectricEnergyDemand(cooling, scenario).getDemand(MachineState.PROCESS), 1e-9);
		// That electric demand of 2 runs over 600 h of process and is multiplied by the same
		// factor as the electricity check above.
		assertEquals(2 * 600 * 0.55, BuildingEnergyDemand.getEcoImpact(CO2EQ, cooling, scenario), 1e-9);
	}

	@Test
	public void scenarioAndInventoryAreWrittenAndReadBack() throws IOException {
		final LCScenario scenario = new LCScenario();
		// A service every 0.75 years over two years gives 3 services.
		scenario.setProductLifeTimeInYears(2);
		scenario.setServiceIntervalInYears(0.75);
		scenario.getStates().setStateShare(MachineState.PROCESS, 0.5);
		scenario.setBuildingClass(BuildingClass.A);
		assertEquals(3, scenario.getNumberOfservices());

		final String file = tmp.newFile().getPath();
		XMLHandler.save(scenario, file);
		final LCScenario read = XMLHandler.load(LCScenario.class, file, null);
		// Two years are stored as 17520 h, 8760 h per year.
		assertEquals(17520, read.getProductLifeTime(), 1e-9);
		assertEquals(0.75, read.getServiceIntervalInYears(), 1e-9);
		assertEquals(8760, read.getStateDuration(MachineState.PROCESS), 1e-9);
		// With only PROCESS set to 0.5, OFF holds a quarter of the 17520 h.
		assertEquals(4380, read.getStateDuration(MachineState.OFF), 1e-9);
		assertEquals(BuildingClass.A, read.getBuildingClass());

		final LifeCycleInventory lci = new LifeCycleInventory();
		lci.getMaterials().add(amount("Oil", 3, EndOfLifeType.INCINERATION));
		// A transport with NaN as its third value still saves and loads; only its distance is
		// checked.
		lci.getTransports().add(new Transportation(TransportationType.SHIP, 50, Double.NaN));
		lci.getRessources().add(new RessourceDemand(perState(0, 0, 0, 0.5), new Material("Water")));
		lci.getTools().add(new InventoryTool());
		lci.getCoolingDemands().add(new CoolingDemand(perState(0, 1, 2, 3), CoolingType.AIR));
		XMLHandler.save(lci, file);
		final LifeCycleInventory inventory = XMLHandler.load(LifeCycleInventory.class, file, null);
		// After loading, the material named Oil gives back the class OIL.
		assertEquals(RawMaterialType.OIL, inventory.getMaterials().get(0).getMaterial().getMaterialClass());
		assertEquals(EndOfLifeType.INCINERATION, inventory.getMaterials().get(0).getEol());
		assertEquals(50, inventory.getTransports().get(0).getDistance(), 0);
		assertEquals(RawMaterialType.WATER, inventory.getRessources().get(0).getMaterial().getMaterialClass());
		assertEquals(0.5, inventory.getRessources().get(0).getDemand(MachineState.PROCESS), 0);
		assertEquals(1, inventory.getTools().size());
		assertEquals(CoolingType.AIR, inventory.getCoolingDemands().get(0).getType());
		assertEquals(2, inventory.getCoolingDemands().get(0).getDemand(MachineState.READY), 0);
	}
}
