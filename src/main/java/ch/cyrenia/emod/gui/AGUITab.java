package ch.cyrenia.emod.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Content of a tab of the main window. The tab (CTabItem) is created with the
 * content; closing it disposes the content.
 */
public abstract class AGUITab extends Composite {

	private CTabItem cTab;

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab, e.g. SWT.CLOSE
	 */
	public AGUITab(CTabFolder parent, int style) {
		super(parent, SWT.NONE);
		cTab = new CTabItem(parent, style);
		cTab.setControl(this);
		cTab.addDisposeListener(e -> dispose());
	}

	/**
	 * @return the tab that shows this content
	 */
	public CTabItem getCTab() {
		return cTab;
	}

	/**
	 * Show the current data again.
	 */
	@Override
	public abstract void update();

	/**
	 * Store the shown data.
	 */
	public abstract void save();
}
