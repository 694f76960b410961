package ch.cyrenia.emod.utils;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLInputFactory;

/**
 * Reads and writes the program's data files as XML (JAXB).
 */
public class XMLHandler {

	private static Logger logger = Logger.getLogger(XMLHandler.class.getName());

	/**
	 * Reads an object from an XML file.
	 * 
	 * @param type     the class of the file's root element
	 * @param path     the file
	 * @param fallback the object to return if the file can't be read
	 * @return the object read, or the fallback (with a logged warning)
	 */
	public static <T> T load(Class<T> type, String path, T fallback) {
		logger.info("Loading file: " + path);
		try (Reader reader = new FileReader(path)) {
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			return type.cast(JAXBContext.newInstance(type).createUnmarshaller().unmarshal(xif.createXMLStreamReader(reader)));
		} catch (Exception e) {
			logger.warning("File can not be read: " + path);
			return fallback;
		}
	}

	/**
	 * Writes an object into an XML file.
	 * 
	 * @param object the object, an XML root element
	 * @param path   the file
	 */
	public static void save(Object object, String path) {
		logger.info("Saving file: " + path);
		try (Writer writer = new FileWriter(path)) {
			Marshaller m = JAXBContext.newInstance(object.getClass()).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(object, writer);
		} catch (Exception e) {
			logger.warning("File can not be written: " + path);
		}
	}
}
