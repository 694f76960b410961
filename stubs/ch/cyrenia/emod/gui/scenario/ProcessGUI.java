/*
 * Stand-in for the process editor of the EMod simulation program, which is not part of
 * this project: a tab with its title and nothing more.
 */
package ch.cyrenia.emod.gui.scenario;

import ch.cyrenia.emod.gui.AStandInTab;

import org.eclipse.swt.custom.CTabFolder;

public class ProcessGUI extends AStandInTab {

	public ProcessGUI(CTabFolder parent, int style) {
		super(parent, style, "app.gui.process");
	}
}
