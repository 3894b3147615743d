// Stand-in for SlideDateTimePicker (com.github.jjobes:slidedatetimepicker, not served here): a dialog that picks a date and a time.
package com.github.jjobes.slidedatetimepicker;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {
    public static final int HOLO_LIGHT = 1;

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final Date mMinDate;
    private final Date mMaxDate;
    private final int mTheme;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mListener = builder.listener;
        mInitialDate = builder.initialDate;
        mMinDate = builder.minDate;
        mMaxDate = builder.maxDate;
        mTheme = builder.theme;
    }

    /** Shows the dialog; the listener hears the date picked (kept within the minimum and maximum) or the cancel. */
    public void show() {
        SlideDateTimeDialogFragment dialog = new SlideDateTimeDialogFragment();
        // The library's show throws a NullPointerException for a null listener, while this stub
        // accepts one and then reports nothing. A null initial date still means now.
        dialog.setUp(mListener, mInitialDate != null ? mInitialDate : new Date(), mMinDate, mMaxDate, mTheme);
        dialog.show(mFragmentManager, SlideDateTimeDialogFragment.TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;
        private int theme;
        private int indicatorColor;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /** Colour of the picker's tab indicator (the plain dialog has no tabs). */
        public Builder setIndicatorColor(int indicatorColor) {
            // This stub stores the colour but never reads it.
            this.indicatorColor = indicatorColor;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
