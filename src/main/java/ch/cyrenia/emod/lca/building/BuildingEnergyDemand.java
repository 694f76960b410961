package ch.cyrenia.emod.lca.building;

import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorList;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorTypes;
import ch.cyrenia.emod.lca.ecofactors.EcoFactorsElectricEnergy;
import ch.cyrenia.emod.lca.inventory.CoolingDemand;
import ch.cyrenia.emod.lca.inventory.ElectricityDemand;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

/**
 * Central instance for converting the cooling demand of a building into electrical energy demand and eco impacts
 *
 * @see BuildingERRTable
 */
public class BuildingEnergyDemand {

    /**
     * Energy efficiency ratios keyed by building class and cooling type. Every load replaces the
     * whole table, and after a load it is never null.
     */
    protected BuildingERRTable list;
    private static Logger logger = Logger.getLogger(EcoFactorList.class.getName());
    private static BuildingEnergyDemand instance = null;

    private BuildingEnergyDemand() {
    }

    /**
     * Get the instance for accessing the building energy factors
     *
     * @return An object of the singleton pattern
     */
    public static BuildingEnergyDemand getInstance() {
        // Created lazily without synchronization. The first call reads the XML file from disk.
        if (instance == null) {
            // The instance is assigned before init runs, so the getInstance call inside init
            // returns this object instead of creating another one.
            instance = new BuildingEnergyDemand();
            instance.init();
        }
        return instance;
    }

    /**
     * Initialize the instance with default values, if no database is found
     */
    private void init() {
        load(getInstance().getPath());
    }

    /**
     * save the energy factor table to a given file
     *
     * @param file the location of the structured data
     */
    public void save(String file) {
        logger.info("Saving eco factors sequence to file: " + file);
        try {
            JAXBContext context = JAXBContext.newInstance(BuildingERRTable.class);
            Marshaller m = context.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The writer is closed even when marshalling throws.
            try (Writer w = new FileWriter(file)) {
                m.marshal(list, w);
            }
        } catch (Exception e) {
            // Failures are only printed, so callers of save get no sign that the file was not
            // written.
            e.printStackTrace();
        }
    }

    /**
     * Load the energy factor table from a structured datafile
     *
     * @param path the location of the structured data
     */
    public void load(String path) {
        logger.info("Loading eco factors from file: " + path);
        list = null;
        // Any failure lands in the catch and leaves an empty table, so list is never left null.
        // This covers a missing file and malformed XML alike.
        try (FileReader reader = new FileReader(path)) {
            JAXBContext context = JAXBContext.newInstance(BuildingERRTable.class);
            Unmarshaller um = context.createUnmarshaller();
            XMLInputFactory xif = XMLInputFactory.newInstance();
            // DTDs and external entities are switched off, so reading the file does not pull in
            // other documents.
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            list = (BuildingERRTable) um.unmarshal(xif.createXMLStreamReader(reader));
        } catch (Exception e) {
            // This message says the file does not exist even when it exists but could not be
            // parsed.
            logger.warning("File for eco factors does not exist: " + path);
            list = new BuildingERRTable();
        }
    }

    /**
     * Calculate the electrical energy demand from the given cooling demand and the buildingClass
     *
     * @param demand   the demand for cooling of the given scenario
     * @param scenario the life cycle scenario
     * @return an ElectricalDemand object that conatins all informations need for the life cycle assessment
     */
    public static ElectricityDemand getElectricEnergyDemand(CoolingDemand demand, LCScenario scenario) {
        HashMap<MachineState, Double> edemand = new HashMap<MachineState, Double>();
        for (MachineState s : MachineState.values()) {
            // Electric demand is cooling demand divided by the ratio for the scenario's building
            // class and the demand's cooling type. For example, 300 with a ratio of 3 gives 100. A
            // ratio of 0 gives Infinity or NaN rather than an exception. Every machine state gets
            // an entry.
            edemand.put(s, demand.getDemand(s) / getInstance().list.get(scenario.getBuildingClass(), demand.getType()));
        }
        return new ElectricityDemand(edemand);
    }

    /**
     * Calculates the ecological impact of the given cooling demand
     *
     * @param ecofactor    the type of the eco factor e.g. EcoFactorTypes.CO2EQ
     * @param demand       the cooling demand of the evaluated machine
     * @param scenario     the scenario for the life cycle assessment (location etc.)
     * @return The calculated ecological impact of the cooling demand for the type
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, CoolingDemand demand, LCScenario scenario) {
        return EcoFactorsElectricEnergy.getEcoImpact(ecofactor, getElectricEnergyDemand(demand, scenario), scenario);
    }

    /**
     * Calculates the ecological impact of all given cooling demands
     *
     * @param ecofactor the type of the ecofactor e.g. EcoFactorTypes.CO2EQ
     * @param demands   the cooling demands of the machine.
     * @param scenario  the scenario for the life cycle assessment (location etc.)
     * @return All cooling demands aggregated to one eco impact value
     */
    public static double getEcoImpact(EcoFactorTypes ecofactor, ArrayList<CoolingDemand> demands, LCScenario scenario) {
        // An empty list yields 0.
        double out = 0;
        for (CoolingDemand e : demands) {
            out += getEcoImpact(ecofactor, e, scenario);
        }
        return out;
    }

    /**
     * save the energy factor table to the database file
     */
    public static void save() {
        getInstance().save(getInstance().getPath());
    }

    /**
     * get the table of building energy factors.
     * @return the energy factor table
     */
    public static BuildingERRTable getERRTable() {
        // Returns the held table itself, so edits made through it are what the static save writes.
        return getInstance().list;
    }

    /**
     * Get the path for the building energy factor database file
     *
     * @return the string containing path where to save the building energy factor database
     */
    public String getPath() {
        // The prefix is read from the properties on every call, so changing it redirects later
        // loads and saves.
        return PropertiesHandler.getProperty("app.EcoFactorDBPathPrefix") + File.separator + "BuildingERR.xml";
    }
}
