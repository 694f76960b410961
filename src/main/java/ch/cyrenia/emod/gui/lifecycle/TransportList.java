/*
 * Edits a caller-owned list of Transportation entries in a table with a type combo in column 0 and
 * an editable distance in column 1. The update method rebuilds rows from the list. The cell editor
 * calls checkDistance after edits to drop or repair rows. The packTable method always appends one
 * blank row with combos so a new entry can be added. The save method refills the shared list in
 * place from the rows.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.utils.TableUtils;
import ch.cyrenia.emod.lca.inventory.Transportation;
import ch.cyrenia.emod.lca.typedef.TransportationType;
import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class TransportList extends AList {

	ArrayList<Transportation> transports;

	public TransportList(Composite parent, int style, ArrayList<Transportation> transports) {
		super(parent, style);
		this.transports = transports;

		init();
	}

	private void init() {
		// column titles
		final String[] bTitles = {
				LocalizationHandler.getItem("app.gui.model.lcproperties.transportation.type"),
				LocalizationHandler.getItem("app.gui.model.lcproperties.transportation.distance") };
		for (int i = 0; i < bTitles.length; i++) {
			final TableColumn column = new TableColumn(list, SWT.NONE);
			column.setText(bTitles[i]);

			if (i > 0) {
				column.setAlignment(SWT.RIGHT);
			}
		}

		// add cell editor
		try {
			// The cell editor finds checkDistance by name through reflection, so renaming it
			// breaks editing; a failed lookup is only printed.
			TableUtils.addCellEditor(list, this.getClass().getDeclaredMethod("checkDistance"),
					this, new int[] { 1 });
		} catch (final Exception e) {
			e.printStackTrace();
		}

		update();

		this.checkDistance();
	}

	public void checkDistance() {
		for (final TableItem ti : list.getItems()) {
			// Rows with an empty type or distance are disposed, including the blank row packTable
			// added. A distance of zero or less drops the row, and unparsable text is reset to
			// "1".
			if (ti.getText(0).equals("") | ti.getText(1).equals("")) {
				ti.dispose();
			} else {
				try {
					final double amount = Double.valueOf(ti.getText(1));
					if (amount <= 0) {
						ti.dispose();
					}
				} catch (final Exception e) {
					ti.setText(1, "1");
				}
			}
		}

		this.packTable();
	}

	@Override
	public void update() {
		// dispose all items, manually!
		for (final TableItem ti : list.getItems()) {
			ti.dispose();
		}
		// remove combo
		for (final Control c : list.getChildren()) {
			if (c instanceof CCombo) {
				c.dispose();
			}
		}

		list.setItemCount(0);
		if (transports != null) {
			for (final Transportation t : transports) {
				final TableItem item = new TableItem(list, SWT.NONE);
				item.setText(0, t.getType().toString());
				item.setText(1, t.getDistance() + "");
			}
		}
		this.packTable();
	}

	private void packTable() {
		// remove combo
		for (final Control c : list.getChildren()) {
			if (c instanceof CCombo) {
				c.dispose();
			}
		}

		final String[] tValues = new String[TransportationType.values().length];
		for (int i = 0; i < TransportationType.values().length; i++) {
			tValues[i] = TransportationType.values()[i].toString();
		}

		final TableItem item = new TableItem(list, SWT.NONE);

		// This blank row is where a new transport is entered; checkDistance removes it again
		// before packTable appends a fresh one.
		item.setText(new String[] { "" });

		for (final TableItem ti : list.getItems()) {
			TableUtils.addCombo(list, ti, 0, tValues, ti.getText(0));
		}

		TableUtils.packTable(list);

		for (final Control c : list.getChildren()) {
			if (c instanceof CCombo) {
				list.getColumn(0).setWidth(c.getSize().x);
				break;
			}
		}
	}

	@Override
	public void save() {
		this.checkDistance();
		// Rows whose type name or distance fail to parse are skipped silently, and each new entry
		// gets NaN as its third argument.
		transports.clear();

		for (final TableItem ti : list.getItems()) {
			try {
				transports.add(new Transportation(TransportationType.valueOf(ti.getText(0)),
						Double.valueOf(ti.getText(1)), Double.NaN));
			} catch (final Exception e) {
			}
		}
	}

	@Override
	public void reset() {
		update();
	}
}
