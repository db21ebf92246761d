package app.widget.words;

/**
 * The companion of WordsWidgetProvider, read before the widget is told of a change.
 */
public final class WidgetLogger {
}
