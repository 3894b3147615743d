// Stand-in for SlideDateTimePicker's dialog (com.github.jjobes:slidedatetimepicker, not served here): a date picker over a time picker.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimeDialogFragment extends DialogFragment {
    static final String TAG = "tagSlideDateTimeDialogFragment";

    private SlideDateTimeListener mListener;
    private Date mInitialDate;
    private Date mMinDate;
    private Date mMaxDate;
    private int mTheme;

    void setUp(SlideDateTimeListener listener, Date initialDate, Date minDate, Date maxDate, int theme) {
        mListener = listener;
        mInitialDate = initialDate;
        mMinDate = minDate;
        mMaxDate = maxDate;
        mTheme = theme;
    }

    @NonNull
    @Override
    @SuppressWarnings("deprecation") // the hour and minute accessors that API 21 has
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mInitialDate);

        int themeRes = mTheme == SlideDateTimePicker.HOLO_LIGHT
                ? android.R.style.Theme_Holo_Light_Dialog : android.R.style.Theme_Holo_Dialog;
        // The library shows sliding date and time tabs with its own OK and Cancel bar, while this
        // stub builds a stock AlertDialog in a Holo theme instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), themeRes);
        DatePicker datePicker = new DatePicker(builder.getContext());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (mMinDate != null) datePicker.setMinDate(mMinDate.getTime());
        if (mMaxDate != null) datePicker.setMaxDate(mMaxDate.getTime());
        TimePicker timePicker = new TimePicker(builder.getContext());
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(builder.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        ScrollView scrollView = new ScrollView(builder.getContext());
        scrollView.addView(layout);

        return builder.setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    picked.set(Calendar.MILLISECOND, 0);
                    Date date = picked.getTime();
                    if (mMinDate != null && date.before(mMinDate)) date = new Date(mMinDate.getTime());
                    if (mMaxDate != null && date.after(mMaxDate)) date = new Date(mMaxDate.getTime());
                    if (mListener != null) mListener.onDateTimeSet(date);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.onDateTimeCancel();
    }
}
