/*
 * Runs three backend checks under Robolectric against the server that HostApplication.server()
 * exposes, reading the server's stored user back as JSON to compare with what the app holds. The
 * first test launches the app and waits for registration to store an id, then saves an all-time
 * Counter and drags the bottom panel so the slider uploads those totals to the same user. The
 * second feeds RequestHandler an HTTP 500 and checks both the callback and the error dialog it
 * shows. The third removes the active network and checks that ApiClient reports a network error
 * and the server never gets the user.
 */
package com.privonex.tidy.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privonex.tidy.R;
import com.privonex.tidy.activities.ActivityMain;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.enums.StatsPeriod;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.host.HostApplication;
import com.privonex.tidy.host.HostMediaStore;
import com.privonex.tidy.models.Counter;
import com.privonex.tidy.models.User;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.rest.request.RequestHandler;
import com.privonex.tidy.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The backend calls: registration, stats upload, the error dialog and the offline fail-fast. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {

    /**
     * Parses the server's record for App.deviceId, or gives null when the server has none. Callers
     * that read a field from it at once must first wait until registration has happened.
     */
    private static JsonObject serverUser() {
        String json = HostApplication.server().getUserJson(App.deviceId);
        return json == null ? null : new JsonParser().parse(json).getAsJsonObject();
    }

    @Test
    public void registrationAndSliderStatsUploadReachTheServer() throws Exception {
        HostMediaStore.install().create("DCIM/Camera", "a.jpg", 100, 1000);
        ActivityMain main = App.launch();
        // Polls until the app has stored a user id, which only happens once registration has gone
        // through; reading serverUser before this could give null.
        Host.settleUntil(() -> UserManager.getInstance().getUser(App.ctx()).getId() != null);
        long serverId = serverUser().get("id").getAsLong();
        // The id the app keeps must be the one the server assigned, not one made on the device.
        assertEquals(Long.valueOf(serverId), UserManager.getInstance().getUser(App.ctx()).getId());

        Counter allTime = new Counter();
        allTime.setType(StatsPeriod.all_time.toString());
        allTime.setCount_deleted_pictures(3);
        // 2 * 1024 * 1024 = 2,097,152 bytes; the server is expected to hold 2.0 for it, so the
        // size arrives there as megabytes (2,097,152 / 1024 / 1024 = 2.0).
        allTime.setSum_deleted_pictures_size(2 * 1024 * 1024);
        DatabaseProvider.getCounterRepository().insertCounter(allTime).subscribe();
        // Gives the insert time to reach the database before the drag makes the slider read the
        // totals.
        Host.settle(300);
        // The user drags the bottom panel up: the slider opens and uploads the all-time totals.
        View panel = main.findViewById(R.id.swipeBottomLayout);
        // Down at y = 200, then a move to y = 20 50 ms later: a 180 px drag upward with no
        // ACTION_UP, which is enough to open the slider.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 5, 20, 0));
        // Polls the server until the upload lands; registration already ran, so serverUser is not
        // null here.
        Host.settleUntil(() -> serverUser().get("totalPicsDeleted").getAsInt() == 3);
        JsonObject user = serverUser();
        assertEquals(2.0, user.get("totalPicsSizeDeleted").getAsDouble(), 0.001);
        // The upload updates the registered user: the id is unchanged on the server and in the
        // app, so no second user was made.
        assertEquals(serverId, user.get("id").getAsLong());
        assertEquals(Long.valueOf(serverId), UserManager.getInstance().getUser(App.ctx()).getId());
    }

    @Test
    public void serverErrorDialogOkCloses() {
        // A bare Activity, not ActivityMain, is enough for RequestHandler to show its dialog on.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback write the result, since locals it
        // captures must be effectively final.
        final int[] code = {0};
        // Builds the 500 response with an empty JSON body and wraps it in HttpException, the error
        // type the RxJava adapter emits for non-2xx answers.
        Response<Object> error = Response.error(500, ResponseBody.create(MediaType.parse("application/json"), "{}"));
        RequestHandler.getInstance().execute(Observable.error(new HttpException(error)), activity, null, new RequestCallback() {
            @Override
            public void onHttpError(int httpCode, String responseBody) {
                code[0] = httpCode;
            }
        }, true);
        // Lets the error pass through the handler's scheduling before the callback and dialog are
        // checked.
        Host.settle(100);
        assertEquals(500, code[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server Error!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The yes button must dismiss the dialog; nothing else closes it in this test.
        Host.click(dialog.findViewById(R.id.yes));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineRequestFailsFastAsNetworkError() {
        // With a null active network, Robolectric's ConnectivityManager reports the device as
        // offline.
        shadowOf((ConnectivityManager) App.ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final boolean[] networkError = {false};
        // nanoTime makes the id unique per run, so the null check below cannot match a user that
        // another test left on the server.
        String userId = "t6-offline-" + System.nanoTime();
        User user = new User();
        user.setUserId(userId);
        ApiClient api = ApiClient.getInstance();
        api.executeRequest(api.sendUser(user), App.ctx(), new RequestCallback() {
            @Override
            public void onNetworkError() {
                networkError[0] = true;
            }
        });
        Host.settleUntil(() -> networkError[0]);
        // The server has no record for this id, so the request was stopped before it was sent, not
        // just answered with an error.
        assertNull(HostApplication.server().getUserJson(userId));
    }
}
