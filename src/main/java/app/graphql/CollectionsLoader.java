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

/**
 * Loads collections page by page. Each page's nodes are added to collected, and the next page is
 * requested from the last edge's cursor while pageInfo's n() is true.
 */
public final class CollectionsLoader implements Function1 {
   public final com.shopify.buy3.b_2.ba_2 client;
   public final FilterAdapterHolder listener;
   public final ArrayList collected;
   public final Context context;

   public CollectionsLoader(com.shopify.buy3.b_2.ba_2 how, FilterAdapterHolder what, ArrayList can, Context chart) {
      this.client = how;
      this.listener = what;
      this.collected = can;
      this.context = chart;
   }

   @Override
   public final Object invoke(Object result) {
      com.shopify.buy3.b_2.ba_2 client = this.client;
      FilterAdapterHolder listener = this.listener;
      ArrayList collected = this.collected;
      Context job = this.context;
      n9.b_2 key = (n9.b_2) result;
      if (key instanceof n9.b_2.b_3) {
         n9.g_2 spec = ((n9.b_2.b_3)key).a;
         if (spec.a) {
            ErrorReporter.report(client, key, "Shopify", "loadShopifyCollections", null);
            listener.onComplete(false);
         } else {
            com.shopify.buy3.b_2.aa_2 uri = (com.shopify.buy3.b_2.aa_2)spec.b;
            com.shopify.buy3.b_2.x2_2 host = (com.shopify.buy3.b_2.x2_2)uri.e("collections");
            ArrayList can = (ArrayList)((com.shopify.buy3.b_2.x2_2)uri.e("collections")).n();
            // An empty page ends loading at once with onComplete(true) and skips the save below.
            if (can.size() > 0) {
               List<CategoryDto> strong = BelritoApplication.instance.categoryDtos;
               RealmList soft = new RealmList();
               Iterator iterator = can.iterator();

               while(iterator.hasNext()) {
                  com.shopify.buy3.b_2.z2_2 salt = (com.shopify.buy3.b_2.z2_2)iterator.next();
                  // Edges without a node are skipped. Each node is mapped using the app's current
                  // category list.
                  if (salt != null && salt.n() != null) {
                     soft.add(CollectionMapper.fromNode(salt.n(), strong));
                  }
               }

               // collected carries over across the recursive calls, so the final save sees every
               // page.
               collected.addAll(soft);
               // cursor of the last edge, used to request the next page
               String shy = (String)((com.shopify.buy3.b_2.z2_2)can.get(can.size() - 1)).e("cursor");
               // The recursion reuses the same listener and collected list, so only the last page
               // reaches the save.
               if (((com.shopify.buy3.b_2.q8_2)host.e("pageInfo")).n()) {
                  ShopifyRepository.loadShopifyCollections(job, shy, listener, collected);
               } else {
                  io.realm.m0_2.a0();
                  // On the last page, all of collected goes to fetchCollectionsAsync, and
                  // MainThreadDispatcher reports to the listener.
                  RealmQueries.fetchCollectionsAsync(collected, new MainThreadDispatcher(listener));
               }
            } else {
               listener.onComplete(true);
            }
         }
      } else {
         ErrorReporter.report(client, key, "Shopify", "loadShopifyCollections", null);
         listener.onComplete(false);
      }

      return Unit.INSTANCE;
   }
}
