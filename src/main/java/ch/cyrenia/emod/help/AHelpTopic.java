package ch.cyrenia.emod.help;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

@XmlSeeAlso(value = HelpTopicModel.class)
@XmlRootElement
public abstract class AHelpTopic {

	@XmlElement
	protected String title;
	@XmlElementWrapper
	@XmlElement
	protected ArrayList<String> keyWords = new ArrayList<>();
	@XmlElement
	protected String content;
	@XmlElementWrapper
	@XmlElement
	ArrayList<AHelpTopic> subTopics = new ArrayList<>();
	
	AHelpTopic parentElement = null;

	/**
	 * Automatically generated function, which is called after unmarshaling
	 * of the XML file. It calls {@link #init()}.
	 * @param unmarshaller Automatically inserted parameter
	 * @param parent Automatically inserted parameter
	 */
	public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) 
	{	
		init();
	}
	
	/**
	 * Initialze the current help topic
	 */
	public void init(){}

	/**
	 * Depth-first, each topic is listed before its own children.
	 */
	public ArrayList<AHelpTopic> getAllChildren() {
		ArrayList<AHelpTopic> out = new ArrayList<>();
		for (AHelpTopic ht : this.subTopics) {
			out.add(ht);
			out.addAll(ht.getAllChildren());
		}
		return out;
	}
	
	/**
	 * Set the parent element of the help topic and of all its sub topics.
	 * @param parent The parent element.
	 */
	public void setParentElement(AHelpTopic parent) {
		parentElement = parent;
		for (AHelpTopic ht : subTopics) {
			ht.setParentElement(this);
		}
	}

	/**
	 * Returns the name of the help topic which will be used in the path.
	 * For example, if the title is "Help topic 1" it will return "Helptopic1"
	 * @return The corresponding path name.
	 */
	public String getPathName() {
		// Spaces and anything between angle brackets are removed. For example, "Help <b>topic</b>
		// 1" becomes "Helptopic1".
		return this.title.replace(" ", "").replaceAll("<[^>]*>", "");
	}

	/**
	 * Returns the help topic that is at the given path.
	 * @param path The path as a string
	 * @return The corresponding AHelpTopic
	 */
	public AHelpTopic getTopic(String path) {		
		// A path that starts with '/' is resolved from the root, anything else from this topic. An
		// empty string throws here because charAt(0) needs one character.
		if (path.charAt(0) == '/') {
			return this.getRootElement().getTopic(path.split("/"));
		} else {
			return this.getTopic(path.split("/"));
		}
	}
	
	private AHelpTopic getRootElement() {
		if (this.isRootElement()) {
			return this;
		} else {
			// This recursion ends only at a topic that is its own parent. If setParentElement was
			// never called, the null parent throws a NullPointerException.
			return this.parentElement.getRootElement();
		}
	}

	/**
	 * Returns the help topic that is at the given path.
	 * @param path The path as an array of strings
	 * @return The corresponding AHelpTopic
	 */
	public AHelpTopic getTopic(String[] path) {
		// Splitting "/a/b" yields ["", "a", "b"], so the leading empty segment is dropped. "/"
		// alone splits to an empty array and resolves to the root.
		if (path.length > 1 && path[0].matches("")) path = Arrays.copyOfRange(path, 1, path.length);
		if (path.length == 0) {
			return this;
		}
		// ".." navigates to the parent topic
		if (path[0].equals("..")) {
			// At the root, ".." stays at the root, because the root is its own parent.
			return this.parentElement.getTopic(Arrays.copyOfRange(path, 1, path.length));
		}
		for (AHelpTopic ht : this.subTopics) {
			if (ht.getPathName().equals(path[0])) {
				return ht.getTopic(Arrays.copyOfRange(path, 1, path.length));
			}
		}
		return null;
	}
	
	/**
	 * Returns a child with a given search path
	 * @param name The name in the path to search for
	 * @return The searched child of {@code null} if not found    
	 */
	private AHelpTopic findChild(String name) {
		for (AHelpTopic ht : this.subTopics) {
			if (ht.getPathName().equals(name)) {
				return ht;
			}	
		}
		return null;
	}
	
	/**
	 * Returns an ArrayList of all children.
	 * @return The ArrayList.
	 */
	public ArrayList<AHelpTopic> getChildren() {
		return subTopics;
	}
	
	/**
	 * Returns the title of the help topic
	 * @return The title as a string
	 */
	public String getTitle() {
		return title;
	}
	
	@XmlTransient
	public void setTitle(String text) {
		title = text;
	}
	
	/**
	 * Add a subtopic to this help topic. If the exact title already exists a number
	 * is added. Note that this number will also change the path name.
	 * @param topic The AHelpTopic which should be added.
	 * @return the actual path name. 
	 */
	public String addSubTopic(AHelpTopic topic) {
		// Collisions are checked on path names, not titles, so "Mo tor" clashes with "Motor". The
		// passed topic is renamed to "Motor 1", "Motor 2", and so on until its path name is free.
		if (this.findChild(topic.getPathName()) != null) {
			int i = 1;
			String origName = topic.getTitle();
			do {
				topic.setTitle(origName + " " + i++);
			} while (this.findChild(topic.getPathName()) != null);
		}
		this.subTopics.add(topic);
		return topic.getPathName();
	}
	
	/**
	 * Removes a sub topic from the current topic based on its path name.
	 * @param topicName The path name of the topic which has to be removed.
	 */
	public void removeSubTopic(String topicName) {
		for (AHelpTopic ht : subTopics) {
			if (ht.getPathName().equals(topicName)) {
				// Only the first match is removed. The break is required, because continuing the
				// loop after remove throws ConcurrentModificationException.
				subTopics.remove(ht);
				break;
			}
		}
	}
	
	/**
	 * Move the sub topic in the list one position up. For example from 2 to 1.
	 * Nothing happens if the first topic was chosen.
	 * @param topicName The path name of the topic which has to be moved.
	 */
	public void moveSubTopicUp(String topicName) {
		// A missing name gives a null child, so indexOf returns -1. The check pos < 1 covers both
		// a missing name and the first position.
		int pos = this.subTopics.indexOf(findChild(topicName));
		if (pos < 1) return;
		AHelpTopic tmp = subTopics.get(pos);
		subTopics.remove(pos);
		subTopics.add(pos -1, tmp);
	}
	
	/**
	 * Move the sub topic in the list one position down. For example from 2 to 3.
	 * Nothing happens if the last topic was chosen.
	 * @param topicName The path name of the topic which has to be moved.
	 */
	public void moveSubTopicDown(String topicName) {
		int pos = this.subTopics.indexOf(findChild(topicName));
		// The bound size - 2 excludes the last element, which cannot move down.
		if (pos == -1 | pos > subTopics.size() - 2) return;
		AHelpTopic tmp = subTopics.get(pos);
		subTopics.remove(pos);
		subTopics.add(pos +1, tmp);
	}
	
	/**
	 * Return the topic's key words.
	 * @return All key words, each separated by a ";".
	 */
	public String getKeyWords() {
		String ret = "";
		if (this.keyWords == null) return ret;
		for (int i = 0; i < this.keyWords.size(); i++) {
			ret += this.keyWords.get(i);
			if (i < this.keyWords.size() - 1) {
				ret += "; ";
			}
		}	
		return ret;
	}
	
	@XmlTransient
	public void setKeyWords(String k) {
		this.keyWords = new ArrayList<>();
		// Whitespace around the semicolons is dropped, so "a ; b;c" gives [a, b, c]. This mirrors
		// the "; " join in getKeyWords.
		for (String kw : k.split("[\\s]*;[\\s]*")) {
			keyWords.add(kw);
		}
	}
	
	/**
	 * Gets the topic's content
	 * @return The topic's content
	 */
	public String getContent() {
		return this.content;
	}
	
	/**
	 * Searches for links in the content and generates HTML equivalent links.
	 * The links are automatically found if they are like @{/path/to/topic}.
	 * @param content The raw content to be searched for path links.
	 * @return The html formatted string.
	 */
	private String addLinks(String content) {
		// Only letters, digits, '/' and '.' may appear inside @{...}. Paths with other characters
		// are not linked.
		Pattern p = Pattern.compile("@[\\{]{1}[A-Za-z0-9/.]+[}]{1}");
		Matcher m = p.matcher(content);
		while (m.find()) {
			String path = m.group();
			// Paths without a leading '/' are relative to this topic. Unresolved links stay as
			// plain text.
			AHelpTopic ht = this.getTopic(path.replace("@{", "").replace("}", ""));
			if (ht != null) {
				// The matcher still scans the original string, so reassigning content does not
				// disturb it. All copies of the same link are replaced at once.
				content = content.replace(path, ht.getHTMLLink());
			}
		}
		return content;
	}
	
	/**
	 * Returns the title of this topic formatted as HTML source code
	 * @return The html source code as a string
	 */
	protected String getHTMLTitle() {
		return HelpFormater.formatTitle(getTitle());
	}
	
	protected String getHTMLContent() {
		return HelpFormater.formatParagraph(null, getContent());
	}
	
	/**
	 * Creates the HTML file defined in this help topic.
	 * @return 	The URL as a string to access the created file, or null if
	 * 			it could not be written.
	 */
	public String createHTML() {
		String htmlContent = "";
		String htmlPath = getHTMLPath();
		
		htmlContent += HelpFormater.getHTMLHeader();
		htmlContent += this.getHTMLTitle();
		htmlContent += this.getHTMLBreadCrumb();
		htmlContent += addLinks(this.getHTMLContent());
		if (subTopics.size() > 0) {
			htmlContent += HelpFormater.formatParagraph("Further readings", HelpFormater.formatIndex(this, false));
		}
		htmlContent += HelpFormater.getHTMLFooter();
		
		//Create the file
		File htmlFile = new File(htmlPath);
		// getParentFile is never null here, because getHTMLPath always starts with "help/".
		htmlFile.getParentFile().mkdirs();
		try {
			htmlFile.createNewFile();
			PrintWriter printer = new PrintWriter(htmlFile);
			printer.print(htmlContent);
			printer.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "file:///" + htmlFile.getAbsolutePath().replace("\\", "/");
	}
	
	private String getHTMLBreadCrumb() {
		if (isRootElement()) return "";
		return "\t\t" +
				"<div class=\"breadcrumb\">" + getHTMLBreadCrumbContinue()+ "</div>";
	}

	private String getHTMLBreadCrumbContinue() {
		if (isRootElement()) return getHTMLLink();
		else return this.parentElement.getHTMLBreadCrumbContinue() + " > " + getHTMLLink();
	}

	public void createAllHTML() {
		this.createHTML();
		for (AHelpTopic ht : subTopics) {
			if (ht != null) ht.createAllHTML();
		}
	}
	
	@XmlTransient
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Sets the current element as the root element.
	 */
	public void setAsRootElement() {
		// A topic counts as the root by being its own parent. Parents are also set for all
		// descendants.
		this.setParentElement(this);
	}
	
	/**
	 * Returns the path to this topic, beginning from the root topic, whose
	 * title is not included in the path.
	 * @return The path to this topic
	 */
	public String getPath() {
		// The root and its direct children return only their own name, so the root's title never
		// appears in deeper paths. For example, Root > Motor > Pump gives "Motor/Pump", which
		// becomes "help/Motor/Pump.html".
		String path = getPathName();
		if (parentElement == null) {
			return path; 
		} else if (this.isRootElement() || parentElement.isRootElement()) {
			return path;
		} else {
			return parentElement.getPath() + "/" + path;
		}
	}
	
	/**
	 * Returns if the current topic is the root topic, i.e. it is its own parent.
	 * @return true if the parent topic is this topic (root topic) 
	 */
	private boolean isRootElement() {
		return this.equals(parentElement);
	}
	
	public String getHTMLPath() {
		return "help/" + getPath() + ".html";
	}
	
	public String getHTMLLink() {
		return "<a href=\"" + getHTMLFullPath() + "\">" + getTitle()+"</a>";
	}
	
	public String getHTMLFullPath() {
		String userDir = "";
		try {
			userDir = System.getProperty("user.dir");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "file:///" + userDir + File.separatorChar + getHTMLPath();
	}

}
