package in.quasadex.stockpixel.data;

import d.a.i;
import d.a.o;

import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.PixabayVideoResponse;
import in.quasadex.stockpixel.model.UserResponse;
import in.quasadex.stockpixel.model.Video;
import in.quasadex.stockpixel.model.VideoAsk;

import io.rx_cache2.LifeCache;
import io.rx_cache2.b_2;
import io.rx_cache2.f_2;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lifetimes: top artists and video links last one day, curated photos and Pixabay videos five
 * hours, and both searches one hour.
 */
public interface CachedApi {

    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    i<UserResponse> getCachedTopArtists(i<UserResponse> last, b_2 evictProvider, f_2 page);

    @LifeCache(duration = 5, timeUnit = TimeUnit.HOURS)
    i<PhotosResponse> getCachedCuratedPhotos(i<PhotosResponse> last, b_2 evictProvider, f_2 page);

    /**
     * Takes SearchApi's o-typed search call as its source but returns the same i type as the other
     * methods.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    i<PhotosResponse> getCachedPexelSearchedPhotos(o<PhotosResponse> last, b_2 evictProvider, f_2 query);



    @LifeCache(duration = 5, timeUnit = TimeUnit.HOURS)
    i<PixabayVideoResponse> getCachedPixavideos(i<PixabayVideoResponse> last, b_2 evictProvider, f_2 page);


    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    i<Video> getCachedVideoLinks(i<Video> last, b_2 evictProvider, f_2 id);


    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    i<List<VideoAsk>> getCachedPexelSearchedVideos(o<List<VideoAsk>> last, b_2 evictProvider, f_2 query);



}
