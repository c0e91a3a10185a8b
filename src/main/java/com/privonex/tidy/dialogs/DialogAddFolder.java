/*
 * Shows a centred, undimmed dialog with one text field and the keyboard forced open, and hands a
 * non-empty entered name to a FolderNameListener before closing. The listener must be set with
 * setListener before the create button is tapped, because createButton calls it without a null
 * check. ButterKnife.bind fills editText and wires the create button through
 * DialogAddFolder_ViewBinding.
 */
package com.privonex.tidy.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privonex.tidy.R;

public class DialogAddFolder extends Dialog {
    private FolderNameListener listener;

    @BindView(R.id.edit)
    EditText editText;

    public DialogAddFolder(Context context) {
        super(context, R.style.ActivityDialog);
        if (getWindow() != null) {
            // requestFeature has to run before setContentView, or Android throws, which is why it
            // comes before the layout is set.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            getWindow().setDimAmount(0.0f);
            // Asks for the soft keyboard to appear as soon as the window gets focus, so the user
            // can type at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_create_folder);
        // Binding must follow setContentView so the edit and create views exist; editText stays
        // null until this call.
        ButterKnife.bind(this);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        editText.requestFocus();
    }


    public interface FolderNameListener {
        void onNameEntered(String name);
    }

    public void setListener(FolderNameListener listener) {
        this.listener = listener;
    }


    @OnClick(R.id.create)
    void createButton() {
        // Empty text leaves the dialog open with no callback; text of only spaces, such as "  ",
        // has length 2 and is accepted.
        if(editText.getText().length()>0) {
            listener.onNameEntered(editText.getText().toString());
            dismiss();
        }

    }

}
