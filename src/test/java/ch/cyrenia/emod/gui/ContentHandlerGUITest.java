/*
 * Drives the main window's session tree and tab folder as a user would, by sending
 * DefaultSelection to tree entries and Selection to tab headers. It checks that entries reuse
 * their open tab, that the licence enables only some tabs, that switching tabs saves the tab left,
 * and how a running simulation changes the Solver entry and tab.
 */
package ch.cyrenia.emod.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class ContentHandlerGUITest extends AGUITest {

	private static CTabFolder folder() {
		return ContentHandlerGUI.getTabFolder();
	}

	private static CTabItem open(String entry) {
		// The session tree is the first Tree in creation order; the result is the tab selected
		// once the event queue has been drained.
		final Tree tree = find(shell, Tree.class).get(0);
		send(tree, SWT.DefaultSelection, find(tree, entry), 0, 0, 0);
		return folder().getSelection();
	}

	/**
	 * Searches three levels, simulations, their files and their items, in tree order.
	 */
	private static TreeItem find(Tree tree, String text) {
		for (TreeItem sim : tree.getItems()) {
			if (sim.getText().equals(text)) return sim;
			for (TreeItem file : sim.getItems()) {
				if (file.getText().equals(text)) return file;
				for (TreeItem item : file.getItems()) {
					if (item.getText().equals(text)) return item;
				}
			}
		}
		// Fails the test when the tree has no such entry.
		throw new AssertionError("no entry " + text);
	}

	@Test
	public void treeEntriesOpenUniqueTabsThatTheLicenceGuards() {
		for (String entry : new String[] { "Session", "Model", "States", "Initial conditions", "Process", "Life cycle",
				"Check configuration", "Solver settings", "Solver", "Console" }) {
			final boolean licensed = Arrays.asList("Session", "Model", "Console").contains(entry);
			final CTabItem tab = open(entry);
			assertEquals(entry, tab.getText());
			// In the test setup only these three tabs have an enabled control.
			assertEquals(entry, licensed, tab.getControl().isEnabled());

			final int count = folder().getItemCount();
			// Opening an entry that already has a tab selects that tab instead of adding one, so
			// the item count stays the same.
			assertSame(tab, open(entry));
			assertEquals(count, folder().getItemCount());

			final Control control = tab.getControl();
			// Closing a tab also disposes its content, so opening the entry again must build a new
			// tab.
			tab.dispose();
			assertTrue(control.isDisposed());
			final CTabItem reopened = open(entry);
			assertNotSame(tab, reopened);
			assertEquals(entry, reopened.getText());
		}
	}

	@Test
	public void simulationFilesOpenTheirTabsAndTheConsoleShowsTheLog() throws IOException {
		new File(session, "Example/mesh.femcfg").createNewFile();
		// The new file shows up in the tree only after the tree is rebuilt.
		ContentHandlerGUI.updateSessionTree();
		assertEquals("FEM export", open("mesh.femcfg").getText());
		assertEquals("Analysis", open("Analysis").getText());

		final CTabItem chart = open("Life cycle chart");
		// The chart tab's title adds the simulation's name, Example.
		assertEquals("Life cycle chart Example", chart.getText());
		// Unlike the other entries, each open adds a new chart tab.
		assertNotSame(chart, open("Life cycle chart"));

		final String log = find(open("Console").getControl(), Text.class).get(0).getText();
		// The console shows the log, including the line XMLHandler.load writes when the chart read
		// the simulation's demand file.
		assertTrue(log, log.contains("Loading file: " + new File(session, "Example/ElectricityDemand.dat").getPath()));
	}

	@Test
	public void clickingTabHeadersSavesTheTabLeft() {
		final CTabItem sessionTab = open("Session");
		final CTabItem lc = open("Life cycle");
		// The two switches make the life cycle tab the selected one, so the later switch away from
		// it counts as leaving it.
		send(folder(), SWT.Selection, sessionTab, 0, 0, 0);
		send(folder(), SWT.Selection, lc, 0, 0, 0);
		find(lc.getControl(), Text.class).get(1).setText("8");
		send(folder(), SWT.Selection, sessionTab, 0, 0, 0);
		// Leaving the tab saved it: the 8 entered is stored in hours, 8 × 8760 = 70080.
		assertEquals(8 * 8760, XMLHandler.load(LCScenario.class, new File(session, "LCScenario.xml").getPath(), null).getProductLifeTime(), 1e-9);
	}

	@Test
	public void runningSimulationShowsInTreeAndLocksTheSolver() {
		final CTabItem solver = open("Solver");
		ContentHandlerGUI.setSimulationRunning(true);
		assertFalse(solver.getShowClose());
		assertFalse(solver.getControl().isEnabled());
		assertSame(solver, open("Solver (simulation running)"));

		ContentHandlerGUI.setSimulationRunning(false);
		assertTrue(solver.getShowClose());
		// The control stays disabled, since Solver is not among the licensed entries.
		assertFalse(solver.getControl().isEnabled());
		assertSame(solver, open("Solver"));
	}
}
