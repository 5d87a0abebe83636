/*
 * Plain Gson target: its fields are filled by reflection from JSON keys of the same names, and the
 * getters return them unchanged, possibly null.
 */
package app.preorder;

import app.rules.ConditionRule;

import java.util.ArrayList;

/**
 * One pre-order of the "pre-order" plugin's "preOrders" JSON list, read with Gson. It applies to
 * an item when its conditions match: all of them for match type "ALL", any one otherwise.
 */
public class PreOrder {
    private ArrayList<ConditionRule> conditions;
    private String matchType;

    public ArrayList<ConditionRule> getConditions() {
        return conditions;
    }

    public String getMatchType() {
        return matchType;
    }
}
