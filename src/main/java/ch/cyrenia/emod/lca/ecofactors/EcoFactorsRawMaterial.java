package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.inventory.MaterialAmount;
import ch.cyrenia.emod.lca.inventory.RessourceDemand;
import ch.cyrenia.emod.lca.typedef.RawMaterialType;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * This instance is containing the procurement weighting and eco impacts and manages load, save and access
 * <p>
 * This instance is containing the procurement weighting and eco impacts and manages load, save and access by implementing AEcoFactorSet
 *
 * @see AEcoFactorSet
 * @see EcoFactorList
 */
public class EcoFactorsRawMaterial extends AEcoFactorSet<RawMaterialType> {

    /**
     * Created lazily by getInstance and filled from RawMaterialProcurement.xml on first access.
     */
    private static EcoFactorsRawMaterial instance = null;

    private EcoFactorsRawMaterial() {
    }

    /**
     * Get the instance for accessing the EcoFactors
     *
     * @return An object of the singleton pattern
     */
    public static EcoFactorsRawMaterial getInstance() {
        if (instance == null) {
            instance = new EcoFactorsRawMaterial();
            // Assigned before init, so the getInstance call inside init returns this object rather
            // than creating another.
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
     * Get the EcoFactor for the given material type
     *
     * @param type      the type of the material
     * @return The EcoFactor of the given material type
     */
    public static EcoFactor get(RawMaterialType type) {
        return getInstance().list.get(type);
    }

    /**
     * Calculates the ecological impact for the given material amount, 0 for undefined materials
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param material  the amount of material of the machine.
     * @return The calculated ecological impact of the material for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, MaterialAmount material) {
        // UNDEFINED returns 0 before the lookup, so the table needs no entry for it.
        if (material.getMaterial().getMaterialClass().equals(RawMaterialType.UNDEFINED)) {
            return 0.0;
        }

        return getInstance().list.get(material.getMaterial().getMaterialClass()).getEcoImpact(ecofactor, material.getAmount());
    }

    /**
     * Calculates the ecological impact for all given material amounts
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param materials the amounts of material of the machine.
     * @return All material aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<MaterialAmount> materials) {
        // An empty list yields 0.
        double out = 0;
        for (MaterialAmount e : materials) {
            out += getEcoImpact(ecofactor, e);
        }
        return out;
    }

    /**
     * Calculates the ecological impact of the ressource demand over all machine states, 0 for undefined materials
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demand    the ressource demand of the machine.
     * @param scenario  the scenario for the life cycle assessment (location etc.)
     * @return The calculated ecological impact of the ressource demand for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, RessourceDemand demand, LCScenario scenario) {
        double sum = 0;
        // Checked once before the loop, so an undefined resource contributes 0 for every machine
        // state.
        if (demand.getMaterial().getMaterialClass().equals(RawMaterialType.UNDEFINED)) {
            return 0.0;
        }
        for (MachineState s : MachineState.values()) {
            // Unlike the electric energy set, every state is included, even one with zero
            // duration. The amount per state comes from the demand given that state's duration,
            // and all states use the factor of the same material class.
            sum += getInstance().list.get(demand.getMaterial().getMaterialClass()).getEcoImpact(ecofactor, demand.getDemand(s, scenario.getStateDuration(s)));
        }
        return sum;
    }

    /**
     * Calculates the ecological impact for all given ressource demands
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param materials the ressource demands of the machine.
     * @param scenario  the scenario for the life cycle assessment (location etc.)
     * @return All ressource demands aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<RessourceDemand> materials, LCScenario scenario) {
        // An empty list yields 0.
        double out = 0;
        for (RessourceDemand e : materials) {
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
    public static EcoFactorList<RawMaterialType> getEcoFactors() {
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
        return PropertiesHandler.getProperty("app.EcoFactorDBPathPrefix") + File.separator + "RawMaterialProcurement.xml";
    }

}
