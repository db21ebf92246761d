/*
 * Creates a new WidgetItemFactory on the application context each time a widget list binds; the
 * incoming intent and its widget id are not passed on.
 */
package com.calvoza.releam.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.words.WidgetItemFactory;

/**
 * Hands the word widget its rows through WidgetItemFactory.
 */
public final class WordsWidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetItemFactory(getApplicationContext());
    }
}
