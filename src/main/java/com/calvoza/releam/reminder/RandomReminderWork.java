/*
 * Shows a randomly chosen non-archived word, with its translation, as a notification, then
 * enqueues itself again for the next day. Words come from WordDao in one call capped at 1000.
 * Rescheduling uses a unique work name, so the runs form a self-renewing chain. An early failure
 * return skips the enqueue step and ends that chain.
 */
package com.calvoza.releam.reminder;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import companion.ReminderCompanion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import kotlin.random.Random;

import app.practice2.Word;

import notification.NotificationFactory;

import app.database.WordDao;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class RandomReminderWork extends Worker {
    public static final ReminderCompanion DEFAULT_TIME = new ReminderCompanion(15, 0);

    public RandomReminderWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override // androidx.work.Worker
    public final ListenableWorker.Result doWork() {
        boolean requiresPermission = Build.VERSION.SDK_INT >= 33;
        Context applicationContext = getApplicationContext();
        // Returning here also skips the rescheduling below, so a denied permission stops all
        // further runs.
        if (requiresPermission && ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            return ListenableWorker.Result.failure();
        }
        ArrayList reminders = WordDao.getUnarchivedWords(-1, 1000);
        if (!reminders.isEmpty()) {
            Random random = Random.Default;
            if (reminders.isEmpty()) {
                throw new NoSuchElementException("Collection is empty.");
            }
            // nextInt(size) yields an index in [0, size). With 3 words, each has an equal chance
            // of being shown.
            Word card = (Word) reminders.get(random.nextInt(reminders.size()));
            String title = card.text;
            // A word with null text gets an empty title, while its translation is passed through
            // unchanged as the body.
            if (title == null) {
                title = "";
            }
            NotificationCompat.Builder builder = NotificationFactory.create(applicationContext, title, card.translation);
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.notify(2, builder.build());
            }
        }
        // Schedule the next reminder for tomorrow at noon.
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RandomReminderWork.class);
        Calendar calendar = Calendar.getInstance();
        // The current time is captured before the calendar is moved, so the later difference is
        // the delay.
        long timeInMillis = calendar.getTimeInMillis();
        // Field 6 is DAY_OF_YEAR and 11 is HOUR_OF_DAY. The lenient calendar rolls day 366 into
        // the next year. Minutes and seconds are not reset, so a run at 15:20 targets 12:20 the
        // next day, a delay of 21 hours.
        calendar.set(6, calendar.get(6) + 1);
        calendar.set(11, 12);
        // APPEND_OR_REPLACE runs the next one after this run ends, since this run still holds the name.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("RandomReminderWork", ExistingWorkPolicy.APPEND_OR_REPLACE, Collections.singletonList(requestBuilder.setInitialDelay(calendar.getTimeInMillis() - timeInMillis, TimeUnit.MILLISECONDS).build()));
        return ListenableWorker.Result.success();
    }
}
