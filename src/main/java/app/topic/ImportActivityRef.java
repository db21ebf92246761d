/*
 * Holds the import activity; mode 0 of ImportAction gives this object to the importer through a
 * weak reference.
 */
package app.topic;

import com.calvoza.releam.ui.datashare.in.TopicsImportActivity;

public final class ImportActivityRef {
    public final TopicsImportActivity activity;

    public ImportActivityRef(TopicsImportActivity topicsImportActivity) {
        this.activity = topicsImportActivity;
    }
}
