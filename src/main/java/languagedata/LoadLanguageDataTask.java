/*
 * Builds a starter vocabulary in the background from two bundled raw text files and stores it in
 * one batch. One file is for the learner's first language and one for the language being learned.
 * Both files hold one section per line: the section name, then words split by pipes. Line i of one
 * file must match line i of the other, word for word. When the task ends, whether it succeeded,
 * failed or was cancelled, the screen registered on the shared helper is sent to the section list
 * and closed; the helper's loading flag is cleared on normal completion.
 */
package languagedata;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.calvoza.releam.ui.language.LanguagesSettingsActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;

import app.database.WordDao;
import app.practice2.Language;
import app.practice2.Topic;
import app.practice2.Word;
import app.ui.language.LoadCallback;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import app.util.text.StringUtils;

import appcontext.AppContextProvider;
import w8.Checks;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LoadLanguageDataTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * The application context, so the running task keeps no screen alive.
     */
    public final Context context;
    public final Language firstLanguage;
    public final Language learnLanguage;
    /**
     * Shared with the screen: it carries the loading flag and the weak reference to the waiting
     * callback.
     */
    public final LanguageCheckHelper holder;

    public LoadLanguageDataTask(LanguageCheckHelper holder, Language firstLanguage, Language learnLanguage) {
        this.holder = holder;
        this.firstLanguage = firstLanguage;
        this.learnLanguage = learnLanguage;
        this.context = AppContextProvider.getAppContext();
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        ArrayList<Pair<String, List<String>>> loadedFirstLanguageData = loadLanguageData(firstLanguage);
        ArrayList<Pair<String, List<String>>> loadedLearnLanguageData = loadLanguageData(learnLanguage);

        if(loadedFirstLanguageData == null || loadedLearnLanguageData == null) {
            // If either language has no bundled file, nothing is saved and the task reports
            // failure.
            return false;
        }
        // create sections
        long timeStamp = System.currentTimeMillis();
        List<Pair<Topic, List<Word>>> savedTopics = new ArrayList<>();

        // Topics come from the learned language's file; the first language's file supplies only
        // translations, looked up by the same row index.
        for(int i = 0; i < loadedLearnLanguageData.size(); i++) {
            Pair<String, List<String>> pair = loadedLearnLanguageData.get(i);
            String sectionName = pair.getFirst();
            List<String> wordTexts = pair.getSecond();

            Topic topic = new Topic();
            topic.text = StringUtils.trim(sectionName).toString();
            topic.createdTime = timeStamp;
            topic.language = learnLanguage;

            List<String> wordTranslateTexts = loadedFirstLanguageData.get(i).getSecond();
            List<Word> topicWords = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wordTranslateTexts, 10));
            // The loop runs over the translation count, so each learned row needs at least as many
            // words as its matching translation row.
            for(int j = 0; j < wordTranslateTexts.size(); j++) {
                String translation = wordTranslateTexts.get(j);

                Word word = new Word();
                // Example: learned row "Comida|pan|agua" and first row "Food|bread|water" give
                // topic Comida with words pan translated bread and agua translated water.
                word.text = StringUtils.trim(wordTexts.get(j)).toString();
                word.translation = StringUtils.trim(translation).toString();
                word.createdTime = timeStamp;

                topicWords.add(word);
            }

            savedTopics.add(new Pair<Topic, List<Word>>(topic, topicWords));
        }

        // Everything is saved in a single call after parsing, so an exception during parsing saves
        // nothing.
        WordDao.saveSectionsWithWords(savedTopics);

        return Boolean.TRUE;
    }

    public final ArrayList<Pair<String, List<String>>> loadLanguageData(Language language) {
        // Resource names cannot hold hyphens, so they become underscores; pt-br is looked up as
        // data_pt_br.
        String dataForLanguage = "data_".concat(StringUtils.replace(language.code, "-", "_"));
        int resourceId = context.getResources().getIdentifier(dataForLanguage, "raw", context.getPackageName());
        // getIdentifier returns 0 when no raw resource has that name.
        if(resourceId == 0) {
            return null;
        }
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8192);
        String text;
        try {
            // Reads the whole file as UTF-8. closeFinally closes the reader on both paths and, on
            // failure, attaches any close error to the original exception before it is rethrown.
            text = TextStreamsKt.readText(reader);
        } catch (Throwable e) {
            CloseableKt.closeFinally(reader, e);
            throw e;
        }
        CloseableKt.closeFinally(reader, null);

        ArrayList<Pair<String, List<String>>> sectionAndWords = new ArrayList<>();
        for(String section : StringUtils.split(text, "\n")) {
            List<String> row = StringUtils.split(section, "|");
            // The first field is the section name and the remaining fields are its words, in
            // order.
            String sectionName = row.get(0);
            List<String> words = row.subList(1, row.size());
            sectionAndWords.add(new Pair<String, List<String>>(sectionName, words));
        }

        return sectionAndWords;
    }

    @Override
    public final void onCancelled(Boolean result) {
        // Cancellation sends the user on just as completion does; a cleared reference or a
        // collected callback means no screen waits, and nothing happens.
        if(holder.activityRef != null) {
            LoadCallback callback = (LoadCallback) holder.activityRef.get();
            if(callback != null) {
                LanguagesSettingsActivity activity = callback.activity;
                activity.startActivity(new Intent(activity, SectionListActivity.class));
                Dialog dialog = activity.getLanguageDialog();
                if(dialog != null) {
                    dialog.dismiss();
                }
                activity.setLanguageDialog(null);
                activity.finish();
            }
        }
    }

    @Override
    public final void onPostExecute(Boolean result) {
        // Cleared first, so the flag is already false when the screen is finished.
        holder.loading = false;
        // Success and failure lead to the same navigation; the result only picks which branch
        // runs.
        if(Checks.areEqual(result, Boolean.TRUE)) {
            if(holder.activityRef != null) {
                LoadCallback callback = (LoadCallback) holder.activityRef.get();
                if(callback != null) {
                    LanguagesSettingsActivity activity = callback.activity;
                    activity.startActivity(new Intent(activity, SectionListActivity.class));
                    Dialog dialog = activity.getLanguageDialog();
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    activity.setLanguageDialog(null);
                    activity.finish();
                }
            }
        } else if(holder.activityRef != null) {
            LoadCallback callback = (LoadCallback) holder.activityRef.get();
            if(callback != null) {
                LanguagesSettingsActivity activity = callback.activity;
                activity.startActivity(new Intent(activity, SectionListActivity.class));
                Dialog dialog = activity.getLanguageDialog();
                if(dialog != null) {
                    dialog.dismiss();
                }
                activity.setLanguageDialog(null);
                activity.finish();
            }
        }
    }
}
