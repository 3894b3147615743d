/*
 * Gathers stateless static helpers used across the app: byte and string conversions, URL coding
 * and hashing, radius labels mapped to metre strings, positions and map zoom levels, date
 * formatting and parsing, list view measuring, dialogs and toasts, media picker setup, version
 * comparison, storage checks, link sharing, styled scientific names and EXIF copying. The methods
 * share no mutable state; the only shared data are the fixed char table and a constant tag. The
 * radius helpers form a chain: a label turned into a metre string by getRadiusFromText is the
 * input that getTextFromRadiusPos and getZoomLevel accept. The dialog helpers do nothing when the
 * activity is already finishing.
 */
package net.galrenix.www.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideV4ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.R;
import net.galrenix.www.etc.GifSizeFilter;

public class CommonUtil {

    private static final String TAG = "Galrenix";

    /**
     * Nineteen fixed char values that isFirstChar searches for; their order does not matter
     * because the search is linear.
     */
    private static char[] FIRST_CHAR = {
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142,
            0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b,
            0x314c, 0x314d, 0x314e
    };

    /**
     * Returns true as soon as any character of text equals any table entry, scanning text left to
     * right. The inner break only leaves the table loop, so the check on contain after it is what
     * stops the outer scan. Empty text returns false and null text throws.
     */
    public static boolean isFirstChar(String text) {
        boolean contain = false;

        for (int pos = 0; pos < text.length(); pos++) {
            for (int i = 0; i < FIRST_CHAR.length; i++) {
                if (text.charAt(pos) == FIRST_CHAR[i]) {
                    contain = true;
                    break;
                }
            }
            if (contain) break;
        }

        return contain;
    }

    /**
     * Treats the last four bytes of b as a big-endian int and pads shorter arrays with leading
     * zero bytes. For example {0x01, 0x02} becomes 00 00 01 02 = 258, a six-byte array ignores its
     * first two bytes, and an empty array gives 0.
     */
    public static int byteArrayToInt(byte[] b) {
        ByteBuffer.allocate(4);
        byte[] x = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (b.length + i < 4)
                x[i] = 0;
            else
                x[i] = b[b.length + i - 4];
        }

        ByteBuffer byteBuffer = ByteBuffer.wrap(x);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * ByteBuffer starts out big-endian, so putInt writes the most significant byte first: 258
     * gives {0, 0, 1, 2}, which byteArrayToInt turns back into 258.
     */
    public static byte[] intToByteArray(int i) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.putInt(i);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.array();
    }

    /**
     * Reads b[start] as the high byte and b[start + 1] as the low byte, so start + 1 must be
     * inside the array. Only the low byte is masked, because the cast to short cuts away the high
     * byte's sign extension. Example: {0x01, 0xFF} gives 0x01FF = 511.
     */
    public static short byteArrayToShort(byte[] b, int start) {
        return (short) (((b[start] << 8)) | ((b[start + 1]) & 0xff));
    }

    /**
     * Returns the low byte first and then the high byte: 511 (0x01FF) gives {0xFF, 0x01}.
     */
    public static byte[] shortToByteArray(short s) {
        return new byte[]{
                (byte) (s & 0xff),
                (byte) ((s & 0xff00) >> 8)
        };
    }

    /**
     * Estimates the UTF-8 byte length by delegating to the char-array form.
     */
    public static int getUTF8Count(String text) {
        return getUTF8Count(text.toCharArray());
    }

    /**
     * Counts 1, 2 or 3 bytes for each UTF-16 char by its value: 'A' counts 1, 0x00E9 counts 2 and
     * 0x0800 counts 3. Each char is judged on its own, so both halves of a surrogate pair fall in
     * the 3-byte branch and together count 6.
     */
    protected static int getUTF8Count(char[] text) {
        int count = 0;
        for (char ch : text) {
            if (ch <= 0x7F) {
                count++;
            } else if (ch <= 0x7FF) {
                count += 2;
            } else {
                count += 3;
            }
        }
        return count;
    }

    /**
     * Form-encodes with URLEncoder, then rewrites three differences from URI percent-encoding: the
     * '+' that stands for a space becomes %20, a literal '*' becomes %2A, and %7E goes back to
     * '~'. A literal '+' has already become %2B, so only spaces are affected. Example: "a b*~"
     * encodes to "a+b*%7E" and is returned as "a%20b%2A~". A null argument or an unknown charset
     * name is caught and gives the empty string, so callers cannot tell a failure from empty
     * input.
     */
    public static final String getUrlEncoding(String string, String encode) {
        String result = "";

        try {

            if (string == null) {
                throw new NullPointerException();
            } else if (encode == null) {
                throw new NullPointerException();
            }

            result = URLEncoder.encode(string, encode);
            result = result.replace("+", "%20");
            result = result.replace("*", "%2A");
            result = result.replace("%7E", "~");

        } catch (UnsupportedEncodingException | NullPointerException e) {
            System.out.println("Exception");
        }

        return result;
    }

    /**
     * The returned text comes from URLDecoder.decode, which turns '+' and %20 into spaces and
     * other %XX escapes into characters of the given charset. Null input or an unknown charset
     * returns the empty string. A malformed escape raises IllegalArgumentException, which this
     * catch does not handle.
     */
    public static final String getUrlDecoding(String string, String encode) {
        String result = "";

        try {

            if (string == null) {
                throw new NullPointerException();
            } else if (encode == null) {
                throw new NullPointerException();
            }

            result = result.replace("%20", "+");
            result = result.replace("%2A", "*");
            result = result.replace("~", "%7E");
            result = URLDecoder.decode(string, encode);

        } catch (UnsupportedEncodingException | NullPointerException e) {
            System.out.println("Exception");
        }

        return result;
    }

    /**
     * Invoked by the first showDefaultDialog overload when the OK view is tapped, before the
     * dialog closes.
     */
    public interface CallbackOk {
        void onClickOk();
    }

    /**
     * Formats the current moment as a four-digit year, month and day separated by dots, using the
     * device's default time zone and locale.
     */
    public static String getTodayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Hashes source with SHA-256 and Base64-encodes the 32-byte digest; the result is one-way and
     * cannot be turned back into source. Flag 0 is Base64.DEFAULT, which ends the output with a
     * newline, so any value it is compared with must come from the same call. getBytes uses the
     * platform default charset. If the algorithm is missing, the empty string is returned.
     */
    public static String encrypt(String source) {
        String encryptData = "";

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(new String(source).getBytes());
            encryptData = Base64.encodeToString(md.digest(), 0);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * Hashes the app's signing certificate with the "SHA" digest (SHA-1) and returns its Base64
     * form with flag 0. The loop returns on the first signature, so any later signatures are
     * ignored. A failed package lookup, a failed digest or an empty signature array all give the
     * empty string.
     */
    public static final String getKeyHash(final Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = Base64.encodeToString(md.digest(), 0);
                Log.d("GalrenixKeyHash:%s", sign);
                return sign;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("NaturinggetKeyHash Error:%s", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.d("NaturinggetKeyHash Error:%s", e.getMessage());
        }
        return "";
    }

    /**
     * Maps a radius label to a metre count as a string, for example "2km" gives "2000". An unknown
     * label matches no case and keeps the default "0", the same result as the explicit "0" and
     * non-numeric label cases. A null argument throws NullPointerException from the string switch.
     */
    public static String getRadiusFromText(String string) {
        String radius = "0";

        switch (string) {
            case "100m":
                radius = "100";
                break;

            case "500m":
                radius = "500";
                break;

            case "1km":
                radius = "1000";
                break;

            case "2km":
                radius = "2000";
                break;

            case "5km":
                radius = "5000";
                break;

            case "10km":
                radius = "10000";
                break;

            case "50km":
                radius = "50000";
                break;

            case "100km":
                radius = "100000";
                break;

            case "300km":
                radius = "300000";
                break;

            case "0":
            case "반경없음":
                radius = "0";
                break;
        }

        return radius;
    }

    /**
     * Maps the metre strings "100" to "300000" to positions 1 to 9 in ascending order, and maps
     * "0" or any unknown string to 0. For example "5000" gives 5. A null argument throws, as in
     * the other string switches.
     */
    public static int getTextFromRadiusPos(String radius) {
        int position = 0;

        switch (radius) {
            case "100":
                position = 1;
                break;

            case "500":
                position = 2;
                break;

            case "1000":
                position = 3;
                break;

            case "2000":
                position = 4;
                break;

            case "5000":
                position = 5;
                break;

            case "10000":
                position = 6;
                break;

            case "50000":
                position = 7;
                break;

            case "100000":
                position = 8;
                break;

            case "300000":
                position = 9;
                break;

            case "0":
                position = 0;
                break;

            default:
                position = 0;
                break;
        }

        return position;
    }

    /**
     * Picks a map zoom level that gets smaller as the radius grows: "100" gives 12, "1000" gives 9
     * and "300000" gives 1. Both "0" and unknown values give 14, the closest zoom here, so the
     * starting value of 1 is always overwritten.
     */
    public static int getZoomLevel(String radius) {
        int zoomLevel = 1;

        switch (radius) {
            case "100":
                zoomLevel = 12;
                break;

            case "500":
                zoomLevel = 10;
                break;

            case "1000":
                zoomLevel = 9;
                break;

            case "2000":
                zoomLevel = 8;
                break;

            case "5000":
                zoomLevel = 7;
                break;

            case "10000":
                zoomLevel = 6;
                break;

            case "50000":
                zoomLevel = 3;
                break;

            case "100000":
                zoomLevel = 2;
                break;

            case "300000":
                zoomLevel = 1;
                break;

            case "0":
                zoomLevel = 14;
                break;

            default:
                zoomLevel = 14;
                break;
        }

        return zoomLevel;
    }


    /**
     * Keeps editText to at most maxLine displayed lines. It saves the text before every change and
     * restores that copy when the new text lays out over the limit. The one-element array lets the
     * anonymous watcher update the saved copy, because captured locals must be effectively final.
     * The restoring setText runs the watcher again and saves the oversized text, but the restored
     * text is within the limit, so it is not restored a second time.
     */
    public static void limitLines(final EditText editText, final int maxLine) {

        final String[] preText = {""};

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                preText[0] = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int line = editText.getLineCount();
                if (line > maxLine) {
                    editText.setText(preText[0]);
                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Scales dp by densityDpi / 160, the baseline density, and truncates toward zero. For example,
     * 10 dp at 480 dpi gives 10 * 3 = 30 px, and 2.5 dp at 240 dpi gives 3.75, returned as 3. If
     * densityDpi cannot be read, the NoSuchFieldError branch falls back to the framework
     * conversion.
     */
    public static int dpToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int fpixels;
        try {
            fpixels = metrics.densityDpi;
        } catch (NoSuchFieldError e) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        }
        return (int) (dp * (fpixels / 160f));
    }

    /**
     * Uses the framework conversion directly and returns the unrounded float, for example 2.5 dp
     * at density 1.5 gives 3.75.
     */
    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Sets the list view's height to the sum of all item heights plus the dividers between them,
     * so every row shows without the list scrolling. Each item is measured at most as wide as the
     * screen and with unbounded height. For example, three 50 px rows with 2 px dividers give 150
     * + 2 * 2 = 154 px. An empty adapter gives a height of 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        float scale = listView.getResources().getDisplayMetrics().widthPixels;

        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing the previous view back as convertView lets the adapter reuse one view for
            // every measurement; only the heights are kept, not the views.
            listItem = adapter.getView(i, listItem, listView);
            // Only the first item view gets explicit layout params; later rows keep them only if
            // the adapter hands back the same recycled view.
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(View.MeasureSpec.makeMeasureSpec((int) scale, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Math.max keeps the divider count at zero for an empty list instead of -1.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Sums the measured heights of items 0 to pos - 1, which is the height above item pos without
     * dividers. Both pos 0 and a missing adapter give 0. Items are measured the same way as in
     * setListViewHeightBasedOnChildren.
     */
    public static int getSelectedHeight(ListView listView, int pos) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return 0;
        }

        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        float scale = listView.getResources().getDisplayMetrics().widthPixels;

        for (int i = 0; i < pos; i++) {
            listItem = adapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(View.MeasureSpec.makeMeasureSpec((int) scale, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        return totalHeight;
    }

    /**
     * True for API 19 and every older level, not only for API 19 itself.
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Shows a short toast; Toast needs a thread with a Looper, normally the UI thread.
     */
    public static void myToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pattern letters follow SimpleDateFormat. A new formatter is made on each call, so no caller
     * shares a formatter instance, which SimpleDateFormat does not make thread-safe.
     */
    public static String makeStringFromDate(Date date, String format) {
        SimpleDateFormat sdfNow = new SimpleDateFormat(format, Locale.getDefault());
        return sdfNow.format(date);
    }

    public static String makeStringFromCalendar(Calendar calendar, String format) {
        SimpleDateFormat sdfNow = new SimpleDateFormat(format, Locale.getDefault());
        return sdfNow.format(calendar.getTime());
    }

    /**
     * Returns null on any failure, including text that does not match and an invalid pattern
     * (IllegalArgumentException), so callers must null-check. Parsing is lenient by default;
     * isValidFormat gives the strict check.
     */
    public static Date makeDateFromString(String string, String format) {
        try {
            SimpleDateFormat sdfNow = new SimpleDateFormat(format, Locale.getDefault());
            return sdfNow.parse(string);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses the same way as makeDateFromString and wraps the result in a Calendar in the default
     * zone; returns null on failure.
     */
    public static Calendar makeCalendarFromString(String string, String format) {

        try {
            SimpleDateFormat sdfNow = new SimpleDateFormat(format, Locale.getDefault());
            Date date = sdfNow.parse(string);

            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(date);

            return nowCal;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void myLog(String text) {
    }

    // 확인 버튼이 1개인 dialog, 확인 시 callback 호출
    public static void showDefaultDialog(Activity activity, String title, String content, boolean isCancleable, final CallbackOk callbackOk) {
        // Returns without showing anything when the activity is finishing, because adding a dialog
        // to a closing window can throw a bad-token error.
        if (activity.isFinishing())
            return;

        final Dialog dlg = new Dialog(activity);
        // Removing the title bar has to happen before setContentView, or requestWindowFeature
        // throws.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_default);
        dlg.setCancelable(isCancleable);

        TextView tvTitle = (TextView) dlg.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dlg.findViewById(R.id.tvContent);

        // A null title falls back to a fixed default; a null content leaves the text view empty.
        tvTitle.setText(title == null ? "알림" : title);
        tvContent.setText(content);

        TextView tvOk = (TextView) dlg.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback is optional and runs before dismiss, so it still sees the dialog
                // open.
                if (callbackOk != null) {
                    callbackOk.onClickOk();
                }
                dlg.dismiss();
            }
        });

        dlg.show();
    }

    /**
     * Uses the same layout as the first overload but keeps the default cancelable setting and
     * takes no callback. It returns the shown dialog so the caller can dismiss it, or null when
     * the activity is finishing.
     */
    public static Dialog showDefaultDialog(Activity activity, String title, String content) {

        if (activity.isFinishing())
            return null;

        final Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_default);

        TextView tvTitle = (TextView) dlg.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dlg.findViewById(R.id.tvContent);

        tvTitle.setText(title == null ? "알림" : title);
        tvContent.setText(content);

        TextView tvOk = (TextView) dlg.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.show();
        return dlg;
    }

    // 스크롤 가능한 내용 영역을 가진 dialog
    public static Dialog showDialogPopupTypeMessage(Activity activity, String title, String content) {

        // Works the same as the returning showDefaultDialog except for the scrolling layout. That
        // layout must provide the same tvTitle, tvContent and tvOk ids, or findViewById returns
        // null.
        if (activity.isFinishing())
            return null;

        final Dialog dlg = new Dialog(activity);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dialog_default_scroll);

        TextView tvTitle = (TextView) dlg.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dlg.findViewById(R.id.tvContent);

        tvTitle.setText(title == null ? "알림" : title);
        tvContent.setText(content);

        TextView tvOk = (TextView) dlg.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.show();
        return dlg;
    }

    /**
     * Showing asks for the keyboard implicitly, and the system may ignore that request if the view
     * has no focus. Hiding uses the view's window token, so the view must be attached to a window.
     */
    public static void setVisivilityKeyBoard(Context context, EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Configures a Matisse selection for the given MIME types and starts it with forResult; the
     * selection comes back in the activity's result callback under requestCode. Single-type
     * display is on unless the set passed in equals MimeType.ofAll(). Counting badges are on, and
     * at most max items can be picked.
     */
    public static void showMatissePicker(Activity activity, Set<MimeType> mimeTypes, int max, int requestCode, String currentMediaType, boolean isVideoMode) {
        //모든 미디어중 gif/movie/image만 각각의 경우에 타입으로 설정되도록
        SelectionCreator selectionCreator = Matisse.from(activity)
                .choose(mimeTypes);

        selectionCreator.showSingleMediaType(!mimeTypes.equals(MimeType.ofAll()));
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(max);

        // 비디오 모드일 때 선택 타입 지정
        if (isVideoMode)
            selectionCreator.setType(1004);

        // The filter and camera settings from here on are repeated in all three overloads, so a
        // change here has to be copied to the other two.
        selectionCreator.addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K));
        selectionCreator.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new GlideV4ImageEngine());
        // The capture strategy names a FileProvider authority, which must match a provider the app
        // declares or camera capture cannot save its file.
        selectionCreator.captureStrategy(new CaptureStrategy(true, "net.galrenix.www.provider"));
        selectionCreator.capture(true);
        selectionCreator.showPreview(false);
        selectionCreator.forResult(requestCode, currentMediaType);
    }

    // 프래그먼트용 재정의
    public static void showMatissePicker(Fragment fragment, Set<MimeType> mimeTypes, int max, int requestCode, String currentMediaType, boolean isVideoMode) {

        // In this variant results go to the fragment's own result callback, and resources are read
        // from the fragment, so it must be attached to an activity at call time.
        SelectionCreator selectionCreator = Matisse.from(fragment)
                .choose(mimeTypes);

        selectionCreator.showSingleMediaType(!mimeTypes.equals(MimeType.ofAll()));
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(max);

        // 비디오 모드일 때 선택 타입 지정
        if (isVideoMode)
            selectionCreator.setType(1004);

        selectionCreator.addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K));
        selectionCreator.gridExpectedSize(fragment.getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new GlideV4ImageEngine());
        selectionCreator.captureStrategy(new CaptureStrategy(true, "net.galrenix.www.provider"));
        selectionCreator.capture(true);
        selectionCreator.showPreview(false);
        selectionCreator.forResult(requestCode, currentMediaType);
    }

    /**
     * Works like the first activity overload, except that the camera entry is turned on only when
     * showCapture is true; the capture strategy is set either way.
     */
    public static void showMatissePicker(Activity activity, Set<MimeType> mimeTypes, int max, int requestCode, String currentMediaType, boolean isVideoMode, boolean showCapture) {
        //모든 미디어중 gif/movie/image만 각각의 경우에 타입으로 설정되도록
        SelectionCreator selectionCreator = Matisse.from(activity)
                .choose(mimeTypes);

        selectionCreator.showSingleMediaType(!mimeTypes.equals(MimeType.ofAll()));
        selectionCreator.countable(true);
        selectionCreator.maxSelectable(max);

        // 비디오 모드일 때 선택 타입 지정
        if (isVideoMode)
            selectionCreator.setType(1004);

        selectionCreator.addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K));
        selectionCreator.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        selectionCreator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        selectionCreator.thumbnailScale(0.85f);
        selectionCreator.imageEngine(new GlideV4ImageEngine());
        selectionCreator.captureStrategy(new CaptureStrategy(true, "net.galrenix.www.provider"));
        if (showCapture)
            selectionCreator.capture(true);
        selectionCreator.showPreview(false);
        selectionCreator.forResult(requestCode, currentMediaType);
    }

    /**
     * Checks strictly: a lenient parse can accept out-of-range fields, so the date is formatted
     * back and must equal the input exactly. With "yyyy.MM.dd", a month of 13 rolls into the next
     * year, the formatted text differs and the result is false. Text that does not parse also
     * gives false. Leading zeros count too, so a one-digit month without its zero fails.
     */
    public static boolean isValidFormat(String format, String candidateDate) {

        SimpleDateFormat sdf = null;
        Date date = null;

        try {
            sdf = new SimpleDateFormat(format, Locale.getDefault());
            date = sdf.parse(candidateDate);

            if (!candidateDate.equals(sdf.format(date)))
                date = null;

        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return date != null;
    }

    // 로딩 AlertDialog 생성
    public static AlertDialog showLoadingDialog(Activity activity, String msg) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_loading, null);

        TextView text = (TextView) dialogLayout.findViewById(R.id.textView_wait);
        text.setText(msg);

        dlgBuilder.setView(dialogLayout);
        dlgBuilder.setCancelable(true);

        return dlgBuilder.create();
    }

    /**
     * Returns the versionName from the app's own package info, or the empty string if the lookup
     * fails. versionName itself can be null when the manifest sets none.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return i.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Compares dotted numeric versions part by part and returns -1, 0 or 1 when old is lower than,
     * equal to or higher than new. "1.2.3" against "1.10" gives -1 because 2 < 10 as numbers, not
     * as text. When the shared parts match, the longer version counts as higher, so "1.2" against
     * "1.2.0" gives -1 even though the extra part is zero. A non-numeric part throws
     * NumberFormatException.
     */
    public static int compareVersionNames(String oldVersionName, String newVersionName) {
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);

        for (int i = 0; i < maxIndex; i++) {
            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
            int newVersionPart = Integer.valueOf(newNumbers[i]);
            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        // If versions are the same so far, but they have different length...
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            res = (oldNumbers.length > newNumbers.length) ? 1 : -1;
        }

        return res;
    }

    // 접두어_일시(밀리초까지)_계정_랜덤숫자_확장자
    public static String makeFileName(String pref, String account, String format) {
        // The timestamp leaves out the year and the random part is 0 to 998, so names are unique
        // only as far as millisecond time and that number differ. format is joined after an
        // underscore, not a dot, so it appears exactly as passed.
        return pref + "_" + new SimpleDateFormat("MMddHHmmssSSS", Locale.getDefault()).format(new Date()) +
                "_" + account + "_" + new Random().nextInt(999) + "_" + format;
    }

    /**
     * True only when more than 20 MiB is usable in the app's internal files directory. Integer
     * division drops the remainder, so 20.9 MiB counts as 20 and gives false.
     */
    public static boolean isStorageSavable(Context context) {
        File internal = new File(context.getFilesDir().getAbsoluteFile().toString());
        long size = internal.getUsableSpace() / (1024 * 1024);

        if (size > 20)
            return true;

        return false;
    }

    public static void shareDialogFacebook(Activity activity, String url){
        // Initialises the SDK with this activity before the dialog is built. If link content
        // cannot be shown, the method returns with no feedback. Uri.parse does not validate the
        // URL.
        FacebookSdk.sdkInitialize(activity);
        ShareDialog shareDialog = new ShareDialog(activity);

        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("Facebook 공유")
                    .setContentDescription("")
                    .setContentUrl(Uri.parse(url))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    // 학명 중 x, cf., subsp., var., f. 표기에 보통 스타일 적용
    public static Spannable getScientificName(String name) {
        SpannableString spannable = new SpannableString(name);
        // The word boundary in the pattern keeps a marker from matching inside a longer word: "f.
        // " does not match within "cf. " because c and f are both word characters, and "x "
        // matches in "Rosa x alba" but not at the end of "Abax ".
        String[] markers = {"x ", "cf. ", "subsp. ", "var. ", "f. "};

        for (String marker : markers) {
            // Each marker is compiled as a regular expression after a word boundary, so its '.'
            // matches any character but a match cannot begin inside a word; any new marker must
            // be valid regex syntax.
            Matcher matcher = Pattern.compile("\\b" + marker).matcher(name);
            while (matcher.find()) {
                // Each span covers the marker with its trailing space, so only marker text is set
                // to the normal style and the rest keeps whatever style the view gives it; spans
                // are set on the copy but matched against name, so their offsets line up.
                spannable.setSpan(new StyleSpan(Typeface.NORMAL), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }

    // 이미지 크기와 방향 태그를 제외한 모든 EXIF 태그 복사
    public static void copyExifWithoutLengthAndWidth(ExifInterface source, ExifInterface target) {
        // Walks the public ExifInterface constants whose names start with TAG_ and reads each one
        // as a static field. A constant that cannot be read or cast to String is skipped by the
        // catch, so the set of copied tags follows the ExifInterface class on the running device.
        for (Field field : ExifInterface.class.getFields()) {
            if (!field.getName().startsWith("TAG_"))
                continue;

            String tag;
            try {
                tag = (String) field.get(null);
            } catch (Exception e) {
                continue;
            }

            // Size and orientation values on target are left as they are, and only tags present on
            // source are written. Nothing is saved here, so the caller must call saveAttributes on
            // target afterwards.
            if (tag != null && !tag.equals("ImageLength") && !tag.equals("ImageWidth") && !tag.equals("Orientation")) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
        }
    }

    /**
     * Copies a fixed list of tag names, including the two size tags, then saves the target. An
     * IOException from saveAttributes reaches the caller, and tags missing on source stay as they
     * were on target.
     */
    public static void copyExif(ExifInterface source, ExifInterface target) throws IOException {
        String[] attributes = {"FNumber", "DateTime", "DateTimeDigitized", "ExposureTime", "Flash", "FocalLength",
                "GPSAltitude", "GPSAltitudeRef", "GPSDateStamp", "GPSLatitude", "GPSLatitudeRef", "GPSLongitude",
                "GPSLongitudeRef", "GPSProcessingMethod", "GPSTimeStamp", "ImageLength", "ImageWidth",
                "ISOSpeedRatings", "Make", "Model", "SubSecTime", "SubSecTimeDigitized", "SubSecTimeOriginal",
                "WhiteBalance"};

        for (String attribute : attributes) {
            String value = source.getAttribute(attribute);
            if (value != null) {
                target.setAttribute(attribute, value);
            }
        }

        target.saveAttributes();
    }

    public static void saveImage(Context context, File path, Callback callback){
    }

    public interface Callback {
        void resume();
    }

}
