/*
 * Rebuilds each outgoing OkHttp request so that it carries the request metadata of the credentials
 * held by AppDefaults as extra headers, then passes it down the chain. The URL, method, body and
 * tags are read from the original request, and its headers are copied into a builder. The first
 * value of each metadata entry is added to that builder. A new Request is then built from the same
 * parts, with the merged headers and an unmodifiable copy of the tags.
 */
package app.auth;

import kotlin.collections.MapsKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import kotlin.collections.CollectionsKt;
import com.google.auth.oauth2.GoogleCredentials;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Request;

import appconfig.AppDefaults;

/**
 * Adds the credentials' request metadata as headers to each {@link Request}.
 */
public final class AuthInterceptor implements Interceptor {

    public final AppDefaults myProvider;

    public AuthInterceptor() {
        myProvider = AppDefaults.INSTANCE;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        String method = request.method();
        RequestBody body = request.body();
        Map tags;
        if (request.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            // The tags are copied into a new map, so the new request never shares the original's
            // tag map.
            tags = new LinkedHashMap<>(request.getTags$okhttp());
        }

        Headers.Builder headerBuilder = request.headers().newBuilder();

        // GoogleCredentials.getRequestMetadata may refresh the access token; any IOException it
        // throws propagates out of intercept and fails the call.
        Map requestMetadata = ((GoogleCredentials) AppDefaults.credentials.getValue()).getRequestMetadata();

        // Only the first value of each metadata entry is sent
        LinkedHashMap firstValues = new LinkedHashMap<>(MapsKt.mapCapacity(requestMetadata.size()));
        for (Map.Entry entry : (Set<Map.Entry>) requestMetadata.entrySet()) {
            // CollectionsKt.first throws NoSuchElementException on an empty list, so every
            // metadata entry must have at least one value. For example, a key mapped to two values
            // produces a single header holding the first value.
            firstValues.put(entry.getKey(), (String) CollectionsKt.first((List) entry.getValue()));
        }

        for (Map.Entry entry : (Set<Map.Entry>) firstValues.entrySet()) {
            // Headers.Builder.add appends rather than replaces, so a header of the same name
            // already on the request stays and the metadata value is sent as a second one.
            headerBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }

        if (url == null) {
            throw new IllegalStateException("url == null");
        }

        Headers headers = headerBuilder.build();

        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = Collections.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }

        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }

}
