/*
 * Hosts a four-page tutorial in a ViewPager with a dot indicator and one button whose label
 * follows the current page and the fromSettings flag. Pages and the page listener are set up in
 * onViewsReady, and fromSettings is read in onActivityCreated. A tap on the button logs skip or
 * finish depending on the label text. It then either goes back, when opened from settings, or
 * makes sure storage permission is held before marking the intro as seen and opening the media
 * cleaning screen.
 */
package com.privonex.tidy.fragments.tutorials;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.pager.ItemPagerAdapter;
import com.privonex.tidy.adapter.pager.PageItem;
import com.privonex.tidy.analytics.AnalyticsTracker;
import com.privonex.tidy.enums.AnalyticsEvent;
import com.privonex.tidy.dialogs.DialogInfoActions;
import com.privonex.tidy.fragments.FragmentMediaCleaning;
import com.privonex.tidy.preferences.AppPreferences;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class FragmentTutorialTabHost extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.title)
    TextView titleTextView;

    private ItemPagerAdapter adapter;
    /**
     * onPageSelected compares the position against this list's size to detect the last page.
     */
    private List<PageItem> tutorials = new ArrayList<>();
    /**
     * Holds false until readArguments runs in onActivityCreated.
     */
    private boolean fromSettings;

    /**
     * The flag is passed through the arguments bundle under the "fromSettings" key, which
     * readArguments reads back.
     */
    public static FragmentTutorialTabHost newInstance(boolean fromSettings) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSettings", fromSettings);
        FragmentTutorialTabHost fragmentTutorialTabHost = new FragmentTutorialTabHost();
        fragmentTutorialTabHost.setArguments(bundle);
        return fragmentTutorialTabHost;
    }

    private void readArguments() {
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean("fromSettings");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial_tab_host;
    }

    @Override
    public void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        setupTutorials();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
    }

    /**
     * Builds the pages in a fixed order: drop, keep, filter and drag. The adapter is given the
     * child fragment manager, so the page fragments belong to this fragment rather than to the
     * activity.
     */
    private void setupTutorials() {

        PageItem page;
        page = new PageItem();
        page.setFragment(FragmentTutorial.newInstance(getString(R.string.tutorial_drop), R.drawable.left_tutorial));
        tutorials.add(page);

        page = new PageItem();
        page.setFragment(FragmentTutorial.newInstance(getString(R.string.tutorial_keep), R.drawable.right_tutorial));
        tutorials.add(page);

        page = new PageItem();
        page.setFragment(FragmentTutorial.newInstance(getString(R.string.tutorial_filter), R.drawable.filter_tutorial));
        tutorials.add(page);

        page = new PageItem();
        page.setFragment(FragmentTutorial.newInstance(getString(R.string.tutorial_drag), R.drawable.organize_tutorial));
        tutorials.add(page);

        adapter = new ItemPagerAdapter(getContext(), getChildFragmentManager(), tutorials);
        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, so it follows the pager's four
        // pages.
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages, only position 3 counts as last. There the label reads close
                // from settings, or start cleaning otherwise. Positions 0 to 2 read close from
                // settings, or skip otherwise.
                if (position == tutorials.size() - 1) {

                    if (fromSettings)
                        titleTextView.setText(R.string.close);
                    else
                        titleTextView.setText(R.string.start_cleaning);
                } else {
                    if (fromSettings)
                        titleTextView.setText(getString(R.string.close));
                    else
                        titleTextView.setText(getString(R.string.skip));
                }
            }
        });
        // Only the settings case sets a label before any page is selected. Otherwise the label
        // keeps whatever the layout gives it.
        if (fromSettings)
            titleTextView.setText(getString(R.string.close));

    }

    /**
     * If the storage group is already granted, it marks the intro as seen and opens the cleaning
     * screen at once. Otherwise it first shows an explanation dialog, and the runtime request
     * starts only when the user picks continue. Cancel does nothing, so the user stays on the
     * tutorial.
     */
    private void requestMediaPermission() {
        if (AndPermission.hasPermissions(activity, Permission.Group.STORAGE)) {
            new AppPreferences().markIntroVideoSeen(getContext());
            openFragment(FragmentMediaCleaning.newInstance());
        } else {
            new DialogInfoActions(getContext(),
                    getString(R.string.access_media_library_reason),
                    getString(R.string.continue_),
                    getString(R.string.cancel), new DialogInfoActions.ActionListener() {
                @Override
                public void onDone() {
                    AndPermission.with(activity)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {
                                // Repeats the already-granted path and adds an analytics event.
                                new AppPreferences().markIntroVideoSeen(getContext());
                                openFragment(FragmentMediaCleaning.newInstance());

                                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_allow_gallery_access.name());

                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> list) {

                                // Denial only logs an event, so the user stays on the tutorial and
                                // can tap again.
                                AnalyticsTracker.getInstance().logEvent(getContext(), AnalyticsEvent.user_decline_gallery_access.name());
                            }
                        })
                        .start();
                }

                @Override
                public void onCancel() {

                }
            }).show();

        }
    }

    @OnClick(R.id.skipButton)
    void skipClick() {

        // Compares the label case-insensitively with the skip string. Skip logs
        // user_did_skip_tutorial. Any other label, such as start cleaning or close, logs
        // user_did_finish_tutorial, so closing from settings on page 1 counts as finishing.
        AnalyticsEvent event = titleTextView.getText().toString().equalsIgnoreCase(getString(R.string.skip)) ? AnalyticsEvent.user_did_skip_tutorial: AnalyticsEvent.user_did_finish_tutorial;
        AnalyticsTracker.getInstance().logEvent(getContext(), event.name());

        // From settings the button only closes the tutorial. The permission and cleaning flow runs
        // only for the first-run case.
        if (fromSettings)
            goBack();
        else
            requestMediaPermission();

    }
}
