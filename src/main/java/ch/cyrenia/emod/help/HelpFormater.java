package ch.cyrenia.emod.help;

/**
 * Formats the parts of a help page as HTML.
 */
public class HelpFormater {

	/**
	 * @return the beginning of an HTML page, up to the opening body tag
	 */
	public static String getHTMLHeader() {
		return "<!DOCTYPE html>\n<html>\n\t<head>\n\t\t<meta charset=\"UTF-8\">\n\t</head>\n\t<body>\n";
	}

	/**
	 * @return the end of an HTML page, from the closing body tag
	 */
	public static String getHTMLFooter() {
		return "\t</body>\n</html>\n";
	}

	/**
	 * @param title the title of a page
	 * @return the title as a heading
	 */
	public static String formatTitle(String title) {
		return "\t\t<h1>" + title + "</h1>\n";
	}

	/**
	 * @param title   the paragraph's title, or null for a paragraph without
	 *                title
	 * @param content the paragraph's content, may be null
	 * @return the paragraph
	 */
	public static String formatParagraph(String title, String content) {
		String ret = title == null ? "" : "\t\t<h2>" + title + "</h2>\n";
		return ret + "\t\t<p>" + (content == null ? "" : content) + "</p>\n";
	}

	/**
	 * @param topic     the topic
	 * @param recursive whether the sub topics of the sub topics are listed too
	 * @return a list of links to the topic's sub topics
	 */
	public static String formatIndex(AHelpTopic topic, boolean recursive) {
		String ret = "<ul>";
		for (AHelpTopic ht : topic.getChildren()) {
			ret += "<li>" + ht.getHTMLLink() + (recursive ? formatIndex(ht, true) : "") + "</li>";
		}
		return ret + "</ul>";
	}
}
