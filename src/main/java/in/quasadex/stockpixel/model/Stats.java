/*
 * Gson model of a stats response, where data holds an id, a type and attributes with downloads,
 * likes and image_views, which is mapped to imageViews.
 */
package in.quasadex.stockpixel.model;

import com.google.gson.annotations.SerializedName;

public class Stats {

    public class Data{
        public Attributes attributes;
        public String id;
        public String type;

    }

    public class Attributes{
        public int downloads;
        @SerializedName("image_views")
        public int imageViews;
        public int likes;

    }

    public Data data;

}
