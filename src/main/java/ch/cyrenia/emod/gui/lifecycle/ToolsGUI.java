/*
 * Lists lifecycle inventory tools in a table and lets the user add, edit and delete them, changing
 * the shared tool list directly instead of on save. update rebuilds every row from the list. It
 * gives each tool an edit button and a delete button through table editors, and adds a final row
 * with an add button. Each button changes the list or opens a ToolGUI editor window, then rebuilds
 * the table and calls wasEdited. Dispose listeners tie each row's buttons and editors to the row,
 * so update can clear the table by disposing the items alone.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.AConfigGUI;
import ch.cyrenia.emod.gui.icons.IconHandler;
import ch.cyrenia.emod.lca.inventory.InventoryTool;
import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Implements the GUI to edit the tools for the lifecycle analysis
 * 
 * @see InventoryTool
 * @see ToolGUI
 */
public class ToolsGUI extends AConfigGUI {

	private Table table;

	/**
	 * Shared with the caller and changed in place by the add and delete buttons, which is why save
	 * has nothing to do.
	 */
	ArrayList<InventoryTool> tools;

	public ToolsGUI(Composite parent, int style, ArrayList<InventoryTool> tools) {
		super(parent, style, 0);
		this.tools = tools;

		init();
	}

	private void init() {
		table = new Table(getContent(), SWT.BORDER);
		getContent().setLayout(new GridLayout(1, false));
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		// Three data columns, then two unnamed columns at indices 3 and 4 that hold the edit and
		// delete buttons.
		for (final String s : new String[] {
				LocalizationHandler.getItem("app.gui.model.lc.use.tools.name"),
				LocalizationHandler.getItem("app.gui.model.lc.use.tools.lifetime"),
				LocalizationHandler.getItem("app.gui.model.lc.use.tools.activetimeshare"), "", "" }) {

			final TableColumn col = new TableColumn(table, SWT.NONE);
			col.setText(s);
			col.pack();
		}
		;

		reset();
	}

	@Override
	public void save() {
		// nothing to do here
	}

	@Override
	public void update() {

		// Disposing each item fires its dispose listener, which also disposes its buttons and
		// table editors; the buttons are children of the table, not the item, so without that
		// listener they would stay after the rows are gone.
		for (final TableItem ti : table.getItems()) {
			ti.dispose();
		}

		table.clearAll();
		for (final InventoryTool t : tools) {
			final TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, t.getName());
			// Lifetime is shown divided by 60 and the active share as a percentage; e.g. 3600
			// shows as 60.0 and 0.25 as 25.0%.
			item.setText(1, "" + (t.getToolLifeTime() / 60.0));
			item.setText(2, "" + t.getToolActiveShare() * 100.0 + "%");

			final Button buttonEdit = new Button(table, SWT.PUSH);
			final Button buttonDelete = new Button(table, SWT.PUSH);

			buttonEdit.setText("...");
			buttonEdit.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent event) {
					// edit opens the editor window; update runs here and again when that window is
					// disposed, through the listener set in edit.
					edit(t);
					update();
					ToolsGUI.this.wasEdited();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
				}
			});
			buttonEdit.pack();

			final TableEditor editEditor = new TableEditor(table);
			editEditor.minimumWidth = buttonEdit.getSize().x;
			editEditor.horizontalAlignment = SWT.LEFT;
			editEditor.setEditor(buttonEdit, item, 3);

			buttonDelete.setImage(IconHandler.getIcon(getDisplay(), "delete_obj"));
			buttonDelete.addSelectionListener(new SelectionListener() {

				@Override
				public void widgetSelected(SelectionEvent event) {
					// Removes the tool from the shared list at once; the rebuilt table then drops
					// its row.
					tools.remove(t);
					update();
					ToolsGUI.this.wasEdited();
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent event) {
				}
			});
			buttonDelete.pack();

			final TableEditor deleteEditor = new TableEditor(table);
			deleteEditor.minimumWidth = buttonDelete.getSize().x;
			deleteEditor.horizontalAlignment = SWT.LEFT;
			deleteEditor.setEditor(buttonDelete, item, 4);

			item.addDisposeListener(new DisposeListener() {

				@Override
				public void widgetDisposed(DisposeEvent e) {
					buttonDelete.dispose();
					buttonEdit.dispose();
					editEditor.dispose();
					deleteEditor.dispose();
				}
			});
		}

		// The last row carries only the add button in column 4 and has empty text cells.
		final TableItem item = new TableItem(table, SWT.NONE);
		final Button buttonAdd = new Button(table, SWT.PUSH);

		buttonAdd.setImage(IconHandler.getIcon(getDisplay(), "add_obj"));
		buttonAdd.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The new tool is added to the list before its editor opens, so it stays in the
				// list even if the editor window is closed without changes.
				final InventoryTool tool = new InventoryTool();
				tools.add(tool);
				edit(tool);
				update();
				ToolsGUI.this.wasEdited();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}

		});

		buttonAdd.pack();
		final TableEditor editor = new TableEditor(table);
		editor.minimumWidth = buttonAdd.getSize().x;
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(buttonAdd, item, 4);

		item.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				buttonAdd.dispose();
				editor.dispose();
			}
		});

	}

	@Override
	public void reset() {
		update();
	}

	/**
	 * Opens a ToolGUI window for the given tool and refreshes the table when that window is
	 * disposed, so values changed there show up in the rows.
	 */
	private void edit(InventoryTool tool) {
		final Shell shell = ToolGUI.editToolGUI(getShell(), tool);
		shell.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				update();
			}
		});
	}
}
