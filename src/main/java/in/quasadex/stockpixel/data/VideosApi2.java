/*
 * Retrofit declaration that fetches a single video by its int id, substituted into the path.
 */
package in.quasadex.stockpixel.data;

import io.reactivex.Observable;

import in.quasadex.stockpixel.model.Video;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideosApi2 {

    @GET("videos/videos/{id}")
    Observable<Video> getVideo(@Path("id") int videoId);

}
