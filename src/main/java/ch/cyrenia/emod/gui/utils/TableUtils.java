package ch.cyrenia.emod.gui.utils;

import ch.cyrenia.emod.utils.LocalizationHandler;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Helpers for editable tables.
 */
public class TableUtils {

	private static Logger logger = Logger.getLogger(TableUtils.class.getName());

	/**
	 * Fit the width of all columns to their content.
	 * 
	 * @param table the table
	 */
	public static void packTable(Table table) {
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	/**
	 * Show a combo box in a cell; the chosen value is written into the item.
	 * 
	 * @param table    the table
	 * @param item     the row
	 * @param column   the column
	 * @param values   the values to choose from
	 * @param selected the value shown first
	 */
	public static void addCombo(Table table, final TableItem item, final int column, String[] values, String selected) {
		final CCombo combo = new CCombo(table, SWT.READ_ONLY);
		combo.setItems(values);
		combo.setText(selected);
		combo.addListener(SWT.Selection, e -> item.setText(column, combo.getText()));
		combo.pack();

		final TableEditor editor = new TableEditor(table);
		editor.minimumWidth = combo.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(combo, item, column);
		item.addDisposeListener(e -> combo.dispose());
		combo.addDisposeListener(e -> editor.dispose());
	}

	/**
	 * Make cells editable with a text field. After each edit, the method is
	 * called on the object.
	 * 
	 * @param table           the table
	 * @param method          the method without parameters to call after an edit
	 * @param object          the object to call the method on
	 * @param editableColumns the editable columns
	 */
	public static void addCellEditor(Table table, Method method, Object object, int[] editableColumns) {
		addCellEditor(table, method, object, editableColumns, new int[0]);
	}

	/**
	 * Make cells editable: the cells of the material columns are chosen from
	 * the material tree, the other editable cells with a text field. After
	 * each edit of a text field, the method is called on the object.
	 * 
	 * @param table           the table
	 * @param method          the method without parameters to call after an edit
	 * @param object          the object to call the method on
	 * @param editableColumns the editable columns, null for all
	 * @param materialColumns the columns that hold a material's name
	 */
	public static void addCellEditor(final Table table, final Method method, final Object object, final int[] editableColumns,
			final int[] materialColumns) {
		table.addListener(SWT.MouseDown, event -> {
			Point pt = new Point(event.x, event.y);
			for (TableItem item : table.getItems()) {
				for (int column = 0; column < table.getColumnCount(); column++) {
					if (!item.getBounds(column).contains(pt)) continue;
					if (contains(materialColumns, column)) {
						editMaterial(table, item, column);
					} else if (editableColumns == null || contains(editableColumns, column)) {
						editText(table, item, column, method, object);
					}
					return;
				}
			}
		});
	}

	private static boolean contains(int[] columns, int column) {
		return Arrays.stream(columns).anyMatch(c -> c == column);
	}

	private static void editText(Table table, final TableItem item, final int column, final Method method, final Object object) {
		final Text text = new Text(table, SWT.NONE);
		Listener listener = e -> {
			if (text.getData() != null) return;
			boolean commit = e.type == SWT.FocusOut || e.detail == SWT.TRAVERSE_RETURN;
			if (!commit && e.detail != SWT.TRAVERSE_ESCAPE) return;
			text.setData(Boolean.TRUE);
			if (commit) item.setText(column, text.getText());
			text.dispose();
			if (commit) {
				try {
					method.invoke(object);
				} catch (Exception ex) {
					logger.warning("Edit of the table can not be applied: " + ex);
				}
			}
		};
		text.addListener(SWT.FocusOut, listener);
		text.addListener(SWT.Traverse, listener);

		final TableEditor editor = new TableEditor(table);
		editor.grabHorizontal = true;
		editor.setEditor(text, item, column);
		text.addDisposeListener(e -> editor.dispose());
		text.setText(item.getText(column));
		text.selectAll();
		text.setFocus();
	}

	private static void editMaterial(Table table, final TableItem item, final int column) {
		final Shell shell = new Shell(table.getShell(), SWT.DIALOG_TRIM);
		shell.setText(LocalizationHandler.getItem("app.gui.material.select"));
		shell.setLayout(new FillLayout());
		final Tree tree = new Tree(shell, SWT.BORDER);
		MaterialHandler.fillTree(tree);
		tree.addListener(SWT.Selection, e -> {
			TreeItem ti = (TreeItem) e.item;
			if (ti.getParentItem() == null) return;
			item.setText(column, ti.getText());
			shell.dispose();
		});
		shell.setSize(300, 400);
		shell.open();
	}
}
