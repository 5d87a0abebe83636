/*
 * Its one mapper reads the id, handle, title and image from a Storefront collection node, and lets
 * the backend's category list override the title. ProductMapper.toProducts calls it for each
 * collection node.
 */
package app.callbacks;

import com.belrito.base.model.Media;
import com.belrito.base.util.TextUtil;

import com.shopify.buy3.b_2.w2_2;

import io.swagger.client.model.CategoryDto;

import java.util.List;

import app.model.Product;

/**
 * Turns a Storefront collection into the app's category (Product), keyed by the collection id.
 */
public final class CollectionMapper {
    private CollectionMapper() {
    }

    /**
     * The collection as a category: id, handle, title and image. A category the backend lists for
     * the same collection gives the name.
     */
    public static Product fromNode(w2_2 node, List<CategoryDto> categories) {
        Product category = new Product();
        // Both ids hold the collection's id as given, so categoryID and shopifyId are always
        // equal.
        category.categoryID = node.getId().a;
        category.shopifyId = node.getId().a;
        category.handle = (String) node.e("handle");
        category.name = (String) node.e("title");
        if (categories != null) {
            for (CategoryDto dto : categories) {
                // A dto matches when dto.c(), normalized, equals the normalized collection id and
                // dto.b() is non-null; dto.b() then becomes the name. The loop does not stop at a
                // match, so the last matching dto wins. With no match the Storefront title stays.
                if (dto.c() != null && dto.b() != null
                        && TextUtil.normalize(dto.c()).equals(TextUtil.normalize(category.categoryID))) {
                    category.name = dto.b();
                }
            }
        }
        q9.a_2 image = (q9.a_2) node.e("image");
        // A collection without an image, or whose image has no url, leaves category.image unset.
        if (image != null && image.e("url") != null) {
            Media media = new Media();
            media.url = (String) image.e("url");
            category.image = media;
        }
        return category;
    }
}
