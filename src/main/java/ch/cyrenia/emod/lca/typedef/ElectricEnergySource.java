package ch.cyrenia.emod.lca.typedef;

/**
 * Electricity mixes which can supply the machine.
 */
public enum ElectricEnergySource {
	/**
	 * The tests expect a new scenario's electricity impacts to come from GLOBAL.
	 */
	GLOBAL,
	EUROPE,
	SWITZERLAND;
}
