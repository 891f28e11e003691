package in.quasadex.stockpixel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for one photo's metadata under the "data" key.
 */
public class PhotoDetails {

    public Data data;

    public class Data {

        public String id;
        public String type;
        public Attributes attributes;

    }

    public class Attributes {

        public int orientation;
        public int size;
        public String adult;
        public String spoof;
        public String medical;
        public String violence;
        public String racy;
        @SerializedName("focal_length")
        public String focalLength;
        public String aperture;
        /**
         * Typed Object, so Gson accepts whatever JSON type arrives: a number, a string or an
         * object.
         */
        @SerializedName("shutter_speed")
        public Object shutterSpeed;
        public int iso;
        public String manufacturer;
        public String camera;
        public String software;
        public String photographedAt;
        @SerializedName("photo_id")
        public int photoId;
        public String createdAt;
        public String updatedAt;

    }
}
