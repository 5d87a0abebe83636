/*
 * A plain carrier for the event bus with no behaviour. A request event sets type and sometimes
 * payload, a result event fills results and filterSelection, and nothing here checks which of them
 * are set.
 */
package events;

import java.util.ArrayList;

/**
 * Posted on the event bus by the search screens. With a type it asks the shown search to run:
 * "SEARCH" the text search, "CATEGORY" the search in the picked categories, "FILTER" the search
 * with payload as its filter parameters. Without a type it carries search results and the
 * filterSelection they were found with.
 */
public class FilterEvent {

    public String type;
    public Object payload;
    public ArrayList<Object> results;
    public Object filterSelection;

    public FilterEvent() {
    }

    public FilterEvent(String type) {
        this.type = type;
    }
}
