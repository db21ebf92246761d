/*
 * Immutable card record holding a word, its description and an optional example and image.
 */
package com.calvoza.releam.datashare

import androidx.annotation.Keep

@Keep
data class CardModel(
    val word: String,
    val description: String,
    val example: String?,
    val image: String?
)
