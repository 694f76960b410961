package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.lca.typedef.EndOfLifeType;
import ch.cyrenia.emod.model.material.Material;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * An amount of a material the machine is made of, and what happens to it at
 * the end of the machine's life.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MaterialAmount {

	private Material material;
	/** Amount in kg. */
	private double amount;
	private EndOfLifeType eol;

	public MaterialAmount() {
	}

	/**
	 * @param material the material
	 * @param amount   the amount in kg
	 * @param eol      the end of life of the material
	 */
	public MaterialAmount(Material material, double amount, EndOfLifeType eol) {
		this.material = material;
		this.amount = amount;
		this.eol = eol;
	}

	/**
	 * @return the material
	 */
	public Material getMaterial() {
		return material;
	}

	/**
	 * @return the amount in kg
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @return the end of life of the material
	 */
	public EndOfLifeType getEol() {
		return eol;
	}
}
