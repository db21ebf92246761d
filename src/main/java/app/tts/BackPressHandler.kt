package app.tts

/**
 * Marks the word-list tab fragments (WordListFragment, ArchiveWordFragment) among a screen's
 * fragments.
 */
interface BackPressHandler
