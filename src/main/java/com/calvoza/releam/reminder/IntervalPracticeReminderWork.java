/*
 * Posts a practice reminder for one topic, but only when that topic's practice is due. The topic
 * id arrives in the work input under "DATA_TOPIC_ID". The worker loads the topic, passes the
 * topic's non-archived words to PracticeScheduler, and notifies only when the status is a
 * ReadyState. It fails when the notification permission is denied, the id is absent, or no topic
 * matches; otherwise it succeeds, whether or not a notification was posted.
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

import com.calvoza.releam.R;

import app.practice2.Topic;

import notification.NotificationFactory;

import app.practice.PracticeScheduler;
import app.practice.ReadyState;

import app.database.WordDao;

public final class IntervalPracticeReminderWork extends Worker {
    public IntervalPracticeReminderWork(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @Override // androidx.work.Worker
    public final ListenableWorker.Result doWork() {
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older devices skip
        // the check. A result of 0 means PERMISSION_GRANTED.
        boolean requiresPermission = Build.VERSION.SDK_INT >= 33;
        Context applicationContext = getApplicationContext();
        if (requiresPermission && ContextCompat.checkSelfPermission(applicationContext, "android.permission.POST_NOTIFICATIONS") != 0) {
            return ListenableWorker.Result.failure();
        }
        Object value = getInputData().getKeyValueMap().get("DATA_TOPIC_ID");
        // A missing key or a value stored as another type, such as a Long 5, becomes -1. It is
        // then treated like no id at all, which ends in failure.
        Integer topicId = value instanceof Integer ? (Integer) value : -1;
        if (topicId.intValue() == -1) {
            topicId = null;
        }
        if (topicId != null) {
            Topic topic = WordDao.getSectionById(topicId);
            // A null topic means the id matches no stored topic.
            if (topic == null) {
                return ListenableWorker.Result.failure();
            }
            // Notify only when the topic's practice is due.
            if (PracticeScheduler.getPracticeStatus(WordDao.getWordsBySectionAndArchive(topic.id, false)) instanceof ReadyState) {
                String topicName = topic.text;
                String title = applicationContext.getString(R.string.interval_practice_reminder_title);
                NotificationCompat.Builder builder = NotificationFactory.create(applicationContext, title,
                        applicationContext.getString(R.string.interval_practice_reminder_description, topicName));
                NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
                if (notificationManager != null) {
                    // The fixed id 3 makes a later reminder replace the shown one instead of
                    // stacking beside it.
                    notificationManager.notify(3, builder.build());
                }
            }
            // Success is returned even when practice is not due, so WorkManager does not retry the
            // work.
            return ListenableWorker.Result.success();
        }
        return ListenableWorker.Result.failure();
    }
}
