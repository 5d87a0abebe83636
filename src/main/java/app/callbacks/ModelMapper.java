/*
 * Static helpers only; the private constructor means the class is never instantiated.
 */
package app.callbacks;

import com.belrito.base.model.Media;

import io.swagger.client.model.ImageDTO;

/**
 * Turns REST backend (showcase) DTOs into the app's Realm models.
 */
public final class ModelMapper {
    private ModelMapper() {
    }

    /** A showcase group's or item's image as a Media holding its URL. */
    public static Media toImage(ImageDTO image) {
        Media media = new Media();
        // image must be non-null, and only image.e() is copied, into url.
        media.url = image.e();
        return media;
    }
}
