/*
 * Builds a small help tree from XML in a temporary file and checks how AHelpTopic finds topics by
 * relative and absolute path, names and reorders sub topics, tidies keywords and writes linked
 * HTML pages. readTree is the shared starting point: it writes the XML, loads it through
 * XMLHandler as a HelpTopicModel and marks the result as root before any test looks a topic up.
 * The HTML test writes into a help folder of the working directory and removes that folder
 * afterwards.
 */
package ch.cyrenia.emod.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import ch.cyrenia.emod.utils.XMLHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AHelpTopicTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Types each nested subTopics element as helpTopicModel, so every level of the tree is read as
	 * a HelpTopicModel.
	 */
	private static final String XSI = " xsi:type=\"helpTopicModel\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

	private static String topic(String title, String content, String subTopics) {
		return "<subTopics" + XSI + "><title>" + title + "</title><content>" + content + "</content><subTopics>" + subTopics
				+ "</subTopics></subTopics>";
	}

	/** Help: Start (links to Machine and Step 2), Step 2, Models: Machine, Tool */
	private AHelpTopic readTree() throws IOException {
		final File file = tmp.newFile("help.xml");
		Files.write(file.toPath(), ("<helpTopicModel><title>EMod Help</title><content>Welcome</content><subTopics>"
				+ topic("Start", "Begin with the @{/Models/Machine}. Then @{/Step2}.", "") + topic("Step 2", "Next", "")
				+ topic("Models", "All models", topic("Machine", "A machine", "") + topic("Tool", "A tool", ""))
				+ "</subTopics></helpTopicModel>").getBytes());
		// The loaded tree is marked as root right away, before any lookup by path starts from it.
		final AHelpTopic root = XMLHandler.load(HelpTopicModel.class, file.getPath(), null);
		root.setAsRootElement();
		return root;
	}

	private static String titles(AHelpTopic topic) {
		return topic.getChildren().stream().map(AHelpTopic::getTitle).collect(Collectors.joining(","));
	}

	@Test
	public void topicsAreFoundByPathAndEdited() throws IOException {
		final AHelpTopic root = readTree();
		final AHelpTopic models = root.getTopic("Models");
		final AHelpTopic machine = models.getTopic("Machine");
		assertEquals("A machine", machine.getContent());
		assertSame(machine, root.getTopic("Start").getTopic("/Models/Machine"));
		// From Machine, the first .. reaches Models and the second reaches the root, where Start
		// is found.
		assertSame(root.getTopic("Start"), machine.getTopic("../../Start"));
		assertSame(root, machine.getTopic("/"));
		assertNull(root.getTopic("Nothing"));
		// The path leaves out the root's own title.
		assertEquals("Models/Machine", machine.getPath());

		final HelpTopicModel copy = new HelpTopicModel();
		copy.setTitle("Machine");
		// A second Machine gets the key Machine1, while its shown title becomes Machine 1, as the
		// next check shows.
		assertEquals("Machine1", models.addSubTopic(copy));
		assertEquals("Machine,Tool,Machine 1", titles(models));
		// Moving the first topic up and the last one down leaves the order unchanged.
		models.moveSubTopicUp("Machine");
		models.moveSubTopicDown("Machine1");
		assertEquals("Machine,Tool,Machine 1", titles(models));
		// This gives Tool,Machine,Machine 1; moving Machine down then puts it below Machine 1.
		models.moveSubTopicUp("Tool");
		models.moveSubTopicDown("Machine");
		assertEquals("Tool,Machine 1,Machine", titles(models));
		models.removeSubTopic("Machine1");
		assertEquals("Tool,Machine", titles(models));
		final HelpTopicModel axis = new HelpTopicModel();
		axis.setTitle("Axis (X)");
		models.addSubTopic(axis);
		final HelpTopicModel twin = new HelpTopicModel();
		twin.setTitle("Axis (X)");
		// The key drops the space of the title but keeps the brackets.
		assertEquals("Axis(X)1", models.addSubTopic(twin));

		// Keywords are split at semicolons, trimmed and joined again with a semicolon and a space.
		machine.setKeyWords("spindle ;axis;  drive");
		assertEquals("spindle; axis; drive", machine.getKeyWords());
	}

	@Test
	public void pagesLinkTheTopicsTheirParentsAndSubTopics() throws IOException {
		final File help = new File("help");
		// The pages go to help/ under the working directory, and the finally block deletes that
		// whole tree, so the test is skipped if such a folder already exists.
		assumeFalse("help/ is not the test's own", help.exists());
		try {
			readTree().createAllHTML();
			final String start = Files.readString(new File(help, "Start.html").toPath());
			assertTrue(start, start.contains("<h1>Start</h1>"));
			// The @{/Models/Machine} marker becomes an absolute file URL to that topic's page,
			// with the target's title as the link text.
			assertTrue(start, start.matches("(?s).*Begin with the <a href=\"file:///[^\"]*/help/Models/Machine.html\">Machine</a>\\..*"));
			assertTrue(start, start.matches("(?s).*Then <a href=\"file:///[^\"]*/help/Step2.html\">Step 2</a>\\..*"));

			final String machine = Files.readString(new File(help, "Models/Machine.html").toPath());
			assertTrue(machine, machine.contains("<div class=\"breadcrumb\"><a href=\"file:///"));
			// The breadcrumb runs from the root page, named after the root title without its
			// space, down to the topic itself.
			assertTrue(machine, machine.matches("(?s).*EModHelp.html\">EMod Help</a> > <a [^>]*Models.html\">Models</a> > <a [^>]*Machine.html\">Machine</a></div>.*"));
			// A topic with no sub topics gets no reading list.
			assertFalse(machine, machine.contains("Further readings"));

			final String models = Files.readString(new File(help, "Models.html").toPath());
			assertTrue(models, models.matches("(?s).*Further readings.*<ul><li><a [^>]*Models/Machine.html\">Machine</a></li><li><a [^>]*Models/Tool.html\">Tool</a></li></ul>.*"));
			assertTrue(new File(help, "EModHelp.html").exists());
		} finally {
			// Reverse order deletes files before the folders that hold them, because a folder can
			// only be deleted once it is empty.
			Files.walk(help.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}
}
