/*
 * Shows a terms dialog that cannot be dismissed by back or outside taps, and whose confirm action
 * works only after the user ticks a checkbox. The constructor fills the three texts and draws the
 * initial unchecked state. Taps arrive through the ButterKnife binding, and the TermsCallback
 * passed to the constructor hears cancel or done before the dialog dismisses itself.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privonex.tidy.R;
import com.privonex.tidy.config.AppConstants;

public class DialogTermsOfService extends Dialog{

    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.doneTitle)
    TextView doneTitleTextView;
    @BindView(R.id.cancelTitle)
    TextView cancelTitleTextView;
    @BindView(R.id.checkbox)
    ImageView checkbox;

    /**
     * Starts false, so confirming needs at least one tap on the checkbox.
     */
    private boolean checked;

    @OnClick(R.id.cancel)
    void cancelClick(){
        // The callback runs before dismiss; listener is called without a null check, so the
        // constructor must receive one.
        listener.onCancel();
        this.dismiss();
    }

    @OnClick(R.id.checkbox)
    void checkClick(){
        checked = !checked;
        updateCheckbox();
    }

    @OnClick(R.id.yes)
    void doneClick(){
        // Taps on confirm while unchecked are ignored and the dialog stays open.
        if(checked){
            listener.onDone();
            this.dismiss();
        }
    }

    @OnClick(R.id.termsOfService)
    void termsClick(){
        try {
            // Opens the configured terms address in whatever app handles ACTION_VIEW; if none
            // exists, a toast explains it instead of crashing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.termsOfUseUrl));
            getContext().startActivity(intent);
        }
        catch (ActivityNotFoundException activityNotFoundException){
            Toast.makeText(getContext(), "No application can handle this request. Please install a webbrowser",  Toast.LENGTH_LONG).show();
            activityNotFoundException.printStackTrace();
        }
    }

    public DialogTermsOfService(@NonNull Context context, String title, String doneTitle, String cancelTitle, TermsCallback listener) {
        super(context, R.style.ActivityDialog);
        this.listener = listener;

        // requestFeature has to run before setContentView, because Android rejects window features
        // once content is added.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setDimAmount(0.3f);
        }

        // Both are off, so only the cancel and confirm handlers can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_terms_of_service);
        // Binding must follow setContentView so the ids exist, and the text views are used right
        // after it.
        ButterKnife.bind(this);

        titleTextView.setText(title);
        doneTitleTextView.setText(doneTitle);
        cancelTitleTextView.setText(cancelTitle);

        updateCheckbox();
    }

    private TermsCallback listener;
    public interface TermsCallback{
        void onCancel();
        void onDone();
    }

    /**
     * Swaps the checkbox image and recolours the confirm label, so the label looks active only
     * when confirming will work.
     */
    private void updateCheckbox() {
        if(checked) {
            checkbox.setImageResource(R.drawable.check_checked);
            doneTitleTextView.setTextColor(Color.parseColor("#37fcff"));
        }
        else{
            checkbox.setImageResource(R.drawable.check_unchecked);
            doneTitleTextView.setTextColor(Color.parseColor("#929494"));
        }
    }
}
