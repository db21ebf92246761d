package books;

import com.calvoza.releam.internet.ngram.NgramDataDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The word-frequency service (Google Books Ngram Viewer JSON), built by ServiceProvider index 2.
 */
public interface BooksApi {

    /**
     * One series per comma-separated phrase in content, for the years yearStart to yearEnd.
     */
    @GET("ngrams/json")
    Call<List<NgramDataDto>> fetchNgrams(
        @Query("content") String content,
        @Query("year_start") int yearStart,
        @Query("year_end") int yearEnd,
        @Query("corpus") String corpus,
        @Query("smoothing") int smoothing
    );
}
