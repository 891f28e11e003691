/*
 * Gson wrapper whose data list holds the Trending chip items.
 */
package in.quasadex.stockpixel.model;

import java.util.List;

public class TrendingSearch {
	public List<Trending> data;
}
