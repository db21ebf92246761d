/*
 * Handles the positive button of two section-list dialogs, picked by kind. Kind 0 deletes the
 * topics selected in the owner's section adapter. For each topic it first gathers the fileName of
 * every word row and passes the whole list to ImageCacheUtils.saveImages. It then deletes the word
 * and section rows, unlinks the words widget where it matches, and logs an analytics event. It
 * finishes by ending the action mode and reloading the stats. Any other kind logs an import event
 * and opens the system document picker, showing a message dialog when no file manager can handle
 * the request.
 */
package app.sectionlist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.calvoza.releam.R;
import com.calvoza.releam.ReleamApplication;
import com.calvoza.releam.widget.WordsWidgetProvider;

import app.eventloop.DatabaseHolder;
import text.SectionListAdapter;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;
import app.storage.ImageCacheUtils;
import app.storage2.StorageUtils;
import app.database.WordCursor;
import app.practice2.Topic;
import app.widget.words.WidgetLogger;
import app.cache.AppPreferenceManager;
import analytics.AnalyticsEvent;
import appcontext.AppContextProvider;

import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class SectionActionHandler implements DialogButtonListener {
    /**
     * 0 selects topic deletion; any other value selects the archive import.
     */
    public final int kind;
    /**
     * The fragment whose adapter, action-mode handler, context and activity-result path both
     * branches work through.
     */
    public final SectionListFragment owner;

    public SectionActionHandler(SectionListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onButtonClick(ThemedDialog dialog) {
        int kind = this.kind;
        SectionListFragment owner = this.owner;
        int flags;
        switch(kind) {
            case 0: {
                flags = owner.DEFAULT_FLAGS;
                HashMap tasks = ImageCacheUtils.tasks;
                // Deletion runs only when ImageCacheUtils.checkStorageAvailable passes. The action mode is
                // finished and the stats reloaded either way.
                if (ImageCacheUtils.checkStorageAvailable(owner.requireContext())) {
                    SectionListAdapter sectionAdapter = owner.sectionAdapter;
                    // A null adapter returns here, before the action mode is finished or the stats
                    // are reloaded.
                    if (sectionAdapter == null) {
                        return;
                    }
                    // The selection is read once and reused by both loops, so the file-name pass
                    // and the delete pass walk the same topics.
                    ArrayList listBeingDeleted = sectionAdapter.getSelectedSections();
                    ArrayList listOfWords = new ArrayList();

                    for (Topic topic : (ArrayList<Topic>) listBeingDeleted) {
                        int id = topic.id;
                        SQLiteDatabase database = DatabaseHolder.database;
                        Cursor cursor;
                        // When no database is open the cursor stays null and the topic adds no
                        // file names.
                        if (database != null) {
                            cursor = database.query("word", new String[]{"fileName"}, "sectionId =?", new String[]{String.valueOf(id)}, null, null, null);
                        } else {
                            cursor = null;
                        }

                        ArrayList fileNames = new ArrayList();
                        // An empty result, where moveToFirst is false, still closes the raw cursor
                        // in the else branch below.
                        if (cursor != null && cursor.moveToFirst()) {
                            CursorWrapper wordCursor = new WordCursor(cursor);
                            Throwable failure = null;

                            try {
                                do {
                                    String fileName = wordCursor.getString(wordCursor.getColumnIndex("fileName"));
                                    // Rows whose fileName column is null are skipped, so the list
                                    // holds only real names.
                                    if (fileName != null) {
                                        fileNames.add(fileName);
                                    }
                                } while(wordCursor.moveToNext());
                            } catch (Throwable e) {
                                // The failure is recorded so that closeFinally can attach any
                                // close error to it as suppressed, instead of hiding the original
                                // exception.
                                failure = e;
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(wordCursor, failure);
                            }
                        } else if (cursor != null) {
                            cursor.close();
                        }

                        // collects the file names of the words in the deleted topics
                        listOfWords.addAll(fileNames);
                    }


                    HashMap tasksAgain = ImageCacheUtils.tasks;
                    // File names are gathered for all selected topics before any row is deleted,
                    // because the word rows that hold those names are removed in the next loop.
                    ImageCacheUtils.saveImages(owner.requireContext(), listOfWords);


                    for (Topic section : (ArrayList<Topic>) listBeingDeleted) {
                        String textTopic = String.valueOf(section != null ? Integer.valueOf(section.id) : null);

                        SQLiteDatabase wordDatabase = DatabaseHolder.database;
                        if (wordDatabase != null) {
                            // For each topic, its word rows are deleted first and then the
                            // sections row with the same id.
                            wordDatabase.delete("word", "sectionId =?", new String[]{textTopic});
                        }

                        SQLiteDatabase sectionDatabase = DatabaseHolder.database;
                        Integer result;
                        if (sectionDatabase != null) {
                            result = sectionDatabase.delete("sections", "id =?", new String[]{textTopic});
                        } else {
                            result = null;
                        }

                        //if this is the section that is linked to the widget unlink it
                        if ((result == null || result.intValue() != 0) && section != null) {

                            WidgetLogger widgetLogger = WordsWidgetProvider.Companion;
                            int id = section.id;
                            int wordsWidgetTargetSectionId = AppPreferenceManager.getWordsWidgetTargetSectionId();
                            // Example: a widget target of 5 is reset to -1 when section 5 is
                            // deleted. A stored target of -1 also takes this branch, so the reset
                            // and the broadcast run again.
                            if (wordsWidgetTargetSectionId == -1 || id == wordsWidgetTargetSectionId) {
                                AppPreferenceManager.setWordsWidgetTargetSectionId(-1);

                                float screenScale = ReleamApplication.screenScale;

                                Context context = AppContextProvider.getContext();
                                // The intent names WordsWidgetProvider explicitly by class and
                                // carries its update action.
                                Intent intent = new Intent(context, WordsWidgetProvider.class);
                                intent.setAction("com.calvoza.releam.widget.UPDATE_WIDGET_ACTION");
                                AppContextProvider.getContext().sendBroadcast(intent);
                            }
                        }

                        StorageUtils.logEvent(AnalyticsEvent.DELETE_TOPIC, section.text);
                    }
                }

                // Ending the action mode and reloading stats happen whether or not storage was
                // available for the deletion.
                ActionModeCallback actionModeHandler = owner.actionModeHandler;
                actionModeHandler.finishActionMode();
                owner.loadSectionStats();
                return;
            }
            default: {
                flags = owner.DEFAULT_FLAGS;
                StorageUtils.logEvent(AnalyticsEvent.TOPICS_IMPORT_SHARED_ARCHIVE, (String)null);
                Intent openDocument = new Intent("android.intent.action.OPEN_DOCUMENT");
                openDocument.addCategory("android.intent.category.OPENABLE");
                openDocument.setType("*/*");

                try {
                    owner.startActivityForResult(openDocument, 4);
                } catch (ActivityNotFoundException e) {
                    Context context = owner.requireContext();
                    ReleamDialogBuilder builder = new ReleamDialogBuilder(context);
                    builder.setMessage(R.string.cannot_find_android_file_manager);
                    builder.setPositiveButton((CharSequence) null, new AppComponents(0));
                    builder.show();
                }
                return;
            }
        }
    }
}
