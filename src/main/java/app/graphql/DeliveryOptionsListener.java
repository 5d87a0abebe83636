/*
 * Serves as both the Volley success listener and the Volley error listener, and forwards outcomes
 * to callback. With kind 0 the JSON response must contain deliveryOptions, which Gson parses into
 * a list using ArrayListTypeToken's type. A missing key or any exception is reported and gives
 * onResult(false). Other kinds hand the raw JSONObject to onResult(true, ...) unchecked, and a
 * Volley error gives onResult(false) without a report.
 */
package app.graphql;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public final class DeliveryOptionsListener implements Response.Listener, Response.ErrorListener {
   public final int kind;
   public final CompletionCallback callback;

   public DeliveryOptionsListener(CompletionCallback callback, int kind) {
      this.kind = kind;
      if (kind != 1) {
         this.callback = callback;
      } else {
         this.callback = callback;
      }

   }

   public void onErrorResponse(VolleyError error) {
      this.callback.onResult(false);
   }

   // kind 0 parses the delivery options; any other kind passes the raw response on
   public void onResponse(Object o){
      switch(this.kind) {
         case 0:
            JSONObject response = (JSONObject)o;

            try {
               if (response.has("deliveryOptions")) {
                  Type listType = (new ArrayListTypeToken()).getType();
                  List options = (List)(new Gson()).fromJson(response.get("deliveryOptions").toString(), listType);
                  callback.onResult(true, options);
               } else {
                  // The report context is an empty string because this listener keeps no request
                  // object.
                  ErrorReporter.report("", response, "Shopify", "getDeliveryOptions", null);
                  callback.onResult(false);
               }
            } catch (Exception e) {
               ErrorReporter.report("", e, "Shopify", "getDeliveryOptions", null);
               callback.onResult(false);
            }
            return;
         default:
            this.callback.onResult(true, (JSONObject)o);
      }
   }
}
