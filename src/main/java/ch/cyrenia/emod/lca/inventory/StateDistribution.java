package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.simulation.MachineState;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Share of the machine's life time spent in each machine state.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class StateDistribution {

	/** Share of the life time (0..1) per machine state. */
	private HashMap<MachineState, Double> shares = new HashMap<MachineState, Double>();

	/**
	 * Create a distribution with equal shares for all machine states.
	 */
	public StateDistribution() {
		for (MachineState s : MachineState.values()) {
			shares.put(s, 1.0 / MachineState.values().length);
		}
	}

	/**
	 * @param state the machine state
	 * @return the share of the life time (0..1), 0 if none is given
	 */
	public double getStateShare(MachineState state) {
		return shares.getOrDefault(state, 0.0);
	}

	/**
	 * @param state the machine state
	 * @return the share of the life time in percent
	 */
	public double getStateShareInPrct(MachineState state) {
		return getStateShare(state) * 100;
	}

	/**
	 * Set the share of the life time of a machine state.
	 * 
	 * @param state the machine state
	 * @param share the share (0..1)
	 */
	public void setStateShare(MachineState state, double share) {
		shares.put(state, share);
	}
}
