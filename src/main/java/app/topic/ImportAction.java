/*
 * Carries out one of several one-argument callbacks, chosen by the mode fixed at construction, on
 * the target object given with it. The mode also decides what type the target and the argument
 * must be. Topic import, language choice, language filtering, voice preview and a few string
 * helpers return Unit or a string, while modes 2, 4 and 6 go through checkVisibleAt and return a
 * Boolean. A mode paired with the wrong target or argument type fails with a ClassCastException at
 * the first cast.
 */
package app.topic;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsEvent;
import app.binding.SliderListBaseBinding;
import w8.Checks;
import kotlin.collections.AbstractCollection;
import kotlin.collections.CollectionsKt;
import app.core.MathFunction;
import kotlin.jvm.functions.Function1;
import app.learn.listeners.ArchiveWordFragment;
import app.learn.listeners.TtsInitCallback;
import app.learn.listeners.WordFragmentAction;
import app.datashare.load.DataShareEntry;
import app.datashare.load.ShareExporter;
import app.datashare.load.ShareImportTask;
import picker.TopicPicker;
import app.practice2.Language;
import app.practice2.Word;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Lambda;
import app.sectionlist.FragmentAction;
import app.sectionlist.SectionListFragment;
import app.storage2.StorageUtils;
import app.util.text.StringUtils;
import app.text.LanguageData;
import app.text.LanguageListAdapter;
import app.text.LanguageRunnable;
import app.text.SpeechManager;
import app.tts.LearnSettings;
import app.tts.WordListFragment;
import app.tts.WordListVisibilityCheck;
import app.ui.language.LanguageFilter;
import kotlin.Unit;

import com.google.android.gms.internal.measurement.m3_2;
import com.calvoza.releam.ui.datashare.in.TopicsImportActivity;
import com.calvoza.releam.ui.language.SelectLanguageActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity;
import com.calvoza.releam.ui.words.learn.WordActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Extends Lambda with arity 1, so instances can be passed wherever a one-argument function is
 * expected.
 */
public final class ImportAction extends Lambda implements Function1 {
    public final int mode;
    public final Object target;

    public ImportAction(Object obj, int i) {
        super(1);
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Held once so each branch that only has side effects returns the same Unit value.
        Unit unitValue = Unit.INSTANCE;
        int i = this.mode;
        Object target = this.target;
        switch (i) {
            case 0:
                // Mode 0: the argument is the list of topics the user chose, and the target is the
                // import activity.
                List topics = (List) obj;
                Checks.requireParam(topics, "it");
                TopicsImportActivity topicsImportActivity = (TopicsImportActivity) target;
                List<DataShareEntry> list = topicsImportActivity.pendingItems;
                // With no pending entries there is nothing to import, so the activity closes and
                // the importer is never reached.
                if (list == null) {
                    topicsImportActivity.finish();
                    return unitValue;
                }
                TopicPicker importDialog = topicsImportActivity.importDialog;
                if (importDialog != null) {
                    importDialog.dismiss();
                }
                ShareExporter importer = MathFunction.getShareExporter();
                Iterable iterable = list;
                // Keeps each pending entry whose topic is in the chosen list, in the original
                // order; entries with unchosen topics are dropped, so an empty choice still starts
                // a task, with an empty list.
                ArrayList filtered = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (topics.contains(((DataShareEntry) next).topic)) {
                        filtered.add(next);
                    }
                }
                ImportActivityRef callback = topicsImportActivity.fileCallback;
                Checks.requireParam(callback, "callback");
                // The importer holds the activity's callback only weakly, so a pending import does
                // not keep a finished activity alive.
                importer.importCallback = new WeakReference(callback);
                new ShareImportTask(importer, filtered, 0).execute(new Void[0]);
                return unitValue;
            case 1:
                // Mode 1: returns the chosen language to the caller under RESULT_LANGUAGE_KEY with
                // result code -1, which is Activity.RESULT_OK, and then closes the picker.
                Language language = (Language) obj;
                Checks.requireParam(language, "it");
                SelectLanguageActivity selectLanguageActivity = (SelectLanguageActivity) target;
                Intent putExtra = new Intent().putExtra("RESULT_LANGUAGE_KEY", language);
                selectLanguageActivity.setResult(-1, putExtra);
                selectLanguageActivity.finish();
                return unitValue;
            case 2:
                // Modes 2, 4 and 6 all delegate with the argument unboxed to an int;
                // checkVisibleAt switches on the same mode to choose its screen.
                return checkVisibleAt(((Number) obj).intValue());
            case 3:
                LanguageData languageData = (LanguageData) obj;
                Checks.requireParam(languageData, "languageData");
                // Mode 3: nothing happens unless speaking is enabled for this language;
                // reverseEnabled then decides whether a filter for the language code is added or
                // removed.
                if (languageData.speakEnabled) {
                    boolean reverseEnabled = languageData.reverseEnabled;
                    Language language3 = languageData.language;
                    if (reverseEnabled) {
                        LanguageListAdapter languageListAdapter = (LanguageListAdapter) target;
                        String languageCode = language3.code;
                        languageListAdapter.getClass();
                        Checks.requireParam(languageCode, "languageCode");
                        // The filter is built inside the lambda passed to update, so it is applied
                        // when the adapter runs it rather than here.
                        languageListAdapter.update(() -> languageListAdapter.filter(new LanguageFilter(languageCode, 1), languageCode));
                    } else {
                        LanguageListAdapter languageListAdapter2 = (LanguageListAdapter) target;
                        String languageCode2 = language3.code;
                        languageListAdapter2.getClass();
                        Checks.requireParam(languageCode2, "languageCombination");
                        languageListAdapter2.update(() -> languageListAdapter2.removeFilter(languageCode2));
                    }
                }
                return unitValue;
            case 4:
                return checkVisibleAt(((Number) obj).intValue());
            case 5:
                // Mode 5: previews the named voice by speaking the current word with the rate set
                // on the slider.
                String voiceName = (String) obj;
                Checks.requireParam(voiceName, "voiceName");
                StorageUtils.logEvent(AnalyticsEvent.CHECK_TTS_VOICE, null);
                SpeechManager speechManager2 = SpeechManager.getInstance();
                LearnSettings learnSettings = (LearnSettings) target;
                Word word = learnSettings.word;
                // The word, the language and the binding must be set on the settings screen first;
                // if any is still null, an uninitialized-property error is thrown before anything
                // is spoken.
                if (word == null) {
                    Checks.throwUninitialized("word");
                    throw null;
                }
                String textWithoutParentheses = word.getTextWithoutParentheses();
                if (textWithoutParentheses == null) {
                    // A word with no text left after removing parentheses is spoken as an empty
                    // string instead of failing.
                    textWithoutParentheses = "";
                }
                Language language4 = learnSettings.language;
                if (language4 == null) {
                    Checks.throwUninitialized("language");
                    throw null;
                }
                TtsInitCallback ttsInitCallback = learnSettings.ttsCallback;
                SliderListBaseBinding sliderListBaseBinding = learnSettings.binding;
                if (sliderListBaseBinding == null) {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                // The slider's raw value is turned into a rate object by rateFor, and only that
                // object's rate field is passed on.
                speechManager2.speak(textWithoutParentheses, language4, ttsInitCallback, voiceName, LearnSettings.rateFor(sliderListBaseBinding.slider.getValue()).rate);
                return unitValue;
            case 6:
                return checkVisibleAt(((Number) obj).intValue());
            case 7:
                // Mode 7: turns one element into text for a collection's string form; if the
                // element is the collection itself, it prints a placeholder so that joining the
                // collection cannot recurse into itself.
                return obj == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(obj);
            case 8:
                String str = (String) obj;
                Checks.requireParam(str, "line");
                // Mode 8: puts the target string in front of each line, for example prefix "  "
                // and line "a" give "  a".
                return (String) target + str;
            case 9:
                IntRange range = (IntRange) obj;
                Checks.requireParam(range, "it");
                // Mode 9: cuts the target text to the given index range.
                return StringUtils.substring((CharSequence) target, range);
            default:
                // Modes 10 and up were the OkHttp disk-cache step, now in ImportActionInternals.
                return unitValue;
        }
    }

    /**
     * Returns a Boolean for the item position i, for the screen chosen by the mode: 2 is the
     * section list, 4 is the archive, and any other mode, including 6, is the word screen. Each
     * branch passes the fragment's RecyclerView, the position and a fragment-specific action to
     * m3_2.B and uses its boolean result.
     */
    public final Boolean checkVisibleAt(int i) {
        int mode = this.mode;
        boolean z = true;
        boolean found = false;
        Object obj = this.target;
        switch (mode) {
            case 2:
                // The section fragment is looked up by its tag; if it is not attached, the result
                // is false without any list being touched.
                SectionListFragment fragment = (SectionListFragment) ((SectionListActivity) obj).getSupportFragmentManager().findFragmentByTag("com.calvoza.releam.ui.sections.SectionListFragment");
                if (fragment != null) {
                    RecyclerView recyclerView = fragment.sectionRecyclerView;
                    if (recyclerView == null) {
                        // The fragment's RecyclerView field must already be set, or an
                        // uninitialized-property error is thrown.
                        Checks.throwUninitialized("mSectionRecyclerView");
                        throw null;
                    }
                    found = m3_2.B(recyclerView, i, new FragmentAction(fragment, 2));
                }
                return Boolean.valueOf(found);
            case 4:
                // Every attached fragment is checked, not just the first, so a screen holding
                // several archive fragments gets one result per fragment.
                List fragments = ((ArchiveWordActivity) obj).getSupportFragmentManager().getFragments();
                Checks.requireValue(fragments, "getFragments(...)");
                Iterable iterable = fragments;
                ArrayList result = new ArrayList();
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof ArchiveWordFragment) {
                        result.add(next);
                    }
                }
                Iterable iterable2 = (List) result;
                // Each archive fragment is called in turn before any result is looked at, so all
                // of them run even after one has returned true.
                ArrayList archiveHits = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    ArchiveWordFragment archiveFragment = (ArchiveWordFragment) it2.next();
                    RecyclerView recyclerView2 = archiveFragment.getWordRecyclerView();
                    if (recyclerView2 == null) {
                        Checks.throwUninitialized("mWordRecyclerView");
                        throw null;
                    }
                    archiveHits.add(Boolean.valueOf(m3_2.B(recyclerView2, i, new WordFragmentAction(archiveFragment, 0))));
                }
                // The answer is true when at least one result is true; for example [false, true]
                // gives true, and no matching fragments gives false.
                if (!archiveHits.isEmpty()) {
                    Iterator it3 = archiveHits.iterator();
                    do {
                        if (!it3.hasNext()) {
                            z = false;
                            break;
                        }
                    } while (!((Boolean) it3.next()).booleanValue());
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                // This branch casts the target to the word activity, so any mode other than 2 or 4
                // must come with one.
                List wordFragments = ((WordActivity) obj).getSupportFragmentManager().getFragments();
                Checks.requireValue(wordFragments, "getFragments(...)");
                Iterable iterable3 = wordFragments;
                ArrayList wordResults = new ArrayList();
                Iterator it4 = iterable3.iterator();
                while (it4.hasNext()) {
                    Object next2 = it4.next();
                    if (next2 instanceof WordListFragment) {
                        wordResults.add(next2);
                    }
                }
                Iterable iterable4 = (List) wordResults;
                ArrayList wordHits = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable4, 10));
                Iterator it5 = iterable4.iterator();
                while (it5.hasNext()) {
                    WordListFragment wordFragment = (WordListFragment) it5.next();
                    RecyclerView recyclerView3 = wordFragment.getWordRecyclerView();
                    if (recyclerView3 == null) {
                        Checks.throwUninitialized("mWordRecyclerView");
                        throw null;
                    }
                    wordHits.add(Boolean.valueOf(m3_2.B(recyclerView3, i, new WordListVisibilityCheck(wordFragment, 0))));
                }
                // Uses the same any-true rule as the archive branch: an empty list or all-false
                // results give false.
                if (!wordHits.isEmpty()) {
                    Iterator it6 = wordHits.iterator();
                    do {
                        if (!it6.hasNext()) {
                            z = false;
                            break;
                        }
                    } while (!((Boolean) it6.next()).booleanValue());
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
