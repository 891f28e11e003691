/*
 * Gson model of one video with its duration, size, page and image URLs, and a list of VideoFile
 * renditions. It has the same fields as SearchedVideo but no list-item behaviour.
 */
package in.quasadex.stockpixel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Video {
    @Expose
    @SerializedName("duration")
    public int duration;
    @Expose
    @SerializedName("width")
    public int width;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("video_files")
    public List<VideoFile> videoFiles = null;

}
