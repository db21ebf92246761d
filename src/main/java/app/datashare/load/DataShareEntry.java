/*
 * Holds one shared topic with its cards and a resolved title as an immutable value whose equality,
 * hash and text form all cover the three fields.
 */
package app.datashare.load;

import app.practice2.Topic;

import java.util.List;
import java.util.Objects;

public final class DataShareEntry
{
    public final List cards;
    public final Topic topic;
    /**
     * May be null: equals treats two null titles as equal and hashCode counts a null title as 0.
     */
    public final String resolvedDuplicatedTopicTitle;

    public DataShareEntry(Topic topic, List cards, String resolvedDuplicatedTopicTitle) {
        this.topic = topic;
        this.cards = cards;
        this.resolvedDuplicatedTopicTitle = resolvedDuplicatedTopicTitle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataShareEntry)) return false;
        DataShareEntry other = (DataShareEntry) o;
        if (!Objects.equals(topic, other.topic)) return false;
        if (!Objects.equals(cards, other.cards)) return false;
        if (!Objects.equals(resolvedDuplicatedTopicTitle, other.resolvedDuplicatedTopicTitle)) return false;
        return true;
    }

    /**
     * Hashes the topic by its id rather than by Topic.hashCode, so topic and cards must be
     * non-null here even though equals accepts nulls.
     */
    @Override
    public final int hashCode() {
        int result = topic.id * 31;
        result = (result + cards.hashCode()) * 31;
        return result + (resolvedDuplicatedTopicTitle == null ? 0 : resolvedDuplicatedTopicTitle.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("DataShareEntry(topic=");
        result.append(topic);
        result.append(", cards=");
        result.append(cards);
        result.append(", resolvedDuplicatedTopicTitle=");
        result.append(resolvedDuplicatedTopicTitle);
        result.append(')');
        return result.toString();
    }
}
