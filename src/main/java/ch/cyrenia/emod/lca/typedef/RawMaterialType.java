package ch.cyrenia.emod.lca.typedef;

/**
 * Classes of raw materials for which eco factors are given.
 */
public enum RawMaterialType {
	UNDEFINED,
	STEEL,
	ALUMINIUM,
	COPPER,
	POLYMER,
	OIL,
	WATER;
}
