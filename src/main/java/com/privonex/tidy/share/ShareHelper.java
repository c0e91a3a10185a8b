/*
 * Groups share and rate actions. It shares a text link to the app, offers a two-choice share menu
 * for one media item (share, or share and delete), and shows a rate prompt that leads to the store
 * listing. The rate prompt depends on the swipe count and rated flag in AppPreferences and on a
 * swipe threshold from RemoteConfig.
 */
package com.privonex.tidy.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.privonex.tidy.R;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.config.AppConstants;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.enums.MediaKind;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.dialogs.DialogMoreShare;
import com.privonex.tidy.models.MediaModel;
import com.privonex.tidy.preferences.AppPreferences;
import com.privonex.tidy.utils.DebugLog;

import java.io.File;

public class ShareHelper {

    /**
     * One preferences object, used for both the swipe count and the rated flag.
     */
    private AppPreferences settings;

    public ShareHelper() {
        this.settings = new AppPreferences();
    }

    /**
     * The prompt fires only when the count equals the threshold exactly. With a threshold of 50,
     * it shows at swipe 50 but not at 49 or 51. A call made at 51 after none at 50 shows nothing.
     */
    public void maybeShowRatePrompt(final Context context) {
        int swipes = settings.getTotalSwipes(context);
        int appRateTime = RemoteConfig.getInstance().rateAppSwipes;
        if (swipes == appRateTime)
            showRateDialog(context);
    }

    public void shareApp(Fragment fragment) {
        // share_text is a format string whose placeholder is filled with the website URL.
        String shareBody = String.format(fragment.getContext().getString(R.string.share_text), AppConstants.websiteUrl);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        fragment.startActivity(Intent.createChooser(sharingIntent, fragment.getString(R.string.share)));
    }

    public void showShareMenu(MediaModel media, Fragment fragment, View view) {
        // A null media item shows no menu at all.
        if (media != null)
            new DialogMoreShare(fragment.getContext(), view, new DialogMoreShare.ShareListener() {
                @Override
                public void onShare() {
                    shareMedia(fragment, media, false);
                }

                @Override
                public void onShareAndDelete() {
                    shareMedia(fragment, media, true);
                }
            }).show();
    }

    private void shareMedia(Fragment fragment, final MediaModel media, final boolean shouldDelete) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(media.getMediaType() == MediaKind.image.getType() ? "image/png" : "video/*");
        DebugLog.log("media is ", media.getOriginalLocationPath());

        Uri uri = null;
        // getUriForFile throws if the path lies outside the provider's configured roots or the
        // authority does not match. The exception is swallowed, so uri stays null and nothing is
        // shared.
        try {
            uri = FileProvider.getUriForFile(fragment.getContext(), "com.privonex.tidy.provider", new File(media.getOriginalLocationPath()));
        } catch (Exception ignored) {
        }

        if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, String.format(fragment.getContext().getString(R.string.share_text), AppConstants.websiteUrl));
            // Share and delete starts the chooser for a result with request code 1, so the result
            // returns to the fragment's onActivityResult. No deletion happens in this class.
            if (shouldDelete) {
                fragment.startActivityForResult(Intent.createChooser(share,
                        fragment.getString(R.string.share_using)), 1);

                AnalyticsTracker.getInstance().logEvent(fragment.getContext(), AnalyticsEvent.user_did_share_and_delete.name());
            }
            else {
                fragment.startActivity(Intent.createChooser(share,
                        fragment.getString(R.string.share_using)));

                AnalyticsTracker.getInstance().logEvent(fragment.getContext(), AnalyticsEvent.user_did_share.name());
            }
        }
    }

    /**
     * Shows only while the app is not marked rated. Yes marks it rated, logs and opens the store.
     * Later only logs, so the next call can show the dialog again.
     */
    public void showRateDialog(Context context) {
        if (settings.isAppNotRated(context)) {
            // rate app
            new DialogInfoActions(context, context.getString(R.string.like_tidy),
                    context.getString(R.string.yes), context.getString(R.string.later),
                    new DialogInfoActions.ActionListener() {
                        @Override
                        public void onDone() {
                            try {
                                // Marking rated before the store launch means the prompt does not
                                // return even if the store cannot be opened.
                                settings.markAppRated(context);
                                AnalyticsTracker.getInstance().logEvent(context, AnalyticsEvent.user_did_like_tidy.name());
                                gotoAppPlayStore(context);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                            AnalyticsTracker.getInstance().logEvent(context, AnalyticsEvent.user_ignore_tidy_rate.name());
                        }
                    }).show();
        }
    }

    /**
     * Opens the store listing through a market URI for this package, outside the back stack and in
     * its own task. If no app handles the URI, the ActivityNotFoundException is printed and
     * nothing else happens.
     */
    private void gotoAppPlayStore(Context context) {
        String pkg = context.getPackageName();
        Uri uri = Uri.parse("market://details?id=" + pkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
