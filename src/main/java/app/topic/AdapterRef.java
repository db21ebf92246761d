/*
 * Holds the topic picker so a list item's click can reach its adapter.
 */
package app.topic;

import picker.TopicPicker;

public final class AdapterRef {
    public final TopicPicker adapter;

    public AdapterRef(TopicPicker picker) {
        this.adapter = picker;
    }
}
