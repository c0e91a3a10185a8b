/*
 * Runs a Runnable off the main thread through AsyncTask. An optional progress view is shown before
 * the work starts. Afterwards, on the main thread, the view is hidden and an optional callback is
 * called. The Runnable must be non-null, because doInBackground calls it without a check.
 */
package com.privonex.tidy.utils.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    private Runnable task;
    private Callback callback;
    @SuppressLint("StaticFieldLeak")
    private Context context;
    @SuppressLint("StaticFieldLeak")
    private View progressView;

    public BackgroundTask(Runnable task, Callback callback, Context context, View progressView) {
        this.context = context;
        this.task = task;
        this.callback = callback;
        this.progressView = progressView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread, so the Runnable must not touch views.
        task.run();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Dropping the Runnable releases what it captured. An AsyncTask can run only once, so the
        // reference is not needed again.
        task = null;

        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public interface Callback {
        void onComplete();
    }
}
