package app.wordedit

/**
 * Marks the view that edits a card, so a duplicate-word lookup can report back to it.
 */
interface WordEditHost
