/*
 * Loads one stored mission from the server, fills an edit form with it, and sends the edited form
 * back as a JSON body. onCreateView starts MissionDetailAsyncTask, whose result reaches the form
 * through fillForm; the options menu then validates and calls send, which either uploads a newly
 * picked cover first (AWSUploadImageAsyncTask, whose two upload callbacks are counted in
 * onUploadFinish) or goes straight to ModifyMissionAsyncTask. Fields shared by all of these hold
 * the loaded mission map, the cover URIs and uploaded URLs, the location and the start and end
 * hours, and makeJson reads them all when the body is built. On a 200 reply the host activity
 * finishes with a result naming the action taken.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.galrenix.www.ActAddressInput;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionModifiedMediaGridAdapter;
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
import net.galrenix.www.databinding.FragmentMissionModifiedBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits a mission (host MissionModifiedActivity, argument "mission_seq"); the same form as
 * MissionUploadFragment, filled from the stored mission. The mission type stays; the name, cover,
 * introduction, period, area, participation, e-mail and site can change. A draft can be saved
 * again or published, a published mission is saved as it is. The host finishes with RESULT_OK and
 * "actionType": action_upload_temp (draft saved), action_upload (published) or action_modify.
 */
public class MissionModifiedFragment extends BaseFragment {
    /**
     * Base endpoint used both to read the mission detail and to send the modification, always
     * together with mission_seq.
     */
    private static final String URL_MISSIONS = "https://www.galrenix.example/api/v1/missions";
    /**
     * Checked only when the e-mail field is not empty, during publish validation. The domain
     * allows letters, digits and hyphens in dot-separated parts, and the dotted tail is optional:
     * "a.b@c-d.e" and "a@b" both match.
     */
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
    /**
     * Request codes let onActivityResult tell the address screen's result from the image picker's.
     */
    private static final int REQUEST_CODE_ADDRESS_INPUT = 1;
    private static final int REQ_CODE_MATISSE = 28784;

    private FragmentMissionModifiedBinding binding;
    private Activity activity;
    private Context context;
    private CustomPreference customPreference;

    private String mission_seq;
    /**
     * Raw detail row with every value stored as a string and JSON null stored as ""; stays null
     * until MissionDetailAsyncTask parses a 200 reply.
     */
    private HashMap mission;
    /**
     * True when the loaded mission's draft_yn is "Y"; it decides whether the draft menu item shows
     * and which actionType a successful publish reports.
     */
    private boolean bDraft;
    /**
     * "Y" for a draft save, "N" for publish; set by the menu before send and read again by
     * makeJson and by the result in ModifyMissionAsyncTask.
     */
    private String type;

    private Dialog dialogName;
    private EditText etMissionName;

    /**
     * Holds at most one cover: fillForm, the picker result and the adapter's remove button each
     * clear it before adding anything.
     */
    private ArrayList<Uri> uriArrayList = new ArrayList<>();
    private ArrayList<Uri> copyUriArrayList = new ArrayList<>();
    private MissionModifiedMediaGridAdapter missionModifiedMediaGridAdapter;
    /**
     * Non-null only for a cover picked here and not yet uploaded; send uploads first whenever it
     * is set.
     */
    private Uri newImageUri;
    /**
     * Start as the stored mission's URLs, so an unchanged cover is sent back as it was; an upload
     * replaces them.
     */
    private String uploadPathResImage, uploadPathCropImage;

    /**
     * Holds the selected spinner label text, not its position; CommonUtil.getRadiusFromText turns
     * it into the radius sent and passed to the address screen.
     */
    private String spinnerSelected = "0";
    private String latitude, longitude;
    /**
     * Result of the reverse lookup; its code replaces the stored area in makeJson, and when it is
     * null the stored area is sent instead.
     */
    private AddressInfo addressInfo;

    /**
     * The two display formats show date and hour with a start or end suffix; mSendFormatter has
     * hour precision and is used both to parse stored dates in fillForm and to build the values
     * sent.
     */
    private SimpleDateFormat mStartFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH시부터", Locale.getDefault());
    private SimpleDateFormat mEndFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH시까지", Locale.getDefault());
    private SimpleDateFormat mSendFormatter = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
    private String sendStartTime, sendEndTime;
    /**
     * Both default to the current time, so a mission without a stored start shows and sends the
     * moment the form was filled.
     */
    private Date observationTimeDateStart = new Date(), observationTimeDateEnd = new Date();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = getActivity();
        customPreference = CustomPreference.getInstance();
        // The mission_seq argument is required; the detail load and the modification both address
        // the mission by it.
        mission_seq = getArguments().getString("mission_seq");

        // The name dialog is built once and reused; its OK button copies the entered name into the
        // form label.
        dialogName = new Dialog(context);
        dialogName.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogName.setContentView(R.layout.dialog_name_mission);
        etMissionName = dialogName.findViewById(R.id.etMissionName);
        // The type is kept: the dialog shows it without its picker.
        dialogName.findViewById(R.id.tvSelectTypeHint).setVisibility(View.GONE);
        dialogName.findViewById(R.id.imgDropdown).setVisibility(View.GONE);
        dialogName.findViewById(R.id.viewEmpty).setVisibility(View.GONE);
        dialogName.findViewById(R.id.linearSelect).setVisibility(View.VISIBLE);
        dialogName.findViewById(R.id.tvSelectTypeCancel).setOnClickListener(v -> dialogName.dismiss());
        dialogName.findViewById(R.id.tvSelectTypeOk).setOnClickListener(v -> {
            // A name of only spaces is rejected, though the untrimmed text is what gets copied.
            if (etMissionName.getText().toString().trim().length() == 0) {
                showDialog("미션이름", "미션이름을 입력하세요");
                return;
            }
            // The label, not the dialog's EditText, is what publish validation and makeJson read
            // as the mission title.
            binding.tvSelectedTpyeAndName.setText(etMissionName.getText().toString());
            dialogName.dismiss();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMissionModifiedBinding.inflate(inflater, container, false);

        // The empty-name row is hidden; tapping the filled row opens the dialog prefilled with the
        // current label and the cursor at its end.
        binding.linearNameOfMission.setVisibility(View.GONE);
        binding.linearNameOfMissionSelected.setVisibility(View.VISIBLE);
        binding.linearNameOfMissionSelected.setOnClickListener(v -> {
            etMissionName.setText(binding.tvSelectedTpyeAndName.getText().toString());
            etMissionName.setSelection(etMissionName.getText().length());
            dialogName.show();
        });

        binding.spinnerRadius.setAdapter(new ArrayAdapter(context, R.layout.row_dropdown_spinner, getResources().getStringArray(R.array.spinnerItems)));
        binding.spinnerRadius.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long l) {
                // The label text is stored rather than the position, because the radius is derived
                // from the text.
                spinnerSelected = adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
            }
        });

        // Checking all-area hides the map and radius spinner through showArea; unchecking shows
        // them.
        binding.radioBtnAllArea.setOnCheckedChangeListener((compoundButton, isChecked) -> showArea(!isChecked));
        // Both the select-area button and the search button open the address screen; a cancel with
        // no address yet falls back to all-area in onActivityResult.
        binding.radioBtnSelecArea.setOnClickListener(v -> showAddressInput());
        binding.btnInputSearch.setOnClickListener(v -> showAddressInput());

        // Unchecking clears sendEndTime, so makeJson sends an empty end_date; checking again
        // without picking a new end makes publish stop with the end-date dialog.
        binding.cbSetEndDate.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            binding.tvEndTimeContent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (!isChecked) {
                sendEndTime = null;
            }
        });
        binding.tvStartTimeContent.setOnClickListener(v -> onClickStartTimeContent());
        binding.tvEndTimeContent.setOnClickListener(v -> onClickEndTimeContent());

        // Index 0 of the grid list is the "add photo" cell; the cover is at index 1.
        copyUriArrayList.clear();
        copyUriArrayList.add(null);
        // The adapter's button callback ignores the position and removes the cover entirely,
        // including a picked one, so makeJson then sends empty image URLs and publish stops at the
        // cover check.
        missionModifiedMediaGridAdapter = new MissionModifiedMediaGridAdapter(copyUriArrayList, R.layout.row_mission_media_grid, context, new BtnClickListener() {
            @Override
            public void onBtnClick(int position) {
                uriArrayList.clear();
                newImageUri = null;
                showMedia();
            }
        });
        binding.missionGridview.setAdapter(missionModifiedMediaGridAdapter);
        // Only the add cell opens the picker, limited to one image and returned under
        // REQ_CODE_MATISSE; taps on other cells do nothing.
        binding.missionGridview.setOnItemClickListener((parent, v, position, id) -> {
            if (position == 0) {
                CommonUtil.showMatissePicker(this, MimeType.ofImage(), 1, REQ_CODE_MATISSE, MediaStore.ACTION_IMAGE_CAPTURE, false);
            }
        });

        // The detail is fetched on the thread pool; the form stays at its defaults until fillForm
        // runs on the UI thread.
        new MissionDetailAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return binding.getRoot();
    }

    /**
     * The active choice gets the primary color and the other the disabled color; map and radius
     * spinner show only for a selected area.
     */
    private void showArea(boolean bSelected) {
        binding.radioBtnSelecArea.setTextColor(bSelected ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.colorStepDisable));
        binding.radioBtnAllArea.setTextColor(bSelected ? getResources().getColor(R.color.colorStepDisable) : getResources().getColor(R.color.colorPrimary));
        binding.linearMap.setVisibility(bSelected ? View.VISIBLE : View.GONE);
        binding.spinnerRadius.setVisibility(bSelected ? View.VISIBLE : View.GONE);
    }

    private void showAddressInput() {
        // The order code goes out as both order and pinname, and is empty if the mission is not
        // loaded yet; coordinates are passed only when both are known.
        String orderCode = mission == null ? "" : mission.get("order_code").toString();
        Intent intent = new Intent(context, ActAddressInput.class);
        if (latitude != null && longitude != null) {
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
        }
        intent.putExtra("isRadious", true);
        intent.putExtra("order", orderCode);
        intent.putExtra("pinname", orderCode);
        intent.putExtra("radius", CommonUtil.getRadiusFromText(spinnerSelected));
        startActivityForResult(intent, REQUEST_CODE_ADDRESS_INPUT);
    }

    private void onClickStartTimeContent() {
        SlideDateTimePicker.Builder sdtpBuilder = new SlideDateTimePicker.Builder(getFragmentManager());
        sdtpBuilder.setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                // Minutes and seconds are zeroed so the stored times hold whole hours, matching
                // the hour-precision send format.
                date.setMinutes(0);
                date.setSeconds(0);
                // A start is accepted when no end is shown or the end is at least an hour (3600000
                // ms) later: with an end at 16, a start at 14 is kept and a start at 16 is
                // rejected with a toast.
                if (!binding.tvEndTimeContent.isShown() || observationTimeDateEnd.getTime() - date.getTime() >= 3600000L) {
                    observationTimeDateStart = date;
                    sendStartTime = mSendFormatter.format(date);
                    binding.tvStartTimeContent.setText(mStartFormatter.format(date));
                } else {
                    CommonUtil.myToast(context, "시작일시 시간을 종료일시 이전 시간으로 선택하세요");
                }
            }
        });
        // The picker opens on the current start, which fillForm may have set from the stored
        // mission.
        sdtpBuilder.setInitialDate(observationTimeDateStart);
        sdtpBuilder.setTheme(SlideDateTimePicker.HOLO_LIGHT);
        sdtpBuilder.setIndicatorColor(Color.parseColor("#2DAAE1"));
        sdtpBuilder.build().show();
    }

    private void onClickEndTimeContent() {
        SlideDateTimePicker.Builder sdtpBuilder = new SlideDateTimePicker.Builder(getFragmentManager());
        sdtpBuilder.setListener(new SlideDateTimeListener() {
            @Override
            public void onDateTimeSet(Date date) {
                date.setMinutes(0);
                date.setSeconds(0);
                // The end must be at least an hour after the start; setMinDate below also keeps
                // earlier days out of the picker.
                if (date.getTime() - observationTimeDateStart.getTime() >= 3600000L) {
                    observationTimeDateEnd = date;
                    sendEndTime = mSendFormatter.format(date);
                    binding.tvEndTimeContent.setText(mEndFormatter.format(date));
                } else {
                    CommonUtil.myToast(context, "종료일시 시간을 시작일시 이후 시간으로 선택하세요");
                }
            }
        });
        sdtpBuilder.setInitialDate(observationTimeDateEnd).setMinDate(observationTimeDateStart);
        sdtpBuilder.setTheme(SlideDateTimePicker.HOLO_LIGHT);
        sdtpBuilder.setIndicatorColor(Color.parseColor("#2DAAE1"));
        sdtpBuilder.build().show();
    }

    /**
     * Rebuilds the grid list with the null add cell first, so position 0 always opens the picker
     * and the cover, if any, sits at position 1.
     */
    private void showMedia() {
        copyUriArrayList.clear();
        copyUriArrayList.add(null);
        copyUriArrayList.addAll(uriArrayList);
        missionModifiedMediaGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed address supplies coordinates, radius position and text, turns the text black
        // and starts the reverse lookup for the area code.
        if (requestCode == REQUEST_CODE_ADDRESS_INPUT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                latitude = bundle.getString("latitude");
                longitude = bundle.getString("longitude");
                binding.spinnerRadius.setSelection(data.getIntExtra("selectRadiusPosition", 0));
                binding.etInputAddress.setText(bundle.getString("address"));
                binding.etInputAddress.setTextColor(Color.parseColor("#000000"));
                loadAddressInfo(latitude, longitude);
            } else if (binding.etInputAddress.getText().length() == 0) {
                binding.radioBtnAllArea.setChecked(true);
            }
        } else if (requestCode == REQ_CODE_MATISSE && resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                newImageUri = uris.get(0);
                uriArrayList.clear();
                uriArrayList.add(newImageUri);
                showMedia();
            }
        }
    }

    /**
     * Asynchronous; on an unsuccessful reply or network failure addressInfo is cleared and the
     * address text emptied, so publishing with a selected area stops until a new address is
     * chosen.
     */
    private void loadAddressInfo(String latitude, String longitude) {
        // The api method takes longitude before latitude.
        Server.api.loadAddressInfo(longitude, latitude).enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if (response.isSuccessful()) {
                    addressInfo = response.body();
                } else {
                    addressInfo = null;
                    binding.etInputAddress.setText("");
                }
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {
                addressInfo = null;
                binding.etInputAddress.setText("");
                showDialogNetworkFail();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared upload menu is used; onPrepareOptionsMenu adjusts it once bDraft is known.
        inflater.inflate(R.menu.menu_upload, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only a draft can be saved as a draft again.
        menu.findItem(R.id.action_temp).setVisible(bDraft);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel finishes without a result or animation. A draft save skips every check; publish
        // runs the checks in a fixed order and acts on the first failure only.
        int id = item.getItemId();
        if (id == R.id.action_cancel) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else if (id == R.id.action_temp) {
            type = "Y";
            send();
        } else if (id == R.id.action_upload) {
            type = "N";
            if (binding.tvSelectedTpyeAndName.getText().length() == 0) {
                showDialog("미션이름", "미션이름을 입력해주세요");
            } else if (uriArrayList.size() == 0) {
                showDialog("커버사진", "이 미션을 대표할 커버사진을 등록하세요");
            } else if (binding.etMissionIntroduce.getText().toString().length() == 0) {
                showDialog("미션소개", "미션소개를 입력하세요");
            } else if (binding.etFounderEmail.getText().length() > 0 && !Pattern.compile(EMAIL_PATTERN).matcher(binding.etFounderEmail.getText().toString()).matches()) {
                binding.tvEmailValidation.setVisibility(View.VISIBLE);
            } else if (binding.etRelativeSite.getText().length() > 0 && !Patterns.WEB_URL.matcher(binding.etRelativeSite.getText().toString()).matches()) {
                binding.tvUrlValidation.setVisibility(View.VISIBLE);
            } else if (binding.cbSetEndDate.isChecked() && sendEndTime == null) {
                showDialog("알림", "종료일자를 선택해주세요");
            } else if (binding.radioBtnSelecArea.isChecked() && binding.etInputAddress.getText().length() == 0) {
                CommonUtil.showDefaultDialog(getActivity(), "미션지역", "지역 선택에 체크하셨습니다\n장소 또는 주소를 입력해 미션지역을 선택하세요");
            } else {
                binding.tvEmailValidation.setVisibility(View.GONE);
                binding.tvUrlValidation.setVisibility(View.GONE);
                send();
            }
        }
        // Every item is reported as handled, including ones not matched above.
        return true;
    }

    /**
     * A newly picked cover is uploaded (res, then crop) before the mission is sent.
     */
    private void send() {
        ((BaseActivity) getActivity()).showProgressDialog();
        // The progress dialog shown here is dismissed by ModifyMissionAsyncTask or, after a failed
        // upload, by onUploadFinish.
        if (newImageUri != null) {
            new AWSUploadImageAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ModifyMissionAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, makeJson(type).toString());
        }
    }

    /**
     * Order code and name are copied from the loaded mission because the type cannot change here;
     * all other values come from the form and the shared fields.
     */
    private JSONObject makeJson(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_code", mission.get("order_code").toString());
            json.put("order_name", mission.get("order_name").toString());
            json.put("mission_title", binding.tvSelectedTpyeAndName.getText().toString());
            json.put("start_date", sendStartTime != null ? sendStartTime : "");
            // An end date is sent only while the end-date box is checked and an end has been
            // picked.
            json.put("end_date", binding.cbSetEndDate.isChecked() && sendEndTime != null ? sendEndTime : "");
            // Image URLs are sent only while a cover is in the list, so removing the cover sends
            // empty strings even though the stored URLs are still held.
            json.put("image_res_url", uriArrayList.size() > 0 && uploadPathResImage != null ? uploadPathResImage : "");
            json.put("image_crop_url", uriArrayList.size() > 0 && uploadPathCropImage != null ? uploadPathCropImage : "");
            // "0" means the whole area and sends empty location fields; "1" sends area, address,
            // coordinates and radius.
            json.put("location", binding.radioBtnAllArea.isChecked() ? "0" : "1");
            if (binding.radioBtnSelecArea.isChecked()) {
                // The looked-up area code wins; without a new lookup the stored area is sent
                // again.
                json.put("area", addressInfo != null ? addressInfo.code : mission.get("area").toString());
                json.put("address", binding.etInputAddress.getText().toString());
                json.put("latitude", latitude);
                json.put("longitude", longitude);
                json.put("radius", CommonUtil.getRadiusFromText(spinnerSelected));
            } else {
                json.put("area", "");
                json.put("address", "");
                json.put("latitude", "");
                json.put("longitude", "");
                json.put("radius", "");
            }
            json.put("open_yn", binding.radioBtnAllPart.isChecked() ? "Y" : "N");
            json.put("content", binding.etMissionIntroduce.getText().toString());
            String refUrl = binding.etRelativeSite.getText().toString();
            if (!refUrl.isEmpty() && !refUrl.contains("http")) {
                refUrl = "http://" + refUrl;
            }
            json.put("ref_url", refUrl);
            // The e-mail is marked open exactly when one is given.
            json.put("email_open_yn", binding.etFounderEmail.getText().length() > 0 ? "Y" : "N");
            json.put("email", binding.etFounderEmail.getText().toString());
            json.put("draft_yn", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Turns a missing key and the literal text "null" into "", so callers can test with isEmpty.
     */
    private static String value(HashMap map, String key) {
        Object value = map.get(key);
        return value == null || "null".equals(value.toString()) ? "" : value.toString();
    }

    private void fillForm() {
        bDraft = "Y".equals(value(mission, "draft_yn"));
        // Rebuilds the menu so onPrepareOptionsMenu reads the new bDraft and shows or hides the
        // draft item.
        activity.invalidateOptionsMenu();

        binding.tvSelectedTpyeAndName.setText(value(mission, "mission_title"));
        ((TextView) dialogName.findViewById(R.id.tvSelectedType)).setText(value(mission, "order_name"));

        uploadPathResImage = value(mission, "image_res_url");
        uploadPathCropImage = value(mission, "image_crop_url");
        uriArrayList.clear();
        // The stored crop URL is shown as the cover; with none the grid shows only the add cell.
        if (!uploadPathCropImage.isEmpty()) {
            uriArrayList.add(Uri.parse(uploadPathCropImage));
        }
        showMedia();

        binding.etMissionIntroduce.setText(value(mission, "content"));
        binding.etFounderEmail.setText(value(mission, "email"));
        binding.etRelativeSite.setText(value(mission, "ref_url"));
        if ("Y".equals(value(mission, "open_yn"))) {
            binding.radioBtnAllPart.setChecked(true);
        } else {
            binding.radioBtnSelecPart.setChecked(true);
        }

        // A stored date that fails to parse leaves that time at its default of now.
        try {
            if (!value(mission, "start_date").isEmpty()) {
                observationTimeDateStart = mSendFormatter.parse(value(mission, "start_date"));
            }
            if (!value(mission, "end_date").isEmpty()) {
                observationTimeDateEnd = mSendFormatter.parse(value(mission, "end_date"));
                sendEndTime = mSendFormatter.format(observationTimeDateEnd);
                binding.tvEndTimeContent.setText(mEndFormatter.format(observationTimeDateEnd));
                binding.cbSetEndDate.setChecked(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start is always set after filling, so sendStartTime is never null once the mission
        // is loaded.
        sendStartTime = mSendFormatter.format(observationTimeDateStart);
        binding.tvStartTimeContent.setText(mStartFormatter.format(observationTimeDateStart));
        // Visibility is set directly because the checkbox listener runs only when the checked
        // state actually changes.
        binding.tvEndTimeContent.setVisibility(binding.cbSetEndDate.isChecked() ? View.VISIBLE : View.GONE);

        String address = value(mission, "address");
        latitude = value(mission, "latitude");
        longitude = value(mission, "longitude");
        // An empty stored address means the whole area; otherwise the address and the radius,
        // mapped from its text to a spinner position, are restored.
        if (address.isEmpty()) {
            binding.radioBtnAllArea.setChecked(true);
            showArea(false);
        } else {
            binding.radioBtnSelecArea.setChecked(true);
            binding.etInputAddress.setText(address);
            binding.spinnerRadius.setSelection(CommonUtil.getTextFromRadiusPos(value(mission, "radius")));
            showArea(true);
        }
    }

    /**
     * JSONParser replies "status@!body", and an empty reply means the server did not answer.
     */
    private class MissionDetailAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String jsonStr = JSONParser.getMissionDetail(URL_MISSIONS, mission_seq, customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            // The -1 limit keeps empty trailing pieces, so a status with an empty body still
            // splits.
            String[] tokenarr = jsonStr.split("@!", -1);
            if (tokenarr[0].equals("200")) {
                try {
                    // Only the first element of the mission array is read.
                    JSONObject row = new JSONObject(tokenarr[1]).getJSONArray("mission").getJSONObject(0);
                    mission = new HashMap();
                    Iterator<String> keys = row.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        mission.put(key, row.isNull(key) ? "" : row.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
                }
            }
            // The raw status is returned; onPostExecute fills the form only on "200" and shows the
            // network dialog otherwise.
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may be detached by the time the reply arrives, in which case nothing is
            // touched.
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                fillForm();
            } else {
                showDialogNetworkFail();
            }
        }
    }

    /* [AWS Upload] the new cover, as a resized original and a 600x600 crop */
    private class AWSUploadImageAsyncTask extends AsyncTask<String, String, String> {
        /**
         * finishCount counts upload callbacks and bSuccess becomes false if either upload fails;
         * the outcome is decided after the second.
         */
        private int finishCount;
        private boolean bSuccess = true;

        @Override
        protected String doInBackground(String... params) {
            // The file path is needed to read the EXIF orientation, so the bitmap is rotated
            // upright before resizing.
            String materialsUrl = MissionUploadFragment.getPath(context, newImageUri);
            int orientation = BitmapUtil.GetExifOrientation(materialsUrl);
            Bitmap srcBitmap = BitmapUtil.GetRotatedBitmap(MediaUtil.uriToBitmap(newImageUri, context.getContentResolver()), orientation);
            String materialsDate = CommonUtil.makeStringFromDate(new Date(), "yyyy/MM/dd");
            AWSService awsService = new AWSService(context);
            // Two passes: "res" uploads the resized image, "crop" the resized image center-cropped
            // to 600x600, each under its own type folder.
            for (String fileType : new String[]{"res", "crop"}) {
                Bitmap bitmap = fileType.equals("crop")
                        ? BitmapUtil.cropCenterBitmap(BitmapUtil.resizeRatio(srcBitmap), 600, 600)
                        : BitmapUtil.resizeRatio(srcBitmap);
                String materialsFileName = CommonUtil.makeFileName("mission", customPreference.getValue("user_seq", ""), fileType);
                String filePathName = MediaUtil.saveBitmapToJpeg(getContext(), bitmap, materialsFileName);
                // Object key prefix: environment directory, mission, the upload day and the file
                // type.
                String prefix = Common.directoryByIsTestServer + "/" + "mission" + "/" + materialsDate + "/" + fileType + "/";
                if (fileType.equals("crop")) {
                    // The public URLs are set before the upload finishes; makeJson reads them only
                    // after both callbacks have arrived.
                    uploadPathCropImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";
                } else {
                    uploadPathResImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";
                }
                // Callbacks hop to the UI thread, so finishCount and bSuccess are changed on one
                // thread only.
                awsService.uploadFile(filePathName, prefix, isSuccess -> activity.runOnUiThread(() -> onUploadFinish(isSuccess)));
            }
            // The task's result is unused; completion is driven by the upload callbacks.
            return null;
        }

        /**
         * On success newImageUri is cleared, so a later retry of the modification does not upload
         * again; on failure it is kept, so the next send retries the upload.
         */
        private void onUploadFinish(boolean isSuccess) {
            bSuccess = bSuccess && isSuccess;
            finishCount++;
            if (finishCount < 2) {
                return;
            }
            if (bSuccess) {
                newImageUri = null;
                new ModifyMissionAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, makeJson(type).toString());
            } else {
                ((BaseActivity) getActivity()).dismissProgressDailog();
                showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");
            }
        }
    }

    /**
     * Param: the mission's JSON body.
     */
    private class ModifyMissionAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Error fields read from the body only for a non-200 status and shown by onPostExecute.
         */
        String message, description;

        @Override
        protected String doInBackground(String... params) {
            String jsonStr = JSONParser.modifyMission(URL_MISSIONS, mission_seq, params[0], customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            // A non-200 body without message and description is treated as no response.
            if (!tokenarr[0].equals("200")) {
                try {
                    JSONObject obj = new JSONObject(tokenarr[1]);
                    message = obj.getString("message");
                    description = obj.getString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "servernotresponse";
                }
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ((BaseActivity) getActivity()).dismissProgressDailog();
            if (s.equals("200")) {
                Intent intent = new Intent();
                // A draft save reports action_upload_temp, publishing a draft reports
                // action_upload, and saving a published mission reports action_modify.
                if (type.equals("Y")) {
                    intent.putExtra("actionType", "action_upload_temp");
                } else if (bDraft) {
                    intent.putExtra("actionType", "action_upload");
                } else {
                    intent.putExtra("actionType", "action_modify");
                }
                // The mission sequence is returned so the host can act on the same mission.
                intent.putExtra("mission_seq", mission_seq);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else if (s.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                // The server's message becomes the dialog title and its description the body.
                showDialog(message, description);
            }
        }
    }

    /**
     * Implemented in onCreateView for the grid adapter, where the position is ignored and the
     * whole cover is removed.
     */
    public interface BtnClickListener {
        void onBtnClick(int position);
    }
}
