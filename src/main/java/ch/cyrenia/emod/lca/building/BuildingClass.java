package ch.cyrenia.emod.lca.building;

/*
 * BuildingClass enumerator
 * <p>
 * Enumerator for the available BuildingClass
 */
public enum BuildingClass {
    A,
    B,
    C,
    D,
    E,
    F,
    NONE
}
