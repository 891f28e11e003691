/*
 * Retrofit declaration for a paged video search that delivers the whole result list as one Single.
 */
package in.quasadex.stockpixel.data;

import io.reactivex.Single;

import in.quasadex.stockpixel.model.VideoAsk;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VideoSearchApi {

    @GET("api/pexels")
    Single<List<VideoAsk>> searchVideos(@Query("page") int page, @Query("search") String query);

}
