package languagedata;

import java.lang.ref.WeakReference;

import app.practice2.Language;

import w8.Checks;
import kotlin.collections.ArraysKt;

public final class LanguageCheckHelper {
    
    public static final String[] supportedLanguages = {"de", "en", "es", "fr", "pl", "pt", "pt-br", "ru", "it"};
    public static LanguageCheckHelper instance;
    public boolean loading;

    public WeakReference activityRef;

	/**
	 * A pair is supported only when the codes differ and both are listed. "pt" and "pt-br" count
	 * as different codes.
	 */
	public static boolean isLanguagePairSupported(Language firstLanguage,
			Language learnLanguage) {
		Checks.checkNotNullParameter(firstLanguage, "firstLanguage");
		Checks.checkNotNullParameter(learnLanguage, "learnLanguage");
		String first = firstLanguage.code;
		String learn = learnLanguage.code;
		if(Checks.areEqual(first, learn)) {
			return false;
		}
		
		String[] langs = supportedLanguages;
		return ArraysKt.contains(langs, first) && ArraysKt.contains(langs, learn);
	}

	/** True while LoadLanguageDataTask runs. */
	public boolean getLoading() {
		return loading;
	}

	/**
	 * Registers the callback of the screen that waits for the load; held weakly so a closed
	 * screen can be collected.
	 */
	public void setActivity(Object callback) {
		activityRef = new WeakReference(callback);
	}

	/** Forgets the callback if it is the registered one. */
	public void removeActivity(Object callback) {
		if (activityRef != null && activityRef.get() == callback) {
			activityRef = null;
		}
	}
}
