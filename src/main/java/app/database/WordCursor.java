/*
 * Maps the current row of a query result to a model object: readSection turns a sections row into
 * a Topic and resolves its stored language code against AppUtils.languages, and readWord turns a
 * word row into a Word. Columns are looked up by name, so the query must include them, and neither
 * method moves or closes the cursor, leaving iteration and closing to the caller.
 */
package app.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import app.practice2.Language;
import app.practice2.Photo;
import app.practice2.Topic;
import app.practice2.Word;

import java.util.List;

import common.AppUtils;

public final class WordCursor extends CursorWrapper {
    public WordCursor(Cursor cursor) {
        super(cursor);
    }

    public final Topic readSection() {
        int id = this.getInt(this.getColumnIndex("id"));
        String title = this.getString(this.getColumnIndex("title"));
        long date = this.getLong(this.getColumnIndex("date"));
        long lastDate = this.getLong(this.getColumnIndex("lastDate"));
        String languageCode = this.getString(this.getColumnIndex("language"));
        Topic topic = new Topic();
        topic.id = id;
        w8.Checks.checkNotNull(title);
        topic.text = title;
        topic.createdTime = date;
        topic.updatedTime = lastDate;
        Language language = null;
        // A null code or one missing from AppUtils.languages leaves the language null; with
        // duplicate codes the first match wins.
        if (languageCode != null) {
            List languages = AppUtils.languages;
            for (Object item : languages) {
                if (w8.Checks.areEqual(((Language) item).code, languageCode)) {
                    language = (Language) item;
                    break;
                }
            }
        }

        topic.language = language;
        return topic;
    }

    public final Word readWord() {
        long id = this.getLong(this.getColumnIndex("id"));
        int sectionId = this.getInt(this.getColumnIndex("sectionId"));
        String firstWord = this.getString(this.getColumnIndex("firstWord"));
        String secondWord = this.getString(this.getColumnIndex("secondWord"));
        int learned = this.getInt(this.getColumnIndex("learned"));
        String example = this.getString(this.getColumnIndex("example"));
        String fileName = this.getString(this.getColumnIndex("fileName"));
        int archive = this.getInt(this.getColumnIndex("archive"));
        long dateWord = this.getLong(this.getColumnIndex("dateWord"));
        // Rows that predate the practice columns hold NULL there, which SQLite cursors read as 0.
        int practiceBucket = this.getInt(this.getColumnIndex("practiceBucket"));
        long practiceBucketTime = this.getLong(this.getColumnIndex("practiceBucketTime"));
        Word word = new Word();
        word.id = id;
        word.sectionId = sectionId;
        word.text = firstWord;
        word.translation = secondWord;
        // Stored as integers, so any nonzero value counts as true.
        word.learned = learned != 0;
        word.pronunciation = example;
        // A Photo is created even when fileName is NULL.
        word.photo = new Photo(fileName);
        word.hidden = archive != 0;
        word.createdTime = dateWord;
        word.priority = practiceBucket;
        word.lastPracticed = practiceBucketTime;
        return word;
    }

    /**
     * Wraps no cursor, so it has no rows to read.
     */
    protected WordCursor() {
        super(null);
    }
}
