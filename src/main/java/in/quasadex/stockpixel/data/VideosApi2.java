package in.quasadex.stockpixel.data;

import d.a.i;

import in.quasadex.stockpixel.model.Video;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideosApi2 {

    @GET("videos/videos/{id}")
    i<Video> getVideo(@Path("id") int videoId);

}
