/*
 * Stand-in for the configuration check of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.solver;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.custom.CTabFolder;

public class CheckConfigGUI extends AStandInTab {

	public CheckConfigGUI(CTabFolder parent, int style) {
		super(parent, style, "app.gui.checkconfig");
	}
}
