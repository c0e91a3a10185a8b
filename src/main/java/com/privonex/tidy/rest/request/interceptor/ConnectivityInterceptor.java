/*
 * An OkHttp interceptor that stops a request before it is sent when ConnectionUtils reports no
 * connection, by throwing NoConnectivityException, which RequestHandler reports as a network
 * error. Otherwise it passes on an unchanged copy of the request.
 */
package com.privonex.tidy.rest.request.interceptor;

import android.content.Context;
import com.privonex.tidy.utils.ConnectionUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ConnectivityInterceptor implements Interceptor {

    private Context context;

    public ConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        if (!ConnectionUtils.isConnected(context)) {
            throw new NoConnectivityException();
        } else {
            Request.Builder builder = chain.request().newBuilder();
            return chain.proceed(builder.build());
        }
    }
}
