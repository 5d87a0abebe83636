/*
 * Writes a blog selection into the query builder's text buffer, and kind picks the query shape.
 * The handle field does double duty: it is the optional handle argument for kind 0 and the
 * required id for every other kind. The same selection string goes to BlogSelection with 2 or 5,
 * depending on the branch.
 */
package app.graphql;

import app.listeners.BlogSelection;

import java.util.HashSet;

public final class BlogQuery implements com.shopify.buy3.b_2.ca_2 {
   public final int kind;
   public final String handle;
   public final String selection;

   public BlogQuery(String handle, String selection, int kind) {
      this.kind = kind;
      this.handle = handle;
      this.selection = selection;
   }

   // kind 0 queries a blog by handle, any other kind a Blog node by id
   @Override
   public final void k(com.shopify.buy3.b_2.ba_2 queryBuilder) {
      switch(this.kind) {
         case 0:
            BlogSelection blogSelection = new BlogSelection(selection, 2);
            queryBuilder.b("blog");
            boolean noArguments = true;
            // With a null handle no argument list is written and blog is queried bare.
            // noArguments records whether '(' was opened, so ')' is added only then.
            HashSet specifiedArguments = new HashSet();
            if (handle != null) {
               if (!specifiedArguments.add("handle")) {
                  throw new RuntimeException("Already specified argument handle");
               }

               queryBuilder.a.append('(');
               queryBuilder.a.append("handle");
               queryBuilder.a.append(':');
               q9.g_2.a(queryBuilder.a, handle);
               noArguments = false;
            }

            if (!noArguments) {
               queryBuilder.a.append(')');
            }

            queryBuilder.a.append('{');
            blogSelection.write(new com.shopify.buy3.b_2.x_2(queryBuilder.a));
            queryBuilder.a.append('}');
            break;
         default:
            queryBuilder.b("node");
            queryBuilder.a.append("(id:");
            q9.g_2.a(queryBuilder.a, handle);
            queryBuilder.a.append(')');
            queryBuilder.a.append('{');
            com.shopify.buy3.b_2.z7_2 node = new com.shopify.buy3.b_2.z7_2(queryBuilder.a);
            // Output here is node(id:<handle>){, then whatever node.c("Blog") and the kind-5
            // BlogSelection write, then the two closing braces below.
            node.c("Blog");
            (new BlogSelection(selection, 5)).write(new com.shopify.buy3.b_2.x_2(queryBuilder.a));
            queryBuilder.a.append('}');
            queryBuilder.a.append('}');
      }

   }
}
