/*
 * Declares getter and setter pairs for a report: a list of ReportItem, a list of ReportDetail, one
 * Date and three Strings.
 */
package io.realm;

import model.ReportDetail;
import model.ReportItem;

import java.util.Date;

/**
 * Accessor interface for Report
 */
public interface ReportAccessors {

    public RealmList<ReportItem> getItems();
    public void setItems(RealmList<ReportItem> value);
    public void setText1(String value);
    public String getText1();
    public RealmList<ReportDetail> getDetails();
    public void setDetails(RealmList<ReportDetail> value);
    public Date getDate();
    public void setDate(Date value);
    public String getText2();
    public void setText2(String value);
    public void setText3(String value);
    public String getText3();
}
