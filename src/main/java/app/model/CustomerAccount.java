/*
 * A Realm row keyed by id that holds both the customer session and the content-sync markers. Its
 * getters and setters are plain field access with no checks.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Realm model for the single settings record (id 1): the signed-in customer and the sync state of
 * the stored content. The logout reset keeps it for signed-in users.
 */
public class CustomerAccount extends RealmObject {
    @PrimaryKey
    public int id;
    public String email;
    public String accessToken;
    /**
     * The signed-in customer's id; empty or null for a guest.
     */
    public String customerId;
    /**
     * The two sequences are boxed, so they can be null, which is different from 0.
     */
    public Integer productsSequence;
    public Integer collectionsSequence;
    /**
     * showcases, blogs, pages and messages are stored as plain strings, and only pages and
     * messages have getters.
     */
    public String showcases;
    public String blogs;
    public String pages;
    public String messages;
    /**
     * pageUrl and pageUpdatedDate have setters and no getters.
     */
    public String pageUrl;
    public Date pageUpdatedDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Integer getProductsSequence() {
        return productsSequence;
    }

    public Integer getCollectionsSequence() {
        return collectionsSequence;
    }

    public String getPages() {
        return pages;
    }

    public String getMessages() {
        return messages;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPageUpdatedDate(Date pageUpdatedDate) {
        this.pageUpdatedDate = pageUpdatedDate;
    }
}
