/*
 * Builds the RemoteViews for every placed words widget. Each widget gets a list backed by
 * WordsWidgetService, a background colour from the saved alpha and the current theme, and a click
 * template that opens the settings screen. onReceive turns UPDATE_WIDGET_ACTION into a full
 * onUpdate over all widget ids. onUpdate ends by telling the lists to reload, so the service's
 * rows follow the latest topic and words.
 */
package com.calvoza.releam.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calvoza.releam.R;

import app.widget.words.WidgetLogger;

/**
 * The home-screen widget that lists the words of one topic.
 */
public final class WordsWidgetProvider extends AppWidgetProvider {
    public static final String UPDATE_WIDGET_ACTION = "com.calvoza.releam.widget.UPDATE_WIDGET_ACTION";
    public static final WidgetLogger Companion = new WidgetLogger();
    static final String SERVICE_CLASS = "com.calvoza.releam.widget.WordsWidgetService";
    static final String SETTINGS_CLASS = "com.calvoza.releam.widget.WordsWidgetSettingsActivity";

    /**
     * Each widget shows the list that WordsWidgetService fills; a tap opens the widget settings
     * with the row's fill-in extras.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.words_widget_layout);
            // Named by class name so this provider builds before the service and the settings
            // screen (which wait for the app's helpers) are joined.
            Intent serviceIntent = new Intent().setComponent(new ComponentName(context, SERVICE_CLASS));
            // The widget id travels with the adapter intent, so the list service can tell which
            // widget it is serving.
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setRemoteAdapter(R.id.lvWidgetWords, serviceIntent);
            // The background in the chosen theme with the chosen transparency.
            int alpha = app.cache.AppPreferenceManager.getPreferences()
                    .getInt("com.releam.AppPreferenceManager.WORDS_WIDGET_SETTINGS_BACKGROUND_ALPHA", 204);
            int base = theme.ThemeResolver.resolveTheme(context) == app.widget.words.ThemeMode.DARK ? 0x212121 : 0xFFFFFF;
            // The alpha goes into the top byte: the default 204 is 0xCC, so the dark theme gives
            // 0xCC212121 and the light one 0xCCFFFFFF.
            views.setInt(R.id.flWordsWidget, "setBackgroundColor", (alpha << 24) | base);
            Intent clickIntent = new Intent().setComponent(new ComponentName(context, SETTINGS_CLASS));
            // The template must be mutable, because each row's fill-in intent adds its extras to
            // it when the row is tapped.
            views.setPendingIntentTemplate(R.id.lvWidgetWords, PendingIntent.getActivity(context, 0, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // Makes the list factories reload their data, so the rows change even when the layout
        // stays the same.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.lvWidgetWords);
    }

    /** UPDATE_WIDGET_ACTION reloads every widget's list, for example after its topic changed. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets the base class still route the standard widget broadcasts, such as
        // APPWIDGET_UPDATE, to onUpdate.
        super.onReceive(context, intent);
        if (UPDATE_WIDGET_ACTION.equals(intent.getAction())) {
            // The app-wide manager: a sender with its own configuration context would hand out another.
            AppWidgetManager manager = AppWidgetManager.getInstance(context.getApplicationContext());
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, WordsWidgetProvider.class));
            onUpdate(context, manager, ids);
        }
    }
}
