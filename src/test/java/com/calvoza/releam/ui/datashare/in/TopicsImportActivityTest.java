/*
 * Tests importing a saved topics file through TopicsImportActivity. Files come from
 * ShareExporterTest, which exports the stored topics. The activity is opened with an ACTION_VIEW
 * intent on the file's URI, with storage read permission granted. Progress is followed through
 * importDialog.step with ShareExporterTest.idleUntil, and results are read back through WordDao,
 * the database and the storage directory. The cases are: restoring a deleted topic while a topic
 * still stored is marked duplicate, a file that is not an export, the topics menu route through a
 * document picker, and the select-all toggle.
 */
package com.calvoza.releam.ui.datashare.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calvoza.releam.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.WordListBindingBase;
import app.common.DialogStep;
import app.database.WordDao;
import app.datashare.load.ShareExporterTest;
import app.eventloop.DatabaseHolder;
import app.practice2.Topic;
import app.practice2.Word;
import app.storage2.StorageUtils;

/** Opening a saved topics file from another app and importing its topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicsImportActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Grants the permission first, then builds and sets up the activity. The explicit class picks
     * the component and the file URI is the intent's data.
     */
    private TopicsImportActivity open(File file) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClass(context, TopicsImportActivity.class);
        return Robolectric.buildActivity(TopicsImportActivity.class, view).setup().get();
    }

    @Test
    public void importsDeletedTopicBackWithWordsAndImagesAndMarksTheOtherDuplicate() throws Exception {
        File file = new File(context.getCacheDir(), "topics.releam");
        // The export holds the topics "Animals" and "Home", which also stay in the database;
        // "Animals" is then found by its title.
        ShareExporterTest.saveAll(context, file);
        Topic animals = null;
        for (Object topic : WordDao.getAllSections()) {
            if (((Topic) topic).text.equals("Animals")) {
                animals = (Topic) topic;
            }
        }
        // Words are deleted before their topic row, and the topic's image file is removed as well,
        // so the import must bring back all three. "Home" stays stored.
        DatabaseHolder.database.delete("word", "sectionId = ?", new String[] {String.valueOf(animals.id)});
        DatabaseHolder.database.delete("sections", "id = ?", new String[] {String.valueOf(animals.id)});
        new File(StorageUtils.getStorageDir(context), "Animals.jpg").delete();

        TopicsImportActivity activity = open(file);
        ShareExporterTest.idleUntil(() -> activity.importDialog.step == DialogStep.SELECT_TOPICS);
        WordListBindingBase binding = (WordListBindingBase) activity.importDialog.binding;
        assertEquals(View.VISIBLE, binding.emptyMessageText.getVisibility());
        assertEquals(View.GONE, binding.footerDivider.findViewById(R.id.btnPositive).getVisibility());
        androidx.recyclerview.widget.RecyclerView list = binding.recyclerView;
        // Measuring at 1080 wide, up to 1920 high, and laying out by hand makes the RecyclerView
        // bind its rows, so they can be searched by title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View home = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView title = row.findViewById(R.id.tvTopicTitle);
            if (title != null && title.getText().toString().equals("Home")) {
                home = row;
            }
        }
        // "Home", still stored, must be flagged as a duplicate. The final count of one "Home"
        // shows that clicking its row kept it from being added again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvDuplicate).getVisibility());
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((app.ui.dialog.ThemedDialog) activity.importDialog.dialog).actionButton.performClick();
        // Stored, the screen restarts the app from its launch screen.
        ShareExporterTest.idleUntil(() -> {
            // getNextStartedActivity takes each recorded start off the queue, so starts of other
            // screens are passed over until LaunchActivity appears.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(com.calvoza.releam.ui.launch.LaunchActivity.class.getName());
        });
        assertTrue(activity.isFinishing());

        List<String> names = new ArrayList<>();
        Topic restored = null;
        for (Object topic : WordDao.getAllSections()) {
            names.add(((Topic) topic).text);
            if (((Topic) topic).text.equals("Animals")) {
                restored = (Topic) topic;
            }
        }
        // Passing the titles as the message shows what was stored when a count fails. The result
        // must be exactly "Animals" and "Home", once each.
        assertEquals(names.toString(), 1, names.stream().filter("Animals"::equals).count());
        assertEquals(names.toString(), 1, names.stream().filter("Home"::equals).count());
        assertEquals(names.toString(), 2, names.size());
        List<?> words = WordDao.getWordsBySection(restored.id);
        assertEquals(2, words.size());
        // One of the two restored words must carry a photo whose file exists again in the storage
        // directory.
        Word withPhoto = (Word) words.stream().filter(w -> ((Word) w).photo != null).findFirst().get();
        assertTrue(new File(StorageUtils.getStorageDir(context), withPhoto.photo.fileName).isFile());
    }

    @Test
    public void fileThatIsNoExportShowsTheIncorrectArchiveError() throws Exception {
        File file = new File(context.getCacheDir(), "notes.releam");
        // The extension matches a real export, so only the content can mark this file as not being
        // one.
        java.nio.file.Files.write(file.toPath(), "just text".getBytes());
        TopicsImportActivity activity = open(file);
        ShareExporterTest.idleUntil(() -> activity.importDialog.step == DialogStep.ERROR);
        WordListBindingBase binding = (WordListBindingBase) activity.importDialog.binding;
        assertEquals(context.getString(R.string.share_data_incorrect_archive), binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.footerDivider.findViewById(R.id.btnPositive).getVisibility());
        // The error step must show only the positive button, with no negative one.
        assertEquals(View.GONE, binding.footerDivider.findViewById(R.id.btnNegative).getVisibility());
    }

    @Test
    public void topicsMenuImportPicksAFileAndOpensTheImportScreen() throws Exception {
        ShareExporterTest.storeTopics(context);
        org.robolectric.android.controller.ActivityController<com.calvoza.releam.ui.sections.SectionListActivity> controller =
                Robolectric.buildActivity(com.calvoza.releam.ui.sections.SectionListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by that tag. The import item is passed straight to
        // onOptionsItemSelected as a RoboMenuItem, with no real menu.
        app.sectionlist.SectionListFragment fragment = (app.sectionlist.SectionListFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
        fragment.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.import_topics));
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the one the menu item opened; its positive button must launch
        // ACTION_OPEN_DOCUMENT for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri file = Uri.fromFile(new File(context.getCacheDir(), "picked.releam"));
        // The picked file is never created. Only its URI is checked, and it must come back
        // unchanged as the data of the TopicsImportActivity start.
        shadowOf(controller.get()).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(file));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicsImportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(file, next.getData());
    }

    @Test
    public void selectAllLineUnpicksEveryTopicThenPicksThemAgain() throws Exception {
        File file = new File(context.getCacheDir(), "topics.releam");
        ShareExporterTest.saveAll(context, file);
        TopicsImportActivity activity = open(file);
        ShareExporterTest.idleUntil(() -> activity.importDialog.step == DialogStep.SELECT_TOPICS);
        WordListBindingBase binding = (WordListBindingBase) activity.importDialog.binding;
        app.topic.TopicAdapter adapter = (app.topic.TopicAdapter) activity.importDialog.adapter;
        // Both exported topics start selected. The select-all line clears every topic when all are
        // selected and selects them all again when none are.
        assertEquals(2, adapter.getSelectedCount());
        binding.getRoot().findViewById(R.id.tvSelectAll).performClick();
        assertEquals(0, adapter.getSelectedCount());
        binding.getRoot().findViewById(R.id.tvSelectAll).performClick();
        assertEquals(2, adapter.getSelectedCount());
    }
}
