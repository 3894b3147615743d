// Stand-in for Matisse's Glide 4 image engine (com.zhihu.android:matisse, not served here): the system picker draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideV4ImageEngine {
}
