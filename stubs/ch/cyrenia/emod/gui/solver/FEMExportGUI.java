/*
 * Stand-in for the FEM export of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.solver;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;

public class FEMExportGUI extends AStandInTab {

	public FEMExportGUI(CTabFolder parent, String file) {
		super(parent, SWT.CLOSE, "app.gui.femexport");
	}
}
