package ch.cyrenia.emod.model.material;

import ch.cyrenia.emod.lca.typedef.RawMaterialType;
import ch.cyrenia.emod.utils.PropertiesHandler;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A material of the material database. Other files hold it by its name only;
 * its properties are read from the file Material_&lt;name&gt;.xml in the
 * folder app.MaterialDBPathPrefix.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class Material {

	@XmlElement
	private String name;
	private Properties properties = new Properties();

	/**
	 * The content of a material file.
	 */
	@XmlRootElement(name = "material")
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Properties {
		RawMaterialType materialClass = RawMaterialType.UNDEFINED;
		MaterialType type = MaterialType.SOLID;
	}

	public Material() {
	}

	/**
	 * Reads the material of the given name from the material database.
	 * 
	 * @param name the material's name
	 */
	public Material(String name) {
		this.name = name;
		init();
	}

	/**
	 * Called after unmarshalling: reads the material's properties.
	 * 
	 * @param unmarshaller Automatically inserted parameter
	 * @param parent       Automatically inserted parameter
	 */
	public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		init();
	}

	private void init() {
		properties = XMLHandler.load(Properties.class,
				PropertiesHandler.getProperty("app.MaterialDBPathPrefix") + File.separator + "Material_" + name + ".xml", properties);
	}

	/**
	 * @return the class of raw material, used to find its eco factors
	 */
	public RawMaterialType getMaterialClass() {
		return properties.materialClass;
	}

	/**
	 * @return the physical state of the material
	 */
	public MaterialType getMdlType() {
		return properties.type;
	}

	@Override
	public String toString() {
		return name;
	}
}
