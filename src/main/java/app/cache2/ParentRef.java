package app.cache2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.MathFunction;
import app.loading.LoadError;

/**
 * Points back to the PixabayConfig that created it. It is the Volley listener and error listener
 * of the image-search request: a page of hits or the error goes to the parent's sink.
 */
public final class ParentRef implements Response.Listener<String>, Response.ErrorListener {
   public final PixabayConfig parent;

   public ParentRef(PixabayConfig parent) {
      this.parent = parent;
   }

   @Override
   public void onResponse(String response) {
      if (this.parent.sink == null) {
         return;
      }
      try {
         this.parent.sink.onResultsLoaded(MathFunction.parseHits(new JSONObject(response)));
      } catch (JSONException e) {
         this.parent.sink.onErrorResult(new LoadError(e));
      }
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      if (this.parent.sink != null) {
         this.parent.sink.onErrorResult(new LoadError(error));
      }
   }
}
