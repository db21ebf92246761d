/*
 * Single shared exporter that starts the background export and import tasks and keeps their
 * callbacks only through weak references. export stores the listener and then starts a
 * ShareExportTask, whose onPostExecute reads exportCallback back. loadCards does the same with
 * loadCallback and a ShareImportTask. Each call replaces the stored callback, so a task still
 * running reports to the most recent listener.
 */
package app.datashare.load;

import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sectionlist.PositionCallback;
import app.sectionlist.PositionClickListener;
import app.topic.ImportActivityHolder;
import app.topic.ImportActivityRef;

import excel.CardSwipeResolver;

import export.ImageOption;
import export.ReleamExporter;

public final class ShareExporter {

    public static ShareExporter instance;

    public WeakReference<PositionCallback> loadCallback;
    /**
     * Raw reference, whose target onPostExecute casts to PositionClickListener.
     */
    public WeakReference exportCallback;
    public WeakReference<ImportActivityHolder> parseCallback;
    public WeakReference<ImportActivityRef> importCallback;
    public final CardSwipeResolver excelExporter = new CardSwipeResolver();
    public final ReleamExporter releamExporter = new ReleamExporter();

    /**
     * The one exporter of the app, made on first use.
     */
    public static synchronized ShareExporter getInstance() {
        if (instance == null) {
            instance = new ShareExporter();
        }
        return instance;
    }

    /**
     * The callback is stored before the task starts so it is in place when onPostExecute reads it.
     * Overlapping exports share this one slot.
     */
    public final void export(List targetTopics, ImageOption exportMode, ExportFormat exportFileFormat, Uri destUri, PositionClickListener listener) {
        this.exportCallback = new WeakReference(listener);
        new ShareExportTask(this, targetTopics, exportMode, exportFileFormat, destUri).execute();
    }

    /**
     * The previous load callback is replaced before the import task starts.
     */
    public final void loadCards(ArrayList parsedCards, PositionCallback callback) {
        this.loadCallback = new WeakReference<>(callback);
        new ShareImportTask(this, parsedCards, 1).execute();
    }
}
