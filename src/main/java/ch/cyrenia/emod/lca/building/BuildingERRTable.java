package ch.cyrenia.emod.lca.building;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Access to the table of the building energy factors
 *
 * @see EcoFactor
 */
@XmlRootElement()
@XmlSeeAlso(CoolingType.class)
public class BuildingERRTable {

    @XmlElement
    HashMap<String, Double> table;

    public BuildingERRTable() {
        fill();
    }

    /**
     * set a new energy factor
     *
     * @param bClass the building class
     * @param type   the cooling type
     * @param err    the energy factor
     */
    public void set(BuildingClass bClass, CoolingType type, double err) {
        table.put(getIdString(bClass, type), err);
    }

    /**
     * gets energy factor of the given building class and cooling type
     *
     * @param bClass the building class
     * @param type   the cooling type
     * @return A double containing the energy factor for the given combination
     */
    public double get(BuildingClass bClass, CoolingType type) {
        return table.get(getIdString(bClass, type));
    }

    /**
     * fills every missing combination of building class and cooling type with NaN
     */
    private void fill() {
        if (table == null) {
            table = new HashMap<>();
        }

        for (BuildingClass b : BuildingClass.values()) {
            for (CoolingType t : CoolingType.values()) {
                if (!table.containsKey(getIdString(b, t))) {
                    table.put(getIdString(b, t), Double.NaN);
                }
            }
        }
    }

    /**
     * combines building class and cooling type in one string
     *
     * @param bClass the building class
     * @param type   the cooling type
     * @return a strings containing both parameters
     */
    private String getIdString(BuildingClass bClass, CoolingType type) {
        return bClass.toString() + "_" + type.toString();
    }
}
