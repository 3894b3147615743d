/*
 * Builds a bold, centred text button labelled from R.string.floating_upload in R.color.textDefault
 * and, unless the layout gives it android:background, puts an accent-coloured oval behind it. Both
 * constructors run init, so a button created in code and one inflated from XML get the same text
 * and styling.
 */
package net.galrenix.www.libs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import net.galrenix.www.R;

/**
 * A round floating upload button carrying its word ("올리기"). Without a background from the layout it
 * is a circle in the accent colour.
 */
public class FloatingActionButton extends AppCompatTextView {

    public FloatingActionButton(Context context) {
        super(context);
        init(null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setText(R.string.floating_upload);
        setTextColor(ContextCompat.getColor(getContext(), R.color.textDefault));
        setTypeface(getTypeface(), Typeface.BOLD);
        setGravity(Gravity.CENTER);
        // A button made in code (attrs null) always gets the oval. An inflated one keeps its
        // layout's background, because the attribute is looked up in the Android namespace.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            setBackground(circle);
        }
    }
}
