/*
 * Turns a list of Word objects into one PracticeStatus whose text comes from app string resources.
 * An empty list gives NoneState. Otherwise findIntervalForLevel picks the bucket for the lowest
 * priority among unlearned words. The oldest lastPracticed time at that priority plus the bucket
 * interval gives a due date, and the whole days until it decide between FinishedState (no bucket
 * or no words), ReadyState (due now or overdue) and FutureState (due later).
 */
package app.practice;

import app.reflection.ListUtils;

import com.calvoza.releam.R;

import app.practice2.PracticeBucket;
import app.practice2.Word;

import kotlin.collections.CollectionsKt;

import appcontext.AppContextProvider;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

public abstract class PracticeScheduler {
    /**
     * Buckets 0 to 4 with intervals of 0, 1, 3, 7 and 14 days. findIntervalForLevel matches a
     * priority to a bucket number, so any priority outside 0–4 finds no bucket.
     */
    public static final List INTERVALS;

    static {
        TimeUnit days = TimeUnit.DAYS;
        INTERVALS = CollectionsKt.listOf(new PracticeBucket[]{new PracticeBucket(0, 0L), new PracticeBucket(1, days.toMillis(1)), new PracticeBucket(2, days.toMillis(3)), new PracticeBucket(3, days.toMillis(7)), new PracticeBucket(4, days.toMillis(14))});
    }

    public static PracticeStatus getPracticeStatus(List list) {
        Long daysLeft;
        if (list.isEmpty()) {
            return NoneState.NONE;
        }
        // Null when every word is learned or when the lowest unlearned priority has no bucket;
        // either case ends in FinishedState.
        PracticeBucket bucket = findIntervalForLevel(list);
        if (bucket != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                // Filters the whole list, learned words included, by the bucket's priority.
                if (((Word) obj).priority == bucket.number) {
                    arrayList.add(obj);
                }
            }
            if (arrayList.isEmpty()) {
                daysLeft = null;
            } else {
                Iterator iterator = arrayList.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                // The earliest practice time among these words sets the due date, so the word that
                // has waited longest makes practice due.
                long oldest = ((Word) iterator.next()).lastPracticed;
                while (iterator.hasNext()) {
                    oldest = Math.min(oldest, ((Word) iterator.next()).lastPracticed);
                }
                long dueAt = oldest + bucket.interval;
                Calendar calendar = Calendar.getInstance();
                w8.Checks.checkNotNull(calendar);
                // Both instants go through ListUtils.startOfDay with the same calendar before
                // subtracting. Example: bucket 2 adds 3 days to the oldest time; if that lands 3
                // days ahead, toDays gives 3 and the result is FutureState. toDays truncates
                // toward zero, and a negative difference means overdue.
                long difference = ListUtils.startOfDay(calendar, dueAt) - ListUtils.startOfDay(calendar, System.currentTimeMillis());
                daysLeft = TimeUnit.MILLISECONDS.toDays(difference);
            }
        } else {
            daysLeft = null;
        }
        boolean started = true;
        if (daysLeft == null) {
            String string = AppContextProvider.getContext().getString(R.string.no_cards_to_practice);
            w8.Checks.checkValueNotNull(string, "getString(...)");
            return new FinishedState(string);
        }
        // Due today or overdue. started ends up true if any word in the list has a nonzero
        // priority, false if all are still at priority 0.
        if (daysLeft.longValue() <= 0) {
            Iterable iterable = (Iterable) list;
            boolean isCollection = iterable instanceof Collection;
            if (isCollection && ((Collection) iterable).isEmpty()) {
                started = false;
            } else {
                Iterator iterator = iterable.iterator();
                // Stops at the first word with a nonzero priority, leaving started true; running
                // out of words sets it false.
                while (true) {
                    if (!iterator.hasNext()) {
                        started = false;
                        break;
                    }
                    if (((Word) iterator.next()).priority != 0) {
                        break;
                    }
                }
            }
            boolean alreadyStarted = started;
            String string;
            if (started) {
                string = AppContextProvider.getContext().getString(R.string.continue_interval_practice);
            } else {
                string = AppContextProvider.getContext().getString(R.string.start_interval_practice);
            }
            w8.Checks.checkNotNull(string);
            return new ReadyState(string, alreadyStarted);
        }
        long longValue = daysLeft.longValue();
        String string;
        // Exactly one day uses the "tomorrow" string. Other counts use the plural resource, with
        // the count cast to int for plural selection and passed as text for formatting.
        if (longValue == 1) {
            string = AppContextProvider.getContext().getString(R.string.next_practice_tomorrow);
        } else {
            string = AppContextProvider.getContext().getResources().getQuantityString(R.plurals.next_practice_in_days, (int) longValue, daysLeft.toString());
        }
        w8.Checks.checkNotNull(string);
        return new FutureState(string);
    }

    /**
     * Returns the INTERVALS bucket whose number equals the lowest priority among unlearned words.
     * Example: unlearned priorities 3, 1 and 2 give 1, which selects the one-day bucket. It
     * returns null when there is no unlearned word or no bucket matches.
     */
    public static PracticeBucket findIntervalForLevel(List list) {
        Integer num;
        Iterable iterable = (Iterable) list;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!((Word) obj).learned) {
                arrayList.add(obj);
            }
        }
        Iterator iterator = arrayList.iterator();
        if (iterator.hasNext()) {
            Integer lowest = Integer.valueOf(((Word) iterator.next()).priority);
            while (iterator.hasNext()) {
                Integer candidate = Integer.valueOf(((Word) iterator.next()).priority);
                if (lowest.compareTo(candidate) > 0) {
                    lowest = candidate;
                }
            }
            num = lowest;
        } else {
            num = null;
        }
        if (num != null) {
            int intValue = num.intValue();
            Iterator bucketIterator = INTERVALS.iterator();
            while (true) {
                if (bucketIterator.hasNext()) {
                    Object next = bucketIterator.next();
                    if (((PracticeBucket) next).number == intValue) {
                        return (PracticeBucket) next;
                    }
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }
}
