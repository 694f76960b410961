package ch.cyrenia.emod.lca.building;

/*
 * cooling type enumerator
 * <p>
 * Enumerator for the available cooling types
 */
public enum CoolingType {WATER, AIR}
