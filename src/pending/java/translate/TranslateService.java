package translate;

import com.calvoza.releam.internet.translate.dto.TranslateResponseBody;

import ia.o_2;
import ia.t_2;

public interface TranslateService {

    /**
     * The path and the quoted parameter names form the request; changing them changes what is
     * sent.
     */
    @o_2("/language/translate/v2")
    Object translate(
        @t_2("q") String query,
        @t_2("source") String source,
        @t_2("target") String target,
        @t_2("format") String format,
        @t_2("model") String model,
        s8.d_2<? super TranslateResponseBody> continuation
    );
}
