package in.quasadex.stockpixel.model;

import java.util.List;

/**
 * One page of collections plus its paging data.
 */
public class PexelCollection {
    public List<PopularCollection> data = null;
    public Pagination pagination;

    public class Pagination {

        public int currentPage;
        public int totalPages;
        public int totalResults;

    }
}
