/*
 * Shows a list of settings rows and acts on the id a row reports. onActivityCreated creates the
 * adapter over items and attaches the listener, then loadData fills items and notifies the adapter
 * of the whole range. setupList must therefore run before populateItems, because populateItems
 * calls settingsAdapter. A selection opens the tutorial, opens a web page, logs an analytics event
 * before opening a social page, asks for confirmation before a reset that returns RESULT_OK, or
 * shares the app.
 */
package com.privonex.tidy.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewUtils;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.SettingsAdapter;
import com.privonex.tidy.adapter.listeners.SettingListener;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.text.CaptionRow;
import com.privonex.tidy.adapter.rows.text.DividerRow;
import com.privonex.tidy.adapter.rows.text.LabelRow;
import com.privonex.tidy.adapter.rows.text.SpacerRow;
import com.privonex.tidy.adapter.rows.text.TextRow;
import com.privonex.tidy.adapter.rows.text.TitleRow;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.fragments.tutorials.FragmentTutorialTabHost;
import com.privonex.tidy.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentSettings extends BaseFragment {


    /*adapter data*/
    private SettingsAdapter settingsAdapter;
    /**
     * The adapter holds this same list, so rows added to it show up once the adapter is notified.
     */
    private List<RowState> items = new ArrayList<>();
    /*ui*/


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Opens the address with ACTION_VIEW. If no app can handle it, the ActivityNotFoundException
     * is caught and printed, and the tap does nothing visible.
     */
    private void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle is empty, because this fragment reads no arguments.
     */
    public static FragmentSettings newInstance() {
        Bundle args = new Bundle();
        FragmentSettings fragment = new FragmentSettings();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {

        settingsAdapter = new SettingsAdapter(getContext(), items);
        recyclerView.setLayoutManager(RecyclerViewUtils.getLinearLayoutManager(getContext(), false));
        // Fixed size is declared because the rows are all added at once and none change
        // afterwards.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(settingsAdapter);
        settingsAdapter.setListener(new SettingListener() {
            @Override
            public void onSettingSelected(String id) {
                // A switch on a String compares with equals and is case-sensitive, so ids must
                // match exactly, for example "Youtube" but not "youtube". An unknown id falls
                // through without doing anything.
                switch (id) {
                    case "tutorial":
                        openFragment(FragmentTutorialTabHost.newInstance(true));
                        break;
                    case "website":
                        openUrl("http://app-site.example");
                        break;
                    case "support":
                        openUrl("http://app-site.example/contact-us/");
                        break;
                    case "terms":
                        openUrl("http://app-site.example/terms-of-use/");
                        break;
                    case "policy":
                        openUrl("http://app-site.example/privacy-policy/");
                        break;
                    // Each of the four social ids logs user_did_open_social before opening its
                    // page.
                    case "Youtube":
                        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_open_social.name());
                        openUrl("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID");
                        break;
                    case "Facebook":
                        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_open_social.name());
                        openUrl("https://www.facebook.com/sample.app.page/");
                        break;
                    case "Instagram":
                        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_open_social.name());
                        openUrl("https://www.instagram.com/sample.app.page/");
                        break;
                    case "Twitter":
                        AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_open_social.name());
                        openUrl("https://twitter.com/sample_app_page");
                        break;
                    // CALLER and PICKA open their pages without logging an event.
                    case "CALLER":
                        openUrl("http://caller-app.example/market.php");
                        break;
                    case "PICKA":
                        openUrl("http://picker-app.example/market.php");
                        break;

                    case "reset":
                        // Only onDone acts. It logs the restart event, returns RESULT_OK with an
                        // empty Bundle and closes, while cancel leaves the screen as it is.
                        new DialogInfoActions(getContext(), getString(R.string.restart_activity), getString(R.string.continue_), getString(R.string.cancel), new DialogInfoActions.ActionListener() {
                            @Override
                            public void onDone() {
                                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_did_restart_activity.name());
                                Bundle bundle = new Bundle();
                                setResult(Activity.RESULT_OK, bundle);
                                close();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        break;
                    case "share":
                        // Sharing is delegated to ShareHelper, which is given this fragment.
                        ShareHelper shareHelper = new ShareHelper();
                        shareHelper.shareApp(FragmentSettings.this);
                        break;
                }
            }
        });
    }

    /**
     * Rows are added in display order. The notify at the end covers positions 0 to items.size()-1,
     * which matches only the rows just added if items was empty when this ran.
     */
    private void populateItems() {
        /*add main stuff*/
        CaptionRow notificationsRow = new CaptionRow();
        notificationsRow.setCaption(getString(R.string.allow_tidy_notifications));
        items.add(notificationsRow);

        TextRow resetRow = new TextRow();
        resetRow.setSubtitle(getString(R.string.reset_tidy));
        // The title holds the same string that the listener's switch matches, and the visible text
        // is set through the subtitle.
        resetRow.setTitle("reset");
        items.add(resetRow);

        TextRow tutorialsRow = new TextRow();
        tutorialsRow.setSubtitle(getString(R.string.settings_tutorial));
        tutorialsRow.setTitle("tutorial");
        items.add(tutorialsRow);

        TitleRow contactRow = new TitleRow();
        contactRow.setHeading(getString(R.string.contact_us));
        items.add(contactRow);

        TextRow supportRow = new TextRow();
        supportRow.setSubtitle(getString(R.string.help_suport));
        supportRow.setTitle("support");
        items.add(supportRow);

        TextRow websiteRow = new TextRow();
        websiteRow.setSubtitle(getString(R.string.visit_web_blog));
        websiteRow.setTitle("website");
        items.add(websiteRow);


        TitleRow socialRow = new TitleRow();
        socialRow.setHeading(getString(R.string.social));
        items.add(socialRow);

        SpacerRow spacerRow = new SpacerRow();
        items.add(spacerRow);

        TextRow shareRow = new TextRow();
        shareRow.setSubtitle(getString(R.string.share_tidy_friends));
        shareRow.setTitle("share");
        items.add(shareRow);

        TitleRow legalRow = new TitleRow();
        legalRow.setHeading(getString(R.string.legal));
        items.add(legalRow);
        TextRow termsRow = new TextRow();
        termsRow.setSubtitle(getString(R.string.terms));
        termsRow.setTitle("terms");
        items.add(termsRow);
        TextRow privacyRow = new TextRow();
        privacyRow.setSubtitle(getString(R.string.privacy));
        privacyRow.setTitle("policy");
        items.add(privacyRow);

        TitleRow moreRow = new TitleRow();
        moreRow.setHeading(getString(R.string.more_from_nfo));
        items.add(moreRow);
        DividerRow dividerRow = new DividerRow();
        items.add(dividerRow);

        LabelRow labelRow = new LabelRow();
        // The label is the version string resource followed by a fixed version number.
        labelRow.setLabel(getString(R.string.version) + " 1.21");
        items.add(labelRow);

        settingsAdapter.notifyItemRangeInserted(0, items.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        populateItems();
    }


    /**
     * Closes without setting a result.
     */
    @OnClick(R.id.back_button)
    void backClick() {
        close();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting up the list here creates the adapter that populateItems notifies.
        setupList();
    }
}
