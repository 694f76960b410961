/*
 * Shows resource demands as an editable SWT table, with one row per material and one amount column
 * per machine state, and writes edits back into the demand list it was given. update rebuilds the
 * rows from that list and multiplies each stored demand by 60 for display. save clears the list
 * and refills it from the rows, dividing by 60 again. checkAmounts runs through the cell editor
 * and drops rows that have no name or whose amounts sum to zero. packTable appends one blank row
 * at the end for entering a new material.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.utils.TableUtils;
import ch.cyrenia.emod.lca.inventory.RessourceDemand;
import ch.cyrenia.emod.model.material.Material;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class RessourceList extends AList {

	/**
	 * Shared with the caller: save clears and refills this same list rather than replacing it, so
	 * the caller sees the edits; update treats null like an empty list.
	 */
	ArrayList<RessourceDemand> ressources;

	public RessourceList(Composite parent, int style, ArrayList<RessourceDemand> ressources) {
		super(parent, style);
		this.ressources = ressources;

		init();

	}

	private void init() {
		TableColumn column = new TableColumn(this.list, SWT.NONE);
		column.setText(LocalizationHandler.getItem("app.gui.model.lcproperties.ressource.type"));

		for (final MachineState ms : MachineState.values()) {
			TableColumn col = new TableColumn(this.list, SWT.NONE);

			col.setText(ms.toString() + " "
					+ LocalizationHandler.getItem("app.gui.model.lcproperties.ressource.unit"));
			col.setAlignment(SWT.RIGHT);
		}

		// The editor is wired to checkAmounts by reflection, so renaming that method or changing
		// its signature makes getDeclaredMethod fail, and the empty catch then leaves the table
		// without a cell editor.
		try {
			TableUtils.addCellEditor(list, this.getClass().getDeclaredMethod("checkAmounts"),
					this, null, new int[] { 0 });
		} catch (final Exception e) {
		}
		update();
		this.packTable();
	}

	public void checkAmounts() {
		for (final TableItem ti : this.list.getItems()) {
			// A blank name marks the trailing input row or a cleared entry; either is removed, and
			// packTable adds a fresh blank row afterwards.
			if (ti.getText(0).equals("")) {
				ti.dispose();
			} else {
				double amount = 0;
				// Sums the amounts of all machine-state columns and ignores cells that do not
				// parse; e.g. cells "", "abc" and "0" sum to 0, so the row is removed.
				for (int j = 0; j < MachineState.values().length; ++j) {
					try {
						amount += Double.valueOf(ti.getText(j + 1));
					} catch (final Exception e) {
					}
				}
				if (0 == amount) {
					ti.dispose();
				}
			}
		}
		this.packTable();
	}

	private void packTable() {

		// remove combo
		for (final Control c : this.list.getChildren()) {
			if (c instanceof CCombo) {
				c.dispose();
			}
		}

		TableUtils.packTable(this.list);

		// If a CCombo is among the children after packing, column 2 is set to its width; only the
		// first one found counts.
		for (final Control c : this.list.getChildren()) {
			if (c instanceof CCombo) {
				list.getColumn(2).setWidth(c.getSize().x);
				break;
			}
		}

		// Blank trailing row where the user types a new material; save skips it because its name
		// is empty.
		final TableItem item = new TableItem(this.list, SWT.NONE);
		item.setText(0, "");
	}

	@Override
	public void save() {
		ressources.clear();

		for (final TableItem ti : this.list.getItems()) {
			// Skips the blank input row and the "none" placeholder that update shows for an empty
			// list.
			if (!ti.getText(0).equals("") && !ti.getText(0).equals("none")) {
				try {
					final Map<MachineState, Double> demands = new HashMap<MachineState, Double>();
					int column = 1;
					for (final MachineState ms : MachineState.values()) {
						try {
							// Displayed values are the stored demand times 60 (see update), so
							// dividing by 60 restores the stored value; e.g. 120 typed becomes
							// 2.0. An unparseable cell stores 0.0 instead of dropping the row.
							demands.put(ms, Double.valueOf(ti.getText(column++)) / 60.0);
						} catch (final Exception e) {
							demands.put(ms, 0.0);
						}
					}
					ressources.add(new RessourceDemand(demands, new Material(ti.getText(0))));
				} catch (final Exception e) {
				}
			}
		}
	}

	@Override
	public void reset() {
		update();
	}

	@Override
	public void update() {
		for (final TableItem ti : this.list.getItems()) {
			ti.dispose();
		}
		this.list.setItemCount(0);

		// With no demands, a single "none" row is shown and the method returns before packTable,
		// so no blank input row is added in this case.
		if (this.ressources == null) {
			final TableItem item = new TableItem(this.list, SWT.NONE);
			item.setText(0, "none");
			return;
		}

		if (this.ressources.size() == 0) {
			final TableItem item = new TableItem(this.list, SWT.NONE);
			item.setText(0, "none");
			return;
		} else {
			for (final RessourceDemand r : this.ressources) {
				final TableItem item = new TableItem(this.list, SWT.NONE);
				item.setText(0, r.getMaterial().toString());
				int column = 1;
				for (final MachineState ms : MachineState.values()) {
					item.setText(column++, r.getDemand(ms) * 60.0 + "");
				}
			}
		}
		this.packTable();

	}
}
