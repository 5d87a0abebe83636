/*
 * Single flag, set by SearchResultParser.parsePageInfo and still mutable after construction.
 */
package app.search;

/**
 * Paging of a Searchspring search response: whether a page follows the one read.
 */
public class PageInfo {

    public boolean hasMore;

    public PageInfo(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
