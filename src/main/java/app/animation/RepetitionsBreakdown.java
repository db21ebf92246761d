/*
 * Immutable-reference holder for a repetitions summary: an interval bucket, a count of cards to
 * repeat, and progress and card lists. equals, hashCode and toString cover all four fields in
 * declaration order. Both lists are stored as passed, not copied.
 */
package app.animation;

import java.util.ArrayList;
import java.util.List;

import w8.Checks;

public final class RepetitionsBreakdown {

    public final int intervalPracticeBucket;
    public final int cardsToRepeatCount;
    public final List progress;
    public final List cards;

    /**
     * The parameters are ArrayLists but the fields are typed as List, so equals only compares list
     * contents.
     */
    public RepetitionsBreakdown(int intervalPracticeBucket, int cardsToRepeatCount, ArrayList progress, ArrayList cards) {
        this.intervalPracticeBucket = intervalPracticeBucket;
        this.cardsToRepeatCount = cardsToRepeatCount;
        this.progress = progress;
        this.cards = cards;
    }

    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepetitionsBreakdown)) {
            return false;
        }
        RepetitionsBreakdown repetitionsBreakdown = (RepetitionsBreakdown) obj;
        int i = repetitionsBreakdown.intervalPracticeBucket;
        if (this.intervalPracticeBucket != i) {
            return false;
        }
        if (this.cardsToRepeatCount != repetitionsBreakdown.cardsToRepeatCount) {
            return false;
        }
        // The ints are checked first and the lists last, so cheap mismatches return before any
        // list comparison.
        if (!Checks.areEqual(this.progress, repetitionsBreakdown.progress)) {
            return false;
        }
        if (!Checks.areEqual(this.cards, repetitionsBreakdown.cards)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Bucket 2 and count 3 give (2*31+3)*31 = 2015. The progress hash is then added and
        // multiplied by 31, and the cards hash is added last.
        int i = ((this.intervalPracticeBucket * 31) + this.cardsToRepeatCount) * 31;
        int hashCode = (this.progress.hashCode() + i) * 31;
        return this.cards.hashCode() + hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RepetitionsBreakdown(intervalPracticeBucket=");
        sb.append(this.intervalPracticeBucket);
        sb.append(", cardsToRepeatCount=");
        sb.append(this.cardsToRepeatCount);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", cards=");
        sb.append(this.cards);
        sb.append(")");
        return sb.toString();
    }
}
