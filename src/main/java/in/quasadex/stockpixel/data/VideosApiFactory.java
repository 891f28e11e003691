/*
 * Builds the VideosApi client on the base URL from the stockpixel.pixabay.url property with no
 * interceptor, because VideosApi passes its key in the query string. Gson decodes responses and
 * the RxJava2 adapter returns Observables.
 */
package in.quasadex.stockpixel.data;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideosApiFactory {

    public static VideosApi create() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("stockpixel.pixabay.url", "https://pixabay.com/api/"));
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(VideosApi.class);
    }
}
