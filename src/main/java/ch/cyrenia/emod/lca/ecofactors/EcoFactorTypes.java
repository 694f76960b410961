package ch.cyrenia.emod.lca.ecofactors;

/**
 * List the available EcoFactor types like CO2EQ or UBP (Ökopunkte)
 *
 * @see EcoFactor
 */
public enum EcoFactorTypes {
    PRIMARYENERGY,
    UBP,
    CO2EQ};
