/*
 * Builds the screen where a user composes a mission and sends it either as a draft or as a final
 * upload. The mission covers a type and name, a cover photo, an area, a time span, an
 * introduction, a contact e-mail and a reference site. A background task loads the order list once
 * into ordersArrayList, and the name dialogs, the type grid, the map launcher and makeJson all
 * read it by index. Submitting with a photo first runs two background tasks that turn the first
 * picked image into a resized JPEG and a 600 by 600 center-cropped JPEG and upload each; their
 * public URLs land in fields that makeJson reads when sendJson posts the form through
 * RegisterMissionAsyncTask. On success the host activity gets the draft flag and mission_seq and
 * finishes, while an empty reply or a failed image upload opens a dialog whose buttons close the
 * screen.
 */
package net.galrenix.www.fragments.mission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.moka.fileutil.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import net.galrenix.www.ActAddressInput;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.MoreManualListActivity;
import net.galrenix.www.MoreTermsActivity;
import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionMediaGridAdapter;
import net.galrenix.www.adapter.OrdersGridAdapter;
import net.galrenix.www.common.AWSService;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.BitmapUtil;
import net.galrenix.www.common.Common;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.MissionCenter;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.databinding.FragmentMissionUploadBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for its own views and for ordersGridView, so onClick switches on view ids
 * and onItemClick handles taps on the orders grid. The media grid, the spinner and the radio
 * buttons get separate listeners in onCreateView.
 */
public class MissionUploadFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "Galrenix";
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";

    /**
     * Kept from onCreateOptionsMenu so the validation branches can set the upload item enabled; it
     * stays null until the menu has been created.
     */
    private Menu myMenu;
    private Activity activity;
    private Context context;

    private CustomPreference customPreference;
    private JSONParser jsonParser;

    /**
     * Read by both upload tasks when decoding the picked photo from its Uri.
     */
    private ContentResolver contentResolver;

    private ArrayAdapter arrayAdapter;

    @BindView(R.id.btnExpandable)
    Button btnExpandable;
    /**
     * The text of the selected item, not its position, becomes spinnerSelected, which
     * CommonUtil.getRadiusFromText turns into the radius sent to the map screen and to the server.
     */
    @BindView(R.id.spinnerRadius) Spinner spinnerRadius;
    @BindView(R.id.relativeContainer) RelativeLayout relativeContainer;

    @BindView(R.id.btnInputSearch) Button btnInputSearch;

    @BindView(R.id.etInputAddress) TextView etInputAddress;

    /**
     * Lives in the layout of dialogSelectType, not in the fragment view, so it is looked up in
     * onCreate instead of being bound by ButterKnife.
     */
    private EditText etMissionName;
    @BindView(R.id.linearMap) LinearLayout linearMap;

    /* [날짜선택] */
    @BindView(R.id.tvStartTimeContent) TextView tvStartTimeContent;
    @BindView(R.id.tvEndTimeContent) TextView tvEndTimeContent;

    /**
     * The area pair (all / selected) and the part pair (all / selected) each drive text colors;
     * makeJson reads radioBtn_AllArea for location, radioBtn_SelecArea for radius and
     * radioBtn_AllPart for open_yn.
     */
    @BindView(R.id.radioBtn_AllArea) RadioButton radioBtn_AllArea;
    @BindView(R.id.radioBtn_SelecArea) RadioButton radioBtn_SelecArea;
    @BindView(R.id.radioBtn_AllPart) RadioButton radioBtn_AllPart;
    @BindView(R.id.radioBtn_SelecPart) RadioButton radioBtn_SelecPart;

    /* file */
    private ArrayList<Uri> uriArrayList;
    /**
     * uriArrayList holds the picked photos; copyUriArrayList mirrors it for the media grid with a
     * null first entry for the add tile, so grid position p shows uriArrayList element p - 1.
     */
    private ArrayList<Uri> copyUriArrayList;

    /* [미션소개] */
    @BindView(R.id.etMissionIntroduce) EditText etMissionIntroduce;
    @BindView(R.id.etFounderEmail) EditText etFounderEmail;
    @BindView(R.id.tvEmailValidation) TextView tvEmailValidation;
    @BindView(R.id.etRelativeSite) EditText etRelativeSite;
    @BindView(R.id.tvUrlValidation) TextView tvUrlValidation;
    @BindView(R.id.tbBottomDescription) TextView tbBottomDescription;

    /**
     * Last trimmed values checked by emailValidate and urlValidate.
     */
    private String strFounderEmail, strWebSite;

    public static final int REQUEST_CODE_SELECT_NAME_CREATURE = 0;
    /**
     * Request code for ActAddressInput. onActivityResult also handles REQ_CODE_TAKE_PICTURE (1005)
     * and REQ_CODE_MATISSE (28784), so the three values must stay distinct.
     */
    public static final int REQUEST_CODE_ADDRESS_INPUT = 1;

    private View viewEmpty;
    @BindView(R.id.viewLine3) View viewLine3;
    /**
     * Holds the orders grid; a tap there sets a candidate type for the name dialog.
     */
    private Dialog dialogType;
    /**
     * Name dialog with the type selector, the name field and OK / Cancel, built once in onCreate.
     */
    private Dialog dialogSelectType;
    /**
     * Notice dialog shared by reSendImage and reSendJson.
     */
    private Dialog mDialog;

    @BindView(R.id.cbSetEndDate) CheckBox cbSetEndDate;
    @BindView(R.id.linearNameOfMission) LinearLayout linearNameOfMission;
    @BindView(R.id.linearNameOfMissionSelected) LinearLayout linearNameOfMissionSelected;
    @BindView(R.id.tvSelectedTpyeAndName) TextView tvSelectedTpyeAndName;
    @BindView(R.id.imgSelectedTypeAndName) ImageView imgSelectedTypeAndName;
    @BindView(R.id.relativeParent) RelativeLayout relativeParent;

    private ImageView imgCircleType, imgDropdown;
    private LinearLayout linearSelect, linearNatureType;
    private GridView ordersGridView;
    Unbinder unbinder;

    /**
     * bSelectType is set true when a grid item is tapped. bExpandable tracks whether
     * relativeContainer was last sized to 280 dp (true) or 70 dp (false).
     */
    private boolean bSelectType;
    private boolean bExpandable;
    /**
     * type is "Y" for a draft save and "N" for a final upload. onOptionsItemSelected sets it
     * before any sending starts, and makeJson and RegisterMissionAsyncTask read it when building
     * the body and the result intent.
     */
    private String type, spinnerSelected;

    /**
     * Set by createImageFile before the camera starts and read when its result returns. photoPath
     * is used on API 28 and lower, fileToSave above it.
     */
    private String photoPath;
    private final int REQ_CODE_TAKE_PICTURE = 1005;
    /**
     * Also written as the literal 28784 in showMatissePicker; both must agree or the picker result
     * falls through the switch in onActivityResult.
     */
    final int REQ_CODE_MATISSE = 28784;

    /**
     * Each entry maps "code", "name" and "image_url" to strings from the orders reply. The list is
     * empty until OrdersAsyncTask succeeds, and every type index such as selectedTypePosition
     * points into it.
     */
    private ArrayList<HashMap> ordersArrayList;

    /**
     * selectedTypePosition is the committed type, where -1 means none has been committed yet.
     */
    private int selectedTypePosition = -1, spinnerSelectedPosition;
    private OrdersGridAdapter ordersGridAdapter;
    /**
     * Holds the type tapped in the grid until OK in the name dialog copies it into
     * selectedTypePosition; Cancel leaves the committed value unchanged.
     */
    private int selectedTypePositionTemp = -1;
    private TextView tvSelectTypeCancel, tvSelectTypeOk, tvSelectTypeHint, tvSelectedType;

    private MissionMediaGridAdapter missionMediaGridAdapter;
    @BindView(R.id.missionGridview) GridView mediaGridview;
    /**
     * Public URLs of the two uploaded images. The upload tasks fill them before the upload itself
     * finishes, and makeJson reads them; a null value is sent as an empty string.
     */
    private String uploadPathResImage = null;
    private String uploadPathCropImage = null;
    private OrdersAsyncTask ordersAsyncTask;
    /**
     * Receives the first mission object of a successful register reply; onPostExecute reads its
     * mission_seq.
     */
    private ArrayList<HashMap> registerMissionList;

    /**
     * The start and end display formats differ only in their trailing suffix; the two send formats
     * give hour-resolution strings in yyyy-MM-dd HH form.
     */
    private SimpleDateFormat mStartFormatter, mEndFormatter, mSendStartFormatter, mSendEndFormatter;
    /**
     * A null end means no end date, and makeJson then sends an empty end_date; sendStartTime
     * starts at the current hour.
     */
    private String sendStartTime, sendEndTime;
    /**
     * Compiled once. matcher is replaced on every validateEmail call, so it only reflects the last
     * string checked.
     */
    private Pattern pattern = Pattern.compile(EMAIL_PATTERN);
    private Matcher matcher;
    private File fileToSave;
    public AddressInfo addressInfo;
    /**
     * addressInfo is the server lookup for the point picked on the map, and it is null when no
     * point was picked or the lookup failed. latitude and longitude are the raw strings from
     * ActAddressInput, and makeJson sends them only while addressInfo is non-null.
     */
    public String latitude, longitude;
    public String startTimeString, endTimeString;
    ArrayList<MissionCenter> arrMissionCenter = new ArrayList<>();

    /**
     * Looks up the address of a picked point through Server.api asynchronously; the call receives
     * longitude before latitude. A failed response or a failure clears addressInfo and the address
     * text, so makeJson then sends empty area, address and coordinate fields.
     */
    public void loadAddressInfo(String Latitude, String Longitude) {
        Call<AddressInfo> call = Server.api.loadAddressInfo(Longitude, Latitude);
        call.enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if (!response.isSuccessful()) {
                    addressInfo = null;
                    etInputAddress.setText("");
                    return;
                }
                addressInfo = response.body();
                // Shows the short address only when the body is present with a full_address and a
                // non-empty address; otherwise the field is blanked while addressInfo still keeps
                // the body.
                if (addressInfo != null && addressInfo.full_address != null && !addressInfo.address.isEmpty()) {
                    etInputAddress.setText(addressInfo.address);
                } else {
                    etInputAddress.setText("");
                }
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {
                addressInfo = null;
                etInputAddress.setText("");
            }
        });
    }

    /**
     * True only when the whole string matches EMAIL_PATTERN; the Matcher is also stored in the
     * shared field.
     */
    public boolean validateEmail(String email) {
        matcher = pattern.matcher(email);

        return matcher.matches();
    }

    /**
     * Delegates to the platform's Patterns.WEB_URL and requires the whole string to match, so a
     * bare host name passes as well as one with a scheme.
     */
    public boolean validateUrl(String url) {

        return Patterns.WEB_URL.matcher(url).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = getActivity();
        uploadPathResImage = null;
        uploadPathCropImage = null;
        // Spinner defaults; spinnerSelected is replaced by the item text once the spinner reports
        // a selection.
        spinnerSelectedPosition = 0;
        spinnerSelected = "0";
        selectedTypePosition = -1;

        contentResolver = getActivity().getContentResolver();

        mStartFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH시부터", Locale.getDefault());
        mEndFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH시까지", Locale.getDefault());
        mSendStartFormatter = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
        mSendEndFormatter = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());

        customPreference = CustomPreference.getInstance();

        jsonParser = new JSONParser();
        ordersArrayList = new ArrayList<>();
        registerMissionList = new ArrayList<>();
        // An AsyncTask instance can be executed only once. This one is started in onCreateView, so
        // it relies on that running once per fragment instance.
        ordersAsyncTask = new OrdersAsyncTask();

        uriArrayList = new ArrayList<>();
        copyUriArrayList = new ArrayList<>();

        bSelectType = false;
        bExpandable = false;

        dialogSelectType = new Dialog(getActivity());
        dialogSelectType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectType.setContentView(R.layout.dialog_name_mission);
        etMissionName = dialogSelectType.findViewById(R.id.etMissionName);
        // Clearing focus when the dialog closes fires the focus listener below, which hides the
        // soft keyboard.
        dialogSelectType.setOnCancelListener(dialog -> etMissionName.clearFocus());
        dialogSelectType.setOnDismissListener(dialog -> etMissionName.clearFocus());
        etMissionName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        tvSelectTypeHint = dialogSelectType.findViewById(R.id.tvSelectTypeHint);
        viewEmpty = dialogSelectType.findViewById(R.id.viewEmpty);
        imgDropdown = dialogSelectType.findViewById(R.id.imgDropdown);
        linearSelect = dialogSelectType.findViewById(R.id.linearSelect);
        linearNatureType = dialogSelectType.findViewById(R.id.linearNatureType);
        linearNatureType.setOnClickListener(this);
        tvSelectedType = dialogSelectType.findViewById(R.id.tvSelectedType);
        imgCircleType = dialogSelectType.findViewById(R.id.imgCircleType);
        // When a type is already committed, the dialog reopens with that type and the committed
        // name shown instead of the empty hint state.
        dialogSelectType.setOnShowListener(dialog -> {
            if (selectedTypePosition != -1) {
                tvSelectTypeHint.setVisibility(View.GONE);
                imgDropdown.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.GONE);
                linearSelect.setVisibility(View.VISIBLE);
                tvSelectedType.setText(ordersArrayList.get(selectedTypePosition).get("name").toString());
                Glide.with(context)
                        .load(ordersArrayList.get(selectedTypePosition).get("image_url").toString() + "_circle.png")
                        .into(imgCircleType);

                // Moves the cursor to the end so typing continues after the existing name.
                etMissionName.setText(tvSelectedTpyeAndName.getText().toString());
                etMissionName.setSelection(etMissionName.getText().length());
            }
        });

        tvSelectTypeOk = dialogSelectType.findViewById(R.id.tvSelectTypeOk);
        tvSelectTypeOk.setOnClickListener(this);
        tvSelectTypeCancel = dialogSelectType.findViewById(R.id.tvSelectTypeCancel);
        tvSelectTypeCancel.setOnClickListener(this);

        // Second dialog holding the orders grid; taps reach onItemClick through the fragment
        // listener set just below.
        dialogType = new Dialog(getActivity());
        dialogType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogType.setContentView(R.layout.dialog_orders);

        ordersGridView = dialogType.findViewById(R.id.ordersGridView);
        ordersGridView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed here because the async callbacks and the dialogs reach the activity through
        // these fields.
        activity = getActivity();
        context = getActivity();
    }

    @Override
    public void onDestroyView() {
        // Releases ButterKnife's view references; the dialogs built in onCreate stay alive with
        // the fragment.
        if(unbinder != null) unbinder.unbind();

        super.onDestroyView();
    }

    private FragmentMissionUploadBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same root is bound twice. The generated binding serves textViewMissionUploadNotice,
        // and ButterKnife fills the @BindView fields and the @OnClick handlers.
        binding = FragmentMissionUploadBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        unbinder = ButterKnife.bind(this, view);

        long millisec = System.currentTimeMillis();
        Date today = new Date(millisec);

        // Starts the orders download. Until it finishes, ordersArrayList is empty, and
        // showMapDialog and the selected-area listener return early.
        ordersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        linearNameOfMission.setOnClickListener(this);
        linearNameOfMissionSelected.setOnClickListener(this);

        // 날짜 텍스트부터 설정해놓는다
        tvStartTimeContent.setText(String.valueOf(mStartFormatter.format(today)));

        // Both send strings start at the current hour; sendEndTime is set to null below when the
        // end-date box is unchecked.
        sendStartTime = String.valueOf(mSendStartFormatter.format(today));
        sendEndTime = String.valueOf(mSendEndFormatter.format(today));

        btnInputSearch.setOnClickListener(this);
        btnExpandable.setOnClickListener(this);

        // 확장/축소 버튼 상태 표시
        if (bExpandable) {
            // Sets the icon from the current flag and flips the flag. On first creation the flag
            // is false, so the else branch shows the collapse icon, and the first tap in onClick
            // then shrinks the container to 70 dp.
            btnExpandable.setBackgroundResource(R.drawable.if_expandmore);

            bExpandable = false;
        } else {
            btnExpandable.setBackgroundResource(R.drawable.if_expandless);

            bExpandable = true;
        }

        // 스피너 처리
        arrayAdapter = new ArrayAdapter(context, R.layout.row_dropdown_spinner, getResources().getStringArray(R.array.spinnerItems));
        // Items come from R.array.spinnerItems; their text is what getRadiusFromText parses.
        spinnerRadius.setAdapter(arrayAdapter);
        spinnerRadius.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Stores the item text rather than the index.
                spinnerSelected = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Initial colors and visibility follow the checked radio button. The second block repeats
        // the same decision from the other button, so the two blocks agree whenever exactly one of
        // the pair is checked.
        if (radioBtn_AllArea.isChecked()) {
            radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            linearMap.setVisibility(View.GONE);
            spinnerRadius.setVisibility(View.GONE);
        } else {
            radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            linearMap.setVisibility(View.VISIBLE);
            spinnerRadius.setVisibility(View.VISIBLE);
        }
        if (radioBtn_SelecArea.isChecked()) {
            radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            linearMap.setVisibility(View.VISIBLE);
            spinnerRadius.setVisibility(View.VISIBLE);
        } else {
            radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            linearMap.setVisibility(View.GONE);
            spinnerRadius.setVisibility(View.GONE);
        }
        // Choosing all areas hides the map row and resets the radius to the first item. Losing the
        // check shows the row again, resets the radius and clears both the address text and
        // addressInfo, so no stale area is sent.
        radioBtn_AllArea.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
                linearMap.setVisibility(View.GONE);
                spinnerRadius.setVisibility(View.GONE);
                spinnerRadius.setSelection(0);
            } else {
                radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
                linearMap.setVisibility(View.VISIBLE);
                spinnerRadius.setVisibility(View.VISIBLE);
                spinnerRadius.setSelection(0);
                etInputAddress.setText("");
                addressInfo = null;
            }
        });

        // Checking selected area reveals the map row and opens ActAddressInput at once, with the
        // same extras as showMapDialog and the result code REQUEST_CODE_ADDRESS_INPUT.
        radioBtn_SelecArea.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
                linearMap.setVisibility(View.VISIBLE);
                spinnerRadius.setVisibility(View.VISIBLE);

                // If the orders have not loaded yet, the map row is shown but the picker is not
                // opened.
                if (ordersArrayList.isEmpty()) {
                    return;
                }
                final Order order = new Order();
                // With no committed type, the first order supplies the order code and the pin.
                if (selectedTypePosition == -1) {
                    order.code = ordersArrayList.get(0).get("code").toString();
                    order.name = ordersArrayList.get(0).get("name").toString();
                    order.image_url = ordersArrayList.get(0).get("image_url").toString();
                } else {
                    order.code = ordersArrayList.get(selectedTypePosition).get("code").toString();
                    order.name = ordersArrayList.get(selectedTypePosition).get("name").toString();
                    order.image_url = ordersArrayList.get(selectedTypePosition).get("image_url").toString();
                }

                Intent intent = new Intent(context, ActAddressInput.class);
                // Earlier coordinates are passed back only when the previous lookup produced an
                // addressInfo.
                if (addressInfo != null) {
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                }
                intent.putExtra("isRadious", true);
                intent.putExtra("order", order.code);
                if (selectedTypePosition == -1) {
                    intent.putExtra("pinname", ordersArrayList.get(0).get("code").toString());
                } else {
                    intent.putExtra("pinname", ordersArrayList.get(selectedTypePosition).get("code").toString());
                }
                // The radius extra comes from the spinner's current text, which the all-area
                // listener resets to the first item.
                intent.putExtra("radius", CommonUtil.getRadiusFromText(spinnerSelected));
                startActivityForResult(intent, REQUEST_CODE_ADDRESS_INPUT);

            } else {
                radioBtn_AllArea.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_SelecArea.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
                linearMap.setVisibility(View.GONE);
                spinnerRadius.setVisibility(View.GONE);
            }
        });

        radioBtn_AllPart.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioBtn_AllPart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_SelecPart.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            } else {
                radioBtn_SelecPart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_AllPart.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            }
        });

        radioBtn_SelecPart.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                radioBtn_SelecPart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_AllPart.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            } else {
                radioBtn_AllPart.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                radioBtn_SelecPart.setTextColor(ContextCompat.getColor(context, R.color.colorStepDisable));
            }
        });

        // Unchecking hides the end time and drops sendEndTime. Checking the box again leaves
        // sendEndTime null until a date is picked, and the upload checks then ask for an end date.
        cbSetEndDate.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                tvEndTimeContent.setVisibility(View.VISIBLE);
            } else {
                tvEndTimeContent.setVisibility(View.GONE);
                sendEndTime = null;
            }
        });

        // Applies the same rule to the initial state of the checkbox.
        if (cbSetEndDate.isChecked()) {
            tvEndTimeContent.setVisibility(View.VISIBLE);
        } else {
            tvEndTimeContent.setVisibility(View.GONE);
            sendEndTime = null;
        }


        // 파일을 담을 곳
        if (copyUriArrayList != null) {
            // Rebuilt on each view creation; the leading null is the add tile the adapter shows at
            // position 0.
            copyUriArrayList.clear();
        }

        copyUriArrayList.add(null);
        missionMediaGridAdapter = new MissionMediaGridAdapter(copyUriArrayList, R.layout.row_mission_media_grid, context, new BtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                // The callback receives a grid position. copyUriArrayList and uriArrayList must
                // lose the same photo, or showMedia and sendImage would work from different
                // photos.
                copyUriArrayList.remove(position);
                uriArrayList.remove(position - 1); // index가 1밀림

                if (missionMediaGridAdapter != null) {
                    missionMediaGridAdapter.notifyDataSetChanged();
                }

                mediaGridview.invalidate();
                // Setting the adapter again makes the grid rebuild its cells after the removal.
                mediaGridview.setAdapter(missionMediaGridAdapter);
            }
        });
        mediaGridview.setAdapter(missionMediaGridAdapter);
        mediaGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 is the add tile and starts the permission check and picker; taps on
                // photo tiles do nothing.
                switch (position) {
                    case 0:
                        showMultiMedia();
                        break;
                }
            }
        });

        // Hides the keyboard when the introduction field loses focus, for example after
        // relativeParent clears it.
        etMissionIntroduce.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Validates a non-empty address when focus leaves and shows the error label and background
        // on a mismatch. An empty field clears any earlier error on every focus change.
        etFounderEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (etFounderEmail != null) {
                if (!hasFocus) {
                    if (etFounderEmail.getText().length() != 0) {
                        emailValidate();

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                if (etFounderEmail.getText().length() < 1) {
                    tvEmailValidation.setVisibility(View.GONE);
                    etFounderEmail.setBackgroundResource(R.drawable.edittext_back);
                }
            }
        });

        // Same handling for the site field; urlValidate also writes the trimmed text back into the
        // field.
        etRelativeSite.setOnFocusChangeListener((v, hasFocus) -> {
            if (etRelativeSite != null) {
                if (!hasFocus) {
                    if (etRelativeSite.getText().length() != 0) {
                        urlValidate();

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                if (etRelativeSite.getText().length() < 1) {
                    tvUrlValidation.setVisibility(View.GONE);
                    etRelativeSite.setBackgroundResource(R.drawable.edittext_back);
                }
            }
        });

        //TextView에 표시할 문자열을 Spannable 객체로 생성합니다.

        Spannable spannable = (Spannable) Spannable.Factory.getInstance().newSpannable(getResources().getString(R.string.main_mission_upload_bottom_description1));
        // Plain-text copy used only to find phrase positions; the spans go onto spannable.
        String spannableStr = spannable.toString();

        int startIndex = 0;
        int endIndex = 0;

        //Spannable 문자열 설정값을 생성합니다.
        startIndex = spannableStr.indexOf("Creative Commons License(CCL)");
        endIndex = startIndex + "Creative Commons License(CCL)".length();

        //startIndex가 -1이면 지정된 문자열을 찾을 수 없는 경우
        if (startIndex > 0) {
            // Runs only when the phrase is found after index 0; the span opens MoreWebViewActivity
            // with a license page and a title.
            ClickableSpan clickableSpan = new ClickableSpan() {

                public void onClick(View textView) {
                    startActivity(new Intent(context, MoreWebViewActivity.class)
                            .putExtra("url", "http://ccl.cckorea.org/")
                            .putExtra("title", "CC License"));
                }

                public void updateDrawState(TextPaint ds) {

                    ds.linkColor = 0xff000000;  //해당 문자열의 색상을 설정합니다.

                    //상위 클래스 메서드를 호출합니다.
                    super.updateDrawState(ds);
                }
            };
            // INCLUSIVE_INCLUSIVE would let the span grow over text inserted at either edge; the
            // text is not edited afterwards.
            spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = spannableStr.indexOf("저작자표시-비영리-변경금지(CC BY-NC-ND)");
        endIndex = startIndex + "저작자표시-비영리-변경금지(CC BY-NC-ND)".length();

        if (startIndex > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {

                public void onClick(View textView) {
                    startActivity(new Intent(context, MoreWebViewActivity.class)
                            .putExtra("url", "https://creativecommons.org/licenses/by-nc-nd/2.0/kr/")
                            .putExtra("title", "저작자표시 비영리 변경금지"));
                }

                public void updateDrawState(TextPaint ds) {

                    ds.linkColor = 0xff000000;  //해당 문자열의 색상을 설정합니다.

                    //상위 클래스 메서드를 호출합니다.
                    super.updateDrawState(ds);
                }
            };
            spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        startIndex = spannableStr.indexOf("자세히 보기");
        // 6 is the character length of the searched phrase, so the span covers it exactly.
        endIndex = startIndex + 6;

        // Set without a found check, so the resource string must contain the phrase or setSpan
        // receives a negative start. The span opens MoreTermsActivity with type missionupload.
        ClickableSpan clickableSpan = new ClickableSpan() {

            public void onClick(View textView) {
                Intent intent = new Intent(context, MoreTermsActivity.class);
                intent.putExtra("type", "missionupload");
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {

                ds.linkColor = 0xff000000;  //해당 문자열의 색상을 설정합니다.

                //상위 클래스 메서드를 호출합니다.
                super.updateDrawState(ds);
            }
        };

        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        //TextView에 문자열을 적용합니다.
        tbBottomDescription.setText(spannable);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the text would only
        // display.
        tbBottomDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // 다른 부분 클릭시 edittext focus해제
        relativeParent.setOnClickListener(v -> {
            // Tapping the background clears focus from the three inputs, which fires their
            // validation and keyboard-hiding listeners.
            etMissionIntroduce.clearFocus();
            etFounderEmail.clearFocus();
            etRelativeSite.clearFocus();
        });

        // 장소 입력 화면 열기
        etInputAddress.setOnClickListener(v -> showMapDialog());

        // 미션개설 유의사항 안내 부분
        CharSequence originalText = Html.fromHtml("<b>미션 개설 유의사항</b><br /><br />1. " +
                "올바른 자연관찰 방법과 네이처링 사용법에 충분히 익숙해진 후에 미션 개설을 고려하시기 바랍니다. " +
                "(<a href='사용법'><font color='#1d2088'>사용법</font></a> 관련 영상 참고)" +
                "<br /><br />2. 미션을 개설하는 목적, 운영, 결과 활용 등 활동 전반에 대해 충분히 고민한 후에 미션 개설을 고려하고, 개설 시에는 그 내용을 미션소개 칸에 정확하게 설명하시기 바랍니다." +
                "<br /><br /><font color='#1d2088'>" +
                "3. 아래 목적으로 미션 개설을 고려할 경우에는 반드시 네이처링 운영진과 사전협의를 해야 합니다. " +
                "(support@field-app.example / 02-000-0000)</font><br />" +
                "<font color='#1d2088'>- 영리‧상업적 목적 달성을 위한 프로그램/도구로 활용</font><br />" +
                "<font color='#1d2088'>- 중‧고등학생 대상 프로그램/도구로 활용 (학교, 기관, 단체 등)</font><br />" +
                "<font color='#1d2088'>※ 초등학생을 대상으로 한 활용은 기본적으로 허용하지 않음</font><br />" +
                "<font color='#1d2088'>- 국공립기관·지자체·기업 등이 조직의 활동 및 사업을 위해 활용</font><br />" +
                "<font color='#1d2088'>- 100명 이상의 참여 인원을 예상하는 미션</font><br />" +
                "</font><br />위에 해당함에도 불구하고 협의 없이 미션을 개설한 경우 해당 미션은 보류 처리됩니다. 위에 해당하지 않아도 네이처링 운영에 문제를 야기한다고 판단되는 미션은 이용에 제한이 있을 수 있습니다." +
                "<br /><br /><a href='미션도움말'><font color='#1d2088'>미션도움말 바로가기</font></a>　　" +
                "<br />");

        // The anchors' href values are in-app keys, not web addresses. Each URLSpan is swapped for
        // a ClickableSpan so that makeLinkClickable can route it to an activity.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(originalText);
        URLSpan[] urls = strBuilder.getSpans(0, originalText.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        binding.textViewMissionUploadNotice.setText(strBuilder);
        binding.textViewMissionUploadNotice.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight removes the colored box that a link tap would otherwise flash.
        binding.textViewMissionUploadNotice.setHighlightColor(Color.TRANSPARENT);

        return binding.getRoot();
    }

    /**
     * Copies the URLSpan's range and flags onto a new ClickableSpan, then removes the URLSpan so
     * only the new span handles the tap. The href "사용법" opens MoreManualListActivity, "미션도움말"
     * opens MoreListWebViewActivity with morelist set to missionfaq, and any other href does
     * nothing.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan myActivityLauncher = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                CommonUtil.myLog("url : " + url);
                if (url.contentEquals("사용법")) {
                    Intent intent = new Intent(getActivity(), MoreManualListActivity.class);
                    startActivity(intent);
                } else if (url.contentEquals("미션도움말")) {
                    Intent intent = new Intent(getActivity(), MoreListWebViewActivity.class);
                    intent.putExtra("morelist", "missionfaq");
                    startActivity(intent);
                }
            }
        };
        strBuilder.setSpan(myActivityLauncher, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Writes both the displayed start text and the hour-level send string for a chosen date on the
     * UI thread; it does nothing once activity is null.
     */
    private SlideDateTimeListener startListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStartTimeContent.setText(String.valueOf(mStartFormatter.format(date)));
                        sendStartTime = String.valueOf(mSendStartFormatter.format(date));
                    }
                });
            }
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };
    /**
     * Same as startListener but for the end time; neither listener touches
     * observationTimeDateStart or observationTimeDateEnd.
     */
    private SlideDateTimeListener endListener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvEndTimeContent.setText(String.valueOf(mEndFormatter.format(date)));
                        sendEndTime = String.valueOf(mSendEndFormatter.format(date));
                    }
                });
            }
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {

        }
    };

    /**
     * setObservationTime formats with these; sendStartTime and sendEndTime come out as hour-level
     * strings.
     */
    private SimpleDateFormat visibleFormat = new SimpleDateFormat("yyyy년 MM월 dd일 HH시", Locale.getDefault());
    private SimpleDateFormat observationServerFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
    /**
     * Both start at the moment the fragment is created. They bound the pickers, acting as the
     * start picker's maximum and the end picker's minimum.
     */
    public Date observationTimeDateStart = new Date(), observationTimeDateEnd = new Date();

    @OnClick(R.id.tvStartTimeContent)
    void onCLickStartTimeContent() {
        SlideDateTimePicker.Builder sdtpBuilder = new SlideDateTimePicker.Builder(getFragmentManager());
        sdtpBuilder.setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Minutes and seconds are zeroed so the checks compare whole hours.
                date.setMinutes(0);
                date.setSeconds(0);
                // Accepts the date when no end text is shown yet, or when the end lies after the
                // new start in a different hour. For example, with the end set to 15:00, a start
                // of 14:00 passes, while 15:00 on the same day is refused with a toast.
                if (tvEndTimeContent.getText().toString().length() == 0
                        || (observationTimeDateEnd.after(date)
                        && (observationTimeDateEnd.getYear() != date.getYear()
                        || observationTimeDateEnd.getMonth() != date.getMonth()
                        || observationTimeDateEnd.getDate() != date.getDate()
                        || observationTimeDateEnd.getHours() != date.getHours())
                )) {
                    setObservationTime(date, "s");
                } else {
                    CommonUtil.myToast(context, "시작일시 시간을 종료일시 이전 시간으로 선택하세요");
                }
            }
        });

        sdtpBuilder.setInitialDate(observationTimeDateStart);
        if (tvEndTimeContent.isShown()) {
            sdtpBuilder.setMaxDate(observationTimeDateEnd);
        }
        sdtpBuilder.setTheme(SlideDateTimePicker.HOLO_LIGHT);
        sdtpBuilder.setIndicatorColor(Color.parseColor("#2DAAE1"));
        sdtpBuilder.build().show();
    }

    @OnClick(R.id.tvEndTimeContent)
    void onCLickEndTimeContent() {
        SlideDateTimePicker.Builder sdtpBuilder = new SlideDateTimePicker.Builder(getFragmentManager());
        sdtpBuilder.setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                date.setMinutes(0);
                date.setSeconds(0);
                // Refuses the date when the start is after it or falls in the same hour. With the
                // start at 14:00, an end of 14:00 is refused and 15:00 is stored.
                if (observationTimeDateStart.after(date)
                        || (
                        observationTimeDateStart.getYear() == date.getYear()
                                && observationTimeDateStart.getMonth() == date.getMonth()
                                && observationTimeDateStart.getDate() == date.getDate()
                                && observationTimeDateStart.getHours() == date.getHours())
                ) {
                    CommonUtil.myToast(context, "종료일시 시간을 시작일시 이후 시간으로 선택하세요");
                } else {
                    setObservationTime(date, "e");
                }
            }
        });

        sdtpBuilder.setInitialDate(observationTimeDateEnd).setMinDate(observationTimeDateStart);
        sdtpBuilder.setTheme(SlideDateTimePicker.HOLO_LIGHT);
        sdtpBuilder.setIndicatorColor(Color.parseColor("#2DAAE1"));
        sdtpBuilder.build().show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnExpandable:
                // Flips the flag, then sizes relativeContainer to 280 dp when expanded and 70 dp
                // when collapsed; at density 3, 70 dp becomes 210 px through dpToPx.
                if (bExpandable) {
                    bExpandable = false;
                } else {
                    bExpandable = true;
                }

                // 확장/축소 버튼 상태 표시
                if (bExpandable) {
                    btnExpandable.setBackgroundResource(R.drawable.if_expandless);
                    relativeContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(280)));
                } else {
                    btnExpandable.setBackgroundResource(R.drawable.if_expandmore);
                    relativeContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(70)));
                }
                break;
            case R.id.btnInputSearch:
                showMapDialog();
                break;
            case R.id.linearNameOfMission:
                // Opens the name dialog. When no type is committed or the committed name is empty,
                // it also stacks the orders grid over it so a type is chosen first.
                dialogSelectType.show();
                if (selectedTypePosition == -1 || tvSelectedTpyeAndName.getText().toString().equals("")) {
                    showDialogType();
                }
                break;
            case R.id.linearNameOfMissionSelected:
                dialogSelectType.show();
                if (selectedTypePosition == -1 || tvSelectedTpyeAndName.getText().toString().equals("")) {
                    showDialogType();
                }
                break;
            case R.id.linearNatureType:
                // Reopens the grid from inside the name dialog so the type can be changed.
                showDialogType();
                break;
            case R.id.tvSelectTypeCancel:
                // Cancel keeps the committed type and name; the tapped type stays in
                // selectedTypePositionTemp.
                etMissionName.clearFocus();
                dialogSelectType.dismiss();
                break;
            case R.id.tvSelectTypeOk:
                // An empty or blank name keeps the dialog open with a prompt.
                if (etMissionName.getText().toString().trim().isEmpty()) {
                    showDialog("미션이름", "미션이름을 입력하세요");
                } else {
                    if (activity != null) {
                        // runOnUiThread runs the block at once when called on the UI thread, as
                        // here, so the commit happens before the dialog is dismissed below.
                        activity.runOnUiThread(() -> {
                            // A name without a type tapped in the grid is refused;
                            // selectedTypePositionTemp of -1 means no tap yet.
                            if (etMissionName.getText().toString().trim().isEmpty() || selectedTypePositionTemp == -1) {
                                showDialog("미션이름", "생물분류 선택 후 미션이름을 입력하세요");
                            } else {
                                // Commits the tapped type; from here on makeJson, the map screen
                                // and the dialog's onShow use this index.
                                selectedTypePosition = selectedTypePositionTemp;

                                linearNameOfMission.setVisibility(View.GONE);
                                linearNameOfMissionSelected.setVisibility(View.VISIBLE);
                                tvSelectedTpyeAndName.setText(etMissionName.getText().toString().trim());

                                // The field is cleared, and onShow refills it from
                                // tvSelectedTpyeAndName the next time the dialog opens.
                                etMissionName.setText("");
                                // Guards the image lookup against an empty list; the icon uses the
                                // same _circle.png suffix as the dialog.
                                if (ordersArrayList.size() > 0) {
                                    Picasso.with(context)
                                            .load(ordersArrayList.get(selectedTypePosition).get("image_url").toString() + "_circle.png")
                                            .into(imgSelectedTypeAndName);
                                }
                            }
                        });
                    }

                    etMissionName.clearFocus();
                    dialogSelectType.dismiss();
                }
                break;
        }
    }

    /**
     * With no type committed, the first loaded order is used for the pin. Nothing happens until
     * ordersArrayList has been filled by OrdersAsyncTask.
     */
    private void showMapDialog() {
        if (ordersArrayList.isEmpty()) {
            return;
        }
        final Order order = new Order();
        if (selectedTypePosition == -1) {
            order.code = ordersArrayList.get(0).get("code").toString();
            order.name = ordersArrayList.get(0).get("name").toString();
            order.image_url = ordersArrayList.get(0).get("image_url").toString();
        } else {
            order.code = ordersArrayList.get(selectedTypePosition).get("code").toString();
            order.name = ordersArrayList.get(selectedTypePosition).get("name").toString();
            order.image_url = ordersArrayList.get(selectedTypePosition).get("image_url").toString();
        }

        Intent intent = new Intent(context, ActAddressInput.class);
        if (addressInfo != null) {
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
        }
        intent.putExtra("isRadious", true);
        intent.putExtra("order", order.code);
        if (selectedTypePosition == -1) {
            intent.putExtra("pinname", ordersArrayList.get(0).get("code").toString());
        } else {
            intent.putExtra("pinname", ordersArrayList.get(selectedTypePosition).get("code").toString());
        }
        intent.putExtra("radius", CommonUtil.getRadiusFromText(spinnerSelected));
        startActivityForResult(intent, REQUEST_CODE_ADDRESS_INPUT);
    }

    /**
     * A null date means now. The start branch truncates to the hour itself, while the end branch
     * relies on the picker listener having done so, and any value of which other than "s" sets the
     * end. For example, a start chosen at 14:37 is stored, shown and sent as hour 14.
     */
    public void setObservationTime( Date date, String which ) {
        if ( date == null ) {
            date = new Date();
            date.setMinutes( 0 );
            date.setSeconds( 0 );
        }

        if ( which.equals( "s" ) ) {
            // 관찰 시작일시를 선택하는 버튼
            date.setMinutes( 0 );
            date.setSeconds( 0 );
            observationTimeDateStart = date;
            tvStartTimeContent.setText( visibleFormat.format( date ) + "부터");
            sendStartTime = String.valueOf(observationServerFormat.format(date));
        } else {
            // 관찰 종료일시를 선택하는 버튼
            observationTimeDateEnd = date;
            tvEndTimeContent.setText( visibleFormat.format( date ) + "까지");
            sendEndTime = String.valueOf(observationServerFormat.format(date));
        }
    }
    /**
     * Needs a window token: it uses the focused view's token, or that of a new unattached View
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Uses the density bucket scale. For example, with density 2, 280 dp gives 560 px.
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Hides the keyboard using the window token of the given view.
     */
    public void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inflates with the activity's inflater and keeps the menu so later validation can reach the
     * upload item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.getMenuInflater().inflate(R.menu.menu_upload, menu);
        myMenu = menu;
    }

    /**
     * Builds the request body on the calling thread from the current field values and type, then
     * posts it on the thread pool; RegisterMissionAsyncTask.onPostExecute handles the result.
     */
    private void sendJson() {
        String data = makeJson(type).toString();
        new RegisterMissionAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
    }

    /**
     * Each flag is set from its upload's completion callback; the tasks' onPostExecute call
     * sendJson only when both flags are true.
     */
    private boolean isSendResImage = false;
    private boolean isSendCropImage = false;

    /**
     * Uploads only the first picked photo, so callers check uriArrayList.size() > 0 first. If no
     * file path can be resolved for that photo, a notice is shown and nothing is sent.
     */
    private void sendImage() {
        if (uriArrayList != null && !TextUtils.isEmpty(getPath(context, uriArrayList.get(0)))) {
            int count = 0;
            // Reset so that progress rises from 0 to 50 to 100 as the two tasks finish.
            totalFinishCount = 0;
            ((BaseActivity) getActivity()).showProgressDialog();
            // The resized and cropped versions upload in parallel on the thread pool; the progress
            // dialog shown here is dismissed in RegisterMissionAsyncTask.onPostExecute.
            ASWUploadResImage(uriArrayList.get(count), contentResolver, count);
            ASWUploadCropImage(uriArrayList.get(count), contentResolver, count);
        } else {
            showDialog("알림", "정상적인 사진이 아닙니다");
        }
    }



    /**
     * Fails with a dialog only when selected area is checked and no address text is present; a
     * submission for all areas passes.
     */
    private boolean isAreaCheck() {
        if (radioBtn_SelecArea.isChecked() && etInputAddress.getText().length() == 0) {
            CommonUtil.showDefaultDialog(getActivity(), "미션지역", "지역 선택에 체크하셨습니다\n장소 또는 주소를 입력해 미션지역을 선택하세요");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_cancel:
                // Closes without a result and without a transition animation.
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;
            case R.id.action_temp:
                // A draft needs at least one input, and a checked end-date box counts as one. It
                // uploads the photo first when there is one, otherwise it sends the JSON straight
                // away.
                type = "Y";

                if (tvSelectedTpyeAndName.getText().length() == 0 &&
                        uriArrayList.size() == 0 &&
                        etMissionIntroduce.getText().toString().length() == 0 &&
                        etFounderEmail.getText().toString().equals("") &&
                        etRelativeSite.getText().toString().equals("") &&
                        !cbSetEndDate.isChecked()) {
                    showDialog("알림", "하나 이상 입력하여 주십시오");
                } else {
                    if (uriArrayList.size() > 0) {
                        sendImage();
                        return true;
                    } else {
                        ((BaseActivity) getActivity()).showProgressDialog();
                        sendJson();
                        return true;
                    }
                }

                break;

            case R.id.action_upload:
                // The final upload checks, in order: a committed type, a photo, an introduction,
                // the e-mail when given, the site when given, an end date when the box is checked,
                // and then the area. The first failure shows its message and stops the chain.
                type = "N"; // 임시저장되서는 X

                if (selectedTypePosition == -1) {
                    showDialog("미션이름", "미션이름을 입력해주세요");
                    myMenu.findItem(R.id.action_upload).setEnabled(true);
                } else {
                    if (uriArrayList.size() > 0) {
                        if (etMissionIntroduce.getText().toString().length() > 0) {
                            if (!etFounderEmail.getText().toString().equals("")) {
                                // An invalid e-mail stops here; emailValidate has already shown
                                // the error label, so no dialog appears.
                                if (emailValidate()) {
                                    if (!etRelativeSite.getText().toString().equals("")) {
                                        if (urlValidate()) {
                                            if (!cbSetEndDate.isChecked()) {
                                                if (isAreaCheck()) {
                                                    sendImage();
                                                }
                                            } else {
                                                if (sendEndTime != null) {
                                                    if (isAreaCheck()) {
                                                        sendImage();
                                                    }
                                                } else {
                                                    showDialog("알림", "종료일자를 선택해주세요");
                                                    myMenu.findItem(R.id.action_upload).setEnabled(true);
                                                }
                                            }
                                        } else {
                                            myMenu.findItem(R.id.action_upload).setEnabled(true);
                                        }
                                    } else {
                                        // With a valid e-mail and no site, the end-date and area
                                        // checks follow in the same order as in the other
                                        // branches.
                                        if (cbSetEndDate.isChecked() && sendEndTime == null) {
                                            showDialog("알림", "종료일자를 선택해주세요");
                                            myMenu.findItem(R.id.action_upload).setEnabled(true);
                                        } else if (isAreaCheck()) {
                                            sendImage();
                                        }
                                    }
                                } else {
                                    myMenu.findItem(R.id.action_upload).setEnabled(true);
                                }
                            } else {
                                // With no e-mail given, the same site, end-date and area checks
                                // run as above.
                                if (!etRelativeSite.getText().toString().equals("")) {
                                    if (urlValidate()) {
                                        if (!cbSetEndDate.isChecked()) {
                                            if (isAreaCheck()) {
                                                sendImage();
                                            }
                                        } else {
                                            if (sendEndTime != null) {
                                                if (isAreaCheck()) {
                                                    sendImage();
                                                }
                                            } else {
                                                showDialog("알림", "종료일자를 선택해주세요");
                                                myMenu.findItem(R.id.action_upload).setEnabled(true);
                                            }
                                        }
                                    } else {
                                        myMenu.findItem(R.id.action_upload).setEnabled(true);
                                    }
                                } else {
                                    if (!cbSetEndDate.isChecked()) {
                                        if (isAreaCheck()) {
                                            sendImage();
                                        }
                                    } else {
                                        if (sendEndTime != null) {
                                            if (isAreaCheck()) {
                                                sendImage();
                                            }
                                        } else {
                                            showDialog("알림", "종료일자를 선택해주세요");
                                            myMenu.findItem(R.id.action_upload).setEnabled(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            showDialog("미션소개", "미션소개를 입력하세요");
                            myMenu.findItem(R.id.action_upload).setEnabled(true);
                        }
                    } else {
                        showDialog("커버사진", "이 미션을 대표할 커버사진을 등록하세요");
                        myMenu.findItem(R.id.action_upload).setEnabled(true);
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS_INPUT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();

                    // ActAddressInput returns address, fulladdress, latitude and longitude as
                    // string extras, plus the index of the chosen radius.
                    String address = bundle.getString("address");
                    String fulladdress = bundle.getString("fulladdress");
                    latitude = bundle.getString("latitude");
                    longitude = bundle.getString("longitude");
                    int selectRadiusPosition = data.getIntExtra("selectRadiusPosition", 0);
                    // Restores the radius the user chose on the map screen.
                    spinnerRadius.setSelection(selectRadiusPosition);

                    etInputAddress.setText(address);
                    etInputAddress.setTextColor(Color.parseColor("#000000"));

                    // 주소정보 load하기
                    loadAddressInfo(latitude, longitude);
                }
                break;
            case REQ_CODE_TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // Above API 28 the camera file is handed to FileUtil.save, whose callback
                    // supplies the Uri to use; returning Unit satisfies its Kotlin function type.
                    if (Build.VERSION.SDK_INT > 28) {
                        FileUtil.INSTANCE.save(activity, fileToSave, uri -> {
                            List<Uri> photoList = new ArrayList<>();
                            photoList.add(uri);

                            // 그리드뷰에 사용할 데이터를 담음
                            uriArrayList.clear();
                            for (int i = 0; i < photoList.size(); i++) {
                                uriArrayList.add(photoList.get(i));
                            }
                            if (uriArrayList.size() > 0) {
                                showMedia();
                            }

                            return Unit.INSTANCE;
                        });
                    } else {
                        // On API 28 and lower the file Uri is announced to the media scanner and
                        // used directly.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        File file = new File(photoPath);
                        Uri picUri = Uri.fromFile(file);
                        intent.setData(picUri);
                        getActivity().sendBroadcast(intent);

                        List<Uri> photoList = new ArrayList<>();
                        photoList.add(picUri);

                        // 그리드뷰에 사용할 데이터를 담음
                        uriArrayList.clear();
                        for (int i = 0; i < photoList.size(); i++) {
                            uriArrayList.add(photoList.get(i));
                        }
                        if (uriArrayList.size() > 0) {
                            showMedia();
                        }
                    }
                } else {
                    // When the camera is cancelled, the picker opens again.
                    showMatissePicker();
                }
                break;
            case REQ_CODE_MATISSE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's camera option returns as this extra, and the camera is then
                    // launched into a new file.
                    boolean isTakePicture = data.getBooleanExtra("TAKE_PICTURE", false);

                    if (isTakePicture) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File file = null;
                        try {
                            // If file creation fails, file stays null and no camera starts.
                            file = createImageFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (file != null) {
                            // The authority must match a FileProvider declared for the app, or
                            // getUriForFile throws IllegalArgumentException.
                            Uri photoURI = FileProvider.getUriForFile(getActivity(), "net.galrenix.www.provider", file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(intent, REQ_CODE_TAKE_PICTURE);
                        }
                    } else {
                        // The picked Uris replace any earlier selection before the grid is
                        // refreshed.
                        List<Uri> photoList = Matisse.obtainResult(data);

                        // 그리드뷰에 사용할 데이터를 담음
                        uriArrayList.clear();
                        for (int i = 0; i < photoList.size(); i++) {
                            uriArrayList.add(photoList.get(i));
                        }
                        if (uriArrayList.size() > 0) {
                            showMedia();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Creates an empty JPEG in the public Pictures directory, named from a millisecond timestamp
     * plus the random part that createTempFile adds. It records the file in photoPath and
     * fileToSave for onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        fileToSave = image;
        return image;
    }

    /**
     * Shows the grid with a fresh adapter over ordersArrayList, passing the committed position
     * rather than the tapped one.
     */
    private void showDialogType() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                dialogType.show();
                ordersGridAdapter = new OrdersGridAdapter(ordersArrayList, R.layout.row_orders_grid, context, selectedTypePosition);
                ordersGridView.setAdapter(ordersGridAdapter);
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        dialogType.dismiss();
        bSelectType = true;

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSelectTypeHint.setVisibility(View.GONE);
                    imgDropdown.setVisibility(View.GONE);
                    viewEmpty.setVisibility(View.GONE);
                    linearSelect.setVisibility(View.VISIBLE);
                    tvSelectedType.setText(ordersArrayList.get(position).get("name").toString());
                    Glide.with(context)
                            .load(ordersArrayList.get(position).get("image_url").toString() + "_circle.png")
                            .into(imgCircleType);
                }
            });
        }

        selectedTypePositionTemp = position;
    }

    /**
     * Trims into strFounderEmail and toggles the error label and background; the field text itself
     * is not rewritten.
     */
    private boolean emailValidate() {
        strFounderEmail = etFounderEmail.getText().toString().trim();

        //Validate
        if (!validateEmail(strFounderEmail)) {
            tvEmailValidation.setVisibility(View.VISIBLE);
            etFounderEmail.setBackgroundResource(R.drawable.edittext_back_error);
            return false;
        } else {
            tvEmailValidation.setVisibility(View.GONE);
            etFounderEmail.setBackgroundResource(R.drawable.edittext_back);
        }
        return true;
    }
    /**
     * Unlike emailValidate, writes the trimmed text back into the field before checking it with
     * validateUrl.
     */
    private boolean urlValidate() {
        if (etRelativeSite != null ) {
            if (!TextUtils.isEmpty(etRelativeSite.getText().toString())) {
                etRelativeSite.setText(etRelativeSite.getText().toString().trim());
            }
        }
        strWebSite = etRelativeSite.getText().toString();

        //Validate
        if (!validateUrl(strWebSite)) {
            tvUrlValidation.setVisibility(View.VISIBLE);
            etRelativeSite.setBackgroundResource(R.drawable.edittext_back_error);
            return false;
        } else {
            tvUrlValidation.setVisibility(View.GONE);
            etRelativeSite.setBackgroundResource(R.drawable.edittext_back);
        }
        return true;
    }

    /**
     * Downloads the order list for the type grid. doInBackground returns the status code or a
     * marker, and onPostExecute on the UI thread swaps the parsed entries into ordersArrayList.
     */
    private class OrdersAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<HashMap> loadedOrders = new ArrayList<>();
        String message = null;
        String description = null;

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // JSON 파서 객체 생성
            if (jsonParser == null) {
                jsonParser = new JSONParser();
            }

            // An empty reply is mapped to "servernotresponse". onPostExecute here acts only on
            // code 200.
            String response = jsonParser.getOrdersAndHabitats("https://www.field-app.example/api/v1/observations/common/orders");

            if (response.equals("")) {
                return "servernotresponse";
            }

            // A reply arrives as a status and a body joined by "@!", so "200@![...]" gives "200"
            // and "[...]". The -1 limit keeps an empty body as temp[1].
            String[] temp = response.split("@!", -1);
            String responseCode = temp[0];
            String responseObject = temp[1];

            // Each array element needs code, name and image_url. A JSON error stops the loop and
            // keeps the entries parsed so far, which onPostExecute still copies.
            if (responseCode.equals("200")) {

                // json array를 만들어 준다.
                JSONArray responseArray = null;
                try {
                    responseArray = new JSONArray(responseObject);

                    // ArrayList를 초기화 해준다.
                    if (loadedOrders != null) {
                        // The entries are collected here, then copied into ordersArrayList in
                        // place on the UI thread, so its existing references see the new entries.
                        loadedOrders.clear();
                    }

                    for (int i = 0; i < responseArray.length(); i++) {
                        final HashMap map = new HashMap();
                        map.put("code", responseArray.getJSONObject(i).getString("code"));
                        map.put("name", responseArray.getJSONObject(i).getString("name"));
                        map.put("image_url", responseArray.getJSONObject(i).getString("image_url"));
                        loadedOrders.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // message 및 description을 파싱하기
                try {
                    // message and description are stored here, but this task's onPostExecute does
                    // not show them.
                    JSONObject responseObj = new JSONObject(responseObject);
                    message = responseObj.getString("message");
                    description = responseObj.getString("description");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return responseCode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String responseCode) {
            super.onPostExecute(responseCode);
            if ("200".equals(responseCode)) {
                ordersArrayList.clear();
                ordersArrayList.addAll(loadedOrders);
            }
        }
    }

    /**
     * Posts the mission JSON with the user's token. Then, on the UI thread, it closes the progress
     * dialog and either finishes the activity with the result or shows an error dialog.
     */
    private class RegisterMissionAsyncTask extends AsyncTask<String, String, String> {
        String message = null;
        String description = null;

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // The token read from CustomPreference is sent with the request.
            String responseToken = customPreference.userToken();

            String response = jsonParser.registerMission("https://www.field-app.example/api/v1/missions", params[0], responseToken);

            if (response.equals("")) {
                return "servernotresponse";
            }

            String[] temp = response.split("@!", -1);
            String responseCode = temp[0];
            String responseObject = temp[1];

            if (responseCode.equals("200")) {

                // json array를 만들어 준다.
                JSONArray responseArray = null;
                try {
                    responseArray = new JSONArray(responseObject);

                    // ArrayList를 초기화 해준다.
                    if (registerMissionList != null) {
                        registerMissionList.clear();
                    }

                    // Reads only the first object of the reply array. Each listed key must be
                    // present, or the JSONException leaves registerMissionList empty after the
                    // clear above.
                    final HashMap map = new HashMap();
                    map.put("mission_seq", responseArray.getJSONObject(0).getString("mission_seq"));
                    map.put("user_seq", responseArray.getJSONObject(0).getString("user_seq"));
                    map.put("mission_title", responseArray.getJSONObject(0).getString("mission_title"));
                    map.put("order_code", responseArray.getJSONObject(0).getString("order_code"));
                    map.put("order_name", responseArray.getJSONObject(0).getString("order_name"));
                    map.put("address", responseArray.getJSONObject(0).getString("address"));
                    map.put("latitude", responseArray.getJSONObject(0).getString("latitude"));
                    map.put("longitude", responseArray.getJSONObject(0).getString("longitude"));
                    map.put("radius", responseArray.getJSONObject(0).getString("radius"));
                    map.put("content", responseArray.getJSONObject(0).getString("content"));
                    map.put("image_res_url", responseArray.getJSONObject(0).getString("image_res_url"));
                    map.put("image_crop_url", responseArray.getJSONObject(0).getString("image_crop_url"));
                    map.put("ref_url", responseArray.getJSONObject(0).getString("ref_url"));
                    map.put("start_date", responseArray.getJSONObject(0).getString("start_date"));
                    map.put("end_date", responseArray.getJSONObject(0).getString("end_date"));
                    map.put("agree_yn", responseArray.getJSONObject(0).getString("agree_yn"));
                    map.put("mission_entry_count", responseArray.getJSONObject(0).getString("mission_entry_count"));
                    map.put("observation_count", responseArray.getJSONObject(0).getString("observation_count"));
                    map.put("open_yn", responseArray.getJSONObject(0).getString("open_yn"));
                    map.put("reg_date", responseArray.getJSONObject(0).getString("reg_date"));
                    map.put("reg_name", responseArray.getJSONObject(0).getString("reg_name"));
                    map.put("user_photo_url", responseArray.getJSONObject(0).getString("user_photo_url"));

                    registerMissionList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // message 및 description을 파싱하기
                try {
                    JSONObject responseObj = new JSONObject(responseObject);
                    message = responseObj.getString("message");
                    description = responseObj.getString("description");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return responseCode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String responseCode) {
            super.onPostExecute(responseCode);

            // Progress is set to 100 and the dialog dismissed whatever the outcome.
            updateProgressDialog(100);
            ((BaseActivity) getActivity()).dismissProgressDailog();

            if (responseCode.equals("200")) {
                if (activity != null) {
                    // The result intent carries type Y or N and mission_seq, and both branches
                    // then finish the activity with RESULT_OK.
                    String mission_seq = registerMissionList.get(0).get("mission_seq").toString();
                    if (type.equals("Y")) {
                        Intent intent = new Intent();
                        intent.putExtra("type", "Y");
                        intent.putExtra("mission_seq", mission_seq);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("type", "N");
                        intent.putExtra("mission_seq", mission_seq);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            } else if (responseCode.equals("servernotresponse")) {
                // On an empty reply this shows the network dialog, whose buttons both close the
                // screen.
                reSendJson();
            } else {
                // Other codes show the server's message and description, which stay null when the
                // error body did not parse.
                showDialog(message, description);
            }
        }
    }

    /**
     * Maps the form state onto the request keys; values that are not set are sent as empty strings
     * rather than left out.
     */
    private JSONObject makeJson(String type) {
        JSONObject uploadObservation = new JSONObject();
        try {
            // The type code and name come from the committed position, and are empty when no type
            // is committed or the list is empty.
            if (selectedTypePosition != -1) {
                if (ordersArrayList.size() > 0) {
                    uploadObservation.put("order_code", ordersArrayList.get(selectedTypePosition).get("code").toString());
                    uploadObservation.put("order_name", ordersArrayList.get(selectedTypePosition).get("name").toString());
                } else {
                    uploadObservation.put("order_code", "");
                    uploadObservation.put("order_name", "");
                }
            } else {
                uploadObservation.put("order_code", "");
                uploadObservation.put("order_name", "");
            }
            // mission_title is the text of the committed name label, not the dialog field.
            uploadObservation.put( "mission_title", tvSelectedTpyeAndName.getText().toString());
            if (sendStartTime != null) {
                uploadObservation.put("start_date", sendStartTime);
            } else {
                uploadObservation.put("start_date", "");
            }

            if (sendEndTime != null) {
                uploadObservation.put("end_date", sendEndTime);
            } else {
                uploadObservation.put("end_date", "");
            }

            if (uploadPathResImage != null) {
                uploadObservation.put("image_res_url", uploadPathResImage);
            } else {
                uploadObservation.put("image_res_url", "");
            }
            if (uploadPathCropImage != null) {
                uploadObservation.put("image_crop_url", uploadPathCropImage);
            } else {
                uploadObservation.put("image_crop_url", "");
            }

            // location is "0" for all areas and "1" otherwise; radius is sent only for a selected
            // area.
            if (radioBtn_AllArea.isChecked()) {
                uploadObservation.put("location", "0");
            } else {
                uploadObservation.put("location", "1");
            }
            // The area fields follow addressInfo: code, address and the picked coordinates, all
            // empty when the lookup failed or none was made.
            if (addressInfo != null) {
                uploadObservation.put("area", addressInfo.code);
                uploadObservation.put("address", addressInfo.address);
                uploadObservation.put("latitude", latitude);
                uploadObservation.put("longitude", longitude);
            } else {
                uploadObservation.put("area", "");
                uploadObservation.put("address", "");
                uploadObservation.put("latitude", "");
                uploadObservation.put("longitude", "");
            }
            if (radioBtn_SelecArea.isChecked()) {
                uploadObservation.put("radius", CommonUtil.getRadiusFromText(spinnerSelected));
            } else {
                uploadObservation.put("radius", "");
            }
            // open_yn is Y when the all-part button is checked.
            if (radioBtn_AllPart.isChecked()) {
                uploadObservation.put("open_yn", "Y");
            } else {
                uploadObservation.put("open_yn", "N");
            }
            uploadObservation.put("content", etMissionIntroduce.getText().toString());
            String refUrl = etRelativeSite.getText().toString();
            if (!refUrl.isEmpty() && !refUrl.contains("http")) {
                refUrl = "http://" + refUrl;
            }
            uploadObservation.put("ref_url", refUrl);
            // email_open_yn is Y whenever an e-mail was typed; the address itself is sent
            // untrimmed.
            if (etFounderEmail.getText().length() > 0) {
                uploadObservation.put("email_open_yn", "Y");
            } else {
                uploadObservation.put("email_open_yn", "N");
            }
            uploadObservation.put("email", etFounderEmail.getText().toString());
            // draft_yn carries the type argument: Y for a draft save, N for an upload.
            uploadObservation.put("draft_yn", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadObservation;
    }

    /* [미디어 표시하기] */
    private void showMedia() {
        // Rebuilds the grid list as the add-tile null followed by every picked Uri, so grid
        // position p shows uriArrayList element p - 1.
        if (copyUriArrayList != null) {
            copyUriArrayList.clear();
        }

        copyUriArrayList.add(null);

        for (int i = 0; i < uriArrayList.size(); i++) {
            copyUriArrayList.add(uriArrayList.get(i));
        }
        if (missionMediaGridAdapter != null) {
            missionMediaGridAdapter.notifyDataSetChanged();
        }
    }

    /*[사진 멀티선택. 혹은 직접촬영] */
    private void showMatissePicker() {
        // 28784 equals REQ_CODE_MATISSE, so the result returns through that case of
        // onActivityResult.
        CommonUtil.showMatissePicker(this, MimeType.ofImage(), 1, 28784, MediaStore.ACTION_IMAGE_CAPTURE, false);
    }

    /**
     * Callback for the delete button of the media adapter, given the grid position.
     */
    public interface BtnClickListener {
        void onBtnClick(int position);
    }

    private void showMultiMedia() {
        // Asks for storage write permission and opens the picker only when it is granted; a denial
        // does nothing beyond TedPermission's own message.
        PermissionListener permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                // 사진선택
                showMatissePicker();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            }

        };

        TedPermission.with(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn getInstance permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }
    /* [사진 멀티선택. 혹은 직접촬영] */

    /* [File PATH 구하기] */
    public static String getPath(Context context, Uri uri) {
        // Resolves a local file path for a picked Uri, which the upload tasks need to read EXIF
        // data; it returns null when no path is found.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (MediaUtil.isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // External storage document ids look like "primary:DCIM/a.jpg", which becomes the
                // external storage directory plus "/DCIM/a.jpg"; other volumes fall through to
                // null.
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
            // DownloadsProvider
            else if (MediaUtil.isDownloadsDocument(uri)) {
                // Download ids are numeric and are turned into a content Uri for a _data query;
                // Long.valueOf throws on a non-numeric id.
                final String id = DocumentsContract.getDocumentId(uri);
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (MediaUtil.isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // A media id like "image:42" selects the images, video or audio table and queries
                // the row with _id 42.
                final String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(type))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(type))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if (isKitKat && "content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are queried directly for their _data column.
            return getDataColumn(context, uri, null, null);
        }
        // File
        else if (isKitKat && "file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already carry the path.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Queries only the _data column of the first row and closes the cursor in the finally block on
     * every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndex(column);

                // With a one-column projection the index is 0 when the column exists. -1 means the
                // provider lacks the column, and the Uri's own path is returned instead.
                if (column_index == -1) {
                    return uri.getPath();
                } else if (column_index == 0) {
                    return cursor.getString(column_index);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
    /* [File PATH 구하기] */

    /* [AWS Upload] */
    public void ASWUploadResImage(Uri uri, ContentResolver contentResolver, int index) {
        // The task reads the photo from uriArrayList.get(0) itself and receives two null strings
        // as parameters.
        new AWSUploadImageRes().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null, (String) null);
    }
    int totalFinishCount = 0; // 이미지 2개(crop, res) 업로드에 필요

    /**
     * Passes a percentage to the progress display of the host BaseActivity.
     */
    void updateProgressDialog(int progress) {
        ((BaseActivity) getActivity()).onProgress(progress);
    }

    /**
     * Produces and uploads a resized version of the first photo. doInBackground stores its public
     * URL and starts the upload, and onPostExecute advances progress and calls sendJson when both
     * uploads have reported success.
     */
    public class AWSUploadImageRes extends AsyncTask<String, String, String> {
        private AWSService awsService;

        @Override
        protected String doInBackground(String... params) {
            String materialsUrl = MissionUploadFragment.getPath(context, uriArrayList.get(0));
            int orientation = BitmapUtil.GetExifOrientation(materialsUrl);
            // The decoded bitmap is rotated by the EXIF orientation of the source file.
            Bitmap srcBitmap = BitmapUtil.GetRotatedBitmap(MediaUtil.uriToBitmap(uriArrayList.get(0), contentResolver), orientation);

            String materialsDate = CommonUtil.makeStringFromDate(new Date(), "yyyy/MM/dd");
            String fileType = "res";
            // The file name is built from the mission prefix, the user's user_seq and the res
            // type.
            String materialsFileName = CommonUtil.makeFileName("mission", customPreference.getValue("user_seq", ""), fileType);

            final Bitmap bitmap = BitmapUtil.resizeRatio(srcBitmap);

            // Saved as a JPEG and then given the source EXIF minus width and length, which no
            // longer match the resized image; IO errors are only logged.
            final String filePathName = MediaUtil.saveBitmapToJpeg(getContext(), bitmap, materialsFileName);

            ExifInterface sourceExif = null;
            ExifInterface destinationExif = null;

            try {
                sourceExif = new ExifInterface(materialsUrl);
                destinationExif = new ExifInterface(filePathName);
                CommonUtil.copyExifWithoutLengthAndWidth(sourceExif, destinationExif);
                destinationExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The key prefix is the server directory, mission, the day as yyyy/MM/dd and the type,
            // so the public URL is known before the upload starts.
            String prefix = Common.directoryByIsTestServer + "/" + "mission" + "/" + materialsDate + "/" + fileType + "/";
            uploadPathResImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";

            if (awsService == null) {
                awsService = new AWSService(context); // for s3
            }

            // On failure the notice dialog opens on the UI thread, and its buttons close the
            // screen.
            awsService.uploadFile(filePathName, prefix, new AWSService.Listener() {
                @Override
                public void onUploadFinish(boolean isSuccess) {
                    isSendResImage = isSuccess;

                    if (!isSuccess) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reSendImage();
                            }
                        });
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The first task to finish reports 50 and the second 100, since for example 1 / 2 *
            // 100 = 50.
            totalFinishCount++;
            updateProgressDialog((int) (((double) totalFinishCount / (double) 2) * 100));

            // Only a task that sees both flags true sends. It clears its own flag, so the other
            // task's later check does not send a second time.
            if (isSendCropImage && isSendResImage) {
                sendJson();

                isSendResImage = false;
            }
        }
    }
    /**
     * Same flow as AWSUploadImageRes, but it saves a 600 by 600 center crop of the resized image
     * under the crop type and sets uploadPathCropImage.
     */
    public class AWSUploadImageCrop extends AsyncTask<String, String, String> {
        private AWSService awsService;

        @Override
        protected String doInBackground(String... params) {
            // Reads the same first photo as the res task.
            String materialsUrl = MissionUploadFragment.getPath(getActivity(), uriArrayList.get(0));
            int orientation = BitmapUtil.GetExifOrientation(materialsUrl);
            Bitmap srcBitmap = BitmapUtil.GetRotatedBitmap(MediaUtil.uriToBitmap(uriArrayList.get(0), contentResolver), orientation);

            String materialsDate = CommonUtil.makeStringFromDate(new Date(), "yyyy/MM/dd");
            String fileType = "crop";
            String materialsFileName = CommonUtil.makeFileName("mission", customPreference.getValue("user_seq", ""), fileType);

            // size: 600 by 600
            final Bitmap bitmap = BitmapUtil.cropCenterBitmap(BitmapUtil.resizeRatio(srcBitmap), 600, 600);

            final String filePathName = MediaUtil.saveBitmapToJpeg(getContext(), bitmap, materialsFileName);

            ExifInterface sourceExif = null;
            ExifInterface destinationExif = null;

            try {
                sourceExif = new ExifInterface(materialsUrl);
                destinationExif = new ExifInterface(filePathName);
                CommonUtil.copyExifWithoutLengthAndWidth(sourceExif, destinationExif);
                destinationExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String prefix = Common.directoryByIsTestServer + "/" + "mission" + "/" + materialsDate + "/" + fileType + "/";
            // The URL follows the same layout as the res image, with crop in place of res.
            uploadPathCropImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";

            if (awsService == null) {
                awsService = new AWSService(context); // for s3
            }

            awsService.uploadFile(filePathName, prefix, new AWSService.Listener() {
                @Override
                public void onUploadFinish(boolean isSuccess) {
                    isSendCropImage = isSuccess;

                    if (!isSuccess) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                reSendImage();
                            }
                        });
                    }
                }
            });

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            totalFinishCount++;
            updateProgressDialog((int) (((double) totalFinishCount / (double) 2) * 100));

            // Mirrors the res task's check; this side clears isSendCropImage after sending.
            if (isSendCropImage && isSendResImage) {
                sendJson();

                isSendCropImage = false;
            }
        }
    }
    /**
     * Like ASWUploadResImage, starts the task with null parameters; the task reads uriArrayList
     * itself.
     */
    public void ASWUploadCropImage(Uri uri, ContentResolver contentResolver, int index) {
        new AWSUploadImageCrop().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String) null, (String) null);
    }
    /* [AWS Upload] */

    private void reSendImage () {
        // Returns early when the screen is finishing or the fragment is detached, since the dialog
        // needs a live activity.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        // mDialog is shared with reSendJson and built only while null, so its title and message
        // come from whichever of the two methods ran first.
        if (mDialog == null) {
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_default);

            TextView tvTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
            tvTitle.setText("알림");

            TextView tvContent = (TextView) mDialog.findViewById(R.id.tvContent);
            tvContent.setText("이미지 업로드에 장애가 발생했습니다");

            TextView tvOk = (TextView) mDialog.findViewById(R.id.tvOk);
            tvOk.setText("확인");
            final TextView tvCancel = (TextView) mDialog.findViewById(R.id.tvCancel);
            tvCancel.setVisibility(View.VISIBLE);

            // Both buttons dismiss the dialog and finish the activity without retrying the upload.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    activity.finish();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    activity.finish();
                }
            });
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Shown when the register request got an empty reply, with the same guards as reSendImage.
     */
    private void reSendJson() {
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }

        if (mDialog == null) {
            mDialog = new Dialog(activity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_default);

            TextView tvTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
            tvTitle.setText("알림");

            TextView tvContent = (TextView) mDialog.findViewById(R.id.tvContent);
            tvContent.setText("네트워크에 연결할 수 없습니다. " +
                    "네트워크 상태 확인 후 다시 시도해 주세요");

            TextView tvOk = (TextView) mDialog.findViewById(R.id.tvOk);
            tvOk.setText("확인");
            final TextView tvCancel = (TextView) mDialog.findViewById(R.id.tvCancel);
            tvCancel.setVisibility(View.VISIBLE);

            // As in reSendImage, either button closes the screen.
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    activity.finish();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    activity.finish();
                }
            });
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}
