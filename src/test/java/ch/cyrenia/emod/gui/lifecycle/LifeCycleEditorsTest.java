/*
 * Tests the life cycle editors: LifeCycleGUI on the shared session's LCScenario.xml and LCI.xml,
 * and the transport, ressource, tool and state lists, each built in a fresh window opened before
 * and disposed after each test. Cells are edited as a user would, with a mouse click and text
 * ended by Return, or filled by adding rows directly; save then shows which rows survive and how
 * entries turn into stored units.
 */
package ch.cyrenia.emod.gui.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.cyrenia.emod.gui.AGUITest;
import ch.cyrenia.emod.gui.ContentHandlerGUI;
import ch.cyrenia.emod.gui.scenario.StatesGUI;
import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.building.BuildingClass;
import ch.cyrenia.emod.lca.inventory.InventoryTool;
import ch.cyrenia.emod.lca.inventory.LifeCycleInventory;
import ch.cyrenia.emod.lca.inventory.RessourceDemand;
import ch.cyrenia.emod.lca.inventory.StateDistribution;
import ch.cyrenia.emod.lca.inventory.Transportation;
import ch.cyrenia.emod.lca.typedef.RawMaterialType;
import ch.cyrenia.emod.lca.typedef.TransportationType;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LifeCycleEditorsTest extends AGUITest {

	/**
	 * A new window per test, so no editor is left over from an earlier test.
	 */
	private Shell window;

	@Before
	public void openWindow() {
		window = new Shell(display);
		window.setLayout(new FillLayout());
		// A fixed size gives table rows real bounds, which type and the material click need.
		window.setSize(900, 400);
		window.open();
	}

	@After
	public void closeWindow() {
		window.dispose();
	}

	private void show() {
		// Lays out all descendants and drains the queue, so controls have their sizes before cells
		// are clicked.
		window.layout(true, true);
		while (display.readAndDispatch()) {
		}
	}

	/** Click into a cell and type a value, ended by the return key. */
	private static void type(Table table, TableItem row, int column, String value) {
		final Rectangle cell = row.getBounds(column);
		// A click at the cell's centre, e.g. x 100 and width 80 give x 140, opens an editor Text
		// in the table; the first Text found is taken as that editor.
		send(table, SWT.MouseDown, null, 0, cell.x + cell.width / 2, cell.y + cell.height / 2);
		final Text text = find(table, Text.class).get(0);
		text.setText(value);
		// Return ends the edit and writes the value into the cell.
		send(text, SWT.Traverse, null, SWT.TRAVERSE_RETURN, 0, 0);
	}

	/**
	 * Adds a row without the editors, to test what save keeps from raw cell text.
	 */
	private static TableItem row(Table table, String... cells) {
		final TableItem item = new TableItem(table, SWT.NONE);
		item.setText(cells);
		return item;
	}

	private static LCScenario scenario() {
		// Reads the saved scenario back from the session; null if it can't be read.
		return XMLHandler.load(LCScenario.class, new File(session, "LCScenario.xml").getPath(), null);
	}

	@Test
	public void lifeCycleGUISavesAndShowsTheSessionsFiles() {
		ContentHandlerGUI.showLCConfig();
		final LifeCycleGUI gui = (LifeCycleGUI) ContentHandlerGUI.getTabFolder().getSelection().getControl();
		// Disabled as in the tree test, yet save below still writes the files.
		assertFalse(gui.isEnabled());
		final List<Text> texts = find(gui, Text.class);
		// Units, life time and service interval as the example session holds them.
		assertEquals(Arrays.asList("1", "5.0", "1.0"), Arrays.asList(texts.get(0).getText(), texts.get(1).getText(), texts.get(2).getText()));
		texts.get(1).setText("8");
		// Not a number, so the service interval keeps its stored 1.0, 8760 h.
		texts.get(2).setText("no number");
		find(gui, Combo.class).get(0).select(BuildingClass.A.ordinal());
		// The first button is the HVAC switch; unchecked it saves includeHVAC false.
		find(gui, Button.class).get(0).setSelection(false);
		gui.save();

		final LCScenario saved = scenario();
		// Life time is entered in years and stored in hours: 8 × 8760 = 70080.
		assertEquals(8 * 8760, saved.getProductLifeTime(), 1e-9);
		assertEquals(8760, saved.getServiceInterval(), 1e-9);
		assertEquals(BuildingClass.A, saved.getBuildingClass());
		assertFalse(saved.getIncludeHVAC());
		final LifeCycleInventory lci = XMLHandler.load(LifeCycleInventory.class, new File(session, "LCI.xml").getPath(), null);
		// Saving also writes LCI.xml, and it still holds the session's transports, ressources and
		// tools.
		assertEquals(TransportationType.SHIP, lci.getTransports().get(1).getType());
		assertEquals("Oil", lci.getRessources().get(0).getMaterial().toString());
		assertEquals("End mill", lci.getTools().get(0).getName());

		saved.setNumberOfUnits(3);
		XMLHandler.save(saved, new File(session, "LCScenario.xml").getPath());
		// update reads the files again, so the outside change to 3 units shows.
		gui.update();
		assertEquals("3", find(gui, Text.class).get(0).getText());
	}

	@Test
	public void transportListKeepsRowsWithTypeAndPositiveDistance() {
		final ArrayList<Transportation> transports = new ArrayList<Transportation>();
		final TransportList list = new TransportList(window, SWT.NONE, transports);
		show();
		final Table table = list.list;
		final CCombo combo = find(table, CCombo.class).get(0);
		combo.select(TransportationType.TRAIN.ordinal());
		// Choosing the type in the combo and clicking it fills the type of the empty row.
		click(combo);
		type(table, table.getItem(0), 1, "250");
		// Ending the distance edit appends a new empty row, giving two rows.
		assertEquals(2, table.getItemCount());

		// Rows with no type, or a blank, zero or negative distance, are dropped by save.
		row(table, "SHIP", "");
		row(table, "", "30");
		row(table, "TRUCK", "0");
		row(table, "TRUCK", "-5");
		// An unparsable distance keeps the row with distance 1.
		row(table, "AIRPLANE", "far");
		list.save();
		// Of all rows only TRAIN with 250 km and AIRPLANE are kept; the empty row is dropped too.
		assertEquals(2, transports.size());
		assertEquals(TransportationType.TRAIN, transports.get(0).getType());
		assertEquals(250, transports.get(0).getDistance(), 0);
		assertEquals(TransportationType.AIRPLANE, transports.get(1).getType());
		assertEquals(1, transports.get(1).getDistance(), 0);
	}

	@Test
	public void ressourceListTakesMaterialsFromTheTreeAndAmountsPerMinute() {
		final ArrayList<RessourceDemand> ressources = new ArrayList<RessourceDemand>();
		final RessourceList list = new RessourceList(window, SWT.NONE, ressources);
		show();
		// With only an empty row, save leaves the list empty.
		list.save();
		assertTrue(ressources.isEmpty());
		final Table table = list.list;
		final TableItem item = table.getItem(table.getItemCount() - 1);
		// A click into the material cell of the last, empty row opens the material picker; the
		// offset of 2 keeps it inside the cell.
		send(table, SWT.MouseDown, null, 0, item.getBounds(0).x + 2, item.getBounds(0).y + 2);
		final Shell picker = findShell("Select material");
		final Tree tree = find(picker, Tree.class).get(0);
		// The top-level items are the material states SOLID, LIQUID and GAS, in lower case.
		assertEquals("solid,liquid,gas", Arrays.stream(tree.getItems()).map(TreeItem::getText).reduce((a, b) -> a + "," + b).get());
		assertEquals("Oil", tree.getItem(1).getItem(0).getText());
		// Selecting a material closes the picker and writes its name into the row.
		send(tree, SWT.Selection, tree.getItem(1).getItem(0), 0, 0, 0);
		assertTrue(picker.isDisposed());
		assertEquals("Oil", item.getText(0));
		// State columns follow the material column in MachineState order, so PROCESS is column 1 +
		// 3 = 4.
		type(table, item, 1 + MachineState.PROCESS.ordinal(), "6");

		// A row without material, one with only zeros, and one whose only amount is unparsable are
		// not saved.
		row(table, "", "5", "5", "5", "5");
		row(table, "Water", "0", "0", "0", "0");
		row(table, "Water", "", "", "", "a lot");
		list.checkAmounts();
		list.save();
		assertEquals(1, ressources.size());
		assertEquals(RawMaterialType.OIL, ressources.get(0).getMaterial().getMaterialClass());
		// Amounts are entered per minute: 6 / 60 = 0.1 per second.
		assertEquals(0.1, ressources.get(0).getDemand(MachineState.PROCESS), 1e-12);
		// Blank states are not stored, so getDemand falls back to 0.
		assertEquals(0, ressources.get(0).getDemand(MachineState.READY), 0);
	}

	@Test
	public void toolsAreAddedEditedAndDeleted() {
		final ArrayList<InventoryTool> tools = new ArrayList<InventoryTool>();
		final ToolsGUI gui = new ToolsGUI(window, SWT.NONE, tools);
		show();
		click(find(gui, Button.class).get(0));
		// Add creates the tool before the dialog is confirmed.
		assertEquals(1, tools.size());
		Shell dialog = findShell("Tool");
		List<Text> fields = find(dialog, Text.class);
		fields.get(0).setText("Drill");
		fields.get(1).setText("30");
		fields.get(2).setText("50");
		click(find(dialog, Button.class).get(0));
		assertTrue(dialog.isDisposed());
		assertEquals("Drill", tools.get(0).getName());
		// A life time of 30 is stored as 30 × 60 = 1800, and 50 % active as a share of 0.5.
		assertEquals(1800, tools.get(0).getToolLifeTime(), 1e-9);
		assertEquals(0.5, tools.get(0).getToolActiveShare(), 1e-9);

		// Clicking the first button again opens the dialog on the existing tool, prefilled with
		// its name.
		click(find(gui, Button.class).get(0));
		dialog = findShell("Tool");
		fields = find(dialog, Text.class);
		assertEquals("Drill", fields.get(0).getText());
		fields.get(0).setText("Drill 6 mm");
		click(find(dialog, Button.class).get(0));
		assertEquals("Drill 6 mm", tools.get(0).getName());
		// The table row shows the edited name.
		assertEquals("Drill 6 mm", find(gui, Table.class).get(0).getItem(0).getText(0));

		// The second button deletes the tool without opening a dialog.
		click(find(gui, Button.class).get(1));
		assertTrue(tools.isEmpty());
		assertNull(findShell("Tool"));
	}

	@Test
	public void stateListShowsSharesAndOpensStatesGUIThatSavesThem() {
		final StateDistribution states = new StateDistribution();
		states.setStateShare(MachineState.PROCESS, 0.4);
		final StateList list = new StateList(window, SWT.NONE, "States", states);
		// The default gives each of the four states 1/4, shown as 25.0 %; PROCESS was set to 0.4,
		// shown as 40.0 %.
		assertEquals("25.0 %", list.list.getItem(MachineState.OFF.ordinal()).getText(1));
		assertEquals("40.0 %", list.list.getItem(MachineState.PROCESS.ordinal()).getText(1));

		// Saving the list opens a StatesGUI tab, which shows the session's scenario, not this
		// object: OFF reads 25.0 there.
		list.save();
		final StatesGUI gui = (StatesGUI) ContentHandlerGUI.getTabFolder().getSelection().getControl();
		assertFalse(gui.isEnabled());
		final List<Text> shares = find(gui, Text.class);
		assertEquals("25.0", shares.get(0).getText());
		for (MachineState s : MachineState.values()) {
			// OFF gets 10, STANDBY 20, READY 30 and PROCESS 40 percent.
			shares.get(s.ordinal()).setText("" + 10 * (s.ordinal() + 1));
		}
		gui.save();
		final LCScenario saved = scenario();
		// Percent entries are stored as shares: 10 becomes 0.1, 40 becomes 0.4.
		assertEquals(0.1, saved.getStates().getStateShare(MachineState.OFF), 1e-9);
		assertEquals(0.4, saved.getStates().getStateShare(MachineState.PROCESS), 1e-9);
	}
}
