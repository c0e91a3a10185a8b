/*
 * Plays an intro video from a fixed web address in a full-width 16:9 dialog, and calls
 * VideoFinishedListener.onVideoFinished when playback ends or the skip button is tapped.
 * Connectivity is checked twice: in the constructor to decide whether to set up playback, and in
 * show to decide whether to appear at all. The listener is called on every exit path, so it must
 * be non-null.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.utils.ConnectionUtils;
import com.privonex.tidy.utils.DebugLog;

public class DialogIntroVideo extends Dialog {
    private VideoFinishedListener listener;
    private int videoWidth;
    private int videoHeight;
    /**
     * The fixed 16:9 ratio, about 1.778, sets every height below from the screen width.
     */
    private float aspectRatio = 16f / 9f;
    @BindView(R.id.introVideoView)
    VideoView videoView;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.home_container)
    RelativeLayout home_container;

    public DialogIntroVideo(Context context, VideoFinishedListener listener) {
        super(context, R.style.ActivityDialogFromTop);
        this.listener = listener;
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setDimAmount(0.0f);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_intro_video);
        ButterKnife.bind(this);
        // When offline, show() does not show the dialog and calls onVideoFinished at once.
        if (ConnectionUtils.isConnected(getContext() )) {
            try {
                int widthScreen = getContext().getResources().getDisplayMetrics().widthPixels;
                // Makes the window as wide as the screen so the container below can fill it.
                getWindow().getAttributes().width = widthScreen;
                DebugLog.log("size width", videoWidth + " height " + videoHeight + " ratio " + aspectRatio + " height calculate" + (widthScreen / aspectRatio));
                // Example with a 1080 px wide screen: 1080 / 1.778 is 607.5, cast to 607, so the
                // container is 1080 × 607 and the video is 40 px smaller each way, 1040 × 567.
                videoView.getLayoutParams().width = widthScreen - 40;
                videoView.getLayoutParams().height = (int) (widthScreen / aspectRatio) - 40;
                videoView.invalidate();
                home_container.getLayoutParams().width = widthScreen;
                home_container.getLayoutParams().height = (int) (widthScreen / aspectRatio);
                home_container.invalidate();
                videoView.setVideoURI(Uri.parse("http://video-host.example/intro_android.mp4"));
                // The progress view stays visible until the player is prepared, covering the
                // buffering time.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        //progress gone
                        progress.setVisibility(View.GONE);
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // The dialog closes before the listener runs, so the caller can show its
                        // next screen at once.
                        dismiss();
                        listener.onVideoFinished();
                    }
                });
                // Starting before preparation is allowed: VideoView begins playing once the source
                // is ready.
                videoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
            dismiss();

    }

    @OnClick(R.id.skip)
    void skipClick() {
        // videoView is null only after unbinding; the check lets skip still close the dialog and
        // notify the listener.
        if (videoView != null) {
            try {
                // A failure while stopping is swallowed so that dismiss and the listener call
                // below still run.
                videoView.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
        listener.onVideoFinished();
    }

    @Override
    public void show() {
        // When offline the dialog never appears, and the caller is told at once, as if the video
        // had ended.
        if (ConnectionUtils.isConnected(getContext())) super.show();
        else listener.onVideoFinished();
    }

    public interface VideoFinishedListener {
        void onVideoFinished();
    }
}
