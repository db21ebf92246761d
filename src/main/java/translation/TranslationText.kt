package translation

/**
 * The text to translate: this text trimmed, or null when nothing but blanks is left.
 */
fun String.translateOrNull(): String? = trim().takeIf { it.isNotEmpty() }
