/*
 * Stand-in for the model editor of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.modelling;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.custom.CTabFolder;

public class ModelGraphGUI extends AStandInTab {

	public ModelGraphGUI(CTabFolder parent, int style) {
		super(parent, style, "app.gui.model");
	}

	/**
	 * Show the whole model.
	 */
	public void showAll() {
	}
}
