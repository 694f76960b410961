package ch.cyrenia.emod.gui.lifecycle;

import ch.cyrenia.emod.lca.inventory.InventoryTool;
import ch.cyrenia.emod.utils.LocalizationHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog to edit a tool of the life cycle inventory
 * 
 * @see InventoryTool
 * @see ToolsGUI
 */
public class ToolGUI {

	/**
	 * Open a dialog that edits the tool. Its save button writes the values into
	 * the tool and closes the dialog.
	 * 
	 * @param parent the parent shell
	 * @param tool   the tool to edit
	 * @return the dialog's shell
	 */
	public static Shell editToolGUI(Shell parent, final InventoryTool tool) {
		final Shell shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(LocalizationHandler.getItem("app.gui.model.lc.use.tools.edit"));
		shell.setLayout(new GridLayout(2, false));

		final Text textName = addField(shell, "app.gui.model.lc.use.tools.name", tool.getName());
		final Text textLifeTime = addField(shell, "app.gui.model.lc.use.tools.lifetime", "" + tool.getToolLifeTime() / 60.0);
		final Text textShare = addField(shell, "app.gui.model.lc.use.tools.activetimeshare", "" + tool.getToolActiveShare() * 100.0);

		final Button buttonSave = new Button(shell, SWT.PUSH);
		buttonSave.setText(LocalizationHandler.getItem("app.gui.save"));
		buttonSave.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		buttonSave.addListener(SWT.Selection, e -> {
			try {
				double lifeTime = Double.valueOf(textLifeTime.getText()) * 60.0;
				double share = Double.valueOf(textShare.getText()) / 100.0;
				tool.setName(textName.getText());
				tool.setToolLifeTime(lifeTime);
				tool.setToolActiveShare(share);
				shell.dispose();
			} catch (NumberFormatException ex) {
				// the dialog stays open until the numbers are valid
			}
		});

		shell.pack();
		shell.open();
		return shell;
	}

	private static Text addField(Shell shell, String key, String value) {
		new Label(shell, SWT.NONE).setText(LocalizationHandler.getItem(key));
		final Text text = new Text(shell, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setText(value);
		return text;
	}
}
