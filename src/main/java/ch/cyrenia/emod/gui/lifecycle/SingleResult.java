package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.lca.LCPhases;
import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.HashMap;

/**
 * Class to manage a single result of a simulation (e.g. result of a single
 * sample)
 */
public class SingleResult {

	private HashMap<LCPhases, Double> data = new HashMap<LCPhases, Double>();
	private LCPhases phase;

	public SingleResult() {
		for (final LCPhases p : LCPhases.values()) {
			data.put(p, 0.0);
		}
	}

	public void set(LCPhases phase, double value) {
		data.put(phase, value);
		this.phase = phase;
	}

	/**
	 * Convert the data stored in this class to an simple array
	 * 
	 * @return the values in the order of the lifecycle phases
	 */
	public double[] toArray() {
		final double[] ret = new double[LCPhases.values().length];
		for (int i = 0; i < LCPhases.values().length; ++i) {
			ret[i] = data.get(LCPhases.values()[i]);
		}
		return ret;
	}

	/**
	 * Get all names of categories (= LCPhases) as String array
	 * 
	 * @return the localized phase names
	 */
	public static String[] getCategories() {
		final String[] ret = new String[LCPhases.values().length];
		for (int i = 0; i < LCPhases.values().length; ++i) {
			ret[i] = getPhaseName(LCPhases.values()[i]);
		}
		return ret;
	}

	/**
	 * Get a human readable String for a lifecycle phase (localized)
	 * 
	 * @param phase the lifecycle phase
	 * @return the localized name, or "?" for an unknown phase
	 */
	public static String getPhaseName(LCPhases phase) {
		switch (phase) {
		case RAWMATERIAL:
			return LocalizationHandler.getItem("app.gui.lc.rawmaterial");
		case PRODUCTION:
			return LocalizationHandler.getItem("app.gui.lc.production");
		case SETUP:
			return LocalizationHandler.getItem("app.gui.lc.setup");
		case USE:
			return LocalizationHandler.getItem("app.gui.lc.use");
		case EOL:
			return LocalizationHandler.getItem("app.gui.lc.eol");
		}
		return "?";
	}

	public LCPhases getPhase() {
		return phase;
	}

}
