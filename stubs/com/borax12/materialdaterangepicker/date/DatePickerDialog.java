// Stand-in for com.borax12:materialdaterangepicker (not served): a plain DialogFragment with a start and an end DatePicker and an OK button that reports the range.
package com.borax12.materialdaterangepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * newInstance(listener, year, month, day) makes the dialog with both pickers set to that date (month from
 * 0, as in Calendar). OK calls the listener with the start and end dates and closes the dialog.
 * The pickers and the button carry the tags "start", "end" and "ok".
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener callback;
    /**
     * These fields are not saved with the instance state, so a recreated dialog starts at year 0,
     * unlike the library's dialog, which saves and restores its selected date.
     */
    private int year;
    private int month;
    private int day;

    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.callback = callback;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        final DatePicker start = addPicker(layout, "From", "start");
        final DatePicker end = addPicker(layout, "To", "end");

        Button ok = new Button(getActivity());
        ok.setTag("ok");
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDateSet(DatePickerDialog.this, start.getYear(), start.getMonth(), start.getDayOfMonth(),
                            end.getYear(), end.getMonth(), end.getDayOfMonth());
                }
                dismiss();
            }
        });
        layout.addView(ok);

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);
        return scrollView;
    }

    /** A labelled picker set to the dialog's date, tagged so it can be found. */
    private DatePicker addPicker(LinearLayout layout, String label, String tag) {
        TextView text = new TextView(getActivity());
        text.setText(label);
        layout.addView(text);
        DatePicker picker = new DatePicker(getActivity());
        picker.setTag(tag);
        picker.updateDate(year, month, day);
        layout.addView(picker);
        return picker;
    }
}
