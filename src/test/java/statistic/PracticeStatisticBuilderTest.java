/*
 * Checks the counts on the practice result screen and how swipe directions map to card results.
 * The first test saves a topic through WordDao and builds cards from the stored words, so their
 * ids are real. PracticeStatisticBuilder then counts the practice queue against the topic. The
 * second test feeds an empty queue to cover the zero case. The static database handle set in the
 * first test is closed and cleared after every test.
 */
package statistic;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.animation.CardResult;
import app.animation.FreePracticeStatistic;
import app.database.DatabaseHelper;
import app.database.WordDao;
import app.eventloop.DatabaseHolder;
import app.practice2.PracticeCardModel;
import app.practice2.Topic;
import app.practice2.Word;
import app.swipe.CardSwipeResolver;
import kotlin.Pair;
import practice.PracticeType;

/**
 * The result screen counts: a word is learned when all its cards were remembered; an empty
 * practice shows 0 percent. Also the swipe directions of a practice card.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeStatisticBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * DatabaseHolder.database is static, so it is closed and set to null after each test.
     * Otherwise an open handle would carry into the next test, which may not open one.
     */
    @After
    public void closeDatabase() {
        if (DatabaseHolder.database != null) {
            DatabaseHolder.database.close();
            DatabaseHolder.database = null;
        }
    }

    private static Word word(String text, boolean learned) {
        Word word = new Word();
        word.text = text;
        word.translation = text + "-t";
        word.learned = learned;
        return word;
    }

    private static PracticeCardModel card(Word word, boolean remembered) {
        // Every card uses the same constructor arguments; only the remembered flag differs between
        // the cases.
        PracticeCardModel card = new PracticeCardModel(word, "spelling", false);
        card.remembered = remembered;
        return card;
    }

    @Test
    public void countsWordsOfThePracticeAndOfTheTopic() {
        DatabaseHolder.database = new DatabaseHelper(context).getWritableDatabase();
        Topic topic = new Topic();
        topic.text = "Travel";
        // casa is stored already learned, while perro and gato are not. The words are reloaded
        // afterwards so that they carry database ids and the section id.
        WordDao.saveSectionsWithWords(Arrays.asList(new Pair<>(topic,
                Arrays.asList(word("casa", true), word("perro", false), word("gato", false)))));
        List<Topic> topics = WordDao.getAllSections();
        List<Word> words = WordDao.getWordsBySection(topics.get(0).id);
        // perro has two remembered cards, so it counts as learned. gato has one remembered card
        // and one forgotten, so it does not. The four cards therefore cover two distinct words.
        LinkedList<PracticeCardModel> queue = new LinkedList<>(Arrays.asList(
                card(words.get(1), true), card(words.get(1), true),
                card(words.get(2), true), card(words.get(2), false)));

        FreePracticeStatistic statistic =
                (FreePracticeStatistic) PracticeStatisticBuilder.build(queue, PracticeType.FREE, 1);

        assertEquals(2, statistic.practiceCardsCount);
        assertEquals(1, statistic.practiceLearnedCardsCount);
        assertEquals(1, statistic.practiceNotLearnedCardsCount);
        // One learned word out of two practised gives 1 * 100 / 2 = 50.
        assertEquals(50, statistic.practiceProgress);
        assertEquals(3, statistic.topicCardsCount);
        assertEquals(1, statistic.topicLearnedCardsCount);
        // The topic holds three words with one counted as learned: 1 * 100 / 3 = 33.33, truncated
        // to 33.
        assertEquals(33, statistic.topicProgress);
    }

    @Test
    public void emptyPracticeShowsZeroPercent() {
        // An empty queue must give 0 rather than divide by zero; the INTERVAL type still returns a
        // FreePracticeStatistic here.
        FreePracticeStatistic statistic = (FreePracticeStatistic) PracticeStatisticBuilder.build(
                new LinkedList<>(), PracticeType.INTERVAL, 1);
        assertEquals(0, statistic.practiceProgress);
        assertEquals(0, statistic.topicProgress);
    }

    @Test
    public void swipeRightIsLearnedLeftIsNotLearnedVerticalIsSkipped() {
        CardSwipeResolver resolver = new CardSwipeResolver();
        assertEquals(CardResult.NONE, resolver.directionOf(0f, 0f));
        // directionOf takes the horizontal then vertical offset. (120, 30) is mostly horizontal
        // and to the right, so LEARNED; mirrored to -120 it is NOT_LEARNED. (10, -90) is mostly
        // vertical, so SKIPPED, and no movement at all gives NONE.
        assertEquals(CardResult.LEARNED, resolver.directionOf(120f, 30f));
        assertEquals(CardResult.NOT_LEARNED, resolver.directionOf(-120f, 30f));
        assertEquals(CardResult.SKIPPED, resolver.directionOf(10f, -90f));
    }
}
