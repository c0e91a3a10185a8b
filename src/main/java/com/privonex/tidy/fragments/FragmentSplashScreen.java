/*
 * Splash screen that sets the start message, logs a start event and then makes sure storage write
 * permission is granted. On API 23 and above it shows the content if permission is already
 * granted, or otherwise explains the need in a dialog and asks for it. Below API 23 the content is
 * shown straight away. A tap on the start button plays the intro video the first time, as
 * AppPreferences decides, and runs the same setup again once the video finishes.
 */
package com.privonex.tidy.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.obdafen.android_base_utility.base.util.Button;
import com.privonex.tidy.R;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.dialogs.DialogIntroVideo;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.preferences.AppPreferences;

public class FragmentSplashScreen extends BaseFragment {

    /*ui*/
    @BindView(R.id.titleButton)
    TextView infoTextView;
    @BindView(R.id.start)
    Button btnStart;
    private AppPreferences preferences;

    public FragmentSplashScreen() {
    }

    /**
     * Shows loadingView and hides the start button.
     */
    private void showContent(boolean shouldWait) {
        loadingView.setVisibility(View.VISIBLE);
        btnStart.setVisibility(View.GONE);
    }

    private void beginSetup() {
        infoTextView.setText(getString(R.string.start_cleaning));
        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_begin_new_game.name());
        // Runtime permission checks apply only from API 23 (M). On older versions the permission
        // is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermission()) showContent(true);
            else {
                // Only onDone asks for the permission. Cancel leaves the screen unchanged until
                // the next call to beginSetup.
                new DialogInfoActions(getContext(), getString(R.string.access_media_library_reason), getString(R.string.continue_), getString(R.string.cancel), new DialogInfoActions.ActionListener() {
                    @Override
                    public void onDone() {
                        requestStoragePermission();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        } else showContent(false);
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called only from the API 23 branch. When shouldShowRequestPermissionRationale is true it
     * opens this app's settings page instead of the system prompt. Otherwise it requests the
     * permission with code 1, which onRequestPermissionsResult checks for.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", getActivity().getPackageName(), null)));
        else
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash_screen;
    }

    @Override
    public int getLoadingLayoutId() {
        return R.layout.loading_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created before beginSetup runs. startClick reads it later.
        preferences = new AppPreferences();

        beginSetup();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1 is handled. A denial or an empty results array leaves the screen as
        // it is.
        if (requestCode == 1)
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showContent(true);

    }

    @OnClick(R.id.start)
    void startClick() {
        if (preferences.shouldShowIntroVideo(getContext())) {
            // The video is marked as seen before the dialog appears, and beginSetup runs only from
            // the finished callback.
            preferences.markIntroVideoSeen(getContext());
            new DialogIntroVideo(getContext(), new DialogIntroVideo.VideoFinishedListener() {
                @Override
                public void onVideoFinished() {
                    beginSetup();
                }
            }).show();
        } else beginSetup();
    }
}
