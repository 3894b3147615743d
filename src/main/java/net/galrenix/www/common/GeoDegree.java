/*
 * Reads the four GPS tags from an ExifInterface and, only when all four are present, turns
 * latitude and longitude into signed decimal degrees. convertToDegree parses each coordinate, the
 * reference letters set the sign, and the getters expose the results as Float or as integers
 * scaled by one million. Check isValid first, since both fields stay null otherwise.
 */
package net.galrenix.www.common;

import android.media.ExifInterface;

public class GeoDegree {
    private boolean valid = false;
    private Float latitude;
    private Float longitude;

    /**
     * Expects three comma-separated rationals "num/den" for degrees, minutes and seconds; e.g.
     * "37/1,30/1,36/1" gives 37 + 30/60 + 36/3600 = 37.51. Fewer than three parts or a part
     * without "/" throws ArrayIndexOutOfBoundsException, and a non-number throws
     * NumberFormatException. A zero denominator yields Infinity or NaN without an exception.
     */
    private Float convertToDegree(String stringDMS){
        Float result = null;
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double D0 = new Double(stringD[0]);
        Double D1 = new Double(stringD[1]);
        Double FloatD = D0/D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = new Double(stringM[0]);
        Double M1 = new Double(stringM[1]);
        Double FloatM = M0/M1;

        String[] stringS = DMS[2].split("/", 2);
        Double S0 = new Double(stringS[0]);
        Double S1 = new Double(stringS[1]);
        Double FloatS = S0/S1;

        result = new Float(FloatD + (FloatM/60) + (FloatS/3600));

        return result;

    };

    public GeoDegree(ExifInterface exif){
        String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        if((latitude !=null)
                && (latitudeRef !=null)
                && (longitude !=null)
                && (longitudeRef !=null)){
            this.valid = true;

            // Any reference other than "N" makes the latitude negative, and likewise any longitude
            // reference other than "E" below.
            if(latitudeRef.equals("N")){
                this.latitude = convertToDegree(latitude);
            } else{
                this.latitude = 0 - convertToDegree(latitude);
            }

            if(longitudeRef.equals("E")){
                this.longitude = convertToDegree(longitude);
            } else{
                this.longitude = 0 - convertToDegree(longitude);
            }
        }
    }

    public boolean isValid(){
        return this.valid;
    }

    @Override
    public String toString(){
        String result = latitude + ", " + longitude;
        return result;
    }

    public Float getLatitude(){
        return this.latitude;
    }

    public Float getLongitude(){
        return this.longitude;
    }

    /**
     * Scales, then truncates toward zero, e.g. 37.51 becomes about 37510000, with float rounding
     * able to shift the last digits; on an invalid instance the null field throws
     * NullPointerException when unboxed.
     */
    public int getLatitudeE6(){
        return (int)(latitude*1000000);
    }

    public int getLongitudeE6(){
        return (int)(longitude*1000000);
    }
}
