/*
 * Holds one practice card: the word, its training type and language direction, plus a status, a
 * remembered flag and an option list that change during practice.
 */
package app.practice2;

import w8.Checks;

import java.io.Serializable;
import java.util.ArrayList;

public final class PracticeCardModel implements Serializable {
	public final Word word;
	public boolean remembered;
	public final String trainingType;
	public final boolean useFirstLanguage;
	public CardState status;
	public ArrayList options;

	public PracticeCardModel(Word word, String trainingType, boolean useFirstLanguage) {
		this.word = word;
		this.remembered = false;
		this.trainingType = trainingType;
		this.useFirstLanguage = useFirstLanguage;
		// Every card starts VACANT and not remembered, with options null until a list is assigned.
		this.status = CardState.VACANT;
		this.options = null;
	}

	/**
	 * Equality and hashCode include the mutable remembered, status and options fields, so changing
	 * them after a card is placed in a hash-based set or map changes its hash.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PracticeCardModel)) return false;
		PracticeCardModel that = (PracticeCardModel) o;
		return Checks.areEqual(word, that.word) && remembered == that.remembered && Checks.areEqual(trainingType, that.trainingType) && useFirstLanguage == that.useFirstLanguage && status == that.status && Checks.areEqual(options, that.options);
	}

	@Override
	public int hashCode() {
		// Needs word and trainingType to be non-null, which the constructor does not check; a null
		// options list hashes as 0.
		int result = word.hashCode();
		result = 31 * result + (remembered ? 1 : 0);
		result = 31 * result + trainingType.hashCode();
		result = 31 * result + (useFirstLanguage ? 1 : 0);
		result = 31 * result + status.hashCode();
		result = 31 * result + (options != null ? options.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PracticeCardModel(word=" + word + ", remembered=" + remembered + ", trainingType=" + trainingType + ", useFirstLanguage=" + useFirstLanguage + ", status=" + status + ", options=" + options + ")";
	}
}
