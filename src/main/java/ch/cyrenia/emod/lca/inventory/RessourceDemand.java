package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.model.material.Material;
import ch.cyrenia.emod.simulation.MachineState;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Consumption of a material (e.g. lubricant or water) per machine state.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RessourceDemand {

	/** Consumption in kg/s per machine state. */
	private HashMap<MachineState, Double> demand = new HashMap<MachineState, Double>();
	private Material material;

	public RessourceDemand() {
	}

	/**
	 * @param demand   consumption in kg/s per machine state
	 * @param material the consumed material
	 */
	public RessourceDemand(Map<MachineState, Double> demand, Material material) {
		this.demand = new HashMap<MachineState, Double>(demand);
		this.material = material;
	}

	/**
	 * @param state the machine state
	 * @return the consumption in kg/s, 0 if none is given
	 */
	public double getDemand(MachineState state) {
		return demand.getOrDefault(state, 0.0);
	}

	/**
	 * @param state the machine state
	 * @param hours the time spent in the state in hours
	 * @return the consumption in kg during that time
	 */
	public double getDemand(MachineState state, double hours) {
		return getDemand(state) * hours * 3600;
	}

	/**
	 * @return the consumed material
	 */
	public Material getMaterial() {
		return material;
	}
}
