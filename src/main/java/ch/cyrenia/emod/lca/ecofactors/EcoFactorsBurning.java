package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.lca.inventory.MaterialAmount;
import ch.cyrenia.emod.lca.typedef.RawMaterialType;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * This instance is containing the burning weighting and eco impacts and manages load, save and access
 * <p>
 * This instance is containing the burning weighting and eco impacts and manages load, save and access by implementing AEcoFactorSet
 *
 * @see AEcoFactorSet
 * @see EcoFactorList
 */
public class EcoFactorsBurning extends AEcoFactorSet<RawMaterialType> {

    /**
     * Created lazily by getInstance and filled from Burning.xml on first access.
     */
    private static EcoFactorsBurning instance = null;

    private EcoFactorsBurning() {
    }

    /**
     * Get the instance for accessing the EcoFactors
     *
     * @return An object of the singleton pattern
     */
    public static EcoFactorsBurning getInstance() {
        if (instance == null) {
            // Assigned before init, so the getInstance call inside init returns this object rather
            // than creating another.
            instance = new EcoFactorsBurning();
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
     * Calculates the ecological impact for the given material amount
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param material  the amount of material of the machine.
     * @return The calculated ecological impact of the material for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, MaterialAmount material) {
        // Looked up by the material's class, not the material itself. Unlike the production and
        // raw material sets, UNDEFINED is passed to the lookup as well.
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
        return PropertiesHandler.getProperty("app.EcoFactorDBPathPrefix") + File.separator + "Burning.xml";
    }

}
