package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.simulation.MachineState;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Electric power demand of a machine per machine state. A simulation's post
 * analysis data (.dat file) is stored in this form.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ElectricityDemand {

	/** Electric power in kW per machine state. */
	private HashMap<MachineState, Double> demand = new HashMap<MachineState, Double>();

	public ElectricityDemand() {
	}

	/**
	 * @param demand electric power in kW per machine state
	 */
	public ElectricityDemand(HashMap<MachineState, Double> demand) {
		this.demand = demand;
	}

	/**
	 * @param state the machine state
	 * @return the electric power in kW, 0 if none is given
	 */
	public double getDemand(MachineState state) {
		return demand.getOrDefault(state, 0.0);
	}
}
