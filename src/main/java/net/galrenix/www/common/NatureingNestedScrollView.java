/*
 * Adds nothing to NestedScrollView. Each constructor forwards its arguments to the matching base
 * constructor, so the view inflates from XML and takes styles exactly as the base class does.
 */
package net.galrenix.www.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll container of the mission main tab.
 */
public class NatureingNestedScrollView extends NestedScrollView {

    public NatureingNestedScrollView(Context context) {
        super(context);
    }

    public NatureingNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NatureingNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
