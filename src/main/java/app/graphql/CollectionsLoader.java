/*
 * Loads collections page by page. Each response's edges are mapped with CollectionMapper against
 * the app's category list and appended to collected. While pageInfo's n() is true,
 * loadShopifyCollections is called again with the last edge's cursor and the same collected list
 * and listener, so one list grows across the whole chain of calls. A failed response ends the
 * chain with onComplete(false), and an empty page ends it with onComplete(true).
 */
package app.graphql;

import android.content.Context;

import app.callbacks.CollectionMapper;
import app.callbacks.FilterAdapterHolder;
import app.callbacks.RealmQueries;

import com.belrito.BelritoApplication;

import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsLoader implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 request;
   public final FilterAdapterHolder listener;
   public final ArrayList collected;
   public final Context context;

   public CollectionsLoader(com.shopify.buy3.b_2.ba_2 request, FilterAdapterHolder listener, ArrayList collected, Context context) {
      this.request = request;
      this.listener = listener;
      this.collected = collected;
      this.context = context;
   }

   @Override
   public final Object invoke(Object result) {
      n9.b_2 response = (n9.b_2) result;
      if (response instanceof n9.b_2.b_3) {
         n9.g_2 graphResponse = ((n9.b_2.b_3)response).a;
         // A set graphResponse.a ends the chain here without the isIgnorable check that the
         // product callbacks apply, and pages already in collected are not passed on.
         if (graphResponse.a) {
            ErrorReporter.report(request, response, "Shopify", "loadShopifyCollections", null);
            listener.onComplete(false);
         } else {
            com.shopify.buy3.b_2.aa_2 data = (com.shopify.buy3.b_2.aa_2)graphResponse.b;
            com.shopify.buy3.b_2.x2_2 collections = (com.shopify.buy3.b_2.x2_2)data.e("collections");
            ArrayList edges = (ArrayList)collections.n();
            if (edges.size() > 0) {
               List<CategoryDto> categories = BelritoApplication.instance.categoryDtos;
               RealmList page = new RealmList();
               Iterator iterator = edges.iterator();

               while(iterator.hasNext()) {
                  com.shopify.buy3.b_2.z2_2 edge = (com.shopify.buy3.b_2.z2_2)iterator.next();
                  // Null edges and edges with a null node are skipped, so page can be shorter than
                  // edges; the cursor below is still read from the last edge as given.
                  if (edge != null && edge.n() != null) {
                     page.add(CollectionMapper.fromNode(edge.n(), categories));
                  }
               }

               collected.addAll(page);
               // cursor of the last edge, used to request the next page
               String cursor = (String)((com.shopify.buy3.b_2.z2_2)edges.get(edges.size() - 1)).e("cursor");
               if (((com.shopify.buy3.b_2.q8_2)collections.e("pageInfo")).n()) {
                  ShopifyRepository.loadShopifyCollections(context, cursor, listener, collected);
               } else {
                  io.realm.m0_2.a0();
                  // On the last page, all of collected goes to fetchCollectionsAsync, and
                  // MainThreadDispatcher reports to the listener.
                  RealmQueries.fetchCollectionsAsync(collected, new MainThreadDispatcher(listener));
               }
            } else {
               // An empty edge list reports true directly and skips fetchCollectionsAsync, even
               // when earlier pages already filled collected.
               listener.onComplete(true);
            }
         }
      } else {
         ErrorReporter.report(request, response, "Shopify", "loadShopifyCollections", null);
         listener.onComplete(false);
      }

      return Unit.INSTANCE;
   }
}
