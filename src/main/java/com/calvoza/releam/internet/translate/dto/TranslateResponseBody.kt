/*
 * Nullable JSON model for a translation response, wrapping its translation list.
 */
package com.calvoza.releam.internet.translate.dto

import androidx.annotation.Keep

@Keep
data class TranslateResponseBody(
	val data: TranslateResponseList?
)
