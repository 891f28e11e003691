/*
 * OkHttp interceptor that adds a secret-key header, with the value from
 * Stockpixel.getSecondaryKey, to a copy of each request before passing it down the chain.
 * PhotosApiFactory and SearchApiFactory install it.
 */
package in.quasadex.stockpixel.data.g;

import in.quasadex.stockpixel.Stockpixel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SecretKeyInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("secret-key", Stockpixel.getSecondaryKey(Stockpixel.getInstance()));

        return chain.proceed(builder.build());
    }
}
