/*
 * OkHttp interceptor that copies each outgoing request, adds an Authorization header holding the
 * key from Stockpixel.getApiKey for the app instance, and sends the copy on.
 */
package in.quasadex.stockpixel.data.g;

import in.quasadex.stockpixel.Stockpixel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // addHeader appends rather than replaces, so an Authorization header already on the
        // request would remain beside this one.
        builder.addHeader("Authorization", Stockpixel.getApiKey(Stockpixel.getInstance()));

        return chain.proceed(builder.build());
    }
}
