/*
 * Collapses a Retrofit call's outcome into one of two lambdas; Retrofit calls either onResponse or
 * onFailure, so one lambda runs per call.
 */
package app.ngrams

import com.calvoza.releam.internet.ngram.NgramDataDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of an n-gram lookup: the series of a successful response go to onSuccess,
 * a failed call or an unsuccessful response to onError.
 */
class NgramsCallback(
    private val onError: () -> Unit,
    private val onSuccess: (List<NgramDataDto>) -> Unit
) : Callback<List<NgramDataDto>> {

    override fun onResponse(call: Call<List<NgramDataDto>>, response: Response<List<NgramDataDto>>) {
        val body = response.body()
        // A 2xx response without a body also goes to onError, so onSuccess never gets null.
        if (response.isSuccessful && body != null) onSuccess(body) else onError()
    }

    override fun onFailure(call: Call<List<NgramDataDto>>, t: Throwable) {
        onError()
    }
}
