// Stand-in for Matisse's selection filter (com.zhihu.android:matisse, not served here): the base of the app's filters.
package com.zhihu.matisse.filter;

public abstract class Filter {
    /** One kilo(byte), for sizes. */
    public static final int K = 1024;
}
