package net.galrenix.www.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/**
 * Bitmap helpers for uploads: the photo's EXIF rotation, turning it upright, scaling it down and
 * cutting out its centre.
 */
public class BitmapUtil {
    // The longest side an uploaded photo keeps.
    private static final int MAX_SIDE = 1280;

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the photo's EXIF asks for; 0 when the file
     * has none or can't be read.
     */
    public static int GetExifOrientation(String filepath) {
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the bitmap down, keeping its proportions, until its longest side is at most 1280
     * pixels. A smaller bitmap is returned as it is.
     */
    public static Bitmap resizeRatio(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    /**
     * The centre of the bitmap, width by height pixels (less where the bitmap is smaller).
     */
    public static Bitmap cropCenterBitmap(Bitmap bitmap, int width, int height) {
        int cropWidth = Math.min(width, bitmap.getWidth());
        int cropHeight = Math.min(height, bitmap.getHeight());
        int x = (bitmap.getWidth() - cropWidth) / 2;
        int y = (bitmap.getHeight() - cropHeight) / 2;
        return Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
    }
}
