/*
 * Builds the VideoSearchApi client against the base URL in the stockpixel.videoask.url system
 * property. It uses a plain OkHttp client that adds no headers, Gson decoding, and the RxJava2
 * adapter needed for its Single return type.
 */
package in.quasadex.stockpixel.data;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoSearchApiFactory {

    public static VideoSearchApi create() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("stockpixel.videoask.url", "https://app.videoask.com/"));
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(VideoSearchApi.class);
    }
}
