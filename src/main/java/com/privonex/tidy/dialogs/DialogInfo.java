/*
 * Shows a title-only message in a transparent, undimmed dialog that closes only through its cancel
 * button, because back presses and outside taps are turned off. The title can only be set after
 * ButterKnife.bind has filled titleTextView through DialogInfo_ViewBinding.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privonex.tidy.R;

public class DialogInfo extends Dialog {
    @BindView(R.id.title)
    TextView titleTextView;

    public DialogInfo(Context context, String title) {
        super(context, R.style.ActivityDialog);
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setDimAmount(0.0f);
        }
        // With both flags false, the bound cancel view is the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_info);
        ButterKnife.bind(this);
        // A null title leaves the text view empty, because TextView treats null as empty text.
        titleTextView.setText(title);
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        dismiss();
    }

}
