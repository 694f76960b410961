package ch.cyrenia.emod.lca.typedef;

/**
 * What happens to a material at the end of the machine's life.
 */
public enum EndOfLifeType {
	REUSE,
	RECYCLE,
	INCINERATION,
	LANDFILL;
}
