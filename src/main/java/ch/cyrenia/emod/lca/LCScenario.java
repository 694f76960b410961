package ch.cyrenia.emod.lca;

import ch.cyrenia.emod.lca.building.BuildingClass;
import ch.cyrenia.emod.lca.inventory.StateDistribution;
import ch.cyrenia.emod.lca.typedef.ElectricEnergySource;
import ch.cyrenia.emod.simulation.MachineState;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class LCScenario {
	/**Number of units for which the LCI is specified.*/
	@XmlElement
	private int numberOfUnits = 1;
	/**Defines whether a HVAC system is included in the specifiaction.*/
	@XmlElement
	private boolean includeHVAC = true;
	/**Time in hours the product is used in total.*/
	@XmlElement
	private double productLifeTime = 24 * 365 * 5;
	/**Gives the amount of time in hours after which a machine has to be serviced (for maintenance and repaires).*/
	@XmlElement
	private double serviceInterval = 24 * 365;
	/**This defines how often the machine is in which state.*/
	@XmlElement
	private StateDistribution states = new StateDistribution();
	/**The building's class which defines the heating, ventilation and cooling requirements.*/
	@XmlElement
	private BuildingClass buildingClass = BuildingClass.C; 
	/**Defines which electricity pathway is considered to supply the electric energy.*/
	@XmlElement
	private ElectricEnergySource electricEnergySource = ElectricEnergySource.GLOBAL;
	/**Defines if the service is provided locally or globally.*/
	@XmlElement
	private boolean localService = true;
	
	@XmlTransient
	public int getNumberOfUnits() {
		return numberOfUnits;
	}

	/**
	 * Defines the number of units for which the data is provided
	 * in the machine's LCI XML file.
	 * Note that it does not define the number of actual units used
	 * in the simulation. 
	 * @param numberOfUnits Number of units which are described by the LCI.
	 */
	public void setNumberOfUnits(int numberOfUnits) {
		this.numberOfUnits = numberOfUnits;
	}
	
	@XmlTransient
	public boolean getIncludeHVAC() {
		return includeHVAC;
	}
	
	/**
	 * If {@code true} the HVAC system's equipment is included in the
	 * analysis. If {@code false} it is omitted.
	 * @param includeHVAC Whether the HVAC system is included.
	 */
	public void setIncludeHVAC(boolean includeHVAC) {
		this.includeHVAC = includeHVAC;
	}

	@XmlTransient
	public double getProductLifeTime() {
		return productLifeTime;
	}
	
	public double getProductLifeTimeInYears() {
		return productLifeTime / 24 / 365;
	}

	/**
	 * Set the life time in hours.
	 * @param productLifeTime in hours.
	 */
	public void setProductLifeTime(double productLifeTime) {
		this.productLifeTime = productLifeTime;
	}
	
	/**
	 * Set the life time in years.
	 * @param productLifeTime in years.
	 */
	public void setProductLifeTimeInYears(double productLifeTime) {
		this.productLifeTime = productLifeTime * 365 * 24;
	}

	@XmlTransient
	public double getServiceInterval() {
		return serviceInterval;
	}
	
	public double getServiceIntervalInYears() {
		return serviceInterval / 365 / 24;
	}

	/**
	 * Sets the time intervall in hours after which a service (maintenance and repaire)
	 * has to be applied to the machine.
	 * @param serviceInterval in hours
	 */
	public void setServiceInterval(double serviceInterval) {
		this.serviceInterval = serviceInterval;
	}

	/**
	 * Sets the time intervall in years after which a service (maintenance and repaire)
	 * has to be applied to the machine.
	 * @param serviceInterval in years
	 */
	public void setServiceIntervalInYears(double serviceInterval) {
		this.serviceInterval = serviceInterval * 365 * 24;
	}
	
	/**
	 * Calculates the number of services during the life time.
	 * @return The number of services.
	 */
	public int getNumberOfservices() {
		return (int) Math.ceil(this.getProductLifeTime() / this.getServiceInterval());
	}

	@XmlTransient
	public StateDistribution getStates() {
		return states;
	}

	public void setStates(StateDistribution states) {
		this.states = states;
	}
	
	/**
	 * Returns the amount of time in hours this machine is in the given state
	 * during its life cycle.
	 * @param state The machine state
	 * @return The duration in hours
	 */
	public double getStateDuration(MachineState state) {
		return this.getProductLifeTime() * this.getStates().getStateShare(state);
	}
	
	@XmlTransient
	public BuildingClass getBuildingClass() {
		return buildingClass;
	}

	public void setBuildingClass(BuildingClass buildingClass) {
		this.buildingClass = buildingClass;
	}
	
	@XmlTransient
	public ElectricEnergySource getElectricEnergySource() {
		return electricEnergySource;
	}

	public void setElectricEnergySource(ElectricEnergySource electricEnergySource) {
		this.electricEnergySource = electricEnergySource;
	}

	@XmlTransient
	public boolean isLocalService() {
		return localService;
	}

	public void setLocalService(boolean localService) {
		this.localService = localService;
	}
	
}
