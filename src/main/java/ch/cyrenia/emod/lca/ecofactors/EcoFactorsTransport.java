package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.lca.inventory.Transportation;
import ch.cyrenia.emod.lca.typedef.TransportationType;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * This instance is containing the transportation weighting and eco impacts and manages load, save and access
 * <p>
 * This instance is containing the transportation weighting and eco impacts and manages load, save and access by implementing AEcoFactorSet
 *
 * @see AEcoFactorSet
 * @see EcoFactorList
 */
public class EcoFactorsTransport extends AEcoFactorSet<TransportationType> {

    /**
     * Created lazily by getInstance and filled from Transportation.xml on first access.
     */
    private static EcoFactorsTransport instance = null;

    private EcoFactorsTransport() {
    }

    /**
     * Get the instance for accessing the EcoFactors
     *
     * @return An object of the singleton pattern
     */
    public static EcoFactorsTransport getInstance() {
        if (instance == null) {
            instance = new EcoFactorsTransport();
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
     * Get the EcoFactor for the given transportation type
     *
     * @param type      the type of the transportation
     * @return The EcoFactor of the given transportation type
     */
    public static EcoFactor get(TransportationType type) {
        return getInstance().list.get(type);
    }

    /**
     * Calculates the ecological impact for the given transportation
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param transport the transportation with its weight distance product.
     * @return The calculated ecological impact of the transportation for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, Transportation transport) {
        // The factor of the transport type is applied to the weight-distance product. For example,
        // weight 2 carried over distance 50 gives 100.
        return getInstance().list.get(transport.getType()).getEcoImpact(ecofactor, transport.getWeigthDistance());
    }

    /**
     * Calculates the ecological impact for all given transportations
     *
     * @param ecofactor  the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param transports the transportations of the machine.
     * @return All transportations aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<Transportation> transports) {
        // An empty list yields 0.
        double out = 0;
        for (Transportation t : transports) {
            out += getEcoImpact(ecofactor, t);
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
    public static EcoFactorList<TransportationType> getEcoFactors() {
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
        return PropertiesHandler.getProperty("app.EcoFactorDBPathPrefix") + File.separator + "Transportation.xml";
    }

}
