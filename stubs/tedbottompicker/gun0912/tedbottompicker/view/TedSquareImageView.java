// Stand-in for TedBottomPicker's TedSquareImageView (gun0912.tedbottompicker, not served here): an ImageView as high as it is wide.
package gun0912.tedbottompicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TedSquareImageView extends ImageView {

    public TedSquareImageView(Context context) {
        super(context);
    }

    public TedSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
