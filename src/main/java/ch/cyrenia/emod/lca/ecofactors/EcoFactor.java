package ch.cyrenia.emod.lca.ecofactors;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An ecofactor is representing a set of weighting factors and their corresponding ecological impact.
 */
@XmlRootElement()
public class EcoFactor {

    /**
     * A list of ecological impacts and their weighting factors.
     */
    @XmlElement
    private HashMap<EcoFactorTypes, Double> factors;

    /**
     * Create an empty ecofactor list.
     */
    public EcoFactor() {
    }

    public EcoFactor(HashMap<EcoFactorTypes, Double> factors) {
        this.factors = factors;
    }

    /**
     * Calculates the ecological impact of the given type and quantity
     *
     * @param ecofactor the type of the ecofactor like EcoFactorTypes.CO2EQ
     * @param quantity  A double containing the quantity of material to calculate the ecological impact
     * @return A double containing the calculated ecological impact for the given type and quantity, 0 if the type is unknown
     */
    public double getEcoImpact(EcoFactorTypes ecofactor, double quantity) {
        if (!factors.containsKey(ecofactor)) {
            return 0.0d;
        }
        return factors.get(ecofactor) * quantity;
    }
}
