/*
 * Runs the two reminder workers through a real WorkManager whose executor and task executor both
 * run jobs on the calling thread. Because of that, waiting on an enqueue result also means the
 * work has run. Topics are stored with words that are either due (priority 0, never practised) or
 * not (priority 1, practised now). Tests then read the posted notifications and work states. The
 * random reminder must post a card under id 2 and leave an enqueued next run beside the succeeded
 * one. The interval reminder must post under id 3 only for a due topic, and fail for an unknown
 * topic or without notification permission.
 */
package com.calvoza.releam.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The reminders as WorkManager, their host, runs them: nothing in the app enqueues them, so each
 * test enqueues the work as the host would, on a WorkManager that runs work at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderWorkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in the setup method. After the delegate is installed there, WorkManager.getInstance
     * returns that instance.
     */
    private WorkManager workManager;

    @Before
    public void hostWithNotificationsAllowed() {
        // Granted before every test because the workers must post nothing without it; one test
        // denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // Once installed as the delegate, this instance is what every enqueue in these tests goes
        // through, so work runs on the direct executors.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        workManager = WorkManager.getInstance(app);
    }

    /** A topic whose interval practice is due (never practised) or not (practised just now). */
    private static int topic(String title, boolean due, String... words) {
        Topic topic = new Topic();
        topic.text = title;
        topic.language = AppUtils.findLanguage("es");
        int id = WordDao.insertSection(topic);
        for (String text : words) {
            Word word = new Word();
            word.sectionId = id;
            word.text = text;
            word.translation = text + "!";
            // Priority and lastPracticed decide whether a topic is due. Each translation is the
            // word plus "!", which the random card's text is checked against.
            word.priority = due ? 0 : 1;
            word.lastPracticed = due ? 0L : System.currentTimeMillis();
            WordDao.insertWord(word);
        }
        return id;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    /**
     * Passes the topic id under "DATA_TOPIC_ID", waits for the enqueue result, drains the main
     * looper, then returns the final state of this one request.
     */
    private WorkInfo.State runInterval(int topicId) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(IntervalPracticeReminderWork.class)
                .setInputData(new Data.Builder().putInt("DATA_TOPIC_ID", topicId).build()).build();
        workManager.enqueue(request).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();
        return workManager.getWorkInfoById(request.getId()).get().getState();
    }

    private List<WorkInfo> runRandom() throws Exception {
        // Unique work under "RandomReminderWork" collects both this run and the next run the
        // worker is expected to schedule, so the returned list holds two entries.
        workManager.enqueueUniqueWork("RandomReminderWork", ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(RandomReminderWork.class).build()).getResult().get();
        shadowOf(Looper.getMainLooper()).idle();
        return workManager.getWorkInfosForUniqueWork("RandomReminderWork").get();
    }

    /**
     * Sorting by enum order makes the list independent of the order WorkManager returns; ENQUEUED
     * sorts before SUCCEEDED.
     */
    private static List<WorkInfo.State> states(List<WorkInfo> chain) {
        List<WorkInfo.State> states = new ArrayList<>();
        for (WorkInfo info : chain) {
            states.add(info.getState());
        }
        Collections.sort(states);
        return states;
    }

    @Test
    public void randomReminderShowsACardAndComesBackTomorrow() throws Exception {
        topic("Colores", true, "rojo");
        List<WorkInfo> chain = runRandom();
        Notification notification = notifications().getNotification(2);
        assertEquals("rojo", shadowOf(notification).getContentTitle().toString());
        assertEquals("rojo!", shadowOf(notification).getContentText().toString());
        assertEquals(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED), states(chain));
    }

    @Test
    public void intervalReminderNotifiesOnlyForADueTopic() throws Exception {
        int due = topic("Colores", true, "rojo", "verde");
        int later = topic("Casa", false, "mesa");
        assertEquals(WorkInfo.State.SUCCEEDED, runInterval(later));
        // A topic that is not due still ends in SUCCEEDED but posts nothing under id 3.
        assertNull(notifications().getNotification(3));
        assertEquals(WorkInfo.State.SUCCEEDED, runInterval(due));
        Notification notification = notifications().getNotification(3);
        assertEquals("Time to practise", shadowOf(notification).getContentTitle().toString());
        assertEquals("Interval practice of the topic Colores is due", shadowOf(notification).getContentText().toString());
    }

    @Test
    public void remindersWithoutCardsTopicOrPermissionPostNothing() throws Exception {
        // With no topic stored, the random reminder posts nothing yet still schedules its next
        // run.
        List<WorkInfo> chain = runRandom();
        assertTrue(notifications().getAllNotifications().isEmpty());
        assertEquals(Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.SUCCEEDED), states(chain));
        // No topic stored in this test has id 12345, so the interval work must fail.
        assertEquals(WorkInfo.State.FAILED, runInterval(12345));

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Even for a due topic, denied permission must make the work fail with nothing posted.
        assertEquals(WorkInfo.State.FAILED, runInterval(topic("Colores", true, "rojo")));
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
