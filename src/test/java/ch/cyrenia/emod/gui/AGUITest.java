/*
 * Opens the main window for the GUI test classes on a fresh copy of data/session in a temporary
 * folder, and gives subclasses helpers to find controls, send events and find dialogs. The static
 * display, shell and session are shared by all test classes in one JVM: the window opens only for
 * the first class, while each later class gets a new copy and a tree rebuilt from it.
 */
package ch.cyrenia.emod.gui;

import ch.cyrenia.emod.utils.PropertiesHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Opens the main window once, on a copy of the example session.
 */
public abstract class AGUITest {

	/**
	 * JUnit creates this folder before each test class runs and deletes it afterwards, so every
	 * class works on its own session copy.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	protected static Display display;
	protected static Shell shell;
	protected static File session;

	@BeforeClass
	public static void openMainWindow() throws IOException {
		// Runs only for a test class after the first, before its session copy replaces the earlier
		// one.
		if (shell != null) ContentHandlerGUI.closeAll();
		final Path src = Paths.get("data/session");
		session = new File(tmp.getRoot(), "session");
		// Files.walk lists src first and each folder before its content, so src relativizes to ""
		// and creates session itself, and each folder exists before its files are copied in; e.g.
		// data/session/Example/ElectricityDemand.dat lands at
		// session/Example/ElectricityDemand.dat.
		for (Path p : (Iterable<Path>) Files.walk(src)::iterator) {
			Files.copy(p, session.toPath().resolve(src.relativize(p).toString()));
		}
		// Changed only in memory; app.config keeps its value.
		PropertiesHandler.setProperty("app.SessionPath", session.getPath());
		if (shell == null) {
			display = Display.getDefault();
			shell = EModGUI.open(display);
		}
		ContentHandlerGUI.updateSessionTree();
	}

	/** All controls of the given type below the root, in creation order. */
	protected static <T> List<T> find(Control root, Class<T> type) {
		final List<T> out = new ArrayList<T>();
		// Pre-order: the root comes before its children, and each parent before its content.
		if (type.isInstance(root)) out.add(type.cast(root));
		if (root instanceof Composite) {
			for (Control c : ((Composite) root).getChildren()) {
				out.addAll(find(c, type));
			}
		}
		return out;
	}

	/** Send an event as a user's action would. */
	protected static void send(Widget widget, int type, Widget item, int detail, int x, int y) {
		final Event e = new Event();
		e.item = item;
		e.detail = detail;
		e.x = x;
		e.y = y;
		widget.notifyListeners(type, e);
		// readAndDispatch returns false once the queue is empty, so everything the listeners
		// queued is handled before send returns.
		while (display.readAndDispatch()) {
		}
	}

	protected static void click(Widget widget) {
		send(widget, SWT.Selection, null, 0, 0, 0);
	}

	protected static Shell findShell(String title) {
		for (Shell s : display.getShells()) {
			// Only shells owned by a top-level shell are searched; the first exact title match
			// wins, and null means none is open.
			for (Shell d : s.getShells()) {
				if (d.getText().equals(title)) return d;
			}
		}
		return null;
	}
}
