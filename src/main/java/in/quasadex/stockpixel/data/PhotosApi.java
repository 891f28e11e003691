/*
 * Retrofit declarations for the photo service's listings, photo lookups and user lookups, each
 * returning an RxJava Observable that the adapter added in PhotosApiFactory supports. Paged calls
 * send page and per_page as query parameters, and ids are substituted into the path relative to
 * the base URL.
 */
package in.quasadex.stockpixel.data;

import io.reactivex.Observable;

import in.quasadex.stockpixel.model.PexelCollection;
import in.quasadex.stockpixel.model.PhotoDetails;
import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.Profile;
import in.quasadex.stockpixel.model.SimilarPhotosResponse;
import in.quasadex.stockpixel.model.Stats;
import in.quasadex.stockpixel.model.UserResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PhotosApi {

    @GET("photos/curated")
    Observable<PhotosResponse> getCuratedPhotos(@Query("page") int page, @Query("per_page") int size);

    @GET("popular")
    Observable<PhotosResponse> getPopularPhotos(@Query("page") int page, @Query("per_page") int size);

    /**
     * The collection id is a String, unlike the int ids of photos and users, and is placed into
     * the path as given.
     */
    @GET("collections/{id}/photos")
    Observable<PhotosResponse> getCollectionPhotos(@Path("id") String id,
                                           @Query("page") int page,
                                           @Query("per_page") int size);

    @GET("collections")
    Observable<PexelCollection> getCollections(@Query("page") int page,
                                                 @Query("per_page") int size);



    /**
     * The int id fills the path, so id 42 requests photos/42/details under the base URL.
     */
    @GET("photos/{id}/details")
    Observable<PhotoDetails> getPhotoDetails(@Path("id") int id);


    @GET("photos/{id}/stats")
    Observable<Stats> getPhotoStats(@Path("id") int id);


    @GET("photos/{id}/similar")
    Observable<SimilarPhotosResponse> getSimilarPhotos(@Path("id") int id);


    @GET("users/{id}/photos")
    Observable<PhotosResponse> getUserPhotos(@Path("id") int id,
                                     @Query("page") int page,
                                     @Query("per_page") int size);

    @GET("users/{id}")
    Observable<Profile> getProfile(@Path("id") int id);


    /**
     * Only a page is sent here, with no per_page, so the page size is whatever the server uses by
     * default.
     */
    @GET("users")
    Observable<UserResponse> getTopArtists(@Query("page") int page);

}
