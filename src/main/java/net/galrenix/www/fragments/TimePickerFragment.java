/*
 * Shows a time picker dialog that starts at the current hour and minute, and passes the chosen
 * time to the target fragment through DialogListener. The listener is read in onCreate, so the
 * target fragment must be set before this fragment is created. The picker shows a 12-hour clock,
 * but the callback still gets hourOfDay in the 0–23 range.
 */
package net.galrenix.www.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

    private DialogListener dialogListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            dialogListener = (DialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23, for example 21 at 9 PM, and the picker takes that form even in
        // 12-hour display.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new android.app.TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Forwards the picked values unchanged, for example 9:05 PM arrives as (21, 5).
        dialogListener.dialogCallback(hourOfDay, minute);
    }


    /**
     * Implemented by the target fragment to receive the picked hour (0–23) and minute.
     */
    public interface DialogListener {
        void dialogCallback(int hour, int minute);
    }
}
