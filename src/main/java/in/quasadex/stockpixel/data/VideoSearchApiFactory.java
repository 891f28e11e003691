package in.quasadex.stockpixel.data;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class VideoSearchApiFactory {

    public static VideoSearchApi create() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://app.videoask.com/");
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        builder.client(client.build());
        builder.addConverterFactory(retrofit2.y.a.a_2.a());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.a());
        return builder.build().create(VideoSearchApi.class);
    }
}
