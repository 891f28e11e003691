/*
 * Gson model of one page of video results: the total count, the page number, the page size, the
 * Video list and a url field.
 */
package in.quasadex.stockpixel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResponse {
    @Expose
    @SerializedName("total_results")
    public int totalResults;
    @Expose
    @SerializedName("page")
    public int page;
    @Expose
    @SerializedName("per_page")
    public int perPage;
    @Expose
    @SerializedName("videos")
    public List<Video> videos = null;
    @Expose
    @SerializedName("url")
    public String url;

}
