package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.lca.inventory.MaterialAmount;

import java.util.ArrayList;

/**
 * This instance is combining the end of life eco impacts
 * <p>
 * The end of life eco impacts are taken from EcoFactorsLandFill, EcoFactorsBurning and EcoFactorsRecycling
 * depending on the end of life type of the material
 *
 * @see AEcoFactorSet
 * @see EcoFactorList
 */
public class EcoFactorsEOL {

    private static EcoFactorsEOL instance = null;

    private EcoFactorsEOL() {
    }

    /**
     * Get the instance for accessing the EcoFactors
     *
     * @return An object of the singleton pattern
     */
    public static EcoFactorsEOL getInstance() {
        if (instance == null) {
            instance = new EcoFactorsEOL();
        }
        return instance;
    }

    /**
     * Calculates the end of life ecological impact for the given material amount
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demand    the amount of material of the machine.
     * @return The calculated ecological impact of the material for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, MaterialAmount demand) {
        switch (demand.getEol()) {
            case REUSE:
                return 0.0;
            case RECYCLE:
                return EcoFactorsRecycling.getEcoImpact(ecofactor, demand);
            case INCINERATION:
                return EcoFactorsBurning.getEcoImpact(ecofactor, demand);
            case LANDFILL:
                return EcoFactorsLandFill.getEcoImpact(ecofactor, demand);
            default:
                return Double.NaN;
        }
    }

    /**
     * Calculates the end of life ecological impact for all given material amounts
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demand    the amounts of material of the machine.
     * @return All material aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<MaterialAmount> demand) {
        double out = 0;
        for (MaterialAmount e : demand) {
            out += getEcoImpact(ecofactor, e);
        }
        return out;
    }
}
