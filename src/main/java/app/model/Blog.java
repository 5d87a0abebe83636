/*
 * Stored in Realm with id as the primary key, so each stored Blog row needs a distinct id.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for a blog article as ArticleMapper reads it. Translation replaces its title and
 * content. The author is kept as a Shipping row holding the author's id and email.
 */
public class Blog extends RealmObject {
    @PrimaryKey
    public String id;
    public String authorName;
    public String title;
    public String url;
    public String content;
    public Shipping author;
    public RealmList<Tag2> tags;
    /**
     * The articles handed to an article callback once the blog is loaded.
     */
    public RealmList<Blog> articles;

    public RealmList<Blog> getArticles() {
        return articles;
    }
}
