// Stand-in for the vincent file picker's ToastUtil (com.vincent.filepicker, not served here): one toast at a time.
package com.vincent.filepicker;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil mInstance;
    private final Context mContext;
    private Toast mToast;

    private ToastUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ToastUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ToastUtil(context);
        }
        return mInstance;
    }

    /** Replaces the toast still showing, if any. */
    public void showToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
