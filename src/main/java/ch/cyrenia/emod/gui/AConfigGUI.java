package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.LocalizationHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A part of a form that edits some data: its content, and optionally buttons
 * to save or reset the edits, enabled once something was edited.
 */
public abstract class AConfigGUI extends Composite {

	private Composite content;
	private Button buttonSave, buttonReset;

	/**
	 * @param parent  the parent
	 * @param style   the style of the composite
	 * @param buttons SWT.SAVE for a save button, SWT.CANCEL for a reset
	 *                button, 0 for none
	 */
	public AConfigGUI(Composite parent, int style, int buttons) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		content = new Composite(this, SWT.NONE);
		content.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		if ((buttons & SWT.SAVE) != 0) {
			buttonSave = new Button(this, SWT.PUSH);
			buttonSave.setText(LocalizationHandler.getItem("app.gui.save"));
			buttonSave.addListener(SWT.Selection, e -> {
				save();
				setEdited(false);
			});
		}
		if ((buttons & SWT.CANCEL) != 0) {
			buttonReset = new Button(this, SWT.PUSH);
			buttonReset.setText(LocalizationHandler.getItem("app.gui.reset"));
			buttonReset.addListener(SWT.Selection, e -> {
				reset();
				setEdited(false);
			});
		}
		setEdited(false);
	}

	/**
	 * @return the composite that holds the form
	 */
	public Composite getContent() {
		return content;
	}

	/**
	 * Tell that the data was edited: the save and reset buttons are enabled.
	 */
	public void wasEdited() {
		setEdited(true);
	}

	private void setEdited(boolean edited) {
		for (Button b : new Button[] { buttonSave, buttonReset }) {
			if (b != null) b.setEnabled(edited);
		}
	}

	/**
	 * Store the edited data.
	 */
	public abstract void save();

	/**
	 * Show the current data again.
	 */
	@Override
	public abstract void update();

	/**
	 * Drop the edits.
	 */
	public abstract void reset();
}
