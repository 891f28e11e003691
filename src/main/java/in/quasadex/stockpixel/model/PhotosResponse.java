package in.quasadex.stockpixel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of photos; data starts empty, so a response without the "data" key gives an empty list.
 */
public class PhotosResponse {

    public Pagination pagination;

    public List<Photos> data = new ArrayList<>();

    public void setPhotos(List<Photos> data) {
        this.data = data;
    }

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
