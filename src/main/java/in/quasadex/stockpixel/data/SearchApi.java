package in.quasadex.stockpixel.data;

import d.a.i;
import d.a.o;

import in.quasadex.stockpixel.model.PhotosResponse;
import in.quasadex.stockpixel.model.SearchUserResponse;
import in.quasadex.stockpixel.model.TrendingSearch;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("search/trending")
    i<TrendingSearch> getTrendingSearch();

    /**
     * Page and size are boxed so they may be null, and Retrofit then leaves that parameter out of
     * the query string. The o-typed result is what CachedApi.getCachedPexelSearchedPhotos takes as
     * its source.
     */
    @GET("search")
    o<PhotosResponse> searchPexelPhotos(@Query("query") String query,
                                         @Query("page") Integer page,
                                         @Query("per_page") Integer size);


    @GET("search/users")
    i<SearchUserResponse> searchUsers(@Query("query") String query,
                                           @Query("page") Integer page,
                                           @Query("per_page") Integer size);
}
