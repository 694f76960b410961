package ch.cyrenia.emod.utils;

import java.util.ResourceBundle;

/**
 * Access to the texts shown to the user, held in the bundle Localization on
 * the class path.
 */
public class LocalizationHandler {

	private static ResourceBundle bundle = ResourceBundle.getBundle("Localization");

	/**
	 * Returns the text for the given key.
	 * 
	 * @param key the key of the text, e.g. app.gui.lc.use
	 * @return the text
	 */
	public static String getItem(String key) {
		return bundle.getString(key);
	}
}
