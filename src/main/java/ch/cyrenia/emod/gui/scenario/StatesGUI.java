package ch.cyrenia.emod.gui.scenario;

import ch.cyrenia.emod.gui.AGUITab;
import ch.cyrenia.emod.gui.ContentHandlerGUI;
import ch.cyrenia.emod.gui.lifecycle.LifeCycleGUI;
import ch.cyrenia.emod.lca.LCScenario;
import ch.cyrenia.emod.simulation.MachineState;
import ch.cyrenia.emod.utils.LocalizationHandler;
import ch.cyrenia.emod.utils.XMLHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Tab to edit the share of the life time the machine spends in each state,
 * stored in the session's LCScenario.xml.
 */
public class StatesGUI extends AGUITab {

	private Text[] texts = new Text[MachineState.values().length];

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab
	 */
	public StatesGUI(CTabFolder parent, int style) {
		super(parent, style);
		getCTab().setText(LocalizationHandler.getItem("app.gui.states"));
		setLayout(new GridLayout(3, false));
		for (MachineState s : MachineState.values()) {
			new Label(this, SWT.NONE).setText(s.toString());
			texts[s.ordinal()] = new Text(this, SWT.BORDER | SWT.RIGHT);
			texts[s.ordinal()].setLayoutData(new GridData(80, SWT.DEFAULT));
			new Label(this, SWT.NONE).setText("%");
		}
	}

	private static LCScenario loadScenario() {
		return XMLHandler.load(LCScenario.class, LifeCycleGUI.getSessionFile("LCScenario.xml"), new LCScenario());
	}

	/**
	 * Read the session's scenario and show its state shares.
	 */
	@Override
	public void update() {
		final LCScenario scenario = loadScenario();
		for (MachineState s : MachineState.values()) {
			texts[s.ordinal()].setText("" + scenario.getStates().getStateShareInPrct(s));
		}
	}

	/**
	 * Write the shown state shares into the session's scenario.
	 */
	@Override
	public void save() {
		final LCScenario scenario = loadScenario();
		for (MachineState s : MachineState.values()) {
			scenario.getStates().setStateShare(s, LifeCycleGUI.parse(texts[s.ordinal()], scenario.getStates().getStateShareInPrct(s)) / 100);
		}
		XMLHandler.save(scenario, LifeCycleGUI.getSessionFile("LCScenario.xml"));
		ContentHandlerGUI.updateLC();
	}
}
