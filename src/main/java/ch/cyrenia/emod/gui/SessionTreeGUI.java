package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.LocalizationHandler;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The session tree: its entries open (double click or enter) the tabs of the
 * session, and the files of each simulation folder.
 */
public class SessionTreeGUI extends Composite {

	private Tree tree;
	private boolean simulationRunning = false;

	/**
	 * @param parent the parent
	 * @param style  the style of the tree
	 */
	public SessionTreeGUI(Composite parent, int style) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		tree = new Tree(this, style);
		tree.addListener(SWT.DefaultSelection, e -> {
			if (e.item.getData() != null) ((Runnable) e.item.getData()).run();
		});
		update();
	}

	/**
	 * Show whether a simulation runs; takes effect with the next update.
	 * 
	 * @param running true if a simulation runs
	 */
	public void setSimulationRunning(boolean running) {
		simulationRunning = running;
	}

	/**
	 * Read the session's folder again and show its entries.
	 */
	@Override
	public void update() {
		tree.removeAll();
		addItem(null, "app.gui.session", ContentHandlerGUI::showSession);
		addItem(null, "app.gui.model", ContentHandlerGUI::showModel);
		addItem(null, "app.gui.states", ContentHandlerGUI::showStatesConfig);
		addItem(null, "app.gui.ic", ContentHandlerGUI::showBCConfig);
		addItem(null, "app.gui.process", ContentHandlerGUI::showProcessConfig);
		addItem(null, "app.gui.lc.config", ContentHandlerGUI::showLCConfig);
		addItem(null, "app.gui.checkconfig", ContentHandlerGUI::showCheckConfiguration);
		addItem(null, "app.gui.solversettings", ContentHandlerGUI::showSimulationSettings);
		addItem(null, simulationRunning ? "app.gui.solver.running" : "app.gui.solver", ContentHandlerGUI::showSolver);
		addItem(null, "app.gui.console", ContentHandlerGUI::showConsole);

		for (File simulation : SessionGUI.getSimulations()) {
			final TreeItem simItem = new TreeItem(tree, SWT.NONE);
			simItem.setText(simulation.getName());
			final File[] files = simulation.listFiles();
			Arrays.sort(files);
			for (File file : files) {
				final String path = file.getPath();
				if (file.getName().endsWith(".dat")) {
					final TreeItem datItem = new TreeItem(simItem, SWT.NONE);
					datItem.setText(file.getName());
					addItem(datItem, "app.gui.lc.chart", () -> ContentHandlerGUI.showLifeCycleChart(path));
					addItem(datItem, "app.gui.analysis", () -> ContentHandlerGUI.showAnalysis(path));
				} else if (file.getName().endsWith(".femcfg")) {
					addItem(simItem, "app.gui.femexport", () -> ContentHandlerGUI.showFEMExport(path)).setText(file.getName());
				}
			}
			simItem.setExpanded(true);
			for (TreeItem item : simItem.getItems()) {
				item.setExpanded(true);
			}
		}
	}

	private TreeItem addItem(TreeItem parent, String key, Runnable action) {
		final TreeItem item = parent == null ? new TreeItem(tree, SWT.NONE) : new TreeItem(parent, SWT.NONE);
		item.setText(LocalizationHandler.getItem(key));
		item.setData(action);
		return item;
	}
}
