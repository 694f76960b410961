/*
 * Shows each machine state with its percentage share from a StateDistribution in a two-column
 * table, rebuilt from scratch on every update. The save method opens the states configuration view
 * instead of writing edits back, and reset does nothing.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.ContentHandlerGUI;
import ch.cyrenia.emod.gui.utils.TableUtils;
import ch.cyrenia.emod.lca.inventory.StateDistribution;
import ch.cyrenia.emod.simulation.MachineState;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class StateList extends AList {

	StateDistribution states;

	public StateList(Composite parent, int style, String title, StateDistribution s) {
		super(parent, style);

		this.states = s;

		final String[] bTitles = { "State", "Share" };
		for (int i = 0; i < bTitles.length; i++) {
			final TableColumn column = new TableColumn(list, SWT.NONE);
			column.setText(bTitles[i]);

			// Only the share column (index 1) is right-aligned; the state name column keeps the
			// default alignment.
			if (i > 0) {
				column.setAlignment(SWT.RIGHT);
			}
		}

		update();
	}

	@Override
	public void update() {
		for (final TableItem ti : list.getItems()) {
			ti.dispose();
		}
		list.setItemCount(0);

		// Without a distribution, a single "none" row is shown and the table is not packed.
		if (this.states == null) {
			final TableItem item = new TableItem(list, SWT.NONE);
			item.setText(0, "none");
			return;
		}

		for (final MachineState s : MachineState.values()) {
			final TableItem item = new TableItem(list, SWT.NONE);
			item.setText(0, s.toString());
			item.setText(1, states.getStateShareInPrct(s) + " %");
		}

		TableUtils.packTable(list);

	}

	@Override
	public void save() {
		ContentHandlerGUI.showStatesConfig();
	}

	@Override
	public void reset() {
	}

}
