/*
 * Drives the topics screen as a user would. It stores two topics, opens the list, selects both
 * rows in action mode and clicks the save or share item. For saving, it answers the document
 * picker with a file URI in the cache directory, waits until the dialog step reaches FINISHED, and
 * then opens the written zip or Excel workbook. For sharing, it reads the sent stream back through
 * the content resolver. The static helpers storeTopics, selectAllAndClick, idleUntil and saveAll
 * can be called from other classes. Every wait polls through idleUntil, which alternates real
 * sleeps with running queued main-looper tasks.
 */
package app.datashare.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.sections.SectionListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ExportOptionsBindingBase;
import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Photo;
import app.practice2.Topic;
import app.practice2.Word;
import app.sectionlist.SectionListFragment;
import app.storage2.StorageUtils;
import common.AppUtils;
import kotlin.Pair;

/** Saving and sharing selected topics from the topics screen's action mode. */
@RunWith(RobolectricTestRunner.class)
public class ShareExporterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Two topics of the learn language with two words each; the first word of each has a photo. */
    public static void storeTopics(Context context) throws Exception {
        // The topics are tagged with the learn language chosen here, and selectAllAndClick later
        // expects both of them to be shown as rows.
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        List<Pair<Topic, List<Word>>> topics = new ArrayList<>();
        for (String name : new String[] {"Home", "Animals"}) {
            Topic topic = new Topic();
            topic.text = name;
            topic.createdTime = System.currentTimeMillis();
            topic.language = AppUtils.findLanguage("de");
            Word first = new Word();
            first.text = name + "-1";
            first.translation = "one";
            first.photo = new Photo(name + ".jpg");
            // A 2048-byte file is written under the storage directory with the same name as the
            // photo, so the export has a real image to pack; the second word of each topic has no
            // photo.
            try (FileOutputStream out = new FileOutputStream(new File(StorageUtils.getStorageDir(context), name + ".jpg"))) {
                out.write(new byte[2048]);
            }
            Word second = new Word();
            second.text = name + "-2";
            second.translation = "two";
            topics.add(new Pair<>(topic, Arrays.asList(first, second)));
        }
        // One call stores both topics with their words, and each word gets its topic's new id.
        WordDao.saveSectionsWithWords(topics);
    }

    /** Opens the topics screen, long-clicks every topic and clicks the action mode's item. */
    static SectionListFragment selectAllAndClick(int itemId) {
        // setup takes the activity through create, start and resume, and the following idle runs
        // the posted tasks that fill the list.
        ActivityController<SectionListActivity> controller = Robolectric.buildActivity(SectionListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SectionListFragment fragment = (SectionListFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
        RecyclerView list = fragment.sectionRecyclerView;
        // The list is measured and laid out explicitly at 1080 by 1920. Until a layout pass runs
        // the RecyclerView has no child views, and the row clicks below need exactly two.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        // The long click on the first row starts action mode; the plain click on the second row
        // then joins it to the selection, after which action mode must be active.
        list.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.actionModeHandler.isActionModeActive());
        // The handler is called directly with a fake menu item that carries only the id; the
        // action mode argument is null.
        fragment.actionModeHandler.onActionItemClicked(null, new RoboMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about ten seconds. On timeout it returns
        // without failing, so the caller's next assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Saves every topic with images to target as a user does, and returns the screen's fragment. */
    public static SectionListFragment saveAll(Context context, File target) throws Exception {
        storeTopics(context);
        SectionListFragment fragment = selectAllAndClick(R.id.action_section_save);
        // The save dialog's views belong to the image picker's binding; the options layout becomes
        // visible only after the dialog has prepared it, so the wait comes before any click.
        ExportOptionsBindingBase binding = (ExportOptionsBindingBase) fragment.getImagePicker().binding;
        idleUntil(() -> binding.optionsLayout.getVisibility() == View.VISIBLE);
        binding.getRoot().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts a picker for a result. Answering it with a file URI makes the
        // export write to a plain file the test can open.
        Intent picker = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        shadowOf(fragment.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // FINISHED is the step the picker's payload reaches when the save has completed, so the
        // file is complete once this returns.
        idleUntil(() -> fragment.getImagePicker().payload == app.common.DialogStep.FINISHED);
        return fragment;
    }

    @Test
    public void savesSelectedTopicsWithImagesAsReleamFile() throws Exception {
        storeTopics(context);
        SectionListFragment fragment = selectAllAndClick(R.id.action_section_save);
        ExportOptionsBindingBase binding = (ExportOptionsBindingBase) fragment.getImagePicker().binding;
        idleUntil(() -> binding.optionsLayout.getVisibility() == View.VISIBLE);
        // In the default save dialog the mode layout is shown along with the options.
        assertEquals(View.VISIBLE, binding.modeLayout.getVisibility());
        View save = binding.getRoot().findViewById(R.id.btnPositive);
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        // The save asks for a new document, so the user chooses where the file goes.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        File target = new File(context.getCacheDir(), "saved.releam");
        shadowOf(fragment.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        idleUntil(() -> fragment.getImagePicker().payload == app.common.DialogStep.FINISHED);
        assertEquals(app.common.DialogStep.FINISHED, fragment.getImagePicker().payload);
        // After finishing, the dialog's positive button changes to an OK label.
        assertEquals("OK", ((android.widget.TextView) save).getText().toString());

        // The archive holds data.json plus each photo under its own file name; the JSON names both
        // topics, all four words and a photo file.
        try (ZipFile zip = new ZipFile(target)) {
            assertNotNull(zip.getEntry("data.json"));
            assertNotNull(zip.getEntry("Home.jpg"));
            assertNotNull(zip.getEntry("Animals.jpg"));
            String json = new String(zip.getInputStream(zip.getEntry("data.json")).readAllBytes(), "UTF-8");
            for (String text : new String[] {"Home", "Animals", "Home-1", "Home-2", "Animals-1", "Animals-2", "Home.jpg"}) {
                assertTrue(json, json.contains("\"" + text + "\""));
            }
        }
    }

    /** Picks Excel in the save dialog of the selected topics and a file to save to, which is returned. */
    private File saveAsExcel(SectionListFragment fragment) throws InterruptedException {
        ExportOptionsBindingBase binding = (ExportOptionsBindingBase) fragment.getImagePicker().binding;
        idleUntil(() -> binding.optionsLayout.getVisibility() == View.VISIBLE);
        // Choosing the Excel option changes the suggested title to end in .xlsx, which the
        // assertion below checks.
        binding.excelOptionLayout.performClick();
        binding.getRoot().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).endsWith(".xlsx"));
        File target = new File(context.getCacheDir(), "saved.xlsx");
        shadowOf(fragment.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        return target;
    }

    @Test
    public void savesSelectedTopicsAsExcelSheetWithOneRowPerWord() throws Exception {
        storeTopics(context);
        SectionListFragment fragment = selectAllAndClick(R.id.action_section_save);
        File target = saveAsExcel(fragment);
        idleUntil(() -> fragment.getImagePicker().payload == app.common.DialogStep.FINISHED);

        List<String> words = new ArrayList<>();
        // The first cell of every row on every sheet is collected, so each word must appear in
        // column 0 of some sheet.
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(target)) {
            for (int s = 0; s < book.getNumberOfSheets(); s++) {
                for (org.apache.poi.ss.usermodel.Row row : book.getSheetAt(s)) {
                    words.add(row.getCell(0).getStringCellValue());
                }
            }
        }
        // Only membership is checked, so neither the order of sheets nor any other rows affect the
        // result.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Home-1", "Home-2", "Animals-1", "Animals-2")));
    }

    @Test
    public void excelSaveOfTwoTopicsWithOneTitleReportsTheFailure() throws Exception {
        storeTopics(context);
        // Each topic's title names its sheet, and a workbook takes no name twice.
        android.content.ContentValues title = new android.content.ContentValues();
        title.put("title", "Home");
        // A null where clause renames every section, so both topics end up titled "Home" and would
        // need sheets with the same name.
        app.eventloop.DatabaseHolder.database.update("sections", title, null, null);
        SectionListFragment fragment = selectAllAndClick(R.id.action_section_save);
        saveAsExcel(fragment);
        String error = context.getString(R.string.share_data_reading_error);
        // Waits until the latest dialog's view tree contains the read error text; withText
        // searches that tree for a view showing the string.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && com.calvoza.releam.ui.words.learn.WordActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error) != null);
        assertNotNull(com.calvoza.releam.ui.words.learn.WordActivityTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), error));
    }

    @Test
    public void sharesSelectedTopicsThroughFileProvider() throws Exception {
        storeTopics(context);
        SectionListFragment fragment = selectAllAndClick(R.id.action_section_share);
        // Sharing uses the section filter's binding, not the image picker's binding used by save.
        ExportOptionsBindingBase binding = (ExportOptionsBindingBase) fragment.sectionFilter.binding;
        idleUntil(() -> binding.optionsLayout.getVisibility() == View.VISIBLE);
        binding.getRoot().findViewById(R.id.btnPositive).performClick();
        Intent[] chooser = new Intent[1];
        // A one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // consumes the intent, so it can be fetched only once.
        idleUntil(() -> (chooser[0] = shadowOf(fragment.requireActivity()).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must come from the app's file provider authority, which is why it is read
        // back through the content resolver rather than as a file path.
        assertEquals(context.getString(R.string.file_provider_authority), uri.getAuthority());
        File copy = new File(context.getCacheDir(), "shared.zip");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The shared stream is copied to a cache file first, because ZipFile needs a file on
            // disk.
            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        try (ZipFile zip = new ZipFile(copy)) {
            assertNotNull(zip.getEntry("data.json"));
        }
    }
}
