package in.quasadex.stockpixel.model;

/**
 * Wrapper for a single artist under the "data" key.
 */
public class Profile {

    public Artist data;

}
