/*
 * A fixed list of lowercase two-letter language codes in alphabetical order, which callers test
 * membership against.
 */
package translate

/**
 * The language codes the translation service translates between (Cloud Translation v2); the
 * translate button shows only when both languages of a card are listed.
 */
object TranslateConfig {
    @JvmField
    val supportedCodes: List<String> = listOf(
        "af", "am", "ar", "az", "be", "bg", "bn", "bs", "ca", "cs", "cy", "da", "de", "el", "en",
        "eo", "es", "et", "eu", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "hu", "hy",
        "id", "is", "it", "ja", "ka", "kk", "km", "kn", "ko", "lt", "lv", "mk", "ml", "mn", "mr",
        "ms", "mt", "my", "ne", "nl", "no", "pa", "pl", "pt", "ro", "ru", "si", "sk", "sl", "sq",
        "sr", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "uz", "vi", "zh"
    )
}
