/*
 * Wraps the topics import activity in a final field, so the activity can be handed around as one
 * object.
 */
package app.topic;

import com.calvoza.releam.ui.datashare.in.TopicsImportActivity;

public final class ImportActivityHolder {
    public final TopicsImportActivity activity;

    public ImportActivityHolder(TopicsImportActivity topicsImportActivity) {
        this.activity = topicsImportActivity;
    }
}
