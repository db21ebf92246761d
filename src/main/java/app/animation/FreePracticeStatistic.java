/*
 * Immutable snapshot of a free practice session: a queue of cards plus progress and card counts,
 * once for the practice and once for the topic. Only the queue is null-checked; the eight ints are
 * stored as given, with no range or consistency checks. equals, hashCode and toString all walk the
 * nine fields in declaration order. The queue reference is stored as passed, so changing that
 * LinkedList later changes this object's equality and hash.
 */
package app.animation;

import java.util.LinkedList;

import w8.Checks;

public final class FreePracticeStatistic implements FreePracticeStatisticSource {

    /**
     * Raw LinkedList: nothing in this class fixes its element type, and it is the same list object
     * the caller passed in.
     */
    public final LinkedList cardsQueue;
    public final int practiceProgress;
    public final int practiceCardsCount;
    public final int practiceLearnedCardsCount;
    public final int practiceNotLearnedCardsCount;
    public final int topicProgress;
    public final int topicCardsCount;
    public final int topicLearnedCardsCount;
    public final int topicNotLearnedCardsCount;

    public FreePracticeStatistic(LinkedList cardsQueue, int practiceProgress, int practiceCardsCount,
            int practiceLearnedCardsCount, int practiceNotLearnedCardsCount, int topicProgress, int topicCardsCount,
            int topicLearnedCardsCount, int topicNotLearnedCardsCount) {
        // Runs before any field is assigned, so a null queue throws without building a partial
        // instance.
        Checks.checkNotNullParameter(cardsQueue, "cardsQueue");
        this.cardsQueue = cardsQueue;
        this.practiceProgress = practiceProgress;
        this.practiceCardsCount = practiceCardsCount;
        this.practiceLearnedCardsCount = practiceLearnedCardsCount;
        this.practiceNotLearnedCardsCount = practiceNotLearnedCardsCount;
        this.topicProgress = topicProgress;
        this.topicCardsCount = topicCardsCount;
        this.topicLearnedCardsCount = topicLearnedCardsCount;
        this.topicNotLearnedCardsCount = topicNotLearnedCardsCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreePracticeStatistic)) {
            return false;
        }
        FreePracticeStatistic other = (FreePracticeStatistic) obj;
        // The queue is compared first; a mismatch there returns before any of the int fields are
        // checked.
        if (!Checks.areEqual(this.cardsQueue, other.cardsQueue)) {
            return false;
        }
        if (this.practiceProgress != other.practiceProgress) {
            return false;
        }
        if (this.practiceCardsCount != other.practiceCardsCount) {
            return false;
        }
        if (this.practiceLearnedCardsCount != other.practiceLearnedCardsCount) {
            return false;
        }
        if (this.practiceNotLearnedCardsCount != other.practiceNotLearnedCardsCount) {
            return false;
        }
        if (this.topicProgress != other.topicProgress) {
            return false;
        }
        if (this.topicCardsCount != other.topicCardsCount) {
            return false;
        }
        if (this.topicLearnedCardsCount != other.topicLearnedCardsCount) {
            return false;
        }
        // All nine fields must match for equality, which keeps equals consistent with the
        // nine-field hash below.
        return this.topicNotLearnedCardsCount == other.topicNotLearnedCardsCount;
    }

    public final int hashCode() {
        // Folds the fields in equals order with the usual 31 multiplier, letting int overflow
        // wrap. Two instances that differ only by 1 in topicNotLearnedCardsCount get hashes that
        // differ by exactly 1, because that field is added last without being multiplied.
        return (((((((this.cardsQueue.hashCode() * 31 + this.practiceProgress) * 31 + this.practiceCardsCount) * 31
                + this.practiceLearnedCardsCount) * 31 + this.practiceNotLearnedCardsCount) * 31 + this.topicProgress) * 31
                + this.topicCardsCount) * 31 + this.topicLearnedCardsCount) * 31 + this.topicNotLearnedCardsCount;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("FreePracticeStatistic(cardsQueue=");
        m.append(this.cardsQueue);
        m.append(", practiceProgress=");
        m.append(this.practiceProgress);
        m.append(", practiceCardsCount=");
        m.append(this.practiceCardsCount);
        m.append(", practiceLearnedCardsCount=");
        m.append(this.practiceLearnedCardsCount);
        m.append(", practiceNotLearnedCardsCount=");
        m.append(this.practiceNotLearnedCardsCount);
        m.append(", topicProgress=");
        m.append(this.topicProgress);
        m.append(", topicCardsCount=");
        m.append(this.topicCardsCount);
        m.append(", topicLearnedCardsCount=");
        m.append(this.topicLearnedCardsCount);
        m.append(", topicNotLearnedCardsCount=");
        m.append(this.topicNotLearnedCardsCount);
        m.append(")");
        return m.toString();
    }
}
