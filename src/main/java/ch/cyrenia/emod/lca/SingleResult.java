/*
 * Keeps one value per life-cycle phase, stored as XML via JAXB, and returns them as an array whose
 * positions match the localized labels from getCategories; set overwrites a phase and records it
 * as current.
 */
package ch.cyrenia.emod.lca;

import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement
@XmlSeeAlso({LCPhases.class})
public class SingleResult {
	@XmlElement
	private HashMap<LCPhases, Double> data = new HashMap<LCPhases, Double>();
	@XmlElement
	private LCPhases phase;
	
	// Pre-filling every phase with 0.0 keeps toArray from unboxing a null for a phase never set.
	public SingleResult() {
		for (LCPhases p : LCPhases.values()) {
			data.put(p, 0.0);
		}
	}
	
	public void set(LCPhases phase, double value) {
		data.put(phase, value);
		// The last phase set wins, whatever phases were set before.
		this.phase = phase;
	}
	
	// Position i holds LCPhases.values()[i], the same order getCategories uses.
	public double[] toArray() {
		double[] ret = new double[LCPhases.values().length];
		for (int i = 0; i < LCPhases.values().length; i++) {
			ret[i] = data.get(LCPhases.values()[i]);
		}
		return ret;
	}
	
	public static String[] getCategories() {
		String[] ret = new String[LCPhases.values().length];
		for (int i = 0; i < LCPhases.values().length; i++) {
			ret[i] = getPhaseName(LCPhases.values()[i]);
		}
		return ret;
	}
	
	public static String getPhaseName(LCPhases phase) {
		switch (phase) {
		case RAWMATERIAL: return LocalizationHandler.getItem("app.gui.lc.rawmaterial");
		case PRODUCTION: return LocalizationHandler.getItem("app.gui.lc.production");
		case SETUP: return LocalizationHandler.getItem("app.gui.lc.setup");
		case USE: return LocalizationHandler.getItem("app.gui.lc.use");
		case EOL: return LocalizationHandler.getItem("app.gui.lc.eol");
		// Phases without a listed key get this placeholder label.
		default: return "?"; 
		}
	}

	public LCPhases getPhase() {
		return phase;
	}
}
