/*
 * Declares a Retrofit POST call to the translate endpoint, sending the text, the source and target
 * languages, the format and the model as query parameters.
 */
package translate;

import com.calvoza.releam.internet.translate.dto.TranslateResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TranslateService {

    /**
     * The Continuation parameter and the Object return type are the Java form of a Kotlin suspend
     * function that yields a TranslateResponseBody.
     */
    @POST("/language/translate/v2")
    Object translate(
        @Query("q") String query,
        @Query("source") String source,
        @Query("target") String target,
        @Query("format") String format,
        @Query("model") String model,
        kotlin.coroutines.Continuation<? super TranslateResponseBody> continuation
    );
}
