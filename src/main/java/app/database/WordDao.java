/*
 * Reads and writes sections and words through the shared DatabaseHolder.database connection; when
 * that is null, queries return an empty list, 0 or null and id-returning inserts give -1. Reads
 * wrap the result in a WordCursor and close it through CloseableKt.closeFinally on both the normal
 * and the exception path. deleteWord, insertWord, updateWord and updateWordSection call
 * CardSwipeResolver.onSectionChanged with each affected section id. saveSectionsWithWords chains
 * insertSection and insertWords for each pair inside one transaction.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.eventloop.DatabaseHolder;
import app.practice2.Language;
import app.practice2.Photo;
import app.practice2.Topic;
import app.practice2.Word;
import app.widget.words.WidgetLogger;

import cards.CardSwipeResolver;

import com.calvoza.releam.widget.WordsWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.io.CloseableKt;

public abstract class WordDao extends DatabaseHolder {
	/**
	 * The id column is left out, so an insert gets a new autoincrement id and an update keeps the
	 * row's id.
	 */
	public static final ContentValues toContentValues(Word word) {
		ContentValues values = new ContentValues();
		values.put("sectionId", "" + word.sectionId);
		values.put("firstWord", word.text);
		values.put("secondWord", word.translation);
		// SQLite stores the Boolean as 1 or 0, the same encoding readWord expects and archive is
		// written with.
		values.put("learned", Boolean.valueOf(word.learned));
		values.put("example", word.pronunciation);
		Photo photo = word.photo;
		// With no photo the fileName key is absent: an insert stores NULL, while an update leaves
		// the existing fileName in place.
		if (photo != null) {
			values.put("fileName", photo.fileName);
		}

		values.put("archive", word.hidden ? "1" : "0");
		values.put("dateWord", Long.valueOf(word.createdTime));
		values.put("practiceBucket", Integer.valueOf(word.priority));
		values.put("practiceBucketTime", Long.valueOf(word.lastPracticed));
		return values;
	}

	public static final void deleteWord(Word word) {
		Integer deleted = null;
		// A null word yields the string "null", which matches no id.
		String id = String.valueOf(word != null ? Long.valueOf(word.id) : null);
		SQLiteDatabase database = DatabaseHolder.database;
		if (database != null) {
			deleted = database.delete("word", "id =?", new String[]{id});
		}

		// Notification runs when a row was deleted or when there was no database to ask, but never
		// for a null word.
		if ((deleted == null || deleted.intValue() != 0) && word != null) {
			WidgetLogger companion = WordsWidgetProvider.Companion;
			CardSwipeResolver.onSectionChanged(word.sectionId);
		}
	}

	public static final ArrayList getAllSections() {
		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			cursor = database.query("sections", null, null, null, null, null, null);
		} else {
			cursor = null;
		}

		ArrayList sections = new ArrayList<>();
		// An empty result skips the loop and returns an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			try {
				while (!wordCursor.isAfterLast()) {
					sections.add(wordCursor.readSection());
					wordCursor.moveToNext();
				}
			} catch (Throwable e) {
				// Rethrowing inside try/finally closes the cursor first, with closeFinally
				// attaching any close failure to e as suppressed.
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
		}

		return sections;
	}

	public static final ArrayList getUnarchivedWords(int sectionId, int limit) {
		// -1 means every section; for example sectionId 5 gives "archive =? AND learned =? AND
		// sectionId =?" with arguments 0, 0, 5.
		String selection = sectionId != -1 ? "archive =? AND learned =?".concat(" AND sectionId =?") : "archive =? AND learned =?";
		ArrayList args = new ArrayList<>();
		args.add("0");
		args.add("0");
		if (sectionId != -1) {
			args.add(String.valueOf(sectionId));
		}

		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			// Newest dateWord first, capped at limit rows; SQLite treats a negative limit as no
			// cap.
			cursor = database.query("word", null, selection, (String[]) args.toArray(new String[0]), null, null, "dateWord DESC",
					String.valueOf(limit));
		} else {
			cursor = null;
		}

		ArrayList words = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			try {
				do {
					words.add(wordCursor.readWord());
				} while (wordCursor.moveToNext());
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
		}

		return words;
	}

	public static final Topic getSectionById(int id) {
		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			cursor = database.query("sections", null, "id =?", new String[]{String.valueOf(id)}, null, null, null);
		} else {
			cursor = null;
		}

		// Only the first matching row is read; no match or no database gives null.
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			Topic topic;
			try {
				topic = wordCursor.readSection();
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
			return topic;
		}

		return null;
	}

	public static final int getSectionCount() {
		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			cursor = database.query("sections", null, null, null, null, null, null);
		} else {
			cursor = null;
		}

		if (cursor == null) {
			return 0;
		} else {
			// Counts by querying every section row; the cursor is closed before returning.
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
	}

	public static final ArrayList searchWords(String query, boolean exact) {
		ArrayList args = new ArrayList<>();
		// In exact mode the query is still a LIKE pattern, so any % or _ it holds act as wildcards
		// and ASCII case is ignored.
		if (exact) {
			if (query != null) {
				args.add(query);
			}
		} else {
			args.add("%" + query + "%");
		}

		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			cursor = database.query("word", null, "firstWord LIKE ?", (String[]) args.toArray(new String[0]), null, null, null);
		} else {
			cursor = null;
		}

		ArrayList words = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			try {
				do {
					words.add(wordCursor.readWord());
				} while (wordCursor.moveToNext());
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
		}

		return words;
	}

	public static final ArrayList getWordsBySection(int sectionId) {
		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			// Returns every word of the section, archived or learned alike, in no set order.
			cursor = database.query("word", null, "sectionId =?", new String[]{String.valueOf(sectionId)}, null, null, null);
		} else {
			cursor = null;
		}

		ArrayList words = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			try {
				do {
					words.add(wordCursor.readWord());
				} while (wordCursor.moveToNext());
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
		}

		return words;
	}

	public static final ArrayList getWordsBySectionAndArchive(int sectionId, boolean archived) {
		SQLiteDatabase database = DatabaseHolder.database;
		Cursor cursor;
		if (database != null) {
			// archive is matched as "1" or "0", the same values toContentValues writes.
			cursor = database.query("word", null, "sectionId =? AND archive =?",
					new String[]{String.valueOf(sectionId), archived ? "1" : "0"}, null, null, null);
		} else {
			cursor = null;
		}

		ArrayList words = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			WordCursor wordCursor = new WordCursor(cursor);
			try {
				do {
					words.add(wordCursor.readWord());
				} while (wordCursor.moveToNext());
			} catch (Throwable e) {
				try {
					throw e;
				} finally {
					CloseableKt.closeFinally(wordCursor, e);
				}
			}
			CloseableKt.closeFinally(wordCursor, null);
		}

		return words;
	}

	// Each entry pairs a section with the list of its words.
	public static final void saveSectionsWithWords(List sections) {
		SQLiteDatabase database = DatabaseHolder.database;
		if (database == null) {
			return;
		}

		// Everything inserted in the loop commits together; an exception skips
		// setTransactionSuccessful, so endTransaction rolls the whole batch back.
		database.beginTransaction();
		try {
			for (Pair pair : (List<Pair>) sections) {
				Topic topic = (Topic) pair.getFirst();
				List words = (List) pair.getSecond();
				insertWords(insertSection(topic), words);
			}

			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public static final int insertSection(Topic topic) {
		ContentValues values = new ContentValues();
		values.put("title", topic != null ? topic.text : null);
		values.put("date", topic != null ? Long.valueOf(topic.createdTime) : null);
		values.put("lastDate", topic != null ? Long.valueOf(topic.updatedTime) : null);
		Language language;
		String languageCode;
		if (topic != null && (language = topic.language) != null) {
			languageCode = language.code;
		} else {
			languageCode = null;
		}

		values.put("language", languageCode);
		SQLiteDatabase database = DatabaseHolder.database;
		// The row id is narrowed to int; -1 means no database or a failed insert.
		return database != null ? (int) database.insert("sections", null, values) : -1;
	}

	public static final void insertWords(int sectionId, List words) {
		Iterable iterable = (Iterable) words;
		ArrayList valuesList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
		for (Word word : (Iterable<Word>) iterable) {
			// Overwrites sectionId on the caller's Word objects before they are converted.
			word.sectionId = sectionId;
			valuesList.add(toContentValues(word));
		}

		// Unlike insertWord, these inserts do not call onSectionChanged.
		for (ContentValues values : (ArrayList<ContentValues>) valuesList) {
			SQLiteDatabase database = DatabaseHolder.database;
			if (database != null) {
				database.insert("word", null, values);
			}
		}

	}

	public static final long insertWord(Word word) {
		ContentValues values = word != null ? toContentValues(word) : null;
		SQLiteDatabase database = DatabaseHolder.database;
		long rowId;
		if (database != null) {
			// word.id is not set from the returned row id; callers get the new id only from the
			// return value.
			rowId = database.insert("word", null, values);
		} else {
			rowId = -1L;
		}

		if (rowId != -1L && word != null) {
			WidgetLogger companion = WordsWidgetProvider.Companion;
			CardSwipeResolver.onSectionChanged(word.sectionId);
		}

		return rowId;
	}

	public static final void updateWordSection(Topic topic, Word word) {
		ContentValues values = new ContentValues();
		// topic is dereferenced before any null check, so it must not be null.
		values.put("sectionId", Integer.valueOf(topic.id));
		Integer updated = null;
		String id = String.valueOf(word != null ? Long.valueOf(word.id) : null);
		SQLiteDatabase database = DatabaseHolder.database;
		if (database != null) {
			updated = database.update("word", values, "id =?", new String[]{id});
		}

		// word.sectionId is not changed here, so it still names the old section: both the old and
		// the new section are notified.
		if (updated == null || updated.intValue() != 0) {
			if (word != null) {
				WidgetLogger companion = WordsWidgetProvider.Companion;
				CardSwipeResolver.onSectionChanged(word.sectionId);
			}

			WidgetLogger companion = WordsWidgetProvider.Companion;
			CardSwipeResolver.onSectionChanged(topic.id);
		}
	}

	public static final void updateSection(Topic topic) {
		ContentValues values = new ContentValues();
		// The creation date column is not written; only title, lastDate and language change, and a
		// null language clears the stored code.
		values.put("title", topic.text);
		values.put("lastDate", Long.valueOf(topic.updatedTime));
		Language language = topic.language;
		values.put("language", language != null ? language.code : null);
		String id = String.valueOf(Integer.valueOf(topic.id));
		SQLiteDatabase database = DatabaseHolder.database;
		if (database != null) {
			database.update("sections", values, "id =?", new String[]{id});
		}
	}

	public static final void updateWordFileName(long wordId, Photo photo) {
		ContentValues values = new ContentValues();
		if (photo != null) {
			values.put("fileName", photo.fileName);
		} else {
			// Unlike toContentValues, a null photo writes an explicit NULL so the stored file name
			// is cleared.
			values.putNull("fileName");
		}

		String id = String.valueOf(wordId);
		SQLiteDatabase database = DatabaseHolder.database;
		if (database != null) {
			database.update("word", values, "id =?", new String[]{id});
		}
	}

	public static final void updateWord(Word word) {
		Integer updated = null;
		ContentValues values = word != null ? toContentValues(word) : null;
		String id = String.valueOf(word != null ? Long.valueOf(word.id) : null);
		SQLiteDatabase database = DatabaseHolder.database;
		if (database != null) {
			// Overwrites every column toContentValues supplies, keeping fileName when the photo is
			// null.
			updated = database.update("word", values, "id =?", new String[]{id});
		}

		if ((updated == null || updated.intValue() != 0) && word != null) {
			WidgetLogger companion = WordsWidgetProvider.Companion;
			CardSwipeResolver.onSectionChanged(word.sectionId);
		}
	}
}
