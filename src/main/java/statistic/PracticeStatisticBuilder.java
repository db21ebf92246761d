/*
 * Folds a finished practice's cards into one remembered flag per word and counts the learned
 * words. It then loads the topic's words from WordDao by the first card's sectionId and counts
 * those marked learned. Percentages use integer division and round down.
 */
package statistic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.animation.FreePracticeStatistic;
import app.animation.FreePracticeStatisticSource;
import app.database.WordDao;
import app.practice2.PracticeCardModel;
import app.practice2.Word;
import practice.PracticeType;

/**
 * Builds what the result screen of a finished practice shows from its card queue: the words of
 * the practice (a word counts as learned when every one of its cards was remembered) and the
 * words of the topic as they stand in the database.
 */
public final class PracticeStatisticBuilder {

    private PracticeStatisticBuilder() {
    }

    /**
     * type and bucket name the practice; both kinds are counted the same way.
     */
    public static FreePracticeStatisticSource build(LinkedList<PracticeCardModel> queue, PracticeType type, int bucket) {
        // LinkedHashMap keeps queue order and counts each word once, using Word's equals and
        // hashCode.
        final LinkedHashMap<Word, Boolean> results = new LinkedHashMap<>();
        for (PracticeCardModel card : queue) {
            final Boolean before = results.get(card.word);
            // A word stays true only while all its cards so far were remembered: cards true,
            // false, true give true, then false, then false.
            results.put(card.word, (before == null || before) && card.remembered);
        }
        int learned = 0;
        for (Boolean remembered : results.values()) {
            if (remembered) {
                learned++;
            }
        }
        // With 7 of 9 words learned, the practice shows 700 / 9 = 77 percent.
        final int count = results.size();
        int topicCount = 0;
        int topicLearned = 0;
        // An empty queue skips the database read, leaving the topic counts at 0.
        if (!queue.isEmpty()) {
            final ArrayList<Word> topicWords = WordDao.getWordsBySection(queue.getFirst().word.sectionId);
            topicCount = topicWords.size();
            for (Word word : topicWords) {
                if (word.learned) {
                    topicLearned++;
                }
            }
        }
        // An empty practice or topic shows 0 percent.
        return new FreePracticeStatistic(queue, count == 0 ? 0 : learned * 100 / count, count, learned,
                count - learned, topicCount == 0 ? 0 : topicLearned * 100 / topicCount, topicCount, topicLearned,
                topicCount - topicLearned);
    }
}
