package app.auth;

import com.google.android.gms.internal.measurement.m3_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chain.Chain;
import app.collections.CollectionUtils;
import app.collections.EmptyMap;
import app.credentials.AuthCredentials;
import app.http.CallFactory;
import app.http.Headers;
import app.http.HeadersBuilder;
import app.http.HttpUrl;
import app.http.RequestBody;
import app.http.Response;
import app.request.Request;

import config.AppDefaults;
import config.DefaultsProvider;

/**
 * Adds the credentials' request metadata as headers to each {@link Request}.
 */
public final class AuthInterceptor implements CallFactory {

    /**
     * This field is assigned here but never read in create.
     */
    public final DefaultsProvider myProvider;

    public AuthInterceptor() {
        myProvider = AppDefaults.INSTANCE;
    }

    @Override
    public Response create(Chain chain) {
        Request request = chain.request;

        HttpUrl url = (HttpUrl) request.url;
        String method = (String) request.method;
        RequestBody body = (RequestBody) request.body;
        Map tags;
        // The tags are copied, so the outgoing request never shares the original request's tag
        // map.
        if (((Map) request.tags).isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>((Map) request.tags);
        }

        HeadersBuilder headerBuilder = ((Headers) request.headers).newBuilder();

        // Metadata is read from the shared credentials on every call instead of being kept in the
        // interceptor.
        Map requestMetadata = ((AuthCredentials) AppDefaults.credentials.get()).getRequestMetadata();

        // Only the first value of each metadata entry is sent
        LinkedHashMap firstValues = new LinkedHashMap<>(m3_2.m(requestMetadata.size()));
        for (Map.Entry entry : (Set<Map.Entry>) requestMetadata.entrySet()) {
            firstValues.put(entry.getKey(), (String) CollectionUtils.first((List) entry.getValue()));
        }

        // Headers are added with add, so they join the request's existing headers in the
        // metadata's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) firstValues.entrySet()) {
            headerBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }

        if (url == null) {
            throw new IllegalStateException("url == null");
        }

        Headers headers = headerBuilder.build();

        Map immutableTags;
        // Empty tags become the shared EmptyMap; otherwise a read-only copy is made, so later
        // changes to tags can't reach the sent request.
        if (tags.isEmpty()) {
            immutableTags = EmptyMap.INSTANCE;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }

}
