// Stand-in for SlideDateTimePicker's listener (com.github.jjobes:slidedatetimepicker, not served here): the date and time picked.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    /** The picker was closed without a date. */
    public void onDateTimeCancel() {
    }
}
