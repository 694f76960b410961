/*
 * Stand-in: base of the tabs of the EMod simulation program that this project
 * does not hold. Each shows its title and nothing more.
 */
package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.LocalizationHandler;

import org.eclipse.swt.custom.CTabFolder;

/**
 * A tab that shows its title and nothing more.
 */
public abstract class AStandInTab extends AGUITab {

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab
	 * @param key    the localization key of the title
	 */
	public AStandInTab(CTabFolder parent, int style, String key) {
		super(parent, style);
		getCTab().setText(LocalizationHandler.getItem(key));
	}

	@Override
	public void update() {
	}

	@Override
	public void save() {
	}
}
