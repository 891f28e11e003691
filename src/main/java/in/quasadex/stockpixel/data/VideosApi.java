/*
 * Retrofit declaration for the paged popular-videos listing, which sends its key as a query
 * parameter, not as a header added by an interceptor.
 */
package in.quasadex.stockpixel.data;

import io.reactivex.Observable;

import in.quasadex.stockpixel.model.PixabayVideoResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideosApi {
    @GET("videos")
    Observable<PixabayVideoResponse> getPopularVideos(@Query("key") String key, @Query("page") int page, @Query("per_page") int size, @Query("editors_choice") boolean choice, @Query("order")String order);
}
