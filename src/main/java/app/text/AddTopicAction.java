/*
 * Topic-list row whose identity and content are split for list diffing: equals and hashCode use
 * only the topic id, while isSameContent compares the shown fields and the selection, so an edited
 * topic is redrawn as the same row.
 */
package app.text;

import java.util.Objects;

import app.practice2.Topic;

/**
 * A topic row of the topic lists: the topic (also read as item), whether the row is selected and,
 * in the import list, whether a topic of that name exists already (null in the other lists).
 */
public final class AddTopicAction extends DiffableItem {
    public final Topic topic;
    public final Topic item;
    public final Boolean isDuplicated;
    /**
     * Mutable and left out of equals, so toggling keeps the row's identity while isSameContent
     * sees the change.
     */
    public boolean selected;

    public AddTopicAction(Topic topic, Boolean isDuplicated) {
        this.topic = topic;
        this.item = topic;
        this.isDuplicated = isDuplicated;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /** Same row: the same topic id. */
    @Override
    public boolean equals(Object other) {
        return other instanceof AddTopicAction && ((AddTopicAction) other).topic.id == topic.id;
    }

    @Override
    public int hashCode() {
        return topic.id;
    }

    /** Same content: title, language, counts, times and selection all unchanged. */
    @Override
    public boolean isSameContent(DiffableItem other) {
        if (!(other instanceof AddTopicAction)) {
            return false;
        }
        AddTopicAction that = (AddTopicAction) other;
        Topic o = that.topic;
        // Compared field by field rather than through Topic.equals; Objects.equals makes two null
        // texts, languages or flags count as equal.
        return selected == that.selected && Objects.equals(topic.text, o.text)
                && Objects.equals(topic.language, o.language) && topic.sortOrder == o.sortOrder
                && topic.level == o.level && topic.createdTime == o.createdTime
                && topic.updatedTime == o.updatedTime && Objects.equals(isDuplicated, that.isDuplicated);
    }
}
