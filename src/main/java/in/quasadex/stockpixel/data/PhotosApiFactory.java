/*
 * Builds the PhotosApi client on an OkHttp client that adds the secret-key header to every request
 * and uses the TLS setup from SslConfig. Retrofit then decodes bodies with Gson and returns
 * RxJava2 types. The base URL can be overridden through the stockpixel.pexels.url system property.
 */
package in.quasadex.stockpixel.data;

import in.quasadex.stockpixel.data.g.SecretKeyInterceptor;
import in.quasadex.stockpixel.data.g.SslConfig;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhotosApiFactory {
    static {
        CertificatePinner.Builder cp = new CertificatePinner.Builder();
        cp.add("pexels.com", "sha256/8uhymdzEo5unKfy5FcD6C+YWvwz1yVnnWKdZCenSusc=");
        cp.build();
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so callers that want one shared
     * client must keep the returned object.
     */
    public static PhotosApi create() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();

        client.addInterceptor(new SecretKeyInterceptor());
        try {
            SslConfig sslConfig = new SslConfig();
            // SslConfig is used as the socket factory and supplies its own trust manager; if
            // building it throws, the exception is printed and the client keeps OkHttp's default
            // TLS settings.
            client.sslSocketFactory(sslConfig, sslConfig.getTrustManager());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL ending in a slash, so relative paths such as photos/curated
        // resolve under api/v2.
        builder.baseUrl(System.getProperty("stockpixel.pexels.url", "https://www.pexels.com/api/v2/"));
        builder.client(client.build());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build().create(PhotosApi.class);
    }
}
