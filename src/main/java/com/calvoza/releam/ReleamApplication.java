/*
 * Performs process-wide setup when the application starts, filling static fields and singletons
 * that other code reads later. onCreate loads the language list from a raw resource and makes sure
 * a known color theme name is stored. It installs a Picasso singleton backed by a shared memory
 * cache and a disk cache, and creates the quiet notification channel that InstantWordCardService
 * posts to. It then applies font scale and night mode, starts a text-to-speech engine and restores
 * tour progress from preferences. WorkManager gets its configuration through
 * Configuration.Provider.
 */
package com.calvoza.releam;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.calvoza.cryptoapikey.CryptoApiKey;
import com.calvoza.releam.ui.settings.ColorThemePreference;

import appcontext.AppContextProvider;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

import common.AppUtils;

import appconfig.AppDefaults;

import app.cache.AppPreferenceManager;
import app.cache.BitmapCache;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.squareup.picasso.Picasso;

import app.practice2.Language;

import android.util.SparseArray;

import app.text.SpeechManager;
import app.text.TtsInitListener;


import app.cache2.DiskCacheAdapter;
import app.cache2.ErrorDelivery;


import app.util.text.StringUtils;
import java.nio.charset.StandardCharsets;

import tour.TourMessage;
import tour.TourState;

import w8.Checks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Created to do some initial thing for the app
 */

public final class ReleamApplication extends Application implements Configuration.Provider {

    /**
     * Application context kept statically so code without its own context can reach it; it is set
     * at the very start of onCreate and is null before that.
     */
    public static Context appContext;
    /**
     * Memory cache that the Picasso singleton built in onCreate also uses, so images loaded there
     * land in this object; it is null until onCreate runs.
     */
    public static BitmapCache imagePicassoCache;

    public static boolean isRunInBackground = false;
    /**
     * Font multiplier read from preferences in onCreate; it stays 1.0 until then.
     */
    public static float screenScale = 1.0F;
    public static boolean isLaunchReady = false;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // Store the app context; the preferences read below need it
        AppContextProvider.setContext(getApplicationContext());

        Log.i("ReleamLogs", "//////////////////////////////////////////////////////////////////////////");
        Log.i("ReleamLogs", "               Starting...");
        Log.i("ReleamLogs",  "//////////////////////////////////////////////////////////////////////////");

        // prepare supported languages
        final BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.languages), StandardCharsets.UTF_8));
        String text;
        // Reads the whole resource and closes the reader on both paths: on failure closeFinally
        // gets the error so a failing close is added as suppressed instead of hiding it, and the
        // original error is rethrown.
        try {
            text = TextStreamsKt.readText(reader);
        } catch (Throwable e) {
            CloseableKt.closeFinally(reader, e);
            throw e;
        }
        CloseableKt.closeFinally(reader, null);

        final List<String> lines = StringUtils.split(text, new String[]{"\n"});
        // The capacity is only a size hint, taken from the line count, with 10 used when the count
        // is not known.
        final List<Language> languages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lines, 10));
        for (final String value : lines) {
            // Each line must hold at least three fields separated by " | ", otherwise data.get(2)
            // throws and startup fails; for example a line "a | b | c" becomes new Language("a",
            // "b", "c").
            final List<String> data = StringUtils.split(value, new String[]{" | "});
            languages.add(new Language(data.get(0), data.get(1), data.get(2)));
        }
        // Sorting ignores case, so for example "english" and "English" compare as equal and
        // "arabic" comes before "Bengali".
        AppUtils.languages = CollectionsKt.sortedWith(languages, // sort by name
                (first, second) -> first.englishName.compareToIgnoreCase(second.englishName));

        // prepare initial view parameters -- we need to define theme
        CryptoApiKey.init(getApplicationContext());

        // Looks for the stored theme name among the known theme names; a missing or unknown value
        // is replaced with the blue theme below.
        String modeName = AppPreferenceManager.getColorTheme(this);
        boolean nameFound = false;
        final SparseArray<String> names = ColorThemePreference.themeNames;
        int N = names.size();
        for (int n = 0; n < N; n++) {
            if (Objects.equals(names.valueAt(n), modeName)) {
                nameFound = true;
                break;
            }
        }

        if (!nameFound) { // default mode
            // Stores the name of the blue style under the color selection key; apply() writes
            // asynchronously, so startup does not wait for the disk.
            final String themeName = ErrorDelivery.getThemeName(R.style.ThemeBlue);
            final SharedPreferences.Editor editor = AppPreferenceManager.getPreferences().edit();
            editor.putString(getString(R.string.color_selection_key), themeName);
            editor.apply();
        }

        // Initialize the image cache
        imagePicassoCache = new BitmapCache(getApplicationContext());

        // Initialize the image loader singleton
        final Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        final Context context = applicationContext.getApplicationContext();
        final BitmapCache memoryCache = imagePicassoCache;
        final DiskCacheAdapter diskCache = new DiskCacheAdapter(getApplicationContext(), 0);

        // The memory cache passed here is the static imagePicassoCache, and setSingletonInstance
        // must run before the first Picasso.get() call, because Picasso refuses to replace a
        // singleton that already exists.
        final Picasso loader = new Picasso.Builder(context).downloader(diskCache).memoryCache(memoryCache).build();
        Picasso.setSingletonInstance(loader);

        // create notification channel
        final Context channelContext = getApplicationContext();
        // Channels exist only from API 26; the id "Releam" must match the channel id used when
        // InstantWordCardService builds its notification, and low importance plus no sound,
        // vibration, lights or badge keeps that ongoing notification quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelName = channelContext == null ? null :
                    channelContext.getString(R.string.instant_word_cards_channel_name);

            final NotificationChannel channel = new NotificationChannel("Releam", channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);

            final NotificationManager notificationManager = channelContext == null ? null :
                    channelContext.getSystemService(NotificationManager.class);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        AppContextProvider.setApplication(this);

        screenScale = AppPreferenceManager.getFontMultiplier(this);
        AppCompatDelegate.setDefaultNightMode(AppPreferenceManager.getNightMode(this));

        // initialize text-speech functionality
        final SpeechManager manager = SpeechManager.getInstance();
        // Creates the engine only once per process, reusing one the singleton already holds; ready
        // is cleared first because TextToSpeech initializes asynchronously and reports to the init
        // listener later.
        if (manager.tts == null) {
            manager.ready = false;
            final Context speechContext = AppContextProvider.getContext();
            final TtsInitListener listener = manager.initListener;
            manager.tts = new TextToSpeech(speechContext, listener, "com.google.android.tts");
        }

        //// Tour intro
        TourState.finished = AppPreferenceManager.getPreferences()
                .getBoolean("com.releam.AppPreferenceManager.TOUR_FINISHED", false);
        // Per-message flags are loaded only while the tour is unfinished; each key is the prefix
        // followed by the enum constant's string form.
        if (!TourState.finished) {
            for (final TourMessage tourMessage : TourMessage.values()) {
                TourState.messageStates.put(tourMessage, AppPreferenceManager.getPreferences()
                        .getBoolean("com.releam.AppPreferenceManager.TOUR_" + tourMessage, false));
            }
        }

        // read the store flag once at startup
        ((Boolean) AppDefaults.store.call()).booleanValue();
    }

    /**
     * WorkManager starts on its first use with this configuration, which reschedules the reminders.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A builder with no settings, so WorkManager runs with its default options.
        return new Configuration.Builder().build();
    }
}
