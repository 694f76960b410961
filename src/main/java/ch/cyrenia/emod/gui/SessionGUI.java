package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.LocalizationHandler;
import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * Tab that shows the session's folder and its simulations.
 */
public class SessionGUI extends AGUITab {

	private Label labelFolder;
	private List listSimulations;

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab
	 */
	public SessionGUI(CTabFolder parent, int style) {
		super(parent, style);
		getCTab().setText(LocalizationHandler.getItem("app.gui.session"));
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText(LocalizationHandler.getItem("app.gui.session.folder"));
		labelFolder = new Label(this, SWT.NONE);
		labelFolder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		final Label labelSimulations = new Label(this, SWT.NONE);
		labelSimulations.setText(LocalizationHandler.getItem("app.gui.session.simulations"));
		labelSimulations.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		listSimulations = new List(this, SWT.BORDER | SWT.V_SCROLL);
		listSimulations.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	/**
	 * @return the simulation folders of the session, sorted by name
	 */
	public static File[] getSimulations() {
		File[] simulations = new File(PropertiesHandler.getProperty("app.SessionPath")).listFiles(File::isDirectory);
		if (simulations == null) {
			simulations = new File[0];
		}
		Arrays.sort(simulations);
		return simulations;
	}

	/**
	 * Read the session's folder again.
	 */
	@Override
	public void update() {
		labelFolder.setText(new File(PropertiesHandler.getProperty("app.SessionPath")).getAbsolutePath());
		listSimulations.setItems(Arrays.stream(getSimulations()).map(File::getName).toArray(String[]::new));
	}

	/**
	 * Nothing is edited here.
	 */
	@Override
	public void save() {
	}
}
