package ch.cyrenia.emod.lca.inventory;

import ch.cyrenia.emod.lca.building.CoolingType;
import ch.cyrenia.emod.simulation.MachineState;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Heat per machine state that the building's cooling has to remove.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CoolingDemand {

	/** Heat in kW per machine state. */
	private HashMap<MachineState, Double> demand = new HashMap<MachineState, Double>();
	private CoolingType type = CoolingType.AIR;

	public CoolingDemand() {
	}

	/**
	 * @param demand heat in kW per machine state
	 * @param type   the type of cooling
	 */
	public CoolingDemand(HashMap<MachineState, Double> demand, CoolingType type) {
		this.demand = demand;
		this.type = type;
	}

	/**
	 * @param state the machine state
	 * @return the heat in kW, 0 if none is given
	 */
	public double getDemand(MachineState state) {
		return demand.getOrDefault(state, 0.0);
	}

	/**
	 * @return the type of cooling
	 */
	public CoolingType getType() {
		return type;
	}
}
