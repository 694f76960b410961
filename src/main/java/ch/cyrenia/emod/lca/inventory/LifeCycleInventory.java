package ch.cyrenia.emod.lca.inventory;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The life cycle inventory (LCI) of a machine, stored in the session's file
 * LCI.xml.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LifeCycleInventory {

	private ArrayList<MaterialAmount> materials = new ArrayList<MaterialAmount>();
	private ArrayList<Transportation> transports = new ArrayList<Transportation>();
	private ArrayList<RessourceDemand> ressources = new ArrayList<RessourceDemand>();
	private ArrayList<InventoryTool> tools = new ArrayList<InventoryTool>();
	private ArrayList<CoolingDemand> coolingDemands = new ArrayList<CoolingDemand>();

	/**
	 * @return the materials the machine is made of
	 */
	public ArrayList<MaterialAmount> getMaterials() {
		return materials;
	}

	/**
	 * @return the transportations of the machine
	 */
	public ArrayList<Transportation> getTransports() {
		return transports;
	}

	/**
	 * @return the ressources the machine consumes
	 */
	public ArrayList<RessourceDemand> getRessources() {
		return ressources;
	}

	/**
	 * @return the tools the machine wears out
	 */
	public ArrayList<InventoryTool> getTools() {
		return tools;
	}

	/**
	 * @return the heat the building's cooling has to remove
	 */
	public ArrayList<CoolingDemand> getCoolingDemands() {
		return coolingDemands;
	}
}
