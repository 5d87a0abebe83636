/*
 * Realm row for a content page keyed by id; handle is a second lookup value, and the getters
 * return the stored title and HTML, translated when translation has run.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a content page, found by id or handle. Translation replaces its title and
 * content.
 */
public class Page extends RealmObject {
    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    /**
     * The page's HTML.
     */
    public String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
