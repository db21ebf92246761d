/*
 * Checks how PracticeScheduler.getPracticeStatus turns a topic's words into one of four states:
 * none, finished, ready or a future practice. Each test builds words with the word helper, which
 * sets only priority, last-practice time and the learned flag, and compares the result by equality
 * with a freshly built state. All times are offsets from NOW, which is read once when the class
 * loads, so every case in a run shares one reference instant.
 */
package app.practice;

import static org.junit.Assert.assertEquals;

import app.practice2.Word;
import appcontext.AppContextProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PracticeSchedulerTest {
    private static final long NOW = System.currentTimeMillis();

    @Before
    public void setContext() {
        // Installs the Robolectric application as the app-wide context before each test, so code
        // that reaches AppContextProvider finds one.
        AppContextProvider.setContext(RuntimeEnvironment.getApplication());
    }

    private static Word word(int priority, long lastPracticed, boolean learned) {
        Word word = new Word();
        word.priority = priority;
        word.lastPracticed = lastPracticed;
        word.learned = learned;
        return word;
    }

    @Test
    public void emptyTopicHasNoPractice() {
        assertEquals(NoneState.NONE, PracticeScheduler.getPracticeStatus(Collections.emptyList()));
    }

    @Test
    public void learnedOrBeyondLastBucketIsFinished() {
        FinishedState finished = new FinishedState("No cards to practise");
        // Priority 5 gives the same finished state with the learned flag on or off, so here the
        // flag alone does not decide the outcome.
        assertEquals(finished, PracticeScheduler.getPracticeStatus(Arrays.asList(word(5, NOW, true))));
        assertEquals(finished, PracticeScheduler.getPracticeStatus(Arrays.asList(word(5, NOW, false))));
    }

    @Test
    public void dueBucketIsReadyAndTellsWhetherPracticeStarted() {
        // All words at priority 0 and never practised (lastPracticed 0) give the "Start" text with
        // false; in the second case a practised word gives "Continue" with true.
        assertEquals(new ReadyState("Start interval practice", false),
                PracticeScheduler.getPracticeStatus(Arrays.asList(word(0, 0L, false), word(0, 0L, false))));
        long twoDaysAgo = NOW - TimeUnit.DAYS.toMillis(2);
        // A priority-1 word practised two days ago counts as due, and a priority-2 word practised
        // just now does not stop the state from being ready.
        assertEquals(new ReadyState("Continue interval practice", true),
                PracticeScheduler.getPracticeStatus(Arrays.asList(word(1, twoDaysAgo, false), word(2, NOW, false))));
    }

    @Test
    public void laterBucketIsInTheFuture() {
        // A priority-1 word practised just now is due a day later, and a learned priority-3 word
        // does not bring that forward; a lone priority-3 word practised now waits 7 days.
        assertEquals(new FutureState("Next practice tomorrow"),
                PracticeScheduler.getPracticeStatus(Arrays.asList(word(1, NOW, false), word(3, 0L, true))));
        assertEquals(new FutureState("Next practice in 7 days"),
                PracticeScheduler.getPracticeStatus(Arrays.asList(word(3, NOW, false))));
    }
}
