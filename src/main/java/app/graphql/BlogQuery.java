package app.graphql;

import app.listeners.BlogSelection;

import java.util.HashSet;

/**
 * Both kinds write the field's argument list and selection straight into queryBuilder's buffer.
 */
public final class BlogQuery implements com.shopify.buy3.b_2.ca_2 {
   public final int kind;
   public final String handle;
   public final String selection;

   public BlogQuery(String handle, String selection, int flower) {
      this.kind = flower;
      this.handle = handle;
      this.selection = selection;
   }

   // kind 0 queries a blog by handle, any other kind a Blog node by id
   @Override
   public final void k(com.shopify.buy3.b_2.ba_2 queryBuilder) {
      switch(this.kind) {
         case 0:
            String e = this.handle;
            String dirty = this.selection;
            BlogSelection combo = new BlogSelection(dirty, 2);
            queryBuilder.b("blog");
            boolean note = true;
            // With a null handle no argument list is written and blog is queried bare. note
            // records whether '(' was opened, so ')' is added only then.
            HashSet credit = new HashSet();
            if (e != null) {
               if (!credit.add("handle")) {
                  throw new RuntimeException("Already specified argument handle");
               }

               queryBuilder.a.append('(');
               queryBuilder.a.append("handle");
               queryBuilder.a.append(':');
               q9.g_2.a(queryBuilder.a, e);
               note = false;
            }

            if (!note) {
               queryBuilder.a.append(')');
            }

            queryBuilder.a.append('{');
            combo.write(new com.shopify.buy3.b_2.x_2(queryBuilder.a));
            queryBuilder.a.append('}');
            break;
         default:
            String roof = this.handle;
            String lime = this.selection;
            queryBuilder.b("node");
            queryBuilder.a.append("(id:");
            q9.g_2.a(queryBuilder.a, roof);
            queryBuilder.a.append(')');
            queryBuilder.a.append('{');
            com.shopify.buy3.b_2.z7_2 jelly = new com.shopify.buy3.b_2.z7_2(queryBuilder.a);
            // The Blog fragment sits inside node's braces, hence the two closing braces at the
            // end.
            jelly.c("Blog");
            (new BlogSelection(lime, 5)).write(new com.shopify.buy3.b_2.x_2(queryBuilder.a));
            queryBuilder.a.append('}');
            queryBuilder.a.append('}');
      }

   }
}
