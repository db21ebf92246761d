/*
 * Maps each app language code to the corpus name sent in lookups; Hebrew and Chinese use corpus
 * codes unlike their language codes, so requests must use corpus.
 */
package app.ngrams

/**
 * The learn languages the word-frequency chart serves: code is the app's language code, corpus
 * the Ngram Viewer corpus that is asked for it.
 */
enum class NgramLanguage(@JvmField val code: String, @JvmField val corpus: String) {
    ENGLISH("en", "en-2019"),
    FRENCH("fr", "fr-2019"),
    GERMAN("de", "de-2019"),
    SPANISH("es", "es-2019"),
    ITALIAN("it", "it-2019"),
    RUSSIAN("ru", "ru-2019"),
    HEBREW("he", "iw-2019"),
    CHINESE("zh", "zh-Hans-2019")
}
