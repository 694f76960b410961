package ch.cyrenia.emod.lca.inventory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A tool the machine wears out during its use.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InventoryTool {

	private String name = "";
	/** Life time of the tool in seconds. */
	private double toolLifeTime = 0;
	/** Share (0..1) of the process time the tool is active. */
	private double toolActiveShare = 0;

	public InventoryTool() {
	}

	/**
	 * @return the tool's name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the tool's name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the life time of the tool in seconds
	 */
	public double getToolLifeTime() {
		return toolLifeTime;
	}

	/**
	 * @param toolLifeTime the life time of the tool in seconds
	 */
	public void setToolLifeTime(double toolLifeTime) {
		this.toolLifeTime = toolLifeTime;
	}

	/**
	 * @return the share (0..1) of the process time the tool is active
	 */
	public double getToolActiveShare() {
		return toolActiveShare;
	}

	/**
	 * @param toolActiveShare the share (0..1) of the process time the tool is
	 *                        active
	 */
	public void setToolActiveShare(double toolActiveShare) {
		this.toolActiveShare = toolActiveShare;
	}
}
