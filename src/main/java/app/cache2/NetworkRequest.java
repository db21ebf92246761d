/*
 * A Volley StringRequest fixed to GET: callers give only the URL and the two callbacks, and Volley
 * decodes the response body to text before listener gets it.
 */
package app.cache2;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The image-search request: a GET of one Pixabay page whose JSON text goes to listener, or whose
 * failure goes to errorListener.
 */
public final class NetworkRequest extends StringRequest {
   public NetworkRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
      super(Request.Method.GET, url, listener, errorListener);
   }
}
