/*
 * Gson model of one rendition of a video: its id, quality label, file type, pixel width and
 * height, and link.
 */
package in.quasadex.stockpixel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoFile {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("quality")
    public String quality;
    @Expose
    @SerializedName("file_type")
    public String fileType;
    @Expose
    @SerializedName("width")
    public int width;
    @Expose
    @SerializedName("height")
    public int height;
    @Expose
    @SerializedName("link")
    public String link;

}
