/*
 * One topic record with an id, a title, an optional language and its cards.
 */
package com.calvoza.releam.datashare

import androidx.annotation.Keep

@Keep
data class TopicModel(
    val id: Int,
    val title: String,
    val language: String?,
    val cards: List<CardModel>
)
