package ch.cyrenia.emod.lca.ecofactors;

import ch.cyrenia.emod.utils.XMLHandler;

/**
 * A set of EcoFactors that is loaded from and saved to a database file
 *
 * @param <T> the enumerator of the keys, e.g. the raw material types
 * @see EcoFactorList
 */
public abstract class AEcoFactorSet<T> {

	protected EcoFactorList<T> list;

	/**
	 * save the EcoFactors to a given file
	 *
	 * @param path the location of the structured data
	 */
	public void save(String path) {
		XMLHandler.save(list, path);
	}

	/**
	 * Load the EcoFactors from a structured datafile, an empty list if the
	 * file can't be read
	 *
	 * @param path the location of the structured data
	 */
	@SuppressWarnings("unchecked")
	public void load(String path) {
		list = XMLHandler.load(EcoFactorList.class, path, new EcoFactorList<T>());
	}

	/**
	 * Get the path for the EcoFactor database file
	 *
	 * @return the string containing path of the EcoFactor database
	 */
	public abstract String getPath();
}
