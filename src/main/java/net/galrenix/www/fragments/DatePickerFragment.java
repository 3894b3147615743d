/*
 * A date-picker dialog that opens on today's date and sends the chosen date to its target
 * fragment. The target must implement DialogListener. The month it receives is 1-based.
 */
package net.galrenix.www.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DialogListener dialogListener;

    public interface DialogListener {

        public void dialogCallback(int year, int month, int day);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The caller must have set a target fragment that implements DialogListener. Otherwise
            // the cast fails, and a ClassCastException without a message is thrown.
            dialogListener = (DialogListener) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 기본값
        final Calendar calendar = Calendar.getInstance();

        // These fields come from the device's default time zone and locale, so the picker opens on
        // the local date.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months run 0 to 11, so the callback adds one, e.g. March arrives as 2 and is
        // passed on as 3.
        dialogListener.dialogCallback(year, month+1, dayOfMonth);
    }
}
