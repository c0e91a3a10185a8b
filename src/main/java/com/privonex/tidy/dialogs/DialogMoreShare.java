/*
 * Shows a two-row drop-down under a given view offering to share the media or share and delete it,
 * and calls the matching ShareListener method before closing. Rows carry no category, so the click
 * handler relies on the fixed order built in setupList. Tapping the root view around the list
 * closes the dialog without calling the listener.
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

import java.util.ArrayList;
import java.util.List;

public class DialogMoreShare extends Dialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<RowState> items = new ArrayList<>();
    private AdapterDialogMore adapter;
    private ShareListener listener;

    public DialogMoreShare(Context context, View parentView, ShareListener listener) {
        super(context, R.style.ActivityDialog);
        this.listener = listener;
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // The cancel flags are set only when a window exists.
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }
        setContentView(R.layout.dialog_more);
        ButterKnife.bind(this);

        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.END;

        wlp.width = widthScreen;
        // getBottom is relative to parentView's parent, so the list sits right under the view only
        // when that parent starts at the top of the window.
        wlp.y = parentView.getBottom();

        getWindow().setAttributes(wlp);

        setupList();

    }

    private void setupList() {
        TitledRow rowShare = new TitledRow();
        rowShare.setTitle(getContext().getString(R.string.share_the_media));
        // This row has no category; both rows are told apart only by their position.
        items.add(rowShare);


        TitledRow rowShareAndDelete = new TitledRow();
        rowShareAndDelete.setTitle(getContext().getString(R.string.share_and_delete));
        rowShareAndDelete.setActive(true);
        items.add(rowShareAndDelete);

        adapter = new AdapterDialogMore(items);
        recyclerView.setLayoutManager(RecyclerViewUtils.getLinearLayoutManager(getContext(), false));
        recyclerView.setItemAnimator(RecyclerViewUtils.getDefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The listener is attached after setAdapter, which is fine because clicks arrive only
        // after the dialog is shown.
        adapter.setOnItemClickListener(new AdapterBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 means share; any other position, here 1, means share and delete, so a
                // new row added later would also land in onShareAndDelete.
                if(position==0)
                    listener.onShare();
                else
                    listener.onShareAndDelete();

                // The listener must be non-null, and it runs before the dialog closes.
                dismiss();
            }

        });

    }

    @OnClick(R.id.root)
    void clickDialog() {
        dismiss();
    }


    public interface ShareListener {
        void onShare();
        void onShareAndDelete();
    }
}
