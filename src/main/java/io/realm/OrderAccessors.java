/*
 * Declares getter and setter pairs for an order record: a primitive int number, two Strings, a
 * nullable Boolean flag, two Dates, one Shipping object and three lists. Two of the lists hold
 * Shipping and the third holds ObjectImportFlag.
 */
package io.realm;

import model.ObjectImportFlag;
import app.model.Shipping;

import java.util.Date;

/**
 * Accessor interface for Order
 */
public interface OrderAccessors {

    public int getNumber();
    public void setNumber(int value);
    public String getText1();
    public void setText1(String value);
    /**
     * The two Shipping lists have the same element type, so they differ only by the property each
     * getter maps to.
     */
    public RealmList<Shipping> getShippingList1();
    public void setShippingList1(RealmList<Shipping> value);
    /**
     * The flag is a boxed Boolean that may be null, and unboxing a null result throws
     * NullPointerException.
     */
    public Boolean getFlag();
    public void setFlag(Boolean value);
    public Date getDate1();
    public void setDate1(Date value);
    public Date getDate2();
    public void setDate2(Date value);
    public String getText2();
    public void setText2(String value);
    public RealmList<Shipping> getShippingList2();
    public void setShippingList2(RealmList<Shipping> value);
    public Shipping getShipping();
    public void setShipping(Shipping value);
    public RealmList<ObjectImportFlag> getImportFlags();
    public void setImportFlags(RealmList<ObjectImportFlag> value);
}
