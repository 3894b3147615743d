/*
 * Checks that GeoDegree turns a photo's EXIF GPS tags into signed decimal degrees, and that it
 * reports no place when the latitude is absent. Each test writes a real JPEG through photo, sets
 * and saves the tags, and hands a freshly opened ExifInterface to GeoDegree.
 */
package net.galrenix.www.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The place read from a photo's EXIF (the upload screen's "place from the photo"). */
@RunWith(RobolectricTestRunner.class)
public class GeoDegreeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A 4x4 bitmap is compressed first so the tags have a JPEG file to be saved into. A null lat
     * leaves both latitude tags out. The file is reopened after saveAttributes so GeoDegree reads
     * what reached the disk.
     */
    private ExifInterface photo(String lat, String latRef, String lng, String lngRef) throws Exception {
        File file = folder.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        if (lat != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latRef);
        }
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lng);
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lngRef);
        exif.saveAttributes();
        return new ExifInterface(file.getAbsolutePath());
    }

    @Test
    public void degreesMinutesSecondsBecomeSignedDecimals() throws Exception {
        // Worked value: 37 + 30/60 + (3600/100)/3600 = 37 + 0.5 + 0.01 = 37.51, and the S
        // reference makes it -37.51. The E6 form is that value times one million, -37510000, with
        // a tolerance of 1 for float rounding.
        GeoDegree place = new GeoDegree(photo("37/1,30/1,3600/100", "S", "127/1,0/1,0/1", "E"));

        assertTrue(place.isValid());
        assertEquals(-37.51f, place.getLatitude(), 0.0001f);
        assertEquals(127f, place.getLongitude(), 0.0001f);
        assertEquals(-37510000, place.getLatitudeE6(), 1);
    }

    @Test
    public void aPhotoWithoutLatitudeHasNoPlace() throws Exception {
        // Longitude is still set, so the invalid result comes from the missing latitude alone;
        // getLatitude then gives null rather than zero.
        GeoDegree place = new GeoDegree(photo(null, null, "127/1,0/1,0/1", "E"));

        assertFalse(place.isValid());
        assertNull(place.getLatitude());
    }
}
