/*
 * Puts the Retrofit API behind a singleton that sets up the HTTP stack and exposes one call per
 * endpoint. buildRetrofit configures OkHttp with a pass-through interceptor, a connectivity check
 * and body logging, plus Gson conversion and RxJava observables created on the io scheduler. Each
 * endpoint method returns an Observable that works on io and delivers on the Android main thread.
 * executeRequest subscribes such an Observable through RequestHandler and forwards the outcome to
 * the caller's callback.
 */
package com.privonex.tidy.rest;

import android.content.Context;

import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.models.Purchase;
import com.privonex.tidy.models.User;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.rest.request.RequestHandler;
import com.privonex.tidy.rest.request.interceptor.ConnectivityInterceptor;
import com.privonex.tidy.utils.ApplicationController;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {

    private static ApiClient instance = new ApiClient();
    /**
     * This runs while the static instance is constructed, so the API proxy is made once, when the
     * class is first loaded.
     */
    private ApiInterface api = buildRetrofit().create(ApiInterface.class);
    private static Retrofit retrofit = null;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Builds Retrofit when the static field is null. ApplicationController must already return a
     * context here, because the connectivity interceptor is created from it.
     */
    private static Retrofit buildRetrofit() {

        if (retrofit == null) {
            RxJavaCallAdapterFactory adapterFactory = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // Level BODY logs the headers and the full request and response bodies of every call.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);


            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = original.newBuilder()
                            .build();

                    return chain.proceed(request);
                }
            });

            // Application interceptors run in the order they are added, so a missing connection
            // throws NoConnectivityException before the logging interceptor sees the request.
            httpClient.addInterceptor(new ConnectivityInterceptor(ApplicationController.getInstance().getApplicationContext()));
            httpClient.addInterceptor(interceptor);

            retrofit =
                    new Retrofit.Builder()
                            .baseUrl(AppConstants.apiBaseUrl)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(adapterFactory)
                            .client(httpClient.build())
                            .build();
        }
        return retrofit;
    }

    /**
     * Like the other endpoint wrappers, this subscribes on io and observes on the main thread, so
     * callbacks can touch views directly.
     */
    public Observable sendPurchase(Purchase purchase) {
        return api.sendPurchase(purchase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable sendUser(User user) {
        return api.sendUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable getUser(String userId) {
        return api.getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes with no loading view and no error dialog. Each event first reaches the empty
     * RequestCallback base method and is then forwarded, so callback gets exactly the events
     * RequestHandler reports. The returned Subscription can be unsubscribed to stop delivery.
     */
    public Subscription executeRequest(Observable observable, Context context, RequestCallback callback) {
        return RequestHandler.getInstance().execute(observable, context,
                null, new RequestCallback() {
                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        callback.onNetworkError();
                    }

                    @Override
                    public void onHttpError(int code, String responseBody) {
                        super.onHttpError(code, responseBody);
                        callback.onHttpError(code, responseBody);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        callback.onError(message);
                    }
                }, false);
    }

    public Observable cancelPurchase(Purchase purchase) {
        return api.cancelPurchase(purchase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
