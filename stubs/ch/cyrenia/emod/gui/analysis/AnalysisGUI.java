/*
 * Stand-in for the analysis of a simulation of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.analysis;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;

public class AnalysisGUI extends AStandInTab {

	public AnalysisGUI(CTabFolder parent, String file) {
		super(parent, SWT.CLOSE, "app.gui.analysis");
	}
}
