/*
 * A single Function0 class whose instances differ only by index; invoke switches on that index to
 * build a different object. Index 0 opens the default SharedPreferences, index 1 builds a plain
 * Gson, index 2 a Retrofit books API with a body logging client, index 3 Google credentials scoped
 * to Cloud Platform, index 4 a Retrofit translation service whose client carries an
 * AuthInterceptor, and indexes 5 and 6 give a Boolean through shouldRequestReview. Every other
 * index returns Unit. The instances are meant to be wrapped in a Kotlin lazy, as
 * AppPreferenceManager does with index 0, so each object is built once on first access.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;

import appconfig.AppDefaults;
import appcontext.AppContextProvider;
import app.auth.AuthInterceptor;
import books.BooksApi;

import com.calvoza.cryptoapikey.CryptoApiKey;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.util.Date;

import okhttp3.OkHttpClient;

import com.google.auth.oauth2.GoogleCredentials;

import kotlin.Unit;

import com.google.gson.GsonBuilder;

import translate.TranslateService;

import android.preference.PreferenceManager;

public final class ServiceProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Each constant differs only in the index passed here; the field name does not affect what
     * invoke builds.
     */
    public static final ServiceProvider sharedPreferencesHolder = new ServiceProvider(0);
    public static final ServiceProvider httpClientHolder = new ServiceProvider(1);
    public static final ServiceProvider booksApiHolder = new ServiceProvider(2);
    public static final ServiceProvider cloudCredentialsHolder = new ServiceProvider(3);
    public static final ServiceProvider translationApiHolder = new ServiceProvider(4);
    public static final ServiceProvider reviewRequestHolder = new ServiceProvider(5);
    public static final ServiceProvider reviewPromptFallbackHolder = new ServiceProvider(6);
    public static final ServiceProvider serviceSlot7 = new ServiceProvider(7);
    public static final ServiceProvider serviceSlot8 = new ServiceProvider(8);
    public static final ServiceProvider serviceSlot9 = new ServiceProvider(9);
    public static final ServiceProvider serviceSlot10 = new ServiceProvider(10);
    public static final ServiceProvider serviceSlot11 = new ServiceProvider(11);
    public static final ServiceProvider serviceSlot12 = new ServiceProvider(12);
    public static final ServiceProvider serviceSlot13 = new ServiceProvider(13);
    public static final ServiceProvider serviceSlot14 = new ServiceProvider(14);
    /**
     * Selects the branch in invoke and shouldRequestReview.
     */
    public final int index;

    public ServiceProvider(int index) {
        // Arity 0, matching Function0's invoke with no arguments.
        super(0);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                Context context = AppContextProvider.getContext();
                // Same file that PreferenceManager's default preferences use, opened in private
                // mode 0.
                return context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
            }
            case 1: {
                GsonBuilder serializerConfig = new GsonBuilder();
                // Despite the holder's name, index 1 yields a default Gson instance, not an HTTP
                // client.
                return serializerConfig.create();
            }
            case 2: {
                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // The property is read when invoke runs, so setting it beforehand redirects the
                // base URL; otherwise the default is used.
                retrofitBuilder.baseUrl(System.getProperty("releam.booksUrl", "https://books.google.com/"));
                // Answers reach the chart on the main thread, as Retrofit does by itself on a device.
                retrofitBuilder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
                final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                final okhttp3.logging.HttpLoggingInterceptor logger = new okhttp3.logging.HttpLoggingInterceptor();
                // BODY level logs request and response headers and bodies for every call through
                // this client.
                logger.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
                clientBuilder.interceptors().add(logger);
                retrofitBuilder.client(new OkHttpClient(clientBuilder));
                final GsonBuilder serializerConfig = new GsonBuilder();
                final Gson serializer = serializerConfig.create();
                final retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create(serializer);
                // Responses are converted with a fresh default Gson rather than the one from index
                // 1.
                retrofitBuilder.addConverterFactory(converterFactory);
                return (BooksApi) retrofitBuilder.build().create(BooksApi.class);
            }
            case 3: {
                // Service account credentials read from the bundled key, scoped to Cloud Platform
                byte[] keyBytes = CryptoApiKey.Companion.lookupKey(1).getBytes(kotlin.text.Charsets.UTF_8);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(keyBytes);
                GoogleCredentials credentials = null;
                try {
                    final GoogleCredentials loadedCredentials = GoogleCredentials.fromStream(inputStream);
                    // The scope array is cloned and null-checked, then turned into an
                    // ImmutableList, using an empty list when there are no scopes.
                    Object[] scopes = new String[]{"https://www.googleapis.com/auth/cloud-platform"};
                    Object[] scopesCopy = (Object[]) scopes.clone();
                    int length = scopesCopy.length;
                    for (int i = 0; i < length; i++) {
                        if (scopesCopy[i] == null) {
                            String message = new StringBuilder(20).append("at index ").append(i).toString();
                            throw new NullPointerException(message);
                        }
                    }
                    int scopeCount = scopesCopy.length;
                    com.google.common.collect.ImmutableList scopeList = scopeCount == 0 ? com.google.common.collect.ImmutableList.of() : com.google.common.collect.ImmutableList.copyOf(scopesCopy);
                    credentials = loadedCredentials.createScoped(scopeList);
                }
                catch (final Throwable error) {
                    // Any failure while loading or scoping is rethrown through a Result failure
                    // after the finally closes the stream, so this branch never returns null
                    // credentials.
                    try {
                        kotlin.ResultKt.throwOnFailure(kotlin.ResultKt.createFailure(error));
                    }
                    finally {
                        kotlin.io.CloseableKt.closeFinally(inputStream, error);
                    }
                }
                // Reached only on success, closing the stream with no pending cause.
                kotlin.io.CloseableKt.closeFinally(inputStream, null);
                return credentials;
            }
            case 4: {
                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl(System.getProperty("releam.translateUrl", "https://translation.googleapis.com/"));
                final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                final AuthInterceptor authInterceptor = new AuthInterceptor();
                // Every translation request passes through AuthInterceptor before it is sent.
                clientBuilder.interceptors().add(authInterceptor);
                retrofitBuilder.client(new OkHttpClient(clientBuilder));
                final GsonBuilder serializerConfig = new GsonBuilder();
                final Gson serializer = serializerConfig.create();
                final retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create(serializer);
                retrofitBuilder.addConverterFactory(converterFactory);
                final Object create$default = retrofitBuilder.build().create(TranslateService.class);
                return (TranslateService) create$default;
            }
            case 5:
                return this.shouldRequestReview();
            case 6:
                // Index 6 reaches shouldRequestReview's default branch and so always yields true.
                return this.shouldRequestReview();
            default:
                // Indexes 7 to 14 build nothing.
                return Unit.INSTANCE;
        }
    }

    /**
     * For index 5, every call increments a stored launch counter and then decides: true once the
     * counter reaches 10 and either no last request date is stored or the stored date is at least
     * REVIEW_REQUEST_INTERVAL milliseconds old. For example, a stored 9 becomes 10, and with no
     * date stored the result is true; a stored 3 becomes 4 and the result is false. The counter is
     * not reset here.
     */
    public final Boolean shouldRequestReview() {
        switch (this.index) {
            case 5: {
                int int1 = AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST", 0) + 1;
                final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST", int1);
                edit.apply();
                final String string = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.LAST_REVIEW_REQUEST_DATE", "");
                String s;
                if ((s = string) == null) {
                    s = "";
                }
                boolean o;
                // Below ten counted calls, no review is requested whatever the date.
                if (int1 < 10) {
                    o = false;
                }
                else if (s.length() > 0) {
                    Date parse = null;
                    try {
                        parse = AppDefaults.DATE_FORMAT.parse(s);
                    }
                    catch (ParseException ex) {
                        // an unparseable date leaves parse null, so no review is requested
                    }
                    if (parse != null) {
                        long n;
                        if (System.currentTimeMillis() - parse.getTime() >= AppDefaults.REVIEW_REQUEST_INTERVAL) {
                            n = 1;
                        }
                        else {
                            n = 0;
                        }
                        o = (n != 0);
                    }
                    else {
                        o = false;
                    }
                }
                else {
                    // An empty date string means no previous request is recorded, so the request
                    // goes ahead.
                    o = true;
                }
                return o;
            }
            default: {
                // Every index other than 5 answers true without touching preferences.
                return Boolean.TRUE;
            }
        }
    }
}
