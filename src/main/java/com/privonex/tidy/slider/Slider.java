/*
 * A custom view that shows deletion statistics in a sliding layer and uploads the all-time totals
 * to the server. The attribute constructors inflate the layout, bind the views, wire the layer and
 * buttons, and load the counters. Every opening of the layer loads them again. loadCounters reads
 * the today and all-time counters from the database, shows their deleted-media sizes, and hands
 * the all-time counter to uploadStats. uploadStats reads the advertising id in the background and
 * then PUTs a User. Closing the layer notifies the SliderListener.
 */
package com.privonex.tidy.slider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.obdafen.android_base_utility.base.util.Button;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.privonex.tidy.R;
import com.privonex.tidy.db.DatabaseProvider;
import com.privonex.tidy.enums.StatsPeriod;
import com.privonex.tidy.models.Counter;
import com.privonex.tidy.models.User;
import com.privonex.tidy.rest.ApiClient;
import com.privonex.tidy.rest.request.RequestCallback;
import com.privonex.tidy.utils.DebugLog;
import com.privonex.tidy.utils.FileSize;
import com.privonex.tidy.utils.ShareUtils;
import com.privonex.tidy.utils.loader.BackgroundTask;
import com.privonex.tidy.utils.loader.MediaFileHelper;
import com.wunderlist.slidinglayer.SlidingLayer;

import java.io.IOException;

public class Slider extends RelativeLayout {

    @BindView(R.id.slidingLayer1)
    SlidingLayer slidingLayer;

    @BindView(R.id.todayBytes)
    TextView todayBytesTextView;

    @BindView(R.id.totalBytes)
    TextView totalBytesTextView;

    private MediaFileHelper mediaFileHelper;
    private SliderListener listener;
    /**
     * The background task writes this field and its completion callback reads it. Because it
     * persists, a failed lookup leaves it null or holding the value from an earlier upload.
     */
    String advertisingId = null;

    /**
     * Passed to executeRequest as its context. With showErrorDialog false, RequestHandler never
     * uses it for a dialog.
     */
    private FragmentActivity activity;

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Fills a User from ANDROID_ID, the advertising id and the all-time counter, then sends it.
     * The response is ignored apart from an empty onSuccess.
     */
    @SuppressLint("HardwareIds")
    private void uploadStats(Counter allTimeCounter) {

        ApiClient apiClient = ApiClient.getInstance();
        User user = new User();

        // Any failure reading ANDROID_ID is swallowed, which leaves the user id unset.
        try {
            String userId = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            user.setUserId(userId);
        } catch (Exception e) {
        }

        // Read the advertising id off the main thread, then send the stats
        new BackgroundTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks and may not run on the main thread, so the
                    // lookup sits in the background runnable. Any of its three exceptions leaves
                    // advertisingId unchanged.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Slider.this.getContext());
                    advertisingId = adInfo.getId();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, new BackgroundTask.Callback() {
            @Override
            public void onComplete() {
                user.setTotalMediaDeleted(allTimeCounter.getCount_deleted_media());
                user.setTotalPicsDeleted(allTimeCounter.getCount_deleted_pictures());
                user.setTotalVidDeleted(allTimeCounter.getCount_deleted_videos());


                // Sizes go from bytes to MiB through two divisions by 1024: 5,242,880 bytes gives
                // 5.0 and 1,572,864 gives 1.5.
                user.setTotalMediaSizeDeleted(allTimeCounter.getSum_deleted_media_size() / 1024f / 1024f);
                user.setTotalPicsSizeDeleted(allTimeCounter.getSum_deleted_pictures_size() / 1024f / 1024f);
                // The video size is cast to long, which drops the fraction, so 1,572,864 bytes
                // (1.5 MiB) is sent as 1.
                user.setTotalVidSizeDeleted((long) (allTimeCounter.getSum_deleted_videos_size() / 1024f / 1024f));
                user.setAdvId(advertisingId);



                apiClient.executeRequest(apiClient.sendUser(user), activity, new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        super.onSuccess(response);
                    }
                });
            }
        }, getContext(), null).execute();
    }

    private void setup() {
        mediaFileHelper = new MediaFileHelper();

        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.fragment_good_job, this, true));

        slidingLayer.setStickTo(-4);
        // With this off, taps on the layer do not toggle it open or closed.
        slidingLayer.setChangeStateOnTap(false);
        slidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
            @Override
            public void onOpen() {
                // Reloads on every open, so each opening also triggers another stats upload.
                loadCounters();

            }

            @Override
            public void onShowPreview() {

            }

            @Override
            public void onClose() {
                // Runs when closing starts, not after the layer has closed. The listener is
                // optional.
                if (listener != null) {
                    listener.onHidden();
                }
            }

            @Override
            public void onOpened() {

            }

            @Override
            public void onPreviewShowed() {

            }

            @Override
            public void onClosed() {

            }
        });

        final Button cancelButton = slidingLayer.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayer.closeLayer(true);
            }
        });

        final ImageButton shareButton = slidingLayer.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View[] exceptions = {cancelButton, shareButton};
                ShareUtils.shareView(slidingLayer.getRootView(), getContext(), exceptions);
            }
        });


        loadCounters();
    }

    private void loadCounters() {
        mediaFileHelper.resetTodayCounters(getContext());


        // Both queries are Singles whose Disposable is not kept. Errors are ignored and leave the
        // text views unchanged.
        DatabaseProvider.getCounterRepository().getCounterByType(StatsPeriod.today.toString()).subscribe(new SingleObserver<Counter>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(Counter todayCounter) {
                DebugLog.log("today count ", todayCounter.getSum_deleted_media_size());
                todayBytesTextView.setText(FileSize.format(todayCounter.getSum_deleted_media_size()));
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });

        DatabaseProvider.getCounterRepository().getCounterByType(StatsPeriod.all_time.toString()).subscribe(new SingleObserver<Counter>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(Counter allTimeCounter) {
                DebugLog.log("allTimeCounter count ", allTimeCounter.getSum_deleted_media_size());
                totalBytesTextView.setText(FileSize.format(allTimeCounter.getSum_deleted_media_size()));
                // Only the all-time result triggers the upload, so an error in that query skips
                // both the total display and the upload.
                uploadStats(allTimeCounter);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    public void show() {
        // openLayer(true) is only called when isOpened() returns false.
        if (!slidingLayer.isOpened()) {
            slidingLayer.openLayer(true);
        }
    }

    public void setFragmentActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public interface SliderListener {
        void onHidden();
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }
}
