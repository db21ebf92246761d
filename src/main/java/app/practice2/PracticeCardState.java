/*
 * Records the answer given to one card: the word, the options picked and the text typed, as an
 * immutable value compared on all three.
 */
package app.practice2;

import w8.Checks;

import java.io.Serializable;
import java.util.ArrayList;

public final class PracticeCardState implements Serializable {
	public final Word word;
	public final ArrayList selectedOptions;
	public final String typedAnswer;

	// bit 2 of defaultsMask selects an empty option list, bit 4 an empty typed answer
	public PracticeCardState(Word word, ArrayList selectedOptions, String typedAnswer, int defaultsMask) {
		// The mask defaults are applied before the null checks and override whatever was passed,
		// so a caller may pass null when the bit is set. Mask 6 gives an empty list and an empty
		// string, while mask 0 keeps both arguments.
		if ((defaultsMask & 2) != 0) selectedOptions = new ArrayList<>();
		if ((defaultsMask & 4) != 0) typedAnswer = "";
		Checks.checkNotNullParameter(word, "word");
		Checks.checkNotNullParameter(selectedOptions, "selectedOptions");
		Checks.checkNotNullParameter(typedAnswer, "typedAnswer");
		this.word = word;
		// The list is stored as the caller's own object, so later changes to it show here and
		// alter equals and hashCode.
		this.selectedOptions = selectedOptions;
		this.typedAnswer = typedAnswer;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof PracticeCardState)) return false;
		PracticeCardState that = (PracticeCardState) other;
		if (!Checks.areEqual(this.word, that.word)) return false;
		if (!Checks.areEqual(this.selectedOptions, that.selectedOptions)) return false;
		if (!Checks.areEqual(this.typedAnswer, that.typedAnswer)) return false;

		return true;
	}

	public int hashCode() {
		int result = this.word.hashCode();
		result = 31 * result + this.selectedOptions.hashCode();
		result = 31 * result + this.typedAnswer.hashCode();

		return result;
	}

	public String toString() {
		return "PracticeCardState(word=" + this.word + ", selectedOptions=" + this.selectedOptions + ", typedAnswer=" + this.typedAnswer + ')';
	}
}
