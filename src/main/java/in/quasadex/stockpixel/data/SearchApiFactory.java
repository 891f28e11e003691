/*
 * Builds the SearchApi client with the same base URL property and secret-key interceptor as
 * PhotosApiFactory, but without the SslConfig socket factory, so it uses OkHttp's default TLS
 * settings. Gson decodes bodies, and the RxJava2 adapter allows both Observable and Single return
 * types.
 */
package in.quasadex.stockpixel.data;

import in.quasadex.stockpixel.data.g.SecretKeyInterceptor;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchApiFactory {
    static {
        CertificatePinner.Builder cp = new CertificatePinner.Builder();
        cp.add("pexels.com", "sha256/8uhymdzEo5unKfy5FcD6C+YWvwz1yVnnWKdZCenSusc=");
        cp.build();
    }
    /**
     * Builds a fresh client on every call, and nothing is shared between calls.
     */
    public static SearchApi create() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(System.getProperty("stockpixel.pexels.url", "https://www.pexels.com/api/v2/"));
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new SecretKeyInterceptor());
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(SearchApi.class);
    }
}
