/*
 * Nullable JSON model of one ngram entry with its numeric time series.
 */
package com.calvoza.releam.internet.ngram

import androidx.annotation.Keep

@Keep
data class NgramDataDto(
    val ngram: String?,
    val parent: String?,
	val type: String?,
    val timeseries: List<Double>?
)
