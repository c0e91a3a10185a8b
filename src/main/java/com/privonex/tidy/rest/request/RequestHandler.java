/*
 * Subscribes a request Observable, shows a loading view if the request is slow, and sorts each
 * result or failure into one RequestCallback event. The delayed runnable and the subscriber share
 * a local list that serves only as a flag that a result has arrived. This keeps the loading view
 * from turning on after a fast response.
 */
package com.privonex.tidy.rest.request;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.rest.request.interceptor.NoConnectivityException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RequestHandler {
    private static RequestHandler instance = new RequestHandler();

    private RequestHandler() {
    }

    public static RequestHandler getInstance() {
        return instance;
    }

    /**
     * A SwipeRefreshLayout toggles its refresh spinner. Any other view is shown or made INVISIBLE,
     * which keeps its layout space. A null view, as passed by ApiClient.executeRequest, is
     * ignored.
     */
    private void setLoading(View view, boolean loading) {
        if (view != null) {
            if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) view).setRefreshing(loading);
            } else {
                view.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so execute must be called on a thread
     * that has one, such as the main thread.
     */
    public Subscription execute(Observable<?> observable, Context context, View view, RequestCallback callback, boolean showErrorDialog) {
        List responses = new ArrayList();

        // Show the loading view only if no result has arrived within 300 ms
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // If a reply arrives at 120 ms, responses is non-empty at the 300 ms check and
                    // the loader never appears. If it arrives at 800 ms, the loader was shown at
                    // 300 ms and is hidden by the subscriber.
                    if (responses.size() == 0) {
                        setLoading(view, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);

        return observable.subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                System.out.println("Request RX completed");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                System.out.println("Request onError");
                responses.add(1);

                setLoading(view, false);

                // Defaults to the exception message. For an HTTP error it is replaced by the error
                // body text, and it keeps the message if reading the body throws.
                String json = e.getMessage();

                // A missing connection or a timeout counts as a network error and never opens the
                // dialog. The dialog follows HTTP and other errors, and only when showErrorDialog
                // is true.
                if (e instanceof NoConnectivityException
                        || e instanceof SocketTimeoutException) {
                    callback.onNetworkError();
                } else {
                    if (e instanceof HttpException) {
                        HttpException error = (HttpException) e;
                        try {
                            json = error.response().errorBody().string();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        callback.onHttpError(error.code(), json);
                    } else {
                        callback.onError(json);
                    }

                    if (showErrorDialog) {
                        new DialogInfoActions(context, "Server Error!", "Ok", null, null).show();
                    }
                }
            }

            @Override
            public void onNext(Object o) {
                System.out.println("Request onNext");

                // The result is marked before the loader is hidden, so the pending 300 ms check
                // will not show it again.
                responses.add(1);
                setLoading(view, false);
                callback.onSuccess(o);
            }
        });
    }
}
