/*
 * Edits the session's life cycle scenario and inventory in one tab. The constructor builds the
 * settings form, empty groups for the states, transports, resources and tools, and the save and
 * reset buttons. The update method loads both XML files into the fields shared with save and
 * rebuilds the lists in the groups from the loaded objects. The save method copies the form into
 * the loaded scenario, lets the lists write their rows and writes both files, so update must run
 * before save; reset just calls update, dropping edits by rereading the files.
 */
package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.gui.AGUITab;
import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.lca.building.BuildingClass;
import ch.cyrenia.emod.lca.inventory.LifeCycleInventory;
import ch.cyrenia.emod.lca.typedef.ElectricEnergySource;
import ch.cyrenia.emod.utils.LocalizationHandler;
import ch.cyrenia.emod.utils.PropertiesHandler;
import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Tab to edit the life cycle scenario (LCScenario.xml) and the life cycle
 * inventory (LCI.xml) of the session.
 */
public class LifeCycleGUI extends AGUITab {

	/**
	 * Loaded by update and written by save; the lists created in update are given their parts,
	 * e.g. lci.getTransports().
	 */
	private LCScenario scenario;
	private LifeCycleInventory lci;

	private Text textUnits, textLifeTime, textServiceInterval;
	private Button buttonHVAC, buttonLocalService;
	private Combo comboBuildingClass, comboElectricEnergySource;
	private Group groupStates, groupTransports, groupRessources, groupTools;
	/**
	 * Recreated on every update; save calls the current ones.
	 */
	private TransportList transportList;
	private RessourceList ressourceList;
	private ToolsGUI toolsGUI;

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab
	 */
	public LifeCycleGUI(CTabFolder parent, int style) {
		super(parent, style);
		getCTab().setText(LocalizationHandler.getItem("app.gui.lc.config"));
		setLayout(new GridLayout(2, false));

		// Settings takes the left cell of the first row; the lists composite spans two rows on the
		// right, so groupStates lands below settings and the buttons row spans both columns.
		final Group settings = addGroup(this, "app.gui.lc.settings");
		settings.setLayout(new GridLayout(2, false));
		settings.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		textUnits = addText(settings, "app.gui.lc.units");
		buttonHVAC = addCheck(settings, "app.gui.lc.hvac");
		textLifeTime = addText(settings, "app.gui.lc.lifetime");
		textServiceInterval = addText(settings, "app.gui.lc.serviceinterval");
		comboBuildingClass = addCombo(settings, "app.gui.lc.buildingclass", BuildingClass.values());
		comboElectricEnergySource = addCombo(settings, "app.gui.lc.electricenergysource", ElectricEnergySource.values());
		buttonLocalService = addCheck(settings, "app.gui.lc.localservice");

		final Composite lists = new Composite(this, SWT.NONE);
		lists.setLayout(new GridLayout());
		lists.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		groupTransports = addGroup(lists, "app.gui.lc.transports");
		groupRessources = addGroup(lists, "app.gui.lc.ressources");
		groupTools = addGroup(lists, "app.gui.lc.tools");
		groupStates = addGroup(this, "app.gui.lc.states");
		groupStates.setLayout(new GridLayout());

		final Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new FillLayout());
		buttons.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		final Button buttonSave = new Button(buttons, SWT.PUSH);
		buttonSave.setText(LocalizationHandler.getItem("app.gui.save"));
		buttonSave.addListener(SWT.Selection, e -> save());
		final Button buttonReset = new Button(buttons, SWT.PUSH);
		buttonReset.setText(LocalizationHandler.getItem("app.gui.reset"));
		// Reset rereads the files through update, dropping every unsaved edit in the form and
		// lists.
		buttonReset.addListener(SWT.Selection, e -> update());
	}

	private static Group addGroup(Composite parent, String key) {
		final Group group = new Group(parent, SWT.NONE);
		group.setText(LocalizationHandler.getItem(key));
		group.setLayout(new FillLayout(SWT.VERTICAL));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return group;
	}

	/**
	 * Each of these helpers adds a label before its control, so in a two-column grid each pair
	 * forms one row.
	 */
	private static Text addText(Composite parent, String key) {
		new Label(parent, SWT.NONE).setText(LocalizationHandler.getItem(key));
		final Text text = new Text(parent, SWT.BORDER | SWT.RIGHT);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	private static Button addCheck(Composite parent, String key) {
		new Label(parent, SWT.NONE).setText(LocalizationHandler.getItem(key));
		return new Button(parent, SWT.CHECK);
	}

	private static Combo addCombo(Composite parent, String key, Enum<?>[] values) {
		new Label(parent, SWT.NONE).setText(LocalizationHandler.getItem(key));
		final Combo combo = new Combo(parent, SWT.READ_ONLY);
		// Items are the enum constants in declaration order, so an item's index equals the
		// constant's ordinal, which update and save rely on.
		combo.setItems(Arrays.stream(values).map(Enum::toString).toArray(String[]::new));
		return combo;
	}

	/**
	 * @param file the name of a file of the session, e.g. LCScenario.xml
	 * @return the path of the file in the session's folder
	 */
	public static String getSessionFile(String file) {
		// Joins the session path property and the name with the platform separator, e.g. path s
		// and LCScenario.xml give s/LCScenario.xml on Unix-like systems.
		return PropertiesHandler.getProperty("app.SessionPath") + File.separator + file;
	}

	/**
	 * @param text  a text field
	 * @param value the value if the text is no number
	 * @return the number in the text field
	 */
	public static double parse(Text text, double value) {
		// Text that Double.valueOf rejects, such as an empty field or abc, yields the fallback,
		// e.g. an empty field with fallback 3 gives 3, so save keeps the loaded value.
		try {
			return Double.valueOf(text.getText());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * Read the scenario and the inventory of the session and show them.
	 */
	@Override
	public void update() {
		scenario = XMLHandler.load(LCScenario.class, getSessionFile("LCScenario.xml"), new LCScenario());
		lci = XMLHandler.load(LifeCycleInventory.class, getSessionFile("LCI.xml"), new LifeCycleInventory());

		textUnits.setText("" + scenario.getNumberOfUnits());
		buttonHVAC.setSelection(scenario.getIncludeHVAC());
		textLifeTime.setText("" + scenario.getProductLifeTimeInYears());
		textServiceInterval.setText("" + scenario.getServiceIntervalInYears());
		comboBuildingClass.select(scenario.getBuildingClass().ordinal());
		comboElectricEnergySource.select(scenario.getElectricEnergySource().ordinal());
		buttonLocalService.setSelection(scenario.isLocalService());

		// Old lists and the states button are disposed so repeated updates replace them instead of
		// stacking them.
		for (Group group : new Group[] { groupStates, groupTransports, groupRessources, groupTools }) {
			for (Control c : group.getChildren()) {
				c.dispose();
			}
		}
		final StateList stateList = new StateList(groupStates, SWT.NONE, "", scenario.getStates());
		stateList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Button buttonStates = new Button(groupStates, SWT.PUSH);
		buttonStates.setText(LocalizationHandler.getItem("app.gui.lc.states.edit"));
		// This button calls only the state list's save; the tab's save does not save the states.
		buttonStates.addListener(SWT.Selection, e -> stateList.save());
		transportList = new TransportList(groupTransports, SWT.NONE, lci.getTransports());
		ressourceList = new RessourceList(groupRessources, SWT.NONE, lci.getRessources());
		toolsGUI = new ToolsGUI(groupTools, SWT.NONE, lci.getTools());
		// Lays out all descendants, needed because the groups' children were replaced.
		layout(true, true);
	}

	/**
	 * Write the shown scenario and inventory into the session's files.
	 */
	@Override
	public void save() {
		// Units are parsed as a double and truncated to int, e.g. 2.7 becomes 2.
		scenario.setNumberOfUnits((int) parse(textUnits, scenario.getNumberOfUnits()));
		scenario.setIncludeHVAC(buttonHVAC.getSelection());
		scenario.setProductLifeTimeInYears(parse(textLifeTime, scenario.getProductLifeTimeInYears()));
		scenario.setServiceIntervalInYears(parse(textServiceInterval, scenario.getServiceIntervalInYears()));
		// The combo index maps back to the enum constant by ordinal, matching the item order set
		// in addCombo.
		scenario.setBuildingClass(BuildingClass.values()[comboBuildingClass.getSelectionIndex()]);
		scenario.setElectricEnergySource(ElectricEnergySource.values()[comboElectricEnergySource.getSelectionIndex()]);
		scenario.setLocalService(buttonLocalService.getSelection());
		// The lists write their rows before the inventory is written to LCI.xml below.
		transportList.save();
		ressourceList.save();
		toolsGUI.save();

		XMLHandler.save(scenario, getSessionFile("LCScenario.xml"));
		XMLHandler.save(lci, getSessionFile("LCI.xml"));
	}
}
