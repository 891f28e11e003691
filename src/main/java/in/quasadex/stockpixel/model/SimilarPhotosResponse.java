/*
 * Wraps the similar-photos list under data, which starts as an empty list that setPhotos replaces.
 */
package in.quasadex.stockpixel.model;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotosResponse {
    public List<SimilarPhotos> data = new ArrayList<>();

    public void setPhotos(List<SimilarPhotos> photos) {
        this.data = photos;
    }
}
