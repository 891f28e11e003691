/*
 * Builds the VideosApi2 client. Its OkHttp client runs AuthInterceptor on every request, which
 * adds the Authorization header. The base URL comes from the stockpixel.pexels.videos.url
 * property, and Gson with the RxJava2 adapter turns responses into Observables.
 */
package in.quasadex.stockpixel.data;

import in.quasadex.stockpixel.data.g.AuthInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideosApi2Factory {

    public static VideosApi2 create() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("stockpixel.pexels.videos.url", "https://api.pexels.com/"));
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new AuthInterceptor());
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(VideosApi2.class);
    }
}
