/*
 * Declares RxCache providers that each wrap a network source and return its result as an
 * Observable, stored under the given DynamicKey (a page, query-and-page or video id). Each
 * @LifeCache sets how long a stored response counts as fresh before the source is called again.
 * The EvictProvider argument lets the caller drop the entry and force a refetch.
 */
package in.quasadex.stockpixel.data;

import io.reactivex.Observable;
import io.reactivex.Single;

import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.PixabayVideoResponse;
import in.quasadex.stockpixel.model.UserResponse;
import in.quasadex.stockpixel.model.Video;
import in.quasadex.stockpixel.model.VideoAsk;

import io.rx_cache2.LifeCache;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface CachedApi {

    /**
     * Top-artist pages stay fresh for one day, and each distinct page key gets its own entry.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<UserResponse> getCachedTopArtists(Observable<UserResponse> source, DynamicKey page, EvictProvider evictProvider);

    @LifeCache(duration = 5, timeUnit = TimeUnit.HOURS)
    Observable<PhotosResponse> getCachedCuratedPhotos(Observable<PhotosResponse> source, DynamicKey page, EvictProvider evictProvider);

    /**
     * Takes SearchApi's Single-typed search call as its source but returns an Observable like the other
     * methods.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    Observable<PhotosResponse> getCachedPexelSearchedPhotos(Single<PhotosResponse> source, DynamicKey queryAndPage, EvictProvider evictProvider);



    @LifeCache(duration = 5, timeUnit = TimeUnit.HOURS)
    Observable<PixabayVideoResponse> getCachedPixavideos(Observable<PixabayVideoResponse> source, DynamicKey page, EvictProvider evictProvider);


    /**
     * Video lookups are kept for a day per video id, so reopening the same video within that time
     * reuses the stored result.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.DAYS)
    Observable<Video> getCachedVideoLinks(Observable<Video> source, DynamicKey videoId, EvictProvider evictProvider);


    /**
     * Like the photo search, this takes a Single source, returns an Observable and keeps results
     * for one hour.
     */
    @LifeCache(duration = 1, timeUnit = TimeUnit.HOURS)
    Observable<List<VideoAsk>> getCachedPexelSearchedVideos(Single<List<VideoAsk>> source, DynamicKey queryAndPage, EvictProvider evictProvider);



}
