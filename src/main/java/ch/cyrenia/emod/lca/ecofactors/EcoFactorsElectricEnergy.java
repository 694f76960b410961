package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.inventory.ElectricityDemand;
import ch.cyrenia.emod.lca.typedef.ElectricEnergySource;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * This instance is containing the electric energy weighting and eco impacts and manages load, save and access
 *
 * @see EcoFactor
 */
public class EcoFactorsElectricEnergy extends AEcoFactorSet<ElectricEnergySource> {

    /**
     * Created lazily by getInstance and filled from ElectricEnergy.xml on first access.
     */
    private static EcoFactorsElectricEnergy instance = null;

    private EcoFactorsElectricEnergy() {
    }

    /**
     * Get the instance for accessing the EcoFactors
     *
     * @return An object of the singleton pattern
     */
    public static EcoFactorsElectricEnergy getInstance() {
        if (instance == null) {
            // Assigned before init, so the getInstance call inside init returns this object rather
            // than creating another.
            instance = new EcoFactorsElectricEnergy();
            instance.init();
        }
        return instance;
    }

    /**
     * Initialize the instance with default values, if no database is found
     */
    private void init() {
        load(getInstance().getPath());
    }

    /**
     * Get the EcoFactor for the given electric energy source
     *
     * @param type      the electric energy source
     * @return The EcoFactor of the given energy source
     */
    public static EcoFactor get(ElectricEnergySource type) {
        return getInstance().list.get(type);
    }

    /**
     * Calculates the ecological impact of the electricity demand over all machine states with a positive duration
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demand    the electricity demand of the machine.
     * @param scenario  the scenario for the life cycle assessment (location etc.)
     * @return The calculated ecological impact of the electricity demand for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ElectricityDemand demand, LCScenario scenario) {
        double sum = 0;
        for (MachineState s : MachineState.values()) {
            // States with zero or negative duration in the scenario contribute nothing.
            if (scenario.getStateDuration(s) > 0) {
                // Energy per state is demand times duration, so demand 2 over duration 3 gives 6.
                // Every state is weighted with the factor of the scenario's one energy source.
                sum += getInstance().list.get(scenario.getElectricEnergySource()).getEcoImpact(ecofactor, demand.getDemand(s) * scenario.getStateDuration(s));
            }
        }
        return sum;
    }

    /**
     * Calculates the ecological impact for all given electricity demands
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demand    the electricity demands of the machine.
     * @param scenario  the scenario for the life cycle assessment (location etc.)
     * @return All electricity demands aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<ElectricityDemand> demand, LCScenario scenario) {
        // An empty list yields 0.
        double out = 0;
        for (ElectricityDemand e : demand) {
            out += getEcoImpact(ecofactor, e, scenario);
        }
        return out;
    }

    /**
     * save the EcoFactor data to the database file
     */
    public static void save() {
        getInstance().save(getInstance().getPath());
    }

    /**
     * get the list of EcoFactors for IDs given by an enumerator.
     * @return a list of EcoFactors
     */
    public static EcoFactorList<ElectricEnergySource> getEcoFactors() {
        // Returns the held list itself, so edits made through it are what save writes.
        return getInstance().list;
    }

    /**
     * Get the path for the EcoFactor database file
     *
     * @return the string containing path where to save the EcoFactor database
     */
    @Override
    public String getPath() {
        // The prefix is read on every call and is shared by all factor files; only the file name
        // differs.
        return PropertiesHandler.getProperty("app.EcoFactorDBPathPrefix") + File.separator + "ElectricEnergy.xml";
    }

}
