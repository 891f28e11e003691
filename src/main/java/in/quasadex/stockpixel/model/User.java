/*
 * Gson model of a user with an id, a first and last name, and an avatar offering small and medium
 * URLs.
 */
package in.quasadex.stockpixel.model;

import com.google.gson.annotations.SerializedName;

public class User {
    public int id;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    public Avatar avatar;

    public class Avatar{
        public String small;
        public String medium;

    }


}
