package ch.cyrenia.emod.lca.typedef;

/**
 * Means of transportation for which eco factors are given.
 */
public enum TransportationType {
	TRUCK,
	TRAIN,
	SHIP,
	AIRPLANE;
}
