package ch.cyrenia.emod.gui.icons;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Access to the icons, the PNG files in this package.
 */
public class IconHandler {

	private static HashMap<String, Image> icons = new HashMap<String, Image>();

	/**
	 * Returns the icon of the given name, loaded once per display.
	 * 
	 * @param display the display that shows the icon
	 * @param name    the icon's file name without ".png", e.g. add_obj
	 * @return the icon
	 */
	public static Image getIcon(Display display, String name) {
		Image icon = icons.get(name);
		// An Image works only on the device that created it. The cache keeps one image per name,
		// so another display replaces the entry.
		if (icon == null || icon.isDisposed() || icon.getDevice() != display) {
			// The name is resolved relative to this class's package.
			try (InputStream in = IconHandler.class.getResourceAsStream(name + ".png")) {
				icon = new Image(display, in);
			} catch (IOException e) {
				// the icon is loaded, only closing the stream failed
			}
			icons.put(name, icon);
		}
		return icon;
	}
}
