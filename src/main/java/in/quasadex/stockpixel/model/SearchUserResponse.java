package in.quasadex.stockpixel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Page of user search results.
 */
public class SearchUserResponse {

    public List<SearchedArtists> data;
    public Pagination pagination;

    public class Pagination {

        public int currentPage;

        public int totalPages;

        /**
         * Only this paging key is snake_case; the other two must match their field names.
         */
        @SerializedName("total_results")
        public int totalResults;

    }
}
