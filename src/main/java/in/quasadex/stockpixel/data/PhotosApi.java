package in.quasadex.stockpixel.data;

import d.a.i;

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

/**
 * Endpoints resolve under the base URL set in PhotosApiFactory; every path is relative, so it
 * lands after "api/v2/".
 */
public interface PhotosApi {

    @GET("photos/curated")
    i<PhotosResponse> getCuratedPhotos(@Query("page") int page, @Query("per_page") int size);

    @GET("popular")
    i<PhotosResponse> getPopularPhotos(@Query("page") int page, @Query("per_page") int size);

    /**
     * The id is placed into the path as given, so id "abc" requests collections/abc/photos.
     */
    @GET("collections/{id}/photos")
    i<PhotosResponse> getCollectionPhotos(@Path("id") String id,
                                           @Query("page") int page,
                                           @Query("per_page") int size);

    @GET("collections")
    i<PexelCollection> getCollections(@Query("page") int page,
                                                 @Query("per_page") int size);



    @GET("photos/{id}/details")
    i<PhotoDetails> getPhotoDetails(@Path("id") int id);


    @GET("photos/{id}/stats")
    i<Stats> getPhotoStats(@Path("id") int id);


    @GET("photos/{id}/similar")
    i<SimilarPhotosResponse> getSimilarPhotos(@Path("id") int id);


    @GET("users/{id}/photos")
    i<PhotosResponse> getUserPhotos(@Path("id") int id,
                                     @Query("page") int page,
                                     @Query("per_page") int size);

    @GET("users/{id}")
    i<Profile> getProfile(@Path("id") int id);


    /**
     * Only the page is sent; the page size is left to the server.
     */
    @GET("users")
    i<UserResponse> getTopArtists(@Query("page") int page);

}
