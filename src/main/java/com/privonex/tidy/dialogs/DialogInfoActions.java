/*
 * Shows a confirm dialog with a title, an optional image, an optional yes button and an optional
 * cancel button, and reports the tap through ActionListener before dismissing. Which parts appear
 * is decided once in the constructor from the arguments; back presses and outside taps are off, so
 * a button is the way out. Views are filled by DialogInfoActions_ViewBinding.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdafen.android_base_utility.base.util.Button;
import com.privonex.tidy.R;

public class DialogInfoActions extends Dialog {
    private ActionListener listener;

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.doneTitle)
    TextView doneTitleTextView;
    @BindView(R.id.cancelTitle)
    TextView cancelTitleTextView;
    @BindView(R.id.yes)
    Button yesButton;
    @BindView(R.id.cancel)
    Button cancelButton;
    @BindView(R.id.imgTop)
    ImageView imgTop;


    public DialogInfoActions(Context context, String title, String doneTitle, String cancelTitle, ActionListener listener, Drawable... drawables) {
        super(context, R.style.ActivityDialog);
        this.listener = listener;
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            // Dims the screen behind to 30 percent.
            getWindow().setDimAmount(0.3f);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_info_actions);
        ButterKnife.bind(this);
        titleTextView.setText(title);


        // Only null hides the yes button; an empty doneTitle still shows it, with a blank label.
        if (doneTitle != null) {
            yesButton.setVisibility(View.VISIBLE);
            doneTitleTextView.setText(doneTitle);
        } else
            yesButton.setVisibility(View.GONE);

        cancelTitleTextView.setText(cancelTitle);
        // Only the first drawable is used and any others are ignored; calling with no drawables
        // passes an empty array, which hides the image.
        if (drawables != null && drawables.length > 0) {
            imgTop.setImageDrawable(drawables[0]);
            imgTop.setVisibility(View.VISIBLE);
        } else
            imgTop.setVisibility(View.GONE);

        // The cancel label and button are shown only for a non-null, non-empty cancelTitle, so ""
        // hides them even though "" would keep the yes button visible.
        if (cancelTitle != null && cancelTitle.length() != 0) {
            cancelTitleTextView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelTitleTextView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * cancelClick calls the listener without a null check, so a listener must be passed whenever
     * the cancel button is visible.
     */
    @OnClick(R.id.cancel)
    void cancelClick() {
        listener.onCancel();
        dismiss();
    }

    @OnClick(R.id.yes)
    void doneClick() {
        // A null listener is allowed here: the yes button then only closes the dialog.
        if (listener != null) listener.onDone();
        dismiss();
    }

    public interface ActionListener {
        void onDone();

        void onCancel();
    }
}
