/*
 * Contract for a practice card: bind it to a model, topic and state, read its state back, and
 * reset, recycle or enable it.
 */
package app.practice.card;

import app.practice2.PracticeCardModel;
import app.practice2.PracticeCardState;
import app.practice2.Topic;

public interface CardDelegate {
    void bind(PracticeCardModel practiceCardModel, Topic topic, PracticeCardState practiceCardState);
    PracticeCardState getCardState();
    void recycle();
    void reset();
    void setEnabled(boolean z);
}
