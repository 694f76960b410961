package ch.cyrenia.emod.utils;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Access to the program's settings, read from the file app.config in the
 * working directory.
 */
public class PropertiesHandler {

	private static Properties properties = null;

	/**
	 * Returns the value of a setting.
	 * 
	 * @param key the name of the setting, e.g. app.SessionPath
	 * @return the value, or null if it is not set
	 */
	public static String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * Changes a setting for this run of the program; app.config stays as it
	 * is.
	 * 
	 * @param key   the name of the setting
	 * @param value the new value
	 */
	public static void setProperty(String key, String value) {
		getProperties().setProperty(key, value);
	}

	private static Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			try (FileReader reader = new FileReader("app.config")) {
				properties.load(reader);
			} catch (IOException e) {
				Logger.getLogger(PropertiesHandler.class.getName()).warning("Settings file does not exist: app.config");
			}
		}
		return properties;
	}
}
