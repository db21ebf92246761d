/*
 * A vocabulary entry with text, translation, pronunciation, learning progress, an optional photo
 * and timestamps, identified by its id alone. The copy constructor duplicates an entry field by
 * field, and helper methods strip parenthesized notes from the text and the translation.
 */
package app.practice2;

import w8.Checks;
import app.util.text.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Word implements Serializable {
	/**
	 * -1 marks a word with no assigned id; since equals compares only ids, any two such words are
	 * equal.
	 */
	public long id = -1;
	public int sectionId;
	public String text;
	public String translation;
	public String pronunciation;
	public boolean learned;
	public int score;
	public Photo photo;
	public boolean hidden;
	public long createdTime;
	public int priority;
	public long lastPracticed;

	public Word() {
	}

	public Word(Word other) {
		this();
		if (other != null) {
			id = other.id;
			sectionId = other.sectionId;
			text = other.text;
			translation = other.translation;
			pronunciation = other.pronunciation;
			learned = other.learned;
			score = other.score;
			// The copy shares the same Photo object, and Photo.fileName is mutable, so changing it
			// through one word shows in the other; a null source leaves every field at its
			// default.
			photo = other.photo;
			hidden = other.hidden;
			createdTime = other.createdTime;
			priority = other.priority;
			lastPracticed = other.lastPracticed;
		}
	}

	public String getTextWithoutParentheses() {
		String text = this.text;
		if (text != null) {
			Pattern compile = Pattern.compile("\\(.*?\\)");
			Checks.checkNotNullExpressionValue(compile, "compile(pattern)");
			String replaceAll = compile.matcher(text).replaceAll("");
			Checks.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
			return StringUtils.trim(replaceAll).toString();
		}

		return null;
	}

	public String getTranslationWithoutParentheses() {
		String translation = this.translation;
		if (translation != null) {
			// Uses the same lazy pattern as for text, so "perro (m.)" becomes "perro"; a null
			// translation returns null.
			Pattern compile = Pattern.compile("\\(.*?\\)");
			Checks.checkNotNullExpressionValue(compile, "compile(pattern)");
			String replaceAll = compile.matcher(translation).replaceAll("");
			Checks.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
			String s = StringUtils.trim(replaceAll).toString();
			if (s != null) return s;
		}

		return null;
	}

	public boolean isPhotoMissing() {
		return photo == null || photo.fileName == null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Word && ((Word) o).id == id;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	@Override
	public String toString() {
		// Prints text, translation and learned separated by spaces, for example "dog perro false";
		// null fields print as "null".
		Object[] array = {text, translation, Boolean.valueOf(learned)};
		String format = String.format("%s %s %s", Arrays.copyOf(array, array.length));
		Checks.checkNotNullExpressionValue(format, "format(format, *args)");
		return format;
	}
}
