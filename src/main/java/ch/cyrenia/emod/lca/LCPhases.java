package ch.cyrenia.emod.lca;

/**
 * This defines the phases of the life cycle which are simulated
 * in different charts.
 */
public enum LCPhases {
	/**Phase "Raw Material Extraction".*/RAWMATERIAL,
	/**Phase "Production".*/PRODUCTION,
	/**Phase "Transportation and Commisioning".*/SETUP,
	/**Phase "Use".*/USE,
	/**Phase "EoL".*/EOL;
}
