/*
 * A Realm record holding a single image or video URL, read through getUrl.
 */
package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * Realm model for an image or video by URL: a category or showcase image, or one of a
 * CatalogItem's videos.
 */
public class Media extends RealmObject {
    public String url;

    public String getUrl() {
        return url;
    }
}
