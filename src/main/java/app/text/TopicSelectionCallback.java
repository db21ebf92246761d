package app.text;

/**
 * What an option list is given as its click handler: the option rows cast it to the holder of the
 * screen they serve (app.instant.TaggedValue).
 */
public interface TopicSelectionCallback {
}
