package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.LocalizationHandler;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

/**
 * Tab that shows the program's log records.
 */
public class Console extends AGUITab {

	private static Handler handler = null;
	/**
	 * StringBuffer is synchronized, so records published from several threads can be appended here
	 * at once.
	 */
	private static StringBuffer records = new StringBuffer();
	private static Text text = null;

	/**
	 * Collect the program's log records from now on.
	 */
	public static void attach() {
		// A second call would register a second handler, and every record would then be stored and
		// shown twice.
		if (handler != null) return;
		handler = new Handler() {
			private SimpleFormatter formatter = new SimpleFormatter();

			@Override
			public void publish(LogRecord record) {
				final String s = formatter.format(record);
				records.append(s);
				// SWT widgets may only be touched from their display's thread. Records from other
				// threads are stored only, and show at the next update().
				if (text != null && !text.isDisposed() && Display.getCurrent() == text.getDisplay()) text.append(s);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Handlers on the root logger get the records of every logger that passes records to its
		// parents.
		Logger.getLogger("").addHandler(handler);
	}

	/**
	 * @param parent the folder that holds the tab
	 * @param style  the style of the tab
	 */
	public Console(CTabFolder parent, int style) {
		super(parent, style);
		getCTab().setText(LocalizationHandler.getItem("app.gui.console"));
		setLayout(new FillLayout());
		text = new Text(this, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
	}

	/**
	 * Show all log records.
	 */
	@Override
	public void update() {
		// Rebuilds the whole text from the stored records, including those that arrived while the
		// text could not be appended to.
		text.setText(records.toString());
		text.setTopIndex(text.getLineCount() - 1);
	}

	/**
	 * Nothing is edited here.
	 */
	@Override
	public void save() {
	}
}
