/*
 * Nullable JSON model of one translation result holding its translated text.
 */
package com.calvoza.releam.internet.translate.dto

import androidx.annotation.Keep

@Keep
data class TranslationResult(
    val translatedText: String?
)
