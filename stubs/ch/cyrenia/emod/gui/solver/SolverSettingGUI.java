/*
 * Stand-in for the solver settings of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.solver;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.custom.CTabFolder;

public class SolverSettingGUI extends AStandInTab {

	public SolverSettingGUI(CTabFolder parent, int style) {
		super(parent, style, "app.gui.solversettings");
	}
}
