/*
 * Checks the SQLite schema and WordDao through the shared DatabaseHolder.database handle, which
 * each test opens and the @After hook closes and clears, so no open handle carries over to the
 * next test. One test writes a version-1 file by hand and lets DatabaseHelper upgrade it. The
 * other saves a topic with two words and then reads, updates, archives, deletes and searches them
 * through WordDao.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import app.eventloop.DatabaseHolder;
import app.practice2.Photo;
import app.practice2.Topic;
import app.practice2.Word;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Clears the shared handle after every test; the upgrade test also calls it first, so it can
     * delete the file safely.
     */
    @After
    public void closeDatabase() {
        if (DatabaseHolder.database != null) {
            DatabaseHolder.database.close();
            DatabaseHolder.database = null;
        }
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    private static Word word(String text, String translation) {
        Word word = new Word();
        word.text = text;
        word.translation = translation;
        // The path given here has directories, but the read-back check below expects only the last
        // part, "casa.jpg".
        word.photo = new Photo("/pictures/" + text + ".jpg");
        return word;
    }

    @Test
    public void upgradesVersionOneDatabaseToVersionThree() {
        // Any open handle is closed and the file deleted, so openOrCreate starts from an empty
        // file and not from one left by an earlier test.
        closeDatabase();
        context.deleteDatabase("releam.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("releam.db"), null);
        old.execSQL("create table sections(id integer primary key autoincrement, title text, date bigint, lastDate bigint)");
        old.execSQL("create table word(id integer primary key autoincrement, sectionId int, firstWord text, secondWord text, learned int, example text, fileName text, archive int, dateWord bigint)");
        old.execSQL("insert into sections(title, date, lastDate) values ('Old', 1, 2)");
        // Marking the file as version 1 makes the helper's open take the upgrade path up to
        // version 3 rather than the create path.
        old.setVersion(1);
        old.close();

        DatabaseHolder.database = new DatabaseHelper(context).getWritableDatabase();

        assertEquals(3, DatabaseHolder.database.getVersion());
        assertTrue(columns(DatabaseHolder.database, "sections").contains("language"));
        assertTrue(columns(DatabaseHolder.database, "word").containsAll(Arrays.asList("practiceBucket", "practiceBucketTime")));
        // Id 1 is the only row inserted into the autoincrement table; its title survives the
        // upgrade and the added language column stays null.
        Topic kept = WordDao.getSectionById(1);
        assertEquals("Old", kept.text);
        assertNull(kept.language);
    }

    @Test
    public void writesAndReadsTopicsWithTheirWords() {
        DatabaseHolder.database = new DatabaseHelper(context).getWritableDatabase();
        // The exact list shows that a freshly created table has language as its last column, the
        // same column the upgrade adds.
        assertEquals(Arrays.asList("id", "title", "date", "lastDate", "language"), columns(DatabaseHolder.database, "sections"));

        Topic topic = new Topic();
        topic.text = "Travel";
        topic.createdTime = 100L;
        Word first = word("casa", "house");
        first.priority = 2;
        first.lastPracticed = 5000L;
        WordDao.saveSectionsWithWords(Arrays.asList(new Pair<>(topic, Arrays.asList(first, word("perro", "dog")))));

        List<Topic> topics = WordDao.getAllSections();
        assertEquals(1, topics.size());
        int id = topics.get(0).id;
        assertEquals("Travel", topics.get(0).text);
        List<Word> words = WordDao.getWordsBySection(id);
        assertEquals(2, words.size());
        // The first word returned is treated as the one saved first, "casa", so these checks
        // depend on the read order following the insert order.
        Word read = words.get(0);
        assertEquals(id, read.sectionId);
        assertEquals("house", read.translation);
        assertEquals("casa.jpg", read.photo.fileName);
        assertEquals(2, read.priority);
        assertEquals(5000L, read.lastPracticed);

        // After hiding and marking learned, the archive query with true finds this word and the
        // unarchived query, limited to 10, finds only "perro".
        read.hidden = true;
        read.learned = true;
        WordDao.updateWord(read);
        assertEquals(1, WordDao.getWordsBySectionAndArchive(id, true).size());
        assertEquals(1, WordDao.getUnarchivedWords(id, 10).size());
        assertTrue(((Word) WordDao.getWordsBySectionAndArchive(id, true).get(0)).learned);

        WordDao.deleteWord(read);
        assertEquals(1, WordDao.getWordsBySection(id).size());
        // "err" matches only inside "perro", the word that remains, so a non-empty result shows
        // search still reaches undeleted words by substring.
        assertFalse(WordDao.searchWords("err", false).isEmpty());
    }
}
