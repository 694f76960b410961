package ch.cyrenia.emod.model.material;

/**
 * The physical state of a material.
 */
public enum MaterialType {
	SOLID,
	LIQUID,
	GAS;
}
