/*
 * One page of the tutorial. A factory packs a title string and a drawable resource id into the
 * arguments bundle. After the activity is created, the fragment reads them back, loads the image
 * through ImageLoader and shows the title over a transparent root view.
 */
package com.privonex.tidy.fragments.tutorials;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdafen.android_base_utility.base.BaseFragment;
import com.privonex.tidy.R;
import com.privonex.tidy.utils.ImageLoader;

public class FragmentTutorial extends BaseFragment {

    private String title;
    private int imageResId;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView titleTextView;

    /**
     * The keys "title" and "resImage" must match the ones readArguments reads. Values put in the
     * arguments bundle are kept when the framework re-creates the fragment, so the page still
     * shows the same content.
     */
    public static FragmentTutorial newInstance(String tutorialTitle, int resImage) {
        Bundle bundle = new Bundle();
        bundle.putString("title", tutorialTitle);
        bundle.putInt("resImage", resImage);
        FragmentTutorial fragmentTutorial = new FragmentTutorial();
        fragmentTutorial.setArguments(bundle);
        return fragmentTutorial;
    }

    /**
     * With no arguments, title stays null and imageResId stays 0.
     */
    private void readArguments() {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            imageResId = getArguments().getInt("resImage");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        // Clears the root view's background so whatever lies behind the page shows through.
        rootView.setBackgroundColor(Color.TRANSPARENT);
        // readArguments has to run first, otherwise imageResId and title would still be 0 and null
        // here.
        ImageLoader.getInstance().loadResource(getContext(), imageResId, image);
        titleTextView.setText(title);
    }
}
