/*
 * Shows the signed-in user's profile and account settings, and lets the user edit name and
 * introduction, replace the profile photo, or delete the account. MoreSettingAsyncTask loads the
 * profile when the activity is created and again on every resume, fills the views, and stores the
 * records in returnList; the edit dialogs read index 0 of that list to prefill their fields. A new
 * photo goes from the permission check to the picker or camera, then through onActivityResult,
 * getPath and uploadAWS into AWSUploadImageCrop. That task sends the stored URLs back through two
 * MoreProfileUpdateAsyncTask runs. Leaving the account runs token removal and user deletion as
 * separate tasks, and the farewell dialog appears only when both flags are set.
 */
package net.galrenix.www;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import de.hdodenhof.circleimageview.CircleImageView;

import io.moka.fileutil.FileUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import net.galrenix.www.common.AWSService;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.BitmapUtil;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.parser.JSONParser;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the settings screen. Its views, the cached profile records and the shared
 * progress overlay are fields, so the inner AsyncTask classes and dialogs reach them directly.
 */
public class MoreSettingActivity extends BaseActivity {

    /**
     * Log tag used when the resolved photo path is logged at error level.
     */
    private static final String TAG = "Galrenix";
    private Toolbar moreSettingToolbar;
    private LinearLayout moreSettingLayProgressbar;
    private Dialog mDialog;
    private CircleImageView userProfileImg;
    private Button imgBtn;
    private LinearLayout introLayout;
    private RelativeLayout outLayout;
    private TextView moreSettingIntroTxt;
    private TextView moreSettingUserNameTxt;
    private LinearLayout layEditSetting;
    private TextView moreSettingLoginTypeTxt;
    private TextView moreSettingUserEmailTitleTxt;
    private TextView moreSettingUserEmailTxt;
    private TextView categoryTxt;
    private TextView exIntroTxt;
    private ImageView moreSettingLeaveImg;
    private ImageView moreSettingMarkettingImg;
    private ImageView moreSettingAlarmImg;
    private LinearLayout categoryLayout;
    private LinearLayout emailLayout;
    private LinearLayout pwLayout;
    private View viewPwLine;
    private LinearLayout alarmLayout;
    private LinearLayout markettingLayout;
    /**
     * Preference store that supplies the auth token, the user sequence and the push registration
     * values, and that the farewell dialog clears.
     */
    private CustomPreference customPreference;
    /**
     * Auth token read once in onCreate and sent with the profile edit and account delete requests.
     */
    private String token = "";
    /**
     * Profile records from the latest successful fetch or edit. The email, name and intro dialogs
     * read element 0 without a size check, so they expect a profile to have loaded first.
     */
    private ArrayList<HashMap> returnList;
    /**
     * Sequence value passed to the profile detail request, read once in onCreate.
     */
    private String userSeq = "";
    private MoreSettingAsyncTask moreSettingAsyncTask;
    private JSONParser jsonParser;
    /**
     * Filesystem path of the image picked or shot. onActivityResult sets it before it calls
     * uploadAWS, which reads it.
     */
    private String mCurrentPhotoPath;
    /**
     * Absolute path of the temp file made by createImageFile, read after the camera returns on
     * older platform versions.
     */
    String photoPath;
    /**
     * Same temp file as a File object, handed to FileUtil for saving on Android Q and later.
     */
    File fileToSave;
    /**
     * Request codes that tell onActivityResult whether the gallery picker or the camera is
     * reporting back.
     */
    private final int REQ_CODE_MATISSE = 28784;
    private final int REQ_CODE_TAKE_PICTURE = 1005;

    /**
     * Set by TokenDeleteAsyncTask and UserDeleteAsyncTask on a 200 reply. The farewell dialog
     * opens only once both are true, and neither flag is ever reset.
     */
    boolean isCompleteTokenDelete = false;
    boolean isUserDelete = false;

    /**
     * Reads token and userSeq from preferences, wires every row of the settings screen to its
     * dialog or activity, and starts the first profile fetch. onResume starts another fetch right
     * after this one, so a fresh launch sends the request twice.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_setting_list);

        // The token and sequence are read only here, so changes to them while the activity is
        // alive are not picked up.
        customPreference = CustomPreference.getInstance();
        token = customPreference.userToken();
        userSeq = customPreference.userSeq();

        jsonParser = new JSONParser();
        returnList = new ArrayList<HashMap>();

        moreSettingToolbar = (Toolbar) findViewById(R.id.toolbar_more_setting);
        moreSettingToolbar.setTitle("설정");
        moreSettingToolbar.setNavigationIcon(R.drawable.header_back);

        // The toolbar becomes the support action bar before setupActionBar runs, which is why
        // getSupportActionBar returns it there.
        setSupportActionBar(moreSettingToolbar);
        moreSettingToolbar.setNavigationOnClickListener(
                view -> MoreSettingActivity.this.onBackPressed());

        setupActionBar();

        moreSettingLayProgressbar = (LinearLayout) findViewById(R.id.moreSettingLayProgressbar);
        // The overlay is raised above its siblings, and its touch listener returns true to consume
        // every touch. While it is visible, taps never reach the controls beneath it.
        moreSettingLayProgressbar.bringToFront();
        moreSettingLayProgressbar.setOnTouchListener((v, event) -> true);

        //프로필 사진 변경 버튼
        imgBtn = (Button) findViewById(R.id.btn_setting_add_round);
        // The photo button goes through the storage permission check before the picker opens.
        imgBtn.setOnClickListener(view -> showMultiMedia());
        //카테고리 설정
        categoryLayout = (LinearLayout) findViewById(R.id.layout_more_setting_category);
        //자기소개 수정
        introLayout = (LinearLayout) findViewById(R.id.layout_more_setting_user_intro);
        // The type string "intro" makes showEditDialog prefill from the introduce field and later
        // sends the update under the intro flag.
        introLayout.setOnClickListener(
                view -> showEditDialog("자기소개 수정", "intro"));
        //회원탈퇴 카드
        moreSettingLeaveImg = (ImageView) findViewById(R.id.img_more_setting_leave);

        moreSettingMarkettingImg = (ImageView) findViewById(R.id.img_more_setting_marketting);
        moreSettingAlarmImg = (ImageView) findViewById(R.id.img_more_setting_alarm);

        // 이메일 주소
        emailLayout = (LinearLayout) findViewById(R.id.layout_more_setting_email);
        emailLayout.setOnClickListener(
                view -> {
                    // Name and email from the first record are copied into static fields of
                    // EditEmailActivity before it starts. This needs returnList to hold at least
                    // one record.
                    EditEmailActivity.oldEmail = returnList.get(0).get("email").toString();
                    EditEmailActivity.userName = returnList.get(0).get("name").toString();

                    Intent intent = new Intent(MoreSettingActivity.this, EditEmailActivity.class);
                    // SINGLE_TOP together with CLEAR_TOP reuses an EditEmailActivity instance that
                    // is already on the back stack and removes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);

                    // The callback is assigned after startActivity and does nothing. The screen
                    // picks up the new email through the fetch that onResume starts when the user
                    // comes back.
                    EditEmailActivity.callback = result -> {
                    };
                });
        // 비밀번호
        viewPwLine = findViewById(R.id.view_more_setting_pw_line);
        pwLayout = (LinearLayout) findViewById(R.id.layout_more_setting_pw);
        // The password row is hidden by the profile fetch when the account has a kakao_id or fb_id
        // value.
        pwLayout.setOnClickListener(
                view -> startActivity(new Intent(getApplication(), MoreSettingPasswordActivity.class)));
        // 마케팅 알림 수신
        markettingLayout = (LinearLayout) findViewById(R.id.layout_more_setting_marketting);
        markettingLayout.setOnClickListener(
                view -> startActivity(new Intent(getApplication(), MoreSettingMarkettingActivity.class)));
        // 알림 설정
        alarmLayout = (LinearLayout) findViewById(R.id.layout_more_setting_alarm);
        alarmLayout.setOnClickListener(
                view -> startActivity(new Intent(getApplication(), MoreSettingAlarmActivity.class)));
        // 회원탈퇴
        outLayout = (RelativeLayout) findViewById(R.id.layout_more_setting_out);
        // The leave row opens the first of two confirmation dialogs. Deletion starts only from the
        // second one.
        outLayout.setOnClickListener(
                view -> leaveDialog());
        //자기소개
        userProfileImg = (CircleImageView) findViewById(R.id.img_setting_round);
        moreSettingIntroTxt = (TextView) findViewById(R.id.txt_more_setting_introduce);
        //사용자이름
        moreSettingUserNameTxt = (TextView) findViewById(R.id.txt_more_setting_user_name);
        //사용자이름수정
        layEditSetting = (LinearLayout) findViewById(R.id.layout_more_setting_user_name);
        // The type string "name" makes the OK button run checkNameValidation before the update is
        // sent.
        layEditSetting.setOnClickListener(
                view -> showEditDialog("이름 수정", "name"));
        //로그인타입 및 이메일
        moreSettingLoginTypeTxt = (TextView) findViewById(R.id.txt_more_setting_login_type);
        moreSettingUserEmailTitleTxt = (TextView) findViewById(R.id.txt_more_setting_user_email_title);
        moreSettingUserEmailTxt = (TextView) findViewById(R.id.txt_more_setting_user_email);
        //전문분야 및 소개
        categoryTxt = (TextView) findViewById(R.id.txt_more_setting_category);
        exIntroTxt = (TextView) findViewById(R.id.txt_more_setting_expert_introduce);
        //사용자 정보 조회
        moreSettingAsyncTask = new MoreSettingAsyncTask();
        // First profile fetch. Until it succeeds, returnList is empty.
        moreSettingAsyncTask.execute();
    }

    @Override
    protected void onResume() {
        // Each resume builds a new task object, because an AsyncTask instance can execute only
        // once. Screens opened from here, such as email or password editing, are reflected when
        // the user returns.
        super.onResume();
        getCurrentFocus();
        moreSettingAsyncTask = new MoreSettingAsyncTask();
        moreSettingAsyncTask.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the picker and camera results. Every path that reaches uploadAWS first turns the
     * image URI into a filesystem path with getPath. A result other than OK does nothing, except a
     * cancelled camera, which reopens the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Camera result. On Android Q and later, FileUtil saves fileToSave and the upload
                // starts inside its callback, so the upload never starts before the saved URI
                // exists. Earlier versions scan the temp file and use it directly.
                case REQ_CODE_TAKE_PICTURE :
                    // 사진촬영 요청에 대해
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // 안드로이드 Q 부터 코드 변경
                        FileUtil.INSTANCE.save(this, fileToSave, uri -> {
                            // The callback gets the URI of the saved copy. It is wrapped in a
                            // one-element list, resolved to a path and uploaded, and Unit is
                            // returned to satisfy the Kotlin function type.
                            List<Uri> list = new ArrayList<>();
                            list.add(uri);
                            mCurrentPhotoPath = getPath(getApplicationContext(), list.get(0));
                            Log.e(TAG, "" + mCurrentPhotoPath);
                            uploadAWS();
                            return Unit.INSTANCE;
                        });
                    } else {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File f = new File(photoPath);
                        Uri contentUri = Uri.fromFile(f);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);

                        List<Uri> list = new ArrayList<>();
                        list.add(contentUri);
                        mCurrentPhotoPath = getPath(getApplicationContext(), list.get(0));
                        Log.e(TAG, "" + mCurrentPhotoPath);
                        uploadAWS();
                    }
                    break;
                // Picker result. The TAKE_PICTURE extra means the user chose the camera entry
                // inside the picker, so the camera is launched instead of uploading.
                case REQ_CODE_MATISSE :
                    // 마티스 result에 대해
                    if (data.getBooleanExtra("TAKE_PICTURE", false)) {
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photoFile = null;
                        // If the temp file cannot be created, a toast is shown and photoFile stays
                        // null, so the camera is not launched.
                        try {
                            photoFile = createImageFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, "사진 파일을 생성할 수 없습니다", Toast.LENGTH_SHORT).show();
                        }

                        if (photoFile != null) {
                            // FileProvider wraps the temp file in a content URI that the camera
                            // app is allowed to write to. The authority string has to match a
                            // provider declared in the manifest, or getUriForFile throws.
                            Uri photoUri = FileProvider.getUriForFile(this, "net.galrenix.www.provider", photoFile);
                            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(takeIntent, REQ_CODE_TAKE_PICTURE);
                        }
                    } else {
                        // Only the first selected URI is used.
                        List<Uri> list = Matisse.obtainResult(data);
                        mCurrentPhotoPath = getPath(getApplicationContext(), list.get(0));
                        Log.e(TAG, "" + mCurrentPhotoPath);
                        uploadAWS();
                    }
                    break;
            }
        } else {
            // Cancelling the camera returns the user to the picker rather than dropping the photo
            // change. A cancelled picker falls through with no action.
            if (requestCode == REQ_CODE_TAKE_PICTURE) {
                // 사진촬영 후 취소에 대해
                showMatissePicker();
            }
        }
    }

    /**
     * Creates an empty JPEG in the public Pictures directory and records it in photoPath and
     * fileToSave for the camera result. The name is JPEG_ plus a timestamp down to milliseconds
     * plus an underscore, and createTempFile adds its own unique digits and the .jpg suffix.
     */
    @NotNull
    private File createImageFile() throws IOException {
        // 파일 저장명 사용
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
        String imageFileName = "JPEG_" + sdf.format(new Date()) + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // createTempFile throws IOException when the directory cannot be written. The caller
        // catches it and shows a toast.
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = imageFile.getAbsolutePath();
        fileToSave = imageFile;
        return imageFile;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through TedPermission. Granting opens the image picker;
     * denying shows a toast that lists the denied permissions.
     */
    private void showMultiMedia() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                showMatissePicker();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(MoreSettingActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };

        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn getInstance permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Opens the picker for image types with REQ_CODE_MATISSE, so its result comes back to
     * onActivityResult.
     */
    private void showMatissePicker() {
        CommonUtil.showMatissePicker(this, MimeType.ofImage(), 1, REQ_CODE_MATISSE, MediaStore.ACTION_IMAGE_CAPTURE,false);
    }

    /**
     * 파일 경로 문자열로 추출
     */
    @Nullable
    public static String getPath(Context context, Uri uri) {
        // Turns a picker or camera URI into a filesystem path, or returns null. Below API 19 it
        // always returns null. A document URI that is not external-storage, downloads or media
        // falls through to null, as does a content or file URI that is also a document.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;

        // Uri is different in versions after KitKat (Api 19)
        if (needToCheckUri) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (MediaUtil.isExternalStorageDocument(uri)) {
                    // External storage document ids have the form volume:relative-path. For
                    // "primary:DCIM/a.jpg" the result is the external storage directory plus
                    // "/DCIM/a.jpg". Other volume names return null.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }

                } else if (MediaUtil.isDownloadsDocument(uri)) {
                    // A downloads document id is parsed as a long and appended to the public
                    // downloads URI before the data column is queried. An id that is not numeric
                    // throws NumberFormatException.
                    final String id = DocumentsContract.getDocumentId(uri);
                    return getDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id)),
                            null, null);

                } else if (MediaUtil.isMediaDocument(uri)) {
                    // Media document ids have the form type:rowId. For "image:42" the Images table
                    // is queried with _id=? and argument "42". A type other than image, video or
                    // audio leaves contentUri null for the query.
                    final String docId = DocumentsContract.getDocumentId(uri);
                    final String[] split = docId.split(":");
                    String type = split[0];

                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content URI is queried for its data column directly.
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        return null;
    }


    /**
     * Uri로 부터 File 객체의 절대 경로를 얻는다.
     *
     * @param context       the context
     * @param uri           the result Uri of Media file picker
     * @param selection     the selection
     * @param selectionArgs the selection args
     * @return the data column
     */
    @SuppressLint("Recycle")
    @Nullable
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Queries only the MediaStore DATA column and returns its value from the first row. It
        // returns null when the cursor is null or empty. When the provider lacks the column, it
        // returns the path part of the URI itself. The cursor is closed in the finally block on
        // every path.
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(column);
                if (columnIndex == -1) {
                    return Uri.fromFile(new File(uri.getPath())).getPath();
                }
                // With a one-column projection, an existing column can only be at index 0, so this
                // is the normal return.
                if (columnIndex == 0) {
                    return cursor.getString(columnIndex);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * Sends a media scan broadcast and then starts the upload with the file at mCurrentPhotoPath.
     * The scan target depends on whether the path contains the text "file" anywhere.
     * "/storage/DCIM/a.jpg" scans itself, but "/x/profile/a.jpg" matches inside "profile" and
     * scans a same-named file under the app's external Pictures directory instead.
     */
    private void uploadAWS() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File imageFile = new File(mCurrentPhotoPath);
        String imageFileName = imageFile.getName();
        File file = new File(storageDir, imageFileName);
        if (mCurrentPhotoPath.indexOf("file") == -1) {
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        }

        // AWS 업로드 관련
        AWSUploadImageCrop profileFileUpload = new AWSUploadImageCrop();
        profileFileUpload.execute(imageFile);
    }

    /**
     * 이메일 형식 체크.
     * 체크 완료 후 true, false 값 리턴.
     */
    private boolean checkEmail(String email) {
        boolean err = false;
        String regex = "^[_a-zA-Z0-9-\\.]+@[\\.a-zA-Z0-9-]+\\.[a-zA-Z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        if (m.matches()) {
            err = true;
        }
        return err;
    }

    /**
     * Message dialog that runs the email update with param once it is dismissed. The update is
     * sent after the uniqueness check passes, whether the user taps OK, presses back or taps
     * outside the dialog.
     */
    private void showDialog(String title, String content, final String param) {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);

            // set the custom dialog components
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            // With an empty title, the title view keeps whatever text the layout gives it.
            if (!title.equalsIgnoreCase(""))
                tvTitle.setText(title);

            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);

            TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The update task's flag "email" makes the request send email=param.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    new MoreProfileUpdateAsyncTask().execute(param, "email");
                }
            });

            dialog.show();
        }
    }

    /**
     * Plain information dialog whose OK button only closes it.
     */
    private void showDialog(String title, String content) {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);

            // set the custom dialog components
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            if (!title.equalsIgnoreCase(""))
                tvTitle.setText(title);

            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);

            TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * One edit dialog serves three fields: the type "email", "name" or any other value, which is
     * treated as the introduction. Each branch prefills from the first cached record or shows a
     * hint. The OK handler validates per type, and the dialog closes only when an update or check
     * actually starts.
     */
    private void showEditDialog(String title, final String type) {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_more_setting_default_edit);

            // set the custom dialog components
            TextView tvTitle = (TextView) dialog.findViewById(R.id.txt_more_setting_dialog_title);
            final EditText edit = (EditText) dialog.findViewById(R.id.edit_more_setting_dialog);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.txt_more_setting_dialog_cancel);
            TextView tvOk = (TextView) dialog.findViewById(R.id.txt_more_setting_dialog_ok);
            final TextView tvEmailValidation = (TextView) dialog.findViewById(R.id.tvEmailValidation);

            // Email mode shows a live format warning and prefills the current address if there is
            // one.
            if (type.equals("email")) {
                edit.setMaxLines(1);
                edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                String oldEmail = returnList.get(0).get("email").toString();
                if (!GalrenixTextUtil.isEmpty(oldEmail)) {
                    edit.setText(oldEmail);
                } else {
                    edit.setHint("이메일 주소를 정확하게 입력하세요");
                }

                edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The warning is judged only from two characters up. An empty or
                        // one-character field hides it. The live check uses the platform email
                        // pattern, while OK uses the checkEmail regex, so the two can disagree.
                        if(s.length() > 1) {
                            if(android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches()){
                                tvEmailValidation.setVisibility(View.GONE);
                            } else {
                                tvEmailValidation.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvEmailValidation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else if (type.equals("name")) {
                edit.setMaxLines(1);
                edit.setInputType(InputType.TYPE_CLASS_TEXT);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // The name branch tests for emptiness with equals(""), unlike the other branches,
                // which use GalrenixTextUtil.isEmpty.
                String userName = returnList.get(0).get("name").toString();
                if (!userName.equals("")) {
                    edit.setText(userName);
                } else {
                    edit.setHint("이름을 입력하세요");
                }
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                String oldIntro = returnList.get(0).get("introduce").toString();
                if (!GalrenixTextUtil.isEmpty(oldIntro)) {
                    edit.setText(oldIntro);
                } else {
                    edit.setHint("자기소개 내용을 입력하세요");
                }
            }
            tvTitle.setText(title);
            // Puts the cursor after the prefilled text so the user can keep typing at the end.
            edit.setSelection(edit.getText().length());
            // The value is read when OK is tapped, not cached while the user types.
            tvOk.setOnClickListener(v -> {
                String param = edit.getText().toString();
                if (type.equals("email")) {
                    // A valid email goes to the uniqueness check. The update is sent later from
                    // the dismiss listener of the result dialog. An invalid email shows a notice
                    // and leaves the edit dialog open.
                    if (checkEmail(param)) {
                        new EmailCheckAsyncTask().execute(param);
                        dialog.dismiss();
                    } else {
                        showDialog("알림", "이메일 주소를 정확하게 입력하세요");
                    }
                } else if (type.equals("name")) {
                    // The name check may finish asynchronously. The dialog is closed and the
                    // update sent only on success, so a rejected name keeps the dialog open with
                    // the text intact.
                    checkNameValidation(param, validation -> {
                        if (validation) {
                            new MoreProfileUpdateAsyncTask().execute(param, type);
                            dialog.dismiss();
                        }
                    });
                } else {
                    // The introduction has no validation, so empty text is sent as well.
                    new MoreProfileUpdateAsyncTask().execute(param, type);
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(v -> dialog.dismiss());

            // The keyboard opens with the dialog and closes however the dialog is dismissed.
            dialog.setOnShowListener(dialogInterface -> CommonUtil.setVisivilityKeyBoard(this, edit, true));
            dialog.setOnDismissListener(dialogInterface -> CommonUtil.setVisivilityKeyBoard(this, edit, false));

            dialog.show();
        }
    }

    /**
     * Callback that carries a Boolean. checkNameValidation invokes it only with true, after every
     * check has passed.
     */
    interface On {
        void callback(Boolean result);
    }

    /**
     * The name is trimmed and then must be 2 to 20 characters inclusive. For example, " a " trims
     * to "a", which has length 1 and is rejected. A name that passes goes to
     * CheckNameAsyncTask.proceed; a server refusal shows the returned message and skips the
     * callback.
     */
    private void checkNameValidation(String nickName, On on) {
        nickName = nickName.trim();
        if (nickName.length() < 2 || nickName.length() > 20) {
            showDialog("알림", "이름은 2~20자를 입력해야합니다");
        } else {
            if (nickName.equalsIgnoreCase("")) {
                showDialog("알림", "이름을 입력하세요");
            } else {
                CheckNameAsyncTask.proceed(nickName, (bool, msg) -> {
                    if (bool) {
                        on.callback(true);
                    } else {
                        showDialog("알림", msg);
                    }
                });
            }
        }
    }

    /**
     * Background task that turns the chosen image into an upright, resized JPEG and uploads it
     * twice through AWSService. The first upload is the crop file and the second the res file.
     * onPostExecute reads the URL and success fields the two upload listeners set.
     */
    public class AWSUploadImageCrop extends AsyncTask<File, String, String> {
        String resUrl, cropUrl;
        boolean isSuccessRes, isSuccessCrop;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay shown here stays up through the crop update that follows, and is hidden
            // later by the image load listener or the failure path.
            moreSettingLayProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Both profile updates run only when both uploads report success and the crop URL is
            // non-empty. Otherwise the failure dialog appears, and it closes the activity.
            if (!cropUrl.equalsIgnoreCase("") && isSuccessRes && isSuccessCrop) {
                new MoreProfileUpdateAsyncTask().execute(cropUrl, "crop");
                new MoreProfileUpdateAsyncTask().execute(resUrl, "res");
            } else {

                showUploadFailDialog();
            }
        }

        @Override
        protected String doInBackground(File... params) {
            AWSService awsService = new AWSService(getApplicationContext());
            // The date string uses slashes between year, month and day and is passed to both
            // uploads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String date = sdf.format(new Date());

            //이미지파일을 비트맵형태로 변환시킨다.
            int exifOrientation = BitmapUtil.GetExifOrientation(MoreSettingActivity.getPath(MoreSettingActivity.this, Uri.fromFile(params[0])));
            Bitmap resBitmap = MediaUtil.uriToBitmap(Uri.fromFile(params[0]), getContentResolver());
            resBitmap = BitmapUtil.GetRotatedBitmap(resBitmap, exifOrientation);
            //비트맵 크기를 비율에 맞게 줄인다.
            resBitmap = BitmapUtil.resizeRatio(resBitmap);
            // The file name comes from the user_seq preference value with the "profile" and "crop"
            // parts.
            String imgFileName = CommonUtil.makeFileName("profile",
                                    CustomPreference.getInstance().getValue("user_seq",""),
                                    "crop");
            File file = MediaUtil.saveBitmapToJpegFile(MoreSettingActivity.this, resBitmap, imgFileName);

            awsService.profileUploadCropFile(file, date, new AWSService.ListenerProfile() {
                @Override
                public void onUploadFinish(boolean result, String url) {
                    cropUrl = url;
                    isSuccessCrop = result;
                }
            });

            // The same resized bitmap is saved again under the same name for the second upload.
            awsService.profileUploadResFile(MediaUtil.saveBitmapToJpegFile(MoreSettingActivity.this, resBitmap, imgFileName),
                    date, new AWSService.ListenerProfile() {
                @Override
                public void onUploadFinish(boolean result, String url) {
                    resUrl = url;
                    isSuccessRes = result;
                }
            });
            // The return value is unused. onPostExecute works only from the fields.
            return null;
        }
    }

    /**
     * The failure dialog is built once and kept in mDialog, and it is shown only when it is not
     * already showing, so repeated failures never stack copies. OK closes the dialog and finishes
     * the activity.
     */
    private void showUploadFailDialog() {
        if (!isFinishing()) {
            if (mDialog == null) {
                mDialog = new Dialog(MoreSettingActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.dialog_default);
                TextView tvTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
                tvTitle.setText("알림");

                TextView tvContent = (TextView) mDialog.findViewById(R.id.tvContent);
                tvContent.setText("네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");

                TextView tvOk = (TextView) mDialog.findViewById(R.id.tvOk);
                tvOk.setText("확인");
                tvOk.setOnClickListener(v -> {
                    mDialog.dismiss();
                    MoreSettingActivity.this.finish();
                });
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * First leave confirmation. It shows an HTML notice rendered by Html.fromHtml, with red bold
     * headings over the lists of what is and is not deleted. Confirming opens the second dialog
     * before this one closes; cancelling only closes it.
     */
    private void leaveDialog() {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_leave);

            // set the custom dialog components
            TextView txtLeaveContent = (TextView) dialog.findViewById(R.id.txt_leave_content);
            TextView txtLeaveOk = (TextView) dialog.findViewById(R.id.txt_leave_ok);
            TextView txtLeaveCancel = (TextView) dialog.findViewById(R.id.txt_leave_cancel);

            String leaveDescription = "네이처링은 자연을 기록하고 공유하는 새로운 체계입니다.<br>" +
                    "회원탈퇴를 하시면 회원님이 네이처링을 통해 기록하고 공유한 자연관찰과 미션활동도 삭제되며, 일부 내용은 개별 삭제가 필요합니다.<br>" +
                    "아래에서 안내하는 네이처링의 회원탈퇴에 관한 정보처리 방침을 확인하시고 회원탈퇴 여부를 신중히 결정하시길 부탁드립니다.<br>" +
                    "감사합니다.<br>" +
                    "<br><strong><font color='#ff0000'>회원탈퇴를 하시면 아래 내용이 모두 삭제됩니다</font></strong><br>" +
                    "회원님의 이메일 주소, 이름, 비밀번호, 프로필 사진, 자기소개 등의 회원정보<br>" +
                    "회원님이 작성한 자연관찰 사진과 글 등 게시물, 모아보기한 내용<br>" +
                    "회원님의 게시물에 다른 회원이 작성한 이름제안, 댓글, 공감, 추천 활동<br>" +
                    "회원님이 개설한 미션 중 다른 회원의 게시물이 등록되어 있지 않은 미션<br>" +
                    "<br><strong><font color='#ff0000'>회원탈퇴 후에도 아래 내용은 삭제되지 않습니다     </font></strong><br>" +
                    "회원님이 개설한 미션 중 <strong>다른 회원의 게시물이 이미 등록되어 있는 미션   </strong><br>" +
                    "회원님이 다른 회원의 게시물에 작성한 이름제안, 댓글, 공감, 추천 활동, 회원님이 작성한 미션토크<br>" +
                    "(삭제를 원하시면 <strong>회원탈퇴 신청 전에 개별 삭제</strong>를 하시기 바랍니다.)<br>" +
                    "<br><strong>※ 갯벌키퍼스 회원이라면 아래 내용을 반드시 확인하세요</strong><br>" +
                    "<strong>· 갯벌키퍼스에서 회원가입을 한 경우</strong><br>" +
                    "<strong>· 네이처링에서 회원가입을 하고 갯벌키퍼스에서 로그인하여 계정을 연동한 경우</strong><br>" +
                    "<br><strong><font color='#ff0000'>네이처링 회원탈퇴를 하시면 갯벌키퍼스와 네이처링에서 아래 내용이 모두 삭제됩니다</font></strong><br>" +
                    "회원님의 이메일 주소, 이름, 비밀번호, 프로필 사진, 자기소개 등의 회원정보<br>" +
                    "회원님이 작성한 조사기록∙자연관찰의 사진과 글 등 게시물, 모아보기한 내용<br>" +
                    "회원님의 게시물에 다른 회원이 작성한 이름제안, 댓글, 공감, 추천 활동<br>" +
                    "회원님이 개설한 미션 중 다른 회원의 게시물이 등록되어 있지 않은 미션<br>" +
                    "<br><strong><font color='#ff0000'>회원탈퇴 후에도 갯벌키퍼스와 네이처링에서 아래 내용은 삭제되지 않습니다</font></strong><br>" +
                    "회원님이 개설한 미션 중 <strong>다른 회원의 게시물이 이미 등록되어 있는 미션</strong><br>" +
                    "회원님이 다른 회원의 게시물에 작성한 이름제안, 댓글, 공감, 추천 활동, 회원님이 작성한 미션토크<br>" +
                    "(삭제를 원하시면 <strong>회원탈퇴 신청 전에 개별 삭제</strong>를 하시기 바랍니다.)<br>" +
                    "<br>회원탈퇴 시 데이터의 삭제는 회원탈퇴 15일 후에 진행됩니다.<br><br>정말로 회원탈퇴를 원하시면 회원탈퇴 버튼을 선택하세요.";

            txtLeaveContent.setText(Html.fromHtml(leaveDescription));

            txtLeaveCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtLeaveOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveMiddleDialog();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }


    }

    /**
     * Second leave confirmation. It reuses the leave layout with a short question. OK starts both
     * deletion tasks.
     */
    private void leaveMiddleDialog() {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_leave);

            // set the custom dialog components
            TextView txtLeaveContent = (TextView) dialog.findViewById(R.id.txt_leave_content);
            TextView txtLeaveOk = (TextView) dialog.findViewById(R.id.txt_leave_ok);
            TextView txtLeaveCancel = (TextView) dialog.findViewById(R.id.txt_leave_cancel);

            txtLeaveContent.setText("정말 탈퇴하시겠습니까?");

            txtLeaveCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtLeaveOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tasks start here. Each one's onPostExecute sets its own flag and checks
                    // both, so the farewell dialog appears once, from whichever task finishes last
                    // with 200.
                    new TokenDeleteAsyncTask().execute();
                    new UserDeleteAsyncTask().execute();
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Farewell dialog shown after both deletions succeed. Dismissing it in any way clears the
     * stored preferences, opens the login screen and finishes this activity.
     */
    private void leaveFinishDialog() {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(MoreSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_leave_finish);

            // set the custom dialog components
            TextView txtLeaveFinishContent = (TextView) dialog.findViewById(R.id.txt_leave_finish_content);
            TextView txtLeaveOk = (TextView) dialog.findViewById(R.id.txt_leave_finish);

            String leaveFinish = "지금까지 네이처링을 이용해주셔서 감사합니다.\n" +
                    "네이처링 서비스에 대한 건의사항이 있다면 support@service.example으로 알려주세요.\n" +
                    "더 좋은 기록과 공유의 공간이 되도록 노력하겠습니다.\n" +
                    "감사합니다.\n" +
                    "\n" +
                    "네이처링팀";
            txtLeaveFinishContent.setText(leaveFinish);

            txtLeaveOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    customPreference.clearPreference();

                    Intent intent = new Intent(getApplication(), LoginActivity.class);

                    startActivity(intent);
                    finish();
                }
            });

            dialog.show();
        }
    }

    /**
     * Asks the server whether an email address is already in use. On a 200 reply, the body's
     * "email" field lands in chResult. The text "null", which is what org.json's getString gives
     * for a JSON null, means the address is free.
     */
    private class EmailCheckAsyncTask extends android.os.AsyncTask<String, String, String> {
        String param = "";
        String message, description;
        String chResult = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            // Status codes are compared as strings, and "servernotresponse" is the marker
            // doInBackground returns when the parser gives back an empty string.
            if (result.equals("200")) {
                runOnUiThread(() -> {
                    // chResult starts as the empty string. If the body fails to parse, the address
                    // is reported as already registered rather than accepted.
                    if(!chResult.equalsIgnoreCase("null")){
                        //이메일 중복 dialog
                        showDialog("이메일 주소", "이미 등록된 이메일 주소입니다");
                    } else {
                        //이메일 수정
                        showDialog("이메일 주소 수정 완료", "이메일 주소가 수정되었습니다", param);
                    }
                });
            } else if (result.equals("servernotresponse")) {
                asyncDialog(getString(R.string.server_not_response));
            } else {
                asyncDialog(description);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... args) {
            // param keeps the checked address, so the success dialog's dismiss listener can send
            // it as the update value.
            param = args[0];

            String return_ = jsonParser.checkEmail("https://www.service.example/api/v1/auth/email", args[0]);

            if (!return_.equals("")) {
                // Replies arrive as a status code, the separator @!, and a body. The limit of -1
                // keeps a trailing empty part, so "200@!" splits into "200" and "".
                String[] split1 = return_.split("@!", -1);
                String stateNo = split1[0];
                String stateCont = split1[1];
                if (stateNo.equals("200")) {
                    try {
                        JSONObject jObject = new JSONObject(stateCont);
                        chResult = jObject.getString("email");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return stateNo;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Deletes the account with the stored token. A 200 reply sets isUserDelete and may open the
     * farewell dialog. Any other status shows the server's description, and the overlay is hidden
     * in every case.
     */
    private class UserDeleteAsyncTask extends android.os.AsyncTask<String, String, String> {
        String message, description;
        String result = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                isUserDelete = true;
                if (isCompleteTokenDelete && isUserDelete) {
                    leaveFinishDialog();
                }
            } else if (result.equals("servernotresponse")) {
                asyncDialog(getString(R.string.server_not_response));
            } else {
                asyncDialog(description);
            }
            moreSettingLayProgressbar.setVisibility(View.GONE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... args) {
            // doInBackground is off the main thread, so the overlay is shown by posting to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    moreSettingLayProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String return_ = jsonParser.deleteUser("https://www.service.example/api/v1/users", token);

            if (!return_.equals("")) {
                String[] split1 = return_.split("@!", -1);
                String stateNo = split1[0];
                String stateCont = split1[1];
                // Only error bodies are parsed, for the message and description that onPostExecute
                // shows.
                if (!stateNo.equals("200")) {
                    try {
                        JSONObject jObject = new JSONObject(stateCont);
                        message = jObject.getString("message");
                        description = jObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return stateNo;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Removes this device's push registration using the deviceToken, endpointArn and
     * subscriptionArn preference values. A 200 reply sets isCompleteTokenDelete. Any other result
     * only hides the overlay, without a dialog, and leaves the leave flow waiting.
     */
    private class TokenDeleteAsyncTask extends android.os.AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                isCompleteTokenDelete = true;
                if (isCompleteTokenDelete && isUserDelete) {
                    leaveFinishDialog();
                }

            } else {
                moreSettingLayProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... args) {

            // Missing preference values are sent as empty strings.
            String deviceToken = customPreference.getValue("deviceToken", "");
            String endpointArn = customPreference.getValue("endpointArn", "");
            String subscriptionArn = customPreference.getValue("subscriptionArn", "");

            String return_ = jsonParser.deleteToken("http://www.service.example:5325/aws/devices", deviceToken, endpointArn, subscriptionArn);

            if (!return_.equals("")) {
                String[] split1 = return_.split("@!", -1);
                String stateNo = split1[0];
                String stateCont = split1[1];
                if (!stateNo.equals("200")) {

                } else {

                }

                return stateNo;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Loads the profile and binds it to the views. Records are collected into returnListTemp off
     * the main thread and copied into returnList only when the reply is 200 and holds at least one
     * record. An empty result leaves the views and returnList as they were.
     */
    private class MoreSettingAsyncTask extends AsyncTask<String, String, String> {
        String message, description;
        private ArrayList<HashMap> returnListTemp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            // The overlay appears before the request and is hidden at the end of onPostExecute in
            // every outcome.
            moreSettingLayProgressbar.setVisibility(View.VISIBLE);

            returnListTemp = new ArrayList<HashMap>();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                if (returnListTemp.size() > 0) {

                    // The records are copied into a raw list first and read back through HashMap
                    // casts.
                    ArrayList temp = new ArrayList();

                    for (int i = 0; i < returnListTemp.size(); i++) {
                        temp.add(returnListTemp.get(i));
                    }

                     /*
                    리턴 파라미터
                     */
                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("crop_photo_url").toString())) {
                        // The photo loads only when crop_photo_url is non-empty. Otherwise the
                        // view keeps whatever image it already shows.
                        Glide.with(getApplicationContext())
                                .load(((HashMap) temp.get(0)).get("crop_photo_url").toString())
                                .placeholder(R.drawable.my_account_no_user_image)
                                .into(userProfileImg);
                    }

                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("name").toString())) {
                        moreSettingUserNameTxt.setText(((HashMap) temp.get(0)).get("name").toString());
                    } else {
                        moreSettingUserNameTxt.setText("이름 등록안함");
                    }

                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("introduce").toString())) {
                        moreSettingIntroTxt.setText(((HashMap) temp.get(0)).get("introduce").toString());
                    } else {
                        moreSettingIntroTxt.setText("자기소개 정보없음");
                    }

                    // kakao_id is checked before fb_id. For either kind of account, the password
                    // row and its divider are hidden, and the email title is changed to mark the
                    // address as a notification address rather than a login id.
                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("kakao_id").toString())) {
                        moreSettingLoginTypeTxt.setText("카카오 계정");
                        moreSettingUserEmailTitleTxt.setText("알림 수신용 이메일 주소 (ID 아님) 변경");
                        pwLayout.setVisibility(View.GONE);
                        viewPwLine.setVisibility(View.GONE);
                    } else if(!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("fb_id").toString())) {
                        moreSettingLoginTypeTxt.setText("페이스북 계정");
                        moreSettingUserEmailTitleTxt.setText("알림 수신용 이메일 주소 (ID 아님) 변경");
                        pwLayout.setVisibility(View.GONE);
                        viewPwLine.setVisibility(View.GONE);
                    } else {
                        moreSettingLoginTypeTxt.setText("이메일 주소");
                    }

                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("email").toString())) {
                        moreSettingUserEmailTxt.setText(((HashMap) temp.get(0)).get("email").toString());
                    } else {
                        moreSettingUserEmailTxt.setText("등록된 이메일이 없습니다");
                    }

                    // A missing category hides the category section and sets a fallback text.
                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("category").toString())) {
                        categoryTxt.setText(((HashMap) temp.get(0)).get("category").toString());
                    } else {
                        categoryLayout.setVisibility(View.GONE);
                        categoryTxt.setText("전문분야 미설정");
                    }

                    if (!GalrenixTextUtil.isEmpty(((HashMap) temp.get(0)).get("expert_introduce").toString())) {
                        exIntroTxt.setText(((HashMap) temp.get(0)).get("expert_introduce").toString());
                    } else {
                        categoryLayout.setVisibility(View.GONE);
                        categoryTxt.setText("전문분야 소개 정보없음");
                    }

                    // returnList is replaced only here, with records that parsed completely, and
                    // the email, name and intro dialogs read from it.
                    returnList = new ArrayList<HashMap>();

                    for (int i = 0; i < temp.size(); i++) {
                        returnList.add(((HashMap) temp.get(i)));
                    }

                }
            } else if (result.equals("servernotresponse")) {
                asyncDialog(getString(R.string.server_not_response));
            } else {
                asyncDialog(description);
            }

            moreSettingLayProgressbar.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... args) {
            // The request is built from the users base address and userSeq.
            String return_ = jsonParser.getUserProfileDetail("https://www.service.example/api/v1/users/", userSeq);

            if (!return_.equals("")) {
                String[] split1 = return_.split("@!", -1);
                String stateNo = split1[0];
                String stateCont = split1[1];
                if (stateNo.equals("200")) {
                    try {
                        JSONObject jObject = new JSONObject(stateCont);
                        // The body is an object whose "result" array holds the records, and every
                        // listed key is read as a string.
                        int size = jObject.getJSONArray("result").length();

                        for (int i = 0; i < size; i++) {
                            // Each map is added only after all its keys are read. A missing key
                            // throws JSONException, which drops that record and the ones after it
                            // while keeping those already added.
                            HashMap hashResult = new HashMap();
                            hashResult.put("user_seq", jObject.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                            hashResult.put("email", jObject.getJSONArray("result").getJSONObject(i).getString("email"));
                            hashResult.put("name", jObject.getJSONArray("result").getJSONObject(i).getString("name"));
                            hashResult.put("general_photo_url", jObject.getJSONArray("result").getJSONObject(i).getString("general_photo_url"));
                            hashResult.put("crop_photo_url", jObject.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                            hashResult.put("fb_id", jObject.getJSONArray("result").getJSONObject(i).getString("fb_id"));
                            hashResult.put("kakao_id", jObject.getJSONArray("result").getJSONObject(i).getString("kakao_id"));
                            hashResult.put("obs_comment_mail_yn", jObject.getJSONArray("result").getJSONObject(i).getString("obs_comment_mail_yn"));
                            hashResult.put("obs_suggest_mail_yn", jObject.getJSONArray("result").getJSONObject(i).getString("obs_suggest_mail_yn"));
                            hashResult.put("suggest_choice_mail_yn", jObject.getJSONArray("result").getJSONObject(i).getString("suggest_choice_mail_yn"));
                            hashResult.put("mission_notice_mail_yn", jObject.getJSONArray("result").getJSONObject(i).getString("mission_notice_mail_yn"));
                            hashResult.put("mission_create_mail_yn", jObject.getJSONArray("result").getJSONObject(i).getString("mission_create_mail_yn"));
                            hashResult.put("obs_like_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("obs_like_push_yn"));
                            hashResult.put("obs_comment_push_yn1", jObject.getJSONArray("result").getJSONObject(i).getString("obs_comment_push_yn1"));
                            hashResult.put("obs_comment_push_yn2", jObject.getJSONArray("result").getJSONObject(i).getString("obs_comment_push_yn2"));
                            hashResult.put("comment_like_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("comment_like_push_yn"));
                            hashResult.put("obs_suggest_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("obs_suggest_push_yn"));
                            hashResult.put("suggest_agree_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("suggest_agree_push_yn"));
                            hashResult.put("suggest_choice_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("suggest_choice_push_yn"));
                            hashResult.put("mission_notice_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("mission_notice_push_yn"));
                            hashResult.put("mission_talk_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("mission_talk_push_yn"));
                            hashResult.put("mission_join_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("mission_join_push_yn"));
                            hashResult.put("user_follow_push_yn", jObject.getJSONArray("result").getJSONObject(i).getString("user_follow_push_yn"));
                            hashResult.put("edm_yn", jObject.getJSONArray("result").getJSONObject(i).getString("edm_yn"));
                            hashResult.put("activation_key", jObject.getJSONArray("result").getJSONObject(i).getString("activation_key"));
                            hashResult.put("activation_yn", jObject.getJSONArray("result").getJSONObject(i).getString("activation_yn"));
                            hashResult.put("signup_yn", jObject.getJSONArray("result").getJSONObject(i).getString("signup_yn"));
                            hashResult.put("introduce", jObject.getJSONArray("result").getJSONObject(i).getString("introduce"));
                            hashResult.put("status", jObject.getJSONArray("result").getJSONObject(i).getString("status"));
                            hashResult.put("login_date", jObject.getJSONArray("result").getJSONObject(i).getString("login_date"));
                            hashResult.put("grade", jObject.getJSONArray("result").getJSONObject(i).getString("grade"));
                            hashResult.put("category", jObject.getJSONArray("result").getJSONObject(i).getString("category"));
                            hashResult.put("expert_introduce", jObject.getJSONArray("result").getJSONObject(i).getString("expert_introduce"));
                            returnListTemp.add(hashResult);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jObject = new JSONObject(stateCont);
                        message = jObject.getString("message");
                        description = jObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return stateNo;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Sends one profile field change, with args[0] as the value and args[1] as the flag: crop,
     * res, name, intro, email or pw. On a 200 reply it parses the returned records into
     * arrayListResult, replaces returnList, refreshes the name, intro and email views, and for
     * crop also loads the new photo.
     */
    private class MoreProfileUpdateAsyncTask extends AsyncTask<String, String, String> {
        String message, description;
        String param = "";
        String flag = "";
        private ArrayList<HashMap> arrayListResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result.equals("200")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (arrayListResult.size() > 0) {
                            // Only a crop update reloads the photo. The literal text "null" in the
                            // returned URL skips both the load and the completion dialog.
                            if (flag.equals("crop")) {
                                if (!arrayListResult.get(0).get("crop_photo_url").toString().equalsIgnoreCase("null")) {
                                    Glide.with(getApplicationContext())
                                            .load(arrayListResult.get(0).get("crop_photo_url").toString())
                                            .fitCenter()
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                                            boolean isFirstResource) {

                                                    // The Glide listener hides the overlay when the
                                                    // image load either fails or succeeds. Returning
                                                    // false lets Glide go on with its default handling.
                                                    moreSettingLayProgressbar.setVisibility(View.GONE);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                               DataSource dataSource, boolean isFirstResource) {

                                                    moreSettingLayProgressbar.setVisibility(View.GONE);
                                                    return false;
                                                }
                                            })
                                            .into(userProfileImg);

                                    CommonUtil.showDefaultDialog(MoreSettingActivity.this,
                                            "프로필 사진 게시 완료", "프로필 사진이 게시되었습니다");
                                }
                            }

                            // Every successful update refreshes the name, intro and email views
                            // from the returned record, whichever field was changed.
                            if (!GalrenixTextUtil.isEmpty(arrayListResult.get(0).get("name").toString())) {
                                moreSettingUserNameTxt.setText(arrayListResult.get(0).get("name").toString());
                            } else {
                                moreSettingUserNameTxt.setText("이름 등록안함");
                            }

                            if (!GalrenixTextUtil.isEmpty(arrayListResult.get(0).get("introduce").toString())) {
                                moreSettingIntroTxt.setText(arrayListResult.get(0).get("introduce").toString());
                            } else {
                                moreSettingIntroTxt.setText("자기소개 정보없음");
                            }

                            if (!GalrenixTextUtil.isEmpty(arrayListResult.get(0).get("email").toString())) {
                                moreSettingUserEmailTxt.setText(arrayListResult.get(0).get("email").toString());
                            } else {
                                moreSettingUserEmailTxt.setText("이메일 미등록");
                            }
                        }
                    }
                });

                // Only name and intro get a confirmation here. Email was confirmed before its
                // update started, and photo updates confirm in the crop branch.
                if (flag.equals("name")) {
                    CommonUtil.showDefaultDialog(MoreSettingActivity.this,
                            "이름 수정 완료", "이름이 수정되었습니다");
                } else if (flag.equals("intro")) {
                    CommonUtil.showDefaultDialog(MoreSettingActivity.this,
                            "자기소개 수정 완료", "자기소개가 수정되었습니다");
                }

            } else if (result.equals("servernotresponse")) {
                asyncDialog(getString(R.string.server_not_response));
            } else {
                asyncDialog(description);
            }

            // The overlay is hidden on any failure and after non-photo updates. For example, a 200
            // reply with flag "name" hides it, while a 200 reply with "crop" leaves it for the
            // Glide listener, and "res" leaves it alone.
            if (!result.equals("200") || (!flag.equals("crop") && !flag.equals("res"))) {
                moreSettingLayProgressbar.setVisibility(View.GONE);
            }

        }

        @Override
        protected String doInBackground(String... args) {
            runOnUiThread(() -> {
                if (!flag.equalsIgnoreCase("res")) {
                    moreSettingLayProgressbar.setVisibility(View.VISIBLE);
                }
            });

            // args[1] picks which form field is sent. An unknown flag leaves param empty.
            flag = args[1];

            // Photo flags prepend the storage base address to the uploaded key, giving
            // crop_photo_url or res_photo_url.
            if (flag.equalsIgnoreCase("crop")) {
                param = "crop_photo_url=https://storage.service.example/" + args[0];
            } else if (flag.equalsIgnoreCase("res")) {
                param = "res_photo_url=https://storage.service.example/" + args[0];
            } else if (flag.equalsIgnoreCase("name")) {
                // Name and introduction go through URLEncoder, which uses the platform default
                // charset, so spaces become + and non-ASCII characters are percent-encoded. Email
                // and password values are appended as they are.
                param = "name=" + URLEncoder.encode(args[0]);
            } else if (flag.equalsIgnoreCase("intro")) {
                param = "introduce=" + URLEncoder.encode(args[0]);
            } else if (flag.equalsIgnoreCase("email")) { //이메일 수정
                param = "email=" + args[0];
            } else if (flag.equalsIgnoreCase("pw")) { //비밀번호 수정
                param = "password=" + args[0];
            }

            arrayListResult = new ArrayList<HashMap>();

            // The token and the form string go to the profile edit request.
            String return_ = jsonParser.getUserProfileEdit("https://www.service.example/api/v1/users?", token, param);

            if (!return_.equals("")) {
                String[] split1 = return_.split("@!", -1);
                String stateNo = split1[0];
                String stateCont = split1[1];
                if (stateNo.equals("200")) {
                    try {
                        // Unlike the fetch reply, the edit reply body is a bare array of records.
                        // These records also carry a token key, and they have no edm_yn,
                        // activation or signup keys.
                        JSONArray jArray = new JSONArray(stateCont);
                        int size = jArray.length();

                        for (int i = 0; i < size; i++) {
                            HashMap hashResult = new HashMap();
                            hashResult.put("user_seq", jArray.getJSONObject(i).getString("user_seq"));
                            hashResult.put("email", jArray.getJSONObject(i).getString("email"));
                            hashResult.put("name", jArray.getJSONObject(i).getString("name"));
                            hashResult.put("general_photo_url", jArray.getJSONObject(i).getString("general_photo_url"));
                            hashResult.put("crop_photo_url", jArray.getJSONObject(i).getString("crop_photo_url"));
                            hashResult.put("fb_id", jArray.getJSONObject(i).getString("fb_id"));
                            hashResult.put("kakao_id", jArray.getJSONObject(i).getString("kakao_id"));
                            hashResult.put("obs_comment_mail_yn", jArray.getJSONObject(i).getString("obs_comment_mail_yn"));
                            hashResult.put("obs_suggest_mail_yn", jArray.getJSONObject(i).getString("obs_suggest_mail_yn"));
                            hashResult.put("suggest_choice_mail_yn", jArray.getJSONObject(i).getString("suggest_choice_mail_yn"));
                            hashResult.put("mission_notice_mail_yn", jArray.getJSONObject(i).getString("mission_notice_mail_yn"));
                            hashResult.put("mission_create_mail_yn", jArray.getJSONObject(i).getString("mission_create_mail_yn"));
                            hashResult.put("obs_like_push_yn", jArray.getJSONObject(i).getString("obs_like_push_yn"));
                            hashResult.put("obs_comment_push_yn1", jArray.getJSONObject(i).getString("obs_comment_push_yn1"));
                            hashResult.put("obs_comment_push_yn2", jArray.getJSONObject(i).getString("obs_comment_push_yn2"));
                            hashResult.put("comment_like_push_yn", jArray.getJSONObject(i).getString("comment_like_push_yn"));
                            hashResult.put("obs_suggest_push_yn", jArray.getJSONObject(i).getString("obs_suggest_push_yn"));
                            hashResult.put("suggest_agree_push_yn", jArray.getJSONObject(i).getString("suggest_agree_push_yn"));
                            hashResult.put("suggest_choice_push_yn", jArray.getJSONObject(i).getString("suggest_choice_push_yn"));
                            hashResult.put("mission_notice_push_yn", jArray.getJSONObject(i).getString("mission_notice_push_yn"));
                            hashResult.put("mission_talk_push_yn", jArray.getJSONObject(i).getString("mission_talk_push_yn"));
                            hashResult.put("mission_join_push_yn", jArray.getJSONObject(i).getString("mission_join_push_yn"));
                            hashResult.put("user_follow_push_yn", jArray.getJSONObject(i).getString("user_follow_push_yn"));
                            hashResult.put("introduce", jArray.getJSONObject(i).getString("introduce"));
                            hashResult.put("status", jArray.getJSONObject(i).getString("status"));
                            hashResult.put("login_date", jArray.getJSONObject(i).getString("login_date"));
                            hashResult.put("grade", jArray.getJSONObject(i).getString("grade"));
                            hashResult.put("category", jArray.getJSONObject(i).getString("category"));
                            hashResult.put("expert_introduce", jArray.getJSONObject(i).getString("expert_introduce"));
                            hashResult.put("token", jArray.getJSONObject(i).getString("token"));
                            arrayListResult.add(hashResult);
                        }

                        // returnList is reassigned from the background thread, only after the
                        // whole array has parsed.
                        returnList = arrayListResult;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jObject = new JSONObject(stateCont);
                        message = jObject.getString("message");
                        description = jObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return stateNo;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Shows the up arrow on the support action bar. Taps on it are handled by the toolbar
     * navigation listener set in onCreate, which calls onBackPressed.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Standard alert titled with the notice label, used for server errors. Its OK button only
     * closes it, and nothing is shown once the activity is finishing.
     */
    private void asyncDialog(String message) {
        if (!isFinishing()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("알림");
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }
    }
}
