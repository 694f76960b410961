package ch.cyrenia.emod.gui.lifecycle;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A list of life cycle data, shown and edited in a table.
 */
public abstract class AList extends Composite {

	protected Table list;

	/**
	 * @param parent the parent
	 * @param style  the style of the composite
	 */
	public AList(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		list = new Table(this, SWT.BORDER);
		list.setHeaderVisible(true);
		list.setLinesVisible(true);
	}

	/**
	 * Show the data in the table.
	 */
	@Override
	public abstract void update();

	/**
	 * Store the table's content in the data.
	 */
	public abstract void save();

	/**
	 * Drop the edits of the table.
	 */
	public abstract void reset();
}
