package app.model;

/**
 * A side drawer entry: page and pageSize are the string ids of its filled and hollow icon glyphs,
 * query its title, ascending marks it as the selected entry and refresh hides it.
 */
public class PageRequest {

    public int page;
    public int pageSize;
    public String query;
    public boolean ascending;
    public boolean refresh;

    public PageRequest(int page, int pageSize, String query, boolean ascending, boolean refresh) {
        this.page = page;
        this.pageSize = pageSize;
        this.query = query;
        this.ascending = ascending;
        this.refresh = refresh;
    }
}
