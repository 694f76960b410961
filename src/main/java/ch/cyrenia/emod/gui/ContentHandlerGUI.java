package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.gui.analysis.AnalysisGUI;
import ch.cyrenia.emod.gui.lifecycle.LifeCycleAnalysis;
import ch.cyrenia.emod.gui.lifecycle.LifeCycleGUI;
import ch.cyrenia.emod.gui.modelling.ModelGraphGUI;
import ch.cyrenia.emod.gui.scenario.InitialConditionGUI;
import ch.cyrenia.emod.gui.scenario.ProcessGUI;
import ch.cyrenia.emod.gui.scenario.StatesGUI;
import ch.cyrenia.emod.gui.solver.CheckConfigGUI;
import ch.cyrenia.emod.gui.solver.FEMExportGUI;
import ch.cyrenia.emod.gui.solver.SolverGUI;
import ch.cyrenia.emod.gui.solver.SolverSettingGUI;
import ch.cyrenia.emod.licensing.LicenseActions;
import ch.cyrenia.emod.licensing.LicenseHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ContentHandlerGUI {

	private static ContentHandlerGUI instance;

	private SashForm sash;
	private SessionTreeGUI sessionTree;
	private CTabFolder folder;
	private SessionGUI guiSession;
	private ModelGraphGUI guiModel;
	private LifeCycleGUI guiLC;
	private StatesGUI guiStates;
	private CheckConfigGUI guiCheckConfig;
	private SolverSettingGUI guiSolverSettings;
	private SolverGUI guiSolver;
	private InitialConditionGUI guiIC;
	private ProcessGUI guiProcess;
	private Console guiConsole;

	private AGUITab lastActiveTab = null;

	private ContentHandlerGUI() {
	}

	/**
	 * The instance is created lazily on first use; every static method goes through it.
	 */
	public static ContentHandlerGUI getInstance() {
		if (instance == null) instance = new ContentHandlerGUI();
		return instance;
	}

	/**
	 * Initialise this class with a Composite where a CTabFolder will be
	 * created with the specified style. All content managed by this instance
	 * will be added to this CTabFolder as a CTabItem.
	 * 
	 * 
	 * @param parent
	 * @param style
	 */
	public static void initialize(Composite parent, int style) {
		getInstance().sash = new SashForm(parent, SWT.NONE);
		getInstance().sash.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		getInstance().sash.setLayout(new GridLayout(2, false));

		getInstance().sessionTree = new SessionTreeGUI(getInstance().sash, SWT.BORDER);
		getInstance().sessionTree.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));

		getInstance().folder = new CTabFolder(getInstance().sash, style);
		getInstance().folder.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				AGUITab newActiveTab = null;
				// Items added directly through getTabFolder() may carry a control that is not an
				// AGUITab. Selecting one still saves the previous tab.
				if (((CTabItem) e.item).getControl() instanceof AGUITab) newActiveTab = (AGUITab) ((CTabItem) e.item).getControl();
				switchFocus(newActiveTab);

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Resizing the shell keeps the tree near its fixed pixel width instead of scaling it with
		// the window.
		getInstance().sash.getShell().addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				updateSashSize();
			}
		});
	}

	private static final int MIN_WIDTH_TAB  = 300;
	private static final int MIN_WIDTH_TREE = 300;

	private static void switchFocus(AGUITab newActiveTab) {
		// The tab losing focus is saved before the new one is refreshed. Reversing this order
		// would let the new tab read data the old tab has not yet written back.
		save(getInstance().lastActiveTab);
		// This is null when the selected item's control is not an AGUITab. The next switch then
		// saves nothing.
		getInstance().lastActiveTab = newActiveTab;
		update(getInstance().lastActiveTab);
		if (newActiveTab != null) getTabFolder().setSelection(newActiveTab.getCTab());
	}

	/**
	 * Returns the CTabFolder of this instance that will contain all of the
	 * managed content. It can also be used to add other SWT composites such
	 * as a Messages or Output board to the GUI.
	 * 
	 * @return
	 */
	public static CTabFolder getTabFolder() {
		return getInstance().folder;
	}

	/**
	 * Update all managed tabs.
	 * 
	 */
	public static void update() {
		getInstance().sessionTree.update();
		update(getInstance().guiIC);
		update(getInstance().guiModel);
		update(getInstance().guiLC);
		update(getInstance().guiProcess);
		update(getInstance().guiSolverSettings);
		update(getInstance().guiSolver);
		update(getInstance().guiStates);
		update(getInstance().guiSession);
	}

	/**
	 * Invokes the passed tabs update method if the tab exists and is not
	 * disposed.
	 * 
	 * @param tab
	 */
	private static void update(AGUITab tab) {
		// The shell is disabled while a tab updates, so user input cannot reach widgets during the
		// refresh.
		getInstance().folder.getShell().setEnabled(false);
		// Tabs are created with SWT.CLOSE, so the user may have closed them. The field then still
		// holds a disposed widget, or null if the tab was never opened.
		if (tab != null && !tab.isDisposed()) {
			tab.update();
		}
		getInstance().folder.getShell().setEnabled(true);
	}

	private static void save(AGUITab tab) {
		if (tab != null && !tab.isDisposed()) {
			tab.save();
		}
	}

	/**
	 * Update the model view tab.
	 * 
	 */
	public static void updateModel() {
		update(getInstance().guiModel);
	}

	/**
	 * Update only the Session tab and Session tree.
	 * 
	 */
	public static void updateSession() {
		getInstance().sessionTree.update();
		update(getInstance().guiSession);
	}

	/**
	 * Update everything about the scenario (All tabs that are related to the
	 * scenario).
	 * 
	 */
	public static void updateScenario() {
		update(getInstance().guiLC);
		update(getInstance().guiIC);
		update(getInstance().guiProcess);
		update(getInstance().guiSolver);
		update(getInstance().guiStates);
	}

	/**
	 * Update everything about life cycle only.
	 */
	public static void updateLC() {
		update(getInstance().guiLC);
	}

	/**
	 * Update everything about process only.
	 */
	public static void updateProcess() {
		update(getInstance().guiProcess);
	}

	/**
	 * Make the GUITabModel visible and focus it.
	 * 
	 */
	public static void showModel() {
		// The tab is recreated both when it was never opened and when its tab was closed, so at
		// most one live instance is kept.
		if (getInstance().guiModel == null) {
			getInstance().guiModel = new ModelGraphGUI(getTabFolder(), SWT.CLOSE);
			getInstance().guiModel.showAll();
		}
		else if (getInstance().guiModel.isDisposed()) {
			getInstance().guiModel = new ModelGraphGUI(getTabFolder(), SWT.CLOSE);
			getInstance().guiModel.showAll();
		}
		switchFocus(getInstance().guiModel);
	}

	/**
	 * Make the GUITabSession visible and focus it.
	 * 
	 */
	public static void showSession() {
		if (getInstance().guiSession == null) {
			getInstance().guiSession = new SessionGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiSession.isDisposed()) {
			getInstance().guiSession = new SessionGUI(getTabFolder(), SWT.CLOSE);
		}
		switchFocus(getInstance().guiSession);
	}

	/**
	 * Dispose all CTabItems for this instance of the ContentHandlerGUI.
	 */
	public static void closeAll() {
		// The fields keep references to the disposed tabs. The show methods detect this through
		// isDisposed() and rebuild them.
		for (CTabItem cti : getInstance().folder.getItems()) {
			cti.dispose();
		}
	}

	/**
	 * Make a new GUITabLifeCycle visible and focus it.
	 * 
	 * @param dataFile
	 *            the .dat file that contains the post analysis data for the
	 *            Life Cycle analysis. That file must be in a simulation
	 *            directory inside a session in order to be detected.
	 */
	public static void showLifeCycleChart(String dataFile) {
		// A new tab opens on every call and is not kept in a field, so update() and
		// updateScenario() never refresh it.
		LifeCycleAnalysis lcAnalysis = new LifeCycleAnalysis(getTabFolder(), dataFile);
		getTabFolder().setSelection(lcAnalysis.getCTab());
		switchFocus(lcAnalysis);
	}

	/**
	 * Make a new GUITabAnalysis visible and focus it.
	 * 
	 * @param dataFile
	 *            the .dat file that contains the post analysis data for the
	 *            Analysis chart. This file must be in a simulation directory
	 *            inside a session in order to be detected.
	 */
	public static void showAnalysis(String dataFile) {
		AnalysisGUI guiAnalysis = new AnalysisGUI(getTabFolder(), dataFile);
		getTabFolder().setSelection(guiAnalysis.getCTab());
		switchFocus(guiAnalysis);
	}

	/**
	 * Make an unique GUITabCheckConfig visible and focus it.
	 * 
	 */
	public static void showCheckConfiguration() {
		if (getInstance().guiCheckConfig == null) {
			getInstance().guiCheckConfig = new CheckConfigGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiCheckConfig.isDisposed()) {
			getInstance().guiCheckConfig = new CheckConfigGUI(getTabFolder(), SWT.CLOSE);
		}
		// The license is checked again each time the tab is shown, not only when it is created.
		getInstance().guiCheckConfig.setEnabled(LicenseHandler.can(LicenseActions.RUNSIMULATION));
		switchFocus(getInstance().guiCheckConfig);
	}

	/**
	 * Make an unique CTabSolverSetting visible and focus it.
	 * 
	 */
	public static void showSimulationSettings() {
		if (getInstance().guiSolverSettings == null) {
			getInstance().guiSolverSettings = new SolverSettingGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiSolverSettings.isDisposed()) {
			getInstance().guiSolverSettings = new SolverSettingGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiSolverSettings.setEnabled(LicenseHandler.can(LicenseActions.RUNSIMULATION));
		switchFocus(getInstance().guiSolverSettings);
	}

	/**
	 * Make an unique GUITabSolver visible and focus it.
	 * 
	 */
	public static void showSolver() {
		if (getInstance().guiSolver == null) {
			getInstance().guiSolver = new SolverGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiSolver.isDisposed()) {
			getInstance().guiSolver = new SolverGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiSolver.setEnabled(LicenseHandler.can(LicenseActions.RUNSIMULATION));
		switchFocus(getInstance().guiSolver);

	}

	/**
	 * Make an unique GUITabInitialCondition visible and focus it.
	 * 
	 */
	public static void showBCConfig() {
		if (getInstance().guiIC == null) {
			getInstance().guiIC = new InitialConditionGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiIC.isDisposed()) {
			getInstance().guiIC = new InitialConditionGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiIC.setEnabled(LicenseHandler.can(LicenseActions.EDIT_SCENARIO));
		switchFocus(getInstance().guiIC);
	}

	/**
	 * Make an unique StatesGUI visible and focus it.
	 * 
	 */
	public static void showStatesConfig() {
		if (getInstance().guiStates == null) {
			getInstance().guiStates = new StatesGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiStates.isDisposed()) {
			getInstance().guiStates = new StatesGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiStates.setEnabled(LicenseHandler.can(LicenseActions.EDIT_SCENARIO));
		switchFocus(getInstance().guiStates);
	}
	
	/**
	 * Make a new GUITabFEMExport visible and focus it.
	 * 
	 * @param femFile
	 *            the .femcfg file that contains the configuration for the
	 *            export. This file must be in a simulation directory inside a
	 *            session in order to be detected.
	 */
	public static void showFEMExport(String femFile) {
		FEMExportGUI guiFEM = new FEMExportGUI(getTabFolder(), femFile);
		getTabFolder().setSelection(guiFEM.getCTab());
		switchFocus(guiFEM);
	}

	/**
	 * Make an unique GUITabProcess visible and focus it.
	 * 
	 */
	public static void showProcessConfig() {
		if (getInstance().guiProcess == null) {
			getInstance().guiProcess = new ProcessGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiProcess.isDisposed()) {
			getInstance().guiProcess = new ProcessGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiProcess.setEnabled(LicenseHandler.can(LicenseActions.EDIT_SCENARIO));
		switchFocus(getInstance().guiProcess);
	}

	/**
	 * Make an unique GUITabConsole visible and focus it.
	 * 
	 */
	public static void showConsole() {
		if (getInstance().guiConsole == null) {
			getInstance().guiConsole = new Console(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiConsole.isDisposed()) {
			getInstance().guiConsole = new Console(getTabFolder(), SWT.CLOSE);
		}
		switchFocus(getInstance().guiConsole);
	}

	private static void updateSashSize() {
		if (getInstance().sash.isDisposed()) return;
		int width = getInstance().sash.getShell().getClientArea().width;
		// This writes indices 0 and 1, so the sash must hold exactly two children: the session
		// tree, then the folder.
		int[] weights = getInstance().sash.getWeights();
		if (width >= (MIN_WIDTH_TAB + MIN_WIDTH_TREE)) {
			// Weights are in millionths of the client width, so the tree gets about 300 px.
			// Example: width 1200 gives 300 * 1000000 / 1200 = 250000 for the tree and 750000 for
			// the tab folder. 300 * 1000000 still fits in an int.
			weights[0] = (MIN_WIDTH_TREE * 1000000) / width;
			weights[1] = 1000000 - weights[0];
		}
		else {
			// Below 600 px the two minimums cannot both be met, so the space is split evenly. A
			// width of 0 also lands here, which avoids dividing by zero.
			weights[1] = 500000;
			weights[0] = 500000;
		}
		getInstance().sash.setWeights(weights);
	}

	/**
	 * Set the session tree to `running` and disables the solver tab
	 * 
	 * @param running
	 */
	public static void setSimulationRunning(boolean running) {
		getInstance().sessionTree.setSimulationRunning(running);
		getInstance().sessionTree.update();
		// The session tree is updated even when no solver tab is open; only the solver tab
		// handling is skipped.
		if (getInstance().guiSolver == null) return;
		if (getInstance().guiSolver.isDisposed()) return;
		// Enabling the tab after a run still depends on the RUNSIMULATION license.
		getInstance().guiSolver.setEnabled(!running && LicenseHandler.can(LicenseActions.RUNSIMULATION));
		// While a simulation runs, the solver tab cannot be closed. Its close button comes back
		// when running is false.
		getInstance().guiSolver.getCTab().setShowClose(!running);
		
	}
	
	/**
	 * Updates the session tree
	 */
	public static void updateSessionTree() {
		getInstance().sessionTree.update();
	}

	/**
	 * Make an unique LifeCycleGUI visible and focus it.
	 * 
	 */
	public static void showLCConfig() {
		if (getInstance().guiLC == null) {
			getInstance().guiLC = new LifeCycleGUI(getTabFolder(), SWT.CLOSE);
		}
		else if (getInstance().guiLC.isDisposed()) {
			getInstance().guiLC = new LifeCycleGUI(getTabFolder(), SWT.CLOSE);
		}
		getInstance().guiLC.setEnabled(LicenseHandler.can(LicenseActions.EDIT_SCENARIO));
		switchFocus(getInstance().guiLC);
	}
}
