/*
 * Describes one language by its code, English name and native name, with equality over all three
 * fields. It also maps the code to a drawable flag resource, looked up by name at runtime.
 */
package app.practice2;

import android.content.Context;

import w8.Checks;
import app.util.text.StringUtils;

import java.io.Serializable;

public final class Language implements Serializable {
	public final String code;
	public final String englishName;
	public final String nativeName;

	public Language(String code, String englishName, String nativeName) {
		Checks.checkNotNullParameter(code, "code");
		Checks.checkNotNullParameter(englishName, "englishName");
		Checks.checkNotNullParameter(nativeName, "nativeName");
		this.code = code;
		this.englishName = englishName;
		this.nativeName = nativeName;
	}

	/**
	 * Builds the resource name from the code with "-" swapped for "_", so a code "en-US" looks up
	 * drawable "en_US" in the app's own package. getIdentifier returns 0 for an unknown name, and
	 * that becomes an IllegalStateException, so every code in use needs a matching drawable.
	 */
	public int getFlagResId(Context context) {
		Checks.checkNotNullParameter(context, "context");
		int resId = context.getResources().getIdentifier(StringUtils.replace(code, "-", "_"), "drawable", context.getPackageName());
		if (resId == 0) throw new IllegalStateException("Colors not found for language: " + code);

		return resId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Language)) return false;
		Language language = (Language) o;
		return Checks.areEqual(code, language.code) && Checks.areEqual(englishName, language.englishName) && Checks.areEqual(nativeName, language.nativeName);
	}

	@Override
	public int hashCode() {
		int result = code.hashCode();
		result = 31 * result + englishName.hashCode();
		result = 31 * result + nativeName.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Language(code=" + code + ", englishName=" + englishName + ", nativeName=" + nativeName + ")";
	}
}
