/*
 * Shows a drop-down list of filter choices under a given view, with the current filter marked, and
 * reports the tapped choice through FilterSelectListener before closing. setupList builds eight
 * TitledRow items in a fixed order, each tagged with a FilterType, and the adapter reads their
 * selected flags. The click handler and setSelectedFilter each leave at most one row selected.
 * Tapping the root view outside the list closes the dialog without a choice.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.recyclerview_utils.AdapterBase;
import com.obdafen.android_base_utility.base.recyclerview_utils.RecyclerViewUtils;
import com.privonex.tidy.R;
import com.privonex.tidy.adapter.AdapterDialogMore;
import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.adapter.rows.titled.TitledRow;
import com.privonex.tidy.enums.FilterType;
import com.privonex.tidy.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DialogMoreFilter extends Dialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<RowState> items = new ArrayList<>();
    private AdapterDialogMore adapter;
    private FilterType selectedFilter;
    private FilterSelectListener listener;

    public DialogMoreFilter(Context context, FilterType selectedFilter, View parentView, FilterSelectListener listener) {
        super(context, R.style.ActivityDialog);
        this.selectedFilter = selectedFilter;
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // The cancel flags are set only when a window exists, unlike the layout setup below.
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
        setContentView(R.layout.dialog_more);
        ButterKnife.bind(this);

        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // With gravity TOP and END and full width, only y matters: it is measured down from the
        // top of the window.
        wlp.gravity = Gravity.TOP | Gravity.END;

        wlp.width = widthScreen;
        // getBottom is relative to parentView's own parent, so the list lines up under the view
        // only when that parent starts at the top of the window.
        wlp.y = parentView.getBottom();
        DebugLog.log("bottom", parentView.getBottom());

        // Writes the changed parameters back so the window picks up the new gravity, width and
        // offset.
        getWindow().setAttributes(wlp);

        this.listener = listener;

        // setupList needs recyclerView bound and selectedFilter stored, so it runs after both.
        setupList();


    }

    private void setupList() {
        TitledRow rowAll = new TitledRow();
        rowAll.setTitle(getContext().getString(R.string.all_the_media));
        rowAll.setCategory(FilterType.all);
        items.add(rowAll);

        TitledRow rowDuplicate = new TitledRow();
        rowDuplicate.setTitle(getContext().getString(R.string.duplicate_media));
        rowDuplicate.setCategory(FilterType.duplicate);
        items.add(rowDuplicate);

        TitledRow rowBySize = new TitledRow();
        rowBySize.setCategory(FilterType.bySize);
        rowBySize.setTitle(getContext().getString(R.string.by_size));
        items.add(rowBySize);

        TitledRow rowVideos = new TitledRow();
        rowVideos.setCategory(FilterType.videos);
        rowVideos.setTitle(getContext().getString(R.string.videos));
        items.add(rowVideos);

        TitledRow rowScreenShots = new TitledRow();
        rowScreenShots.setCategory(FilterType.screenshots);
        rowScreenShots.setTitle(getContext().getString(R.string.screen_shots));
        items.add(rowScreenShots);

        TitledRow rowPeriod = new TitledRow();
        rowPeriod.setCategory(FilterType.period);
        rowPeriod.setTitle(getContext().getString(R.string.by_specific_period));
        items.add(rowPeriod);

        TitledRow rowPickMedia = new TitledRow();
        rowPickMedia.setCategory(FilterType.pick_media);
        rowPickMedia.setTitle(getContext().getString(R.string.pick_media));
        items.add(rowPickMedia);

        TitledRow rowPickAlbum = new TitledRow();
        rowPickAlbum.setCategory(FilterType.pick_album);
        rowPickAlbum.setTitle(getContext().getString(R.string.pick_collections));
        // Only the last row is flagged active.
        rowPickAlbum.setActive(true);
        items.add(rowPickAlbum);

        // Selects the row whose category equals selectedFilter; a null or unlisted filter leaves
        // no row selected. Every item is a TitledRow, so the cast holds.
        for(int i=0;i< items.size();i++){
            if(((TitledRow)items.get(i)).getCategory()==selectedFilter)
                items.get(i).setSelected(true);
            else
                items.get(i).setSelected(false);

        }

        adapter = new AdapterDialogMore(items);
        adapter.setOnItemClickListener(new AdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first selected row is cleared before the break, which is enough because
                // at most one row is ever selected.
                for(int i=0;i< items.size();i++){
                    if(items.get(i).isSelected()){
                        items.get(i).setSelected(false);
                        adapter.notifyItemChanged(i);
                        break;
                    }

                }

                // If the tapped row was already selected, it is cleared above and set again here,
                // causing two refreshes of the same row.
                items.get(position).setSelected(true);
                adapter.notifyItemChanged(position);
                // The listener must be non-null; it gets the row's FilterType just before the
                // dialog closes.
                listener.onFilterSelected(((TitledRow)items.get(position)).getCategory());
                dismiss();
            }

        });
        recyclerView.setLayoutManager(RecyclerViewUtils.getLinearLayoutManager(getContext(), false));
        recyclerView.setItemAnimator(RecyclerViewUtils.getDefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Recomputes every row's selected flag and refreshes the whole list. It needs the adapter from
     * setupList, which the constructor always creates.
     */
    public void setSelectedFilter(FilterType selectedFilter) {
        this.selectedFilter = selectedFilter;
        for(int i=0;i< items.size();i++){
            if(((TitledRow)items.get(i)).getCategory()==selectedFilter)
                items.get(i).setSelected(true);
            else
                items.get(i).setSelected(false);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * R.id.root covers the area around the list, so tapping there closes the dialog without
     * calling the listener.
     */
    @OnClick(R.id.root)
    void clickDialog() {
        dismiss();
    }


    public interface FilterSelectListener {
        void onFilterSelected(FilterType type);
    }
}
