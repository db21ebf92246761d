/*
 * Versioned top-level record that groups a list of topics; @Keep protects it from code shrinking.
 */
package com.calvoza.releam.datashare

import androidx.annotation.Keep

@Keep
data class ShareDataModel(
    val version: Int,
    val topics: List<TopicModel>
)
