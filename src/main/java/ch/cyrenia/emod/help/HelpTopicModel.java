package ch.cyrenia.emod.help;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A help topic: a title, key words and content, and its sub topics.
 */
@XmlRootElement
public class HelpTopicModel extends AHelpTopic {
}
