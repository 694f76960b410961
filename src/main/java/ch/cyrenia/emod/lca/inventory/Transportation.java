package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.lca.typedef.TransportationType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A transportation of the machine.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Transportation {

	private TransportationType type;
	/** Distance in km. */
	private double distance;
	/** Transported weight in t. */
	private double weight;

	public Transportation() {
	}

	/**
	 * @param type     the means of transportation
	 * @param distance the distance in km
	 * @param weight   the transported weight in t
	 */
	public Transportation(TransportationType type, double distance, double weight) {
		this.type = type;
		this.distance = distance;
		this.weight = weight;
	}

	/**
	 * @return the means of transportation
	 */
	public TransportationType getType() {
		return type;
	}

	/**
	 * @return the distance in km
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * @param weight the transported weight in t
	 */
	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * @return the product of weight and distance in tkm
	 */
	public double getWeigthDistance() {
		return weight * distance;
	}
}
