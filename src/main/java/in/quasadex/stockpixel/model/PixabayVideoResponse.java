package in.quasadex.stockpixel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Pixabay video search result; hits stays null when the key is absent.
 */
public class PixabayVideoResponse {

    @SerializedName("totalHits")
    @Expose
    public int totalHits;
    @SerializedName("hits")
    @Expose
    public List<Hit> hits = null;
    @SerializedName("total")
    @Expose
    public int total;


}
