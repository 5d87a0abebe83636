/*
 * Plain holder of one line's fields, matching the item fields EventTracker.createItemBundle
 * builds.
 */
package com.belrito.base.model.klaviyo;

/**
 * One checkout line as analytics report it: product id and name, variant title and price.
 */
public class FirebaseItem {
    public String id;
    public String name;
    public String variantTitle;
    public double price;
}
