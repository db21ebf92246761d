package app.text

/**
 * Receives taps on word rows; WordViewHolder reads the mode and fragment of the holder that
 * implements it (app.internetimage.SearchActionHolder).
 */
interface SearchCallback
