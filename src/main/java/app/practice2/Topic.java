/*
 * A topic with text, timestamps and a language, whose identity is its id alone; equals and
 * hashCode ignore every other field.
 */
package app.practice2;

import w8.Checks;
import app.util.text.StringUtils;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class Topic implements Serializable {
	public int id;
	public String text = "";
	public long createdTime;
	public long updatedTime;
	public Language language;
	public int sortOrder = -1;
	public int level = -1;

	public String getTextWithoutParentheses() {
		String text = this.text;
		Checks.checkNotNullParameter(text, "text");
		// The lazy pattern removes each parenthesized group, so "house (noun)" becomes "house".
		// With nested groups it stops at the first ")", so "a (b (c) d)" leaves "a  d)".
		Pattern compile = Pattern.compile("\\(.*?\\)");
		Checks.checkNotNullExpressionValue(compile, "compile(pattern)");
		String replaceAll = compile.matcher(text).replaceAll("");
		Checks.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
		return StringUtils.trim(replaceAll).toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Topic && ((Topic) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return text + ", " + language;
	}
}
