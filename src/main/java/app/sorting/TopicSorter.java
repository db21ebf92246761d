/*
 * Comparator over mixed list rows: two AddTopicAction rows compare by topic text ignoring case,
 * and any other pair only by which one is a topic; kind is stored but not read.
 */
package app.sorting;

import app.text.AddTopicAction;
import java.util.Comparator;

/**
 * Orders the topic rows of a TopicAdapter by text, ignoring case. Kind 3 sorts the shared data
 * topics, kind 5 the topics offered for selection; both use the same order. Rows that are not
 * topics keep their place relative to each other and go after the topics.
 */
public final class TopicSorter implements Comparator<Object> {

    public final int kind;

    public TopicSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        boolean firstTopic = first instanceof AddTopicAction;
        boolean secondTopic = second instanceof AddTopicAction;
        if (!firstTopic || !secondTopic) {
            // Gives -1 when only first is a topic, 1 when only second is, and 0 for two other
            // rows.
            return Boolean.compare(secondTopic, firstTopic);
        }
        String a = String.valueOf(((AddTopicAction) first).topic.text);
        String b = String.valueOf(((AddTopicAction) second).topic.text);
        return a.compareToIgnoreCase(b);
    }
}
