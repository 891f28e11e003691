package in.quasadex.stockpixel.data;

import io.reactivex.Observable;
import io.reactivex.Single;

import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.SearchUserResponse;
import in.quasadex.stockpixel.model.TrendingSearch;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("search/trending")
    Observable<TrendingSearch> getTrendingSearch();

    /**
     * Page and size are boxed so they may be null, and Retrofit then leaves that parameter out of
     * the query string. The Single result is what CachedApi.getCachedPexelSearchedPhotos takes as
     * its source.
     */
    @GET("search")
    Single<PhotosResponse> searchPexelPhotos(@Query("query") String query,
                                         @Query("page") Integer page,
                                         @Query("per_page") Integer size);


    @GET("search/users")
    Observable<SearchUserResponse> searchUsers(@Query("query") String query,
                                           @Query("page") Integer page,
                                           @Query("per_page") Integer size);
}
