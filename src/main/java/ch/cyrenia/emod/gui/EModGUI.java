package ch.cyrenia.emod.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * The start of the program: opens the main window.
 */
public class EModGUI {

	/**
	 * @param args not used
	 */
	public static void main(String[] args) {
		final Display display = new Display();
		final Shell shell = open(display);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		display.dispose();
	}

	/**
	 * Open the main window with the session tree and the session tab.
	 * 
	 * @param display the display
	 * @return the main window
	 */
	public static Shell open(Display display) {
		Console.attach();
		final Shell shell = new Shell(display);
		shell.setText("EMod");
		shell.setLayout(new GridLayout());
		shell.setSize(1280, 800);
		ContentHandlerGUI.initialize(shell, SWT.BORDER);
		ContentHandlerGUI.showSession();
		shell.open();
		return shell;
	}
}
