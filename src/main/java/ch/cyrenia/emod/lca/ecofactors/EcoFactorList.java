package ch.cyrenia.emod.lca.ecofactors;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A table of EcoFactors, keyed by the names of an enumerator's values (e.g.
 * the raw material types)
 *
 * @param <T> the enumerator of the keys
 * @see EcoFactor
 */
@XmlRootElement()
@XmlSeeAlso(EcoFactor.class)
public class EcoFactorList<T> {

	@XmlElement
	HashMap<String, EcoFactor> table = new HashMap<>();

	/**
	 * gets the EcoFactor for the given key
	 *
	 * @param type the key
	 * @return the EcoFactor, null if there is none
	 */
	public EcoFactor get(T type) {
		return table.get(type.toString());
	}

	/**
	 * @param type the key
	 * @return true if there is an EcoFactor for the key
	 */
	public boolean containsKey(T type) {
		return table.containsKey(type.toString());
	}
}
