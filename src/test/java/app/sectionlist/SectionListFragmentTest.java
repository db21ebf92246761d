/*
 * Drives the topics screen under Robolectric. Each test stores or adds topics, opens the screen
 * through the launch activity, and acts on rows, menus and dialogs. It then compares the titles
 * WordDao holds with the titles the list shows. Every action is followed by idle(), because clicks
 * and list updates are posted to the main looper and are not visible until that looper runs.
 * Fragments and dialogs are looked up by their fragment-manager tags, so those strings must match
 * the tags the screen uses.
 */
package app.sectionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.launch.LaunchActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.calvoza.releam.ui.words.learn.WordActivity;
import com.calvoza.releam.ui.words.learn.WordActivityTest;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.ui.dialog.ThemedDialog;
import app.wordedit.AddEditWordsDialogFragment;
import common.AppUtils;

/** The topics screen as a user drives it: add, edit, delete, sort, search and open topics. */
@RunWith(RobolectricTestRunner.class)
public class SectionListFragmentTest {

    @Before
    public void languagesChosen() {
        // German as the learn language is also the language storeTopic gives each topic, and the
        // add dialog is expected to show it as "Deutsch".
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
    }

    private static void idle() {
        // Runs all work queued on the main looper, so posted UI changes, dialog showing and list
        // layout are done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app as a launcher does; with both languages chosen it lands on the topics screen. */
    private static SectionListActivity open() {
        // Robolectric only records the activity the launch screen starts. Its intent is taken here
        // and used to build the topics activity directly.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent topics = shadowOf(launch).getNextStartedActivity();
        SectionListActivity activity = Robolectric.buildActivity(SectionListActivity.class, topics).setup().get();
        idle();
        return activity;
    }

    private static SectionListFragment fragment(SectionListActivity activity) {
        // The fragment is registered under its fully qualified class name as the tag.
        return (SectionListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
    }

    /** Titles of the rows the list shows, top to bottom. */
    private static List<String> shownTitles(SectionListActivity activity) {
        // Only child views that are attached are read, so rows scrolled out of view are missing;
        // the order is the child index order.
        RecyclerView list = fragment(activity).sectionRecyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_section_item)).getText().toString());
        }
        return titles;
    }

    private static List<String> storedTitles() {
        List<String> titles = new ArrayList<>();
        // getAllSections returns untyped objects, so each one is cast. The order is the DAO's own
        // order, which tests expect to follow insertion (Travel, then Kitchen, even after a
        // rename).
        for (Object topic : WordDao.getAllSections()) {
            titles.add(((Topic) topic).text);
        }
        return titles;
    }

    /** The add/edit dialog now showing. */
    private static AddEditTopicDialog topicDialog(SectionListActivity activity) {
        return (AddEditTopicDialog) activity.getSupportFragmentManager().findFragmentByTag("SectionListFragment.ADD_OR_EDIT_TOPIC_DIALOG");
    }

    private static void addTopic(SectionListActivity activity, String name) {
        // No checks are made along the way, so the dialog's action button must already be enabled
        // for a non-blank name.
        activity.getBinding().addButton.performClick();
        idle();
        AddEditTopicDialog dialog = topicDialog(activity);
        dialog.binding.text.setText(name);
        ((ThemedDialog) dialog.getDialog()).actionButton.performClick();
        idle();
    }

    @Test
    public void addTopic() {
        SectionListActivity activity = open();
        // With no topics stored, the empty-state group is shown.
        assertEquals(View.VISIBLE, fragment(activity).emptyStateGroup.getVisibility());
        activity.getBinding().addButton.performClick();
        idle();
        AddEditTopicDialog dialog = topicDialog(activity);
        ThemedDialog shown = (ThemedDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Deutsch", dialog.binding.tvLanguage.getText().toString());
        // The confirm button stays disabled for empty and whitespace-only text. Once there is a
        // visible character it becomes enabled, and " Travel " is later stored as "Travel".
        assertFalse(shown.actionButton.isEnabled());
        dialog.binding.text.setText("  ");
        assertFalse(shown.actionButton.isEnabled());
        dialog.binding.text.setText(" Travel ");
        assertTrue(shown.actionButton.isEnabled());

        // The language row opens the picker; the picked language comes back into the dialog.
        dialog.binding.selectLanguage.performClick();
        // The picker is never run. Its start is read from the shadow, and a result carrying French
        // is fed back with the same intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.calvoza.releam.ui.language.SelectLanguageActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("RESULT_LANGUAGE_KEY", AppUtils.findLanguage("fr")));
        idle();
        assertEquals("français", dialog.binding.tvLanguage.getText().toString());
        shown.actionButton.performClick();
        idle();

        assertFalse(shown.isShowing());
        assertEquals(List.of("Travel"), storedTitles());
        // The new topic takes the picked language, and the app's learn-language preference follows
        // it.
        assertEquals("fr", ((Topic) WordDao.getAllSections().get(0)).language.code);
        assertEquals("fr", AppPreferenceManager.getSelectedLearnLanguage().code);
        assertEquals(List.of("Travel"), shownTitles(activity));
        // Once the list has a row, the empty-state group is gone.
        assertEquals(View.GONE, fragment(activity).emptyStateGroup.getVisibility());
    }

    /** The word list a tap on the topic's row opens. */
    private static WordActivity openTopic(SectionListActivity activity, String title) {
        row(activity, title).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The word list is built from the intent that the row click started, as Robolectric does
        // not launch it.
        WordActivity words = Robolectric.buildActivity(WordActivity.class, started).setup().get();
        idle();
        return words;
    }

    @Test
    public void addedTopicsKeepTheirIdsAndCards() {
        SectionListActivity activity = open();
        addTopic(activity, "Zug");
        addTopic(activity, "Apfel");

        // Apfel was added after Zug but is shown first, which matches the default order of newest
        // created first.
        assertEquals(List.of("Apfel", "Zug"), shownTitles(activity));
        // Each row's click intent carries the serialized Topic. Its id must equal the stored id,
        // so rows map to their own topics and not to list positions.
        for (Object stored : WordDao.getAllSections()) {
            row(activity, ((Topic) stored).text).performClick();
            Topic extra = (Topic) shadowOf(activity).getNextStartedActivity()
                    .getSerializableExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id");
            assertEquals(((Topic) stored).id, extra.id);
        }
        assertTrue(menu(activity).findItem(R.id.search_section).isVisible());

        WordActivity words = openTopic(activity, "Apfel");
        words.getBinding().addCardButton.performClick();
        idle();
        AddEditWordsDialogFragment card = (AddEditWordsDialogFragment) words.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
        // A card is added through the word list's add dialog, filling both the word and its
        // translation.
        card.addOrEditWordView.mFirstWordEditText.setText("Kern");
        card.addOrEditWordView.mSecondWordEditText.setText("core");
        idle();
        ((ThemedDialog) card.getDialog()).actionButton.performClick();
        idle();

        // A freshly opened topics screen and word list must still show "Kern", which proves the
        // card was stored under Apfel's id.
        WordActivity again = openTopic(open(), "Apfel");
        assertNotNull(WordActivityTest.withText(again.getBinding().viewPager, "Kern"));
    }

    /** Stores a topic of the learn language, as made some time ago. */
    private static Topic storeTopic(String name, long createdTime) {
        Topic topic = new Topic();
        topic.text = name;
        topic.createdTime = createdTime;
        topic.language = AppUtils.findLanguage("de");
        // The id comes from insertSection's return value. createdTime decides where the topic
        // falls in the default date order.
        topic.id = WordDao.insertSection(topic);
        return topic;
    }

    private static View row(SectionListActivity activity, String title) {
        RecyclerView list = fragment(activity).sectionRecyclerView;
        // The index is valid for getChildAt because shownTitles walks the same children in the
        // same order. The failure message lists what is shown.
        int index = shownTitles(activity).indexOf(title);
        assertTrue(title + " not in " + shownTitles(activity), index >= 0);
        return list.getChildAt(index);
    }

    /**
     * Picks an action of the selection mode's bar, as a tap on its icon or its overflow entry does
     * (which of them fit as icons depends on the screen width).
     */
    private static void clickActionModeItem(SectionListActivity activity, int id) {
        // The selection bar is found by id, and the menu view is then searched for inside it.
        androidx.appcompat.widget.ActionMenuView bar = findActionMenu(activity.findViewById(R.id.action_mode_bar));
        assertNotNull("no selection bar shown", bar);
        assertTrue(bar.getMenu().findItem(id).isVisible());
        // performIdentifierAction runs the item whether it sits as an icon or in the overflow, so
        // the test does not depend on the screen width.
        assertTrue(bar.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    private static androidx.appcompat.widget.ActionMenuView findActionMenu(View view) {
        // Views that are not shown are skipped, so a hidden bar left over from an earlier
        // selection is never returned.
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof androidx.appcompat.widget.ActionMenuView) {
            return (androidx.appcompat.widget.ActionMenuView) view;
        }
        // The search is depth-first, and the first menu view found wins.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.appcompat.widget.ActionMenuView found = findActionMenu(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.view.Menu menu(SectionListActivity activity) {
        // The menu belongs to the toolbar of the included word-list layout, not to the activity's
        // options menu.
        return activity.getBinding().wordListInclude.toolbar.getMenu();
    }

    @Test
    public void editTopicFromSelection() {
        // Food is created later (2000 against 1000), so it is listed first.
        storeTopic("Travel", 1000);
        Topic food = storeTopic("Food", 2000);
        SectionListActivity activity = open();
        // A long click starts selection mode, which also hides the add button.
        assertTrue(row(activity, "Food").performLongClick());
        idle();
        assertTrue(fragment(activity).actionModeHandler.isActionModeActive());
        assertFalse(activity.getBinding().addButton.isShown());
        clickActionModeItem(activity, R.id.action_section_edit);

        AddEditTopicDialog dialog = topicDialog(activity);
        assertEquals("Food", dialog.binding.text.getText().toString());
        // In edit mode the dialog is prefilled with the topic's name and shows the edit title.
        assertEquals(activity.getString(R.string.edit_section_bar), dialog.binding.title.getText().toString());
        dialog.binding.text.setText("Kitchen");
        ((ThemedDialog) dialog.getDialog()).actionButton.performClick();
        idle();

        assertEquals("Kitchen", WordDao.getSectionById(food.id).text);
        // The stored order stays Travel, Kitchen, while the shown order is Kitchen, Travel,
        // because the renamed topic keeps its createdTime of 2000.
        assertEquals(List.of("Travel", "Kitchen"), storedTitles());
        assertEquals(List.of("Kitchen", "Travel"), shownTitles(activity));
        // Confirming the edit ends selection mode and brings the add button back.
        assertFalse(fragment(activity).actionModeHandler.isActionModeActive());
        assertTrue(activity.getBinding().addButton.isShown());
    }

    @Test
    public void deleteSelectedTopicWithWordsImagesAndWidgetLink() throws Exception {
        Topic travel = storeTopic("Travel", 1000);
        storeTopic("Food", 2000);
        app.practice2.Word word = new app.practice2.Word();
        word.sectionId = travel.id;
        word.text = "Reise";
        word.translation = "journey";
        // The word gets a photo whose file is created on disk below, so the delete must also
        // remove that image.
        word.photo = new app.practice2.Photo("reise.jpg");
        WordDao.insertWord(word);
        java.io.File image = new java.io.File(app.storage2.StorageUtils.getStorageDir(
                org.robolectric.RuntimeEnvironment.getApplication()), "reise.jpg");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        // The widget points at the topic being deleted, which the test expects to be reset.
        AppPreferenceManager.setWordsWidgetTargetSectionId(travel.id);
        // Storage must read as mounted; with it unmounted, the last test shows the delete is
        // refused.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

        SectionListActivity activity = open();
        row(activity, "Travel").performLongClick();
        idle();
        clickActionModeItem(activity, R.id.action_section_delete);
        // The confirmation is the most recently created dialog.
        ThemedDialog confirm = (ThemedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.positiveButton.performClick();
        idle();

        assertEquals(List.of("Food"), storedTitles());
        assertTrue(WordDao.getWordsBySection(travel.id).isEmpty());
        assertEquals(List.of("Food"), shownTitles(activity));
        // Deleting the widget's topic resets its target to -1 and sends the widget update
        // broadcast.
        assertEquals(-1, AppPreferenceManager.getWordsWidgetTargetSectionId());
        boolean told = false;
        for (Intent sent : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.calvoza.releam.widget.UPDATE_WIDGET_ACTION".equals(sent.getAction());
        }
        assertTrue(told);
        // The image is removed off the main thread. The test polls for up to 10 seconds
        // (10,000,000,000 ns), sleeping 20 ms and idling the looper each round.
        long end = System.nanoTime() + 10_000_000_000L;
        while (image.exists() && System.nanoTime() < end) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(image.exists());
    }

    @Test
    public void sortFourWaysRememberedAcrossStarts() {
        Topic banana = storeTopic("banana", 1000);
        Topic apple = storeTopic("Apple", 2000);
        Topic cherry = storeTopic("Cherry", 3000);
        // Only Apple and Cherry get updatedTime values (50 and 10), and only banana gets a learned
        // word. Each sort then puts a different topic first.
        apple.updatedTime = 50;
        WordDao.updateSection(apple);
        cherry.updatedTime = 10;
        WordDao.updateSection(cherry);
        app.practice2.Word learned = new app.practice2.Word();
        learned.sectionId = banana.id;
        learned.text = "Banane";
        learned.learned = true;
        WordDao.insertWord(learned);

        SectionListActivity activity = open();
        // The default date sort shows newest created first: Cherry 3000, Apple 2000, banana 1000.
        assertEquals(List.of("Cherry", "Apple", "banana"), shownTitles(activity));
        assertTrue(menu(activity).findItem(R.id.action_sort).isVisible());
        assertTrue(menu(activity).findItem(R.id.submenu_date).isChecked());

        menu(activity).performIdentifierAction(R.id.submenu_training_date, 0);
        idle();
        // The training-date sort puts the higher updatedTime first: Apple 50, then Cherry 10, then
        // banana, which was never updated.
        assertEquals(List.of("Apple", "Cherry", "banana"), shownTitles(activity));
        menu(activity).performIdentifierAction(R.id.submenu_learned, 0);
        idle();
        // The learned sort puts banana first, as it alone has a learned word.
        assertEquals("banana", shownTitles(activity).get(0));
        menu(activity).performIdentifierAction(R.id.submenu_alphabetically, 0);
        idle();
        // The alphabetical sort ignores case. A case-sensitive order would put "banana" after
        // "Cherry", because lowercase letters sort after uppercase ones.
        assertEquals(List.of("Apple", "banana", "Cherry"), shownTitles(activity));

        // A fresh start keeps the alphabetical order and its checked menu item, so the sort choice
        // is persisted.
        SectionListActivity again = open();
        assertEquals(List.of("Apple", "banana", "Cherry"), shownTitles(again));
        assertTrue(menu(again).findItem(R.id.submenu_alphabetically).isChecked());
    }

    @Test
    public void searchByTitle() {
        storeTopic("Travel", 1000);
        storeTopic("Food", 2000);
        SectionListActivity activity = open();
        assertTrue(menu(activity).findItem(R.id.search_section).isVisible());
        menu(activity).performIdentifierAction(R.id.search_section, 0);
        idle();
        SectionListFragment fragment = fragment(activity);
        assertTrue(fragment.searchToolbarOpen);
        androidx.appcompat.widget.SearchView search = fragment.getSearchView();
        assertTrue(search.isShown());

        // "tra" matches "Travel", so the match ignores case.
        search.setQuery("tra", false);
        idle();
        assertEquals(List.of("Travel"), shownTitles(activity));

        search.setQuery("zzz", false);
        idle();
        // No match shows the empty-search group, not the no-topics group.
        assertEquals(View.VISIBLE, fragment.emptySearchStateGroup.getVisibility());
        assertEquals(View.GONE, fragment.emptyStateGroup.getVisibility());

        // Collapsing the search closes it and restores the full list in date order: Food 2000,
        // then Travel 1000.
        fragment.getSearchMenuItem().collapseActionView();
        idle();
        assertFalse(fragment.searchToolbarOpen);
        assertEquals(View.GONE, fragment.emptySearchStateGroup.getVisibility());
        assertEquals(List.of("Food", "Travel"), shownTitles(activity));
    }

    @Test
    public void fingerDragScrollsTheList() {
        for (int i = 0; i < 20; i++) {
            // Twenty topics with created times 0 to 19 give enough rows for the list to scroll, as
            // the second drag expects.
            storeTopic("Topic " + i, i);
        }
        SectionListActivity activity = open();
        RecyclerView list = fragment(activity).sectionRecyclerView;
        // Dragging down while at the top leaves the offset at 0; dragging up by half the list's
        // height moves it.
        com.calvoza.releam.ui.words.learn.WordActivityTest.drag(list, 0, list.getHeight() / 2f);
        assertEquals(0, list.computeVerticalScrollOffset());
        com.calvoza.releam.ui.words.learn.WordActivityTest.drag(list, 0, -list.getHeight() / 2f);
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void clickOpensTheTopicsWords() {
        Topic travel = storeTopic("Travel", 1000);
        SectionListActivity activity = open();
        row(activity, "Travel").performClick();
        idle();
        // The started intent targets the word list and carries the whole Topic, with its id and
        // text.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.calvoza.releam.ui.words.learn.WordActivity.class.getName(), started.getComponent().getClassName());
        Topic extra = (Topic) started.getSerializableExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id");
        assertEquals(travel.id, extra.id);
        assertEquals("Travel", extra.text);
    }

    @Test
    public void menuOpensSettingsAndHelp() {
        SectionListActivity activity = open();
        // Both menu items start their screens at once, and each is checked by the component's
        // class name.
        menu(activity).performIdentifierAction(R.id.action_settings, 0);
        assertEquals(com.calvoza.releam.ui.settings.SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu(activity).performIdentifierAction(R.id.action_help, 0);
        assertEquals(com.calvoza.releam.ui.help.HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interruptedCopyTaskAsksForRecovery() {
        // With copy task mode set to 0 before the screen opens, the recovery dialog is expected to
        // show right away.
        AppPreferenceManager.setCopyTaskMode(0);
        SectionListActivity activity = open();
        ThemedDialog dialog = (ThemedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.recovery_confirm_dialog_title), dialog.title.toString());
        assertEquals(activity.getString(R.string.recovery_confirm_dialog_ok_button), dialog.positiveButton.getText().toString());
    }

    @Test
    public void deleteWithoutMountedStorageKeepsTopicsAndSaysSo() {
        storeTopic("Travel", 1000);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        // The flag is cleared first so that the storage error dialog is not treated as already
        // shown.
        app.storage.ImageCacheUtils.builtInStorageDialogShown = false;
        SectionListActivity activity = open();
        row(activity, "Travel").performLongClick();
        idle();
        clickActionModeItem(activity, R.id.action_section_delete);
        ((ThemedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).positiveButton.performClick();
        idle();

        // The topic stays stored and listed, the storage error message is shown, and selection
        // mode ends.
        assertEquals(List.of("Travel"), storedTitles());
        assertEquals(List.of("Travel"), shownTitles(activity));
        ThemedDialog error = (ThemedDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.storing_dialog_error_build_in_storage_not_available_message), error.message.toString());
        assertFalse(fragment(activity).actionModeHandler.isActionModeActive());
    }
}
