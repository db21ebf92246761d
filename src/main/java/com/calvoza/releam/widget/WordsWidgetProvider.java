package com.calvoza.releam.widget;

import android.appwidget.AppWidgetProvider;

import app.widget.words.WidgetLogger;

/**
 * The home-screen widget that lists the words of one topic.
 */
public final class WordsWidgetProvider extends AppWidgetProvider {
    public static final String UPDATE_WIDGET_ACTION = "com.calvoza.releam.widget.UPDATE_WIDGET_ACTION";
    public static final WidgetLogger Companion = new WidgetLogger();
}
