/*
 * Gson wrapper holding a list of Artist entries under the data key.
 */
package in.quasadex.stockpixel.model;

import java.util.List;

public class UserResponse {
    public List<Artist> data;
}
