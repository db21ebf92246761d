/*
 * Holds the image-search endpoint with its key and safe-search parameters, a list of 26 language
 * codes, a request queue, the result sink, and two ParentRef callbacks that route responses to
 * that sink.
 */
package app.cache2;

import android.net.Uri;

import com.calvoza.cryptoapikey.CryptoApiKey;

import com.android.volley.RequestQueue;

import app.internetimage.SearchResultsUpdater;

public final class PixabayConfig {
   public static final Uri BASE_URI;
   public static final String[] LANGUAGES;
   public RequestQueue listener;
   public final ParentRef primaryRef = new ParentRef(this);
   public final ParentRef secondaryRef = new ParentRef(this);
   public SearchResultsUpdater sink;

   static {
      // Built once, at class load; a system property can replace the default endpoint.
      Uri uri = Uri.parse(System.getProperty("releam.pixabayUrl", "https://pixabay.com/api/")).buildUpon().appendQueryParameter("key", CryptoApiKey.Companion.lookupKey(0)).appendQueryParameter("safesearch", "true").build();
      w8.Checks.checkNotNullExpressionValue(uri, "build(...)");
      BASE_URI = uri;
      LANGUAGES = new String[]{"cs", "da", "de", "en", "es", "fr", "id", "it", "hu", "nl", "no", "pl", "pt", "ro", "sk", "fi", "sv", "tr", "vi", "th", "bg", "ru", "el", "ja", "ko", "zh"};
   }
}
