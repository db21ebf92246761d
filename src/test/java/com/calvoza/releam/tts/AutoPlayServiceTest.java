/*
 * Tests AutoPlayService against Robolectric's text-to-speech shadow. Before each test, Spanish is
 * made available and the shared SpeechManager engine is told its setup succeeded, so speaking can
 * begin at once. Starting on a topic must post a foreground notification under id 2 on the "Releam
 * Auto Play" channel and speak every word of the topic. The service ends when it receives the
 * follow-up intent it sends itself, or at once on the notification's stop action. The tests check
 * the spoken list, the engine state, the self-stop and the removed notification.
 */
package com.calvoza.releam.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import app.text.SpeechManager;
import autoplay.AutoPlayer;
import common.AppUtils;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AutoPlayServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The one engine held by SpeechManager. The service must speak through it, because its shadow
     * is where spoken text is read.
     */
    private TextToSpeech engine;

    @Before
    public void engineIsReady() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("es"));
        engine = SpeechManager.getInstance().tts;
        // Reporting SUCCESS through the captured listener marks the engine ready before any
        // service starts.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private int topic(String title, String... words) {
        Topic topic = new Topic();
        topic.text = title;
        topic.language = AppUtils.findLanguage("es");
        int id = WordDao.insertSection(topic);
        for (String text : words) {
            Word word = new Word();
            word.sectionId = id;
            word.text = text;
            // Translations get "?" added, which keeps them apart from the words; only the words
            // are expected to be spoken.
            word.translation = text + "?";
            WordDao.insertWord(word);
        }
        return id;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private ServiceController<AutoPlayService> startOn(int topicId) {
        // The intent from AutoPlayer.createIntent carries the topic id; the first start command
        // uses start id 1.
        return Robolectric.buildService(AutoPlayService.class, AutoPlayer.createIntent(app, topicId)).create().startCommand(0, 1);
    }

    /** Delivers the next intent the app sent to AutoPlayService, as the system would. */
    private void deliverNext(ServiceController<AutoPlayService> service) {
        Intent next = shadowOf(app).getNextStartedService();
        assertEquals(AutoPlayService.class.getName(), next.getComponent().getClassName());
        service.withIntent(next).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speaksTheThreeCardsOfTheTopicInOrderThenEnds() {
        int id = topic("Colores", "rojo", "verde", "azul");
        ServiceController<AutoPlayService> service = startOn(id);
        Notification notification = notifications().getNotification(2);
        assertEquals("Releam Auto Play", notification.getChannelId());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("Releam Auto Play") != null);
        assertEquals("Auto play is on: Colores", shadowOf(notification).getContentTitle().toString());
        // The posted notification must also be the one the service runs in the foreground with.
        assertEquals(notification, shadowOf(service.get()).getLastForegroundNotification());

        // Draining the looper lets the queued speaking run: all three words, in topic order, with
        // the engine set to Spanish.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("rojo", "verde", "azul"), shadowOf(engine).getSpokenTextList());
        assertEquals(new Locale("es"), shadowOf(engine).getCurrentLanguage());

        deliverNext(service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notifications().getNotification(2));
    }

    @Test
    public void theNotificationsStopActionSilencesPlayingAtOnce() {
        // Called directly, as the system does, so the engine has not yet reported the first card.
        AutoPlayService service = Robolectric.buildService(AutoPlayService.class).create().get();
        service.onStartCommand(AutoPlayer.createIntent(app, topic("Colores", "rojo", "verde", "azul")), 0, 1);
        Notification notification = notifications().getNotification(2);
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // The stop action and the delete intent share one action, so swiping the notification away
        // stops playback the same way.
        assertEquals(stop.getAction(), shadowOf(notification.deleteIntent).getSavedIntent().getAction());

        service.onStartCommand(stop, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first word reached the engine before the stop. The stop must halt the engine,
        // end the service, remove the notification and clear AutoPlayer.currentTopic.
        assertEquals(Arrays.asList("rojo"), shadowOf(engine).getSpokenTextList());
        assertTrue(shadowOf(engine).isStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notifications().getNotification(2));
        assertNull(AutoPlayer.currentTopic);
    }

    @Test
    public void aTopicWithoutCardsEndsAtOnce() {
        // An empty topic speaks nothing, yet the same follow-up start still arrives and stops the
        // service.
        ServiceController<AutoPlayService> service = startOn(topic("Vacío"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(engine).getSpokenTextList().isEmpty());
        deliverNext(service);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
