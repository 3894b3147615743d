/*
 * Edits a set of extra search filters: region toggles (including a current-location option),
 * media-type toggles, a three-way name option and two date ranges. Each filter lives in a String
 * field and is mirrored by the selected state of its button or label. After most changes,
 * getCurrentState turns the fields into one JSONObject and hands it to the host activity through
 * OnEtcDataSetListener. On view creation, setSavedState restores the last filters saved in
 * SearchPrefHelper under searchFlag. Turning on the current-location option starts GPS and network
 * updates, and the first fix fills in a coordinate string.
 */
package net.galrenix.www.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.galrenix.www.R;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.SearchPrefHelper;

import org.json.JSONObject;

/**
 * Acts as the single click listener for every region, media, name, date-row, reset and search
 * control, so onClick decides what to do from the view id.
 */
public class ObservationSearchEtcFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "ObservationSearchEtcFragment";
    /**
     * ButterKnife fills these views in onCreateView, so they are null before then; any method that
     * reads a button's selected state must not run before binding.
     */
    @BindView(R.id.layout_search_etc_photo)
    LinearLayout photoLayout;
    @BindView(R.id.layout_search_etc_help)
    ViewGroup helpLayout;
    @BindView(R.id.layout_search_etc_mission)
    LinearLayout missionLayout;
    @BindView(R.id.layout_search_etc_observe)
    ViewGroup observeLayout;
    @BindView(R.id.layout_search_etc_reg)
    ViewGroup regLayout;
    @BindView(R.id.layout_search_etc_m_m)
    LinearLayout mmLayout;
    @BindView(R.id.layout_search_etc_m_y)
    LinearLayout myLayout;
    @BindView(R.id.layout_search_etc_o_s_y)
    LinearLayout osyLayout;
    @BindView(R.id.layout_search_etc_o_e_y)
    LinearLayout oeyLayout;
    @BindView(R.id.layout_search_etc_r_s_y)
    LinearLayout rsyLayout;
    @BindView(R.id.layout_search_etc_r_e_y)
    LinearLayout reyLayout;
    @BindView(R.id.btn_search_etc_photo_total)
    Button tnTotal;
    @BindView(R.id.btn_photo)
    Button tnPhotoBtn;
    @BindView(R.id.btn_video)
    Button tnVideoBtn;
    @BindView(R.id.btn_sound)
    Button tnSoundBtn;
    /**
     * local1Btn works as the all-regions toggle: clicking it clears every other region through
     * setTotalLocal, and selecting any other region clears it in setClickBtn.
     */
    @BindView(R.id.btn_search_etc_local_1)
    Button local1Btn; // 전국
    @BindView(R.id.btn_search_etc_local_2)
    Button local2Btn; // 서울
    @BindView(R.id.btn_search_etc_local_3)
    Button local3Btn; // 부산
    @BindView(R.id.btn_search_etc_local_4)
    Button local4Btn; // 대구
    @BindView(R.id.btn_search_etc_local_5)
    Button local5Btn; // 인천
    @BindView(R.id.btn_search_etc_local_6)
    Button local6Btn; // 대전
    @BindView(R.id.btn_search_etc_local_7)
    Button local7Btn; // 광주
    @BindView(R.id.btn_search_etc_local_8)
    Button local8Btn; // 울산
    @BindView(R.id.btn_search_etc_local_9)
    Button local9Btn; // 경기
    @BindView(R.id.btn_search_etc_local_10)
    Button local10Btn; // 강원
    @BindView(R.id.btn_search_etc_local_11)
    Button local11Btn; // 충청
    @BindView(R.id.btn_search_etc_local_12)
    Button local12Btn; // 전라
    @BindView(R.id.btn_search_etc_local_13)
    Button local13Btn; // 경상
    @BindView(R.id.btn_search_etc_local_14)
    Button local14Btn; // 제주
    /**
     * local15Btn is the current-location toggle; it only becomes selected when requestMyLocation
     * succeeds in starting location updates.
     */
    @BindView(R.id.btn_search_etc_local_15)
    Button local15Btn; // 내주변
    /**
     * The three name buttons behave like a radio group: each click branch in onClick selects one
     * and deselects the other two.
     */
    @BindView(R.id.btn_search_etc_help_name_total)
    Button htNameBtn;
    @BindView(R.id.btn_search_etc_help_name_n)
    Button hnNameBtn;
    @BindView(R.id.btn_search_etc_help_name_y)
    Button hyNameBtn;

    @BindView(R.id.txt_search_etc_o_s_y)
    TextView osyTxt;
    @BindView(R.id.txt_search_etc_o_e_y)
    TextView oeyTxt;
    @BindView(R.id.txt_search_etc_r_s_y)
    TextView rsyTxt;
    @BindView(R.id.txt_search_etc_r_e_y)
    TextView reyTxt;
    /**
     * Each reset button clears one date range, both its fields and its two labels, and then pushes
     * the new state.
     */
    @BindView(R.id.btn_search_etc_o_t_r)
    Button oResetBtn;
    @BindView(R.id.btn_search_etc_r_t_r)
    Button rResetBtn;
    @BindView(R.id.btn_search_etc_search)
    Button searchBtn;

    /**
     * Region flags are "1" when the matching button is selected and "0" otherwise; getCurrentState
     * sends them unchanged under the Korean region keys.
     */
    private String local1 = "0";
    private String local2 = "0";
    private String local3 = "0";
    private String local4 = "0";
    private String local5 = "0";
    private String local6 = "0";
    private String local7 = "0";
    private String local8 = "0";
    private String local9 = "0";
    private String local10 = "0";
    private String local11 = "0";
    private String local12 = "0";
    private String local13 = "0";
    private String local14 = "0";
    /**
     * local15 takes more values than the other flags: "" after setTotalLocal or a deselect, "0"
     * when location updates could not start, "1" while waiting for a fix, and "latitude/longitude"
     * once onLocationChanged runs.
     */
    private String local15 = "";
    private String tP = "1";
    private String htName = "1";// 1 사용 함 , 0 사용 안함
    /**
     * Every name-button branch and resetEtcValue leave exactly one of htName, hnName and hyName
     * set to "1".
     */
    private String hnName = "0";
    private String hyName = "0";
    /**
     * The o-range start and end are kept as year, month and day strings, with "" meaning unset.
     * showDateDialog fills each triple at once, with month and day padded to two digits. It also
     * concatenates a triple into a yyyyMMdd string to rebuild a Calendar, so the three parts must
     * be set and cleared together.
     */
    private String osy = "";
    private String osm = "";
    private String osd = "";
    private String oey = "";
    private String oem = "";
    private String oed = "";
    /**
     * The r-range triples follow the same rules and are filled by the "r_s" and "r_e" pickers.
     */
    private String rsy = "";
    private String rsm = "";
    private String rsd = "";
    private String rey = "";
    private String rem = "";
    private String red = "";
    /**
     * Comes from the fragment arguments. It keys every SearchPrefHelper read and write, and the
     * value "mainO" changes the media defaults in resetEtcValue.
     */
    private String searchFlag;
    /**
     * Created in onCreateView but not shown there. The current-location click shows it, and it is
     * dismissed when requestMyLocation fails or the first location fix arrives.
     */
    private AlertDialog loadingDialog;
    private String mediaType = "";


    /**
     * Restores the name, date and media filters to their defaults and then notifies the listener,
     * but leaves the region flags alone; setReset pairs it with setTotalLocal for a full reset.
     */
    public void resetEtcValue() {
        htName = "1";
        hnName = "0";
        hyName = "0";
        htNameBtn.setSelected(true);
        hnNameBtn.setSelected(false);
        hyNameBtn.setSelected(false);
        osyTxt.setText("시작일");
        osy = "";
        osm = "";
        osd = "";
        oeyTxt.setText("종료일");
        oey = "";
        oem = "";
        oed = "";
        rsyTxt.setText("시작일");
        rsy = "";
        rsm = "";
        rsd = "";
        reyTxt.setText("종료일");
        rey = "";
        rem = "";
        red = "";
        // For "mainO" all three media types start selected with the total button off, so
        // getCurrentState reports media_type "photo,video,sound". Any other flag selects total,
        // which reports "".
        if ("mainO".equals(searchFlag)) {
            tnTotal.setSelected(false);
            tnVideoBtn.setSelected(true);
            tnPhotoBtn.setSelected(true);
            tnSoundBtn.setSelected(true);
        } else {
            tnTotal.setSelected(true);
            tnVideoBtn.setSelected(false);
            tnPhotoBtn.setSelected(false);
            tnSoundBtn.setSelected(false);
        }

        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    /**
     * Sets the all-regions state: local1 becomes "1", regions 2 to 14 become "0", and local15
     * becomes "". Only local1Btn stays selected. It does not stop location updates itself; a
     * pending fix is dropped by onLocationChanged once it sees local15Btn deselected.
     */
    private void setTotalLocal() {
        local1 = "1";
        local2 = "0";
        local3 = "0";
        local4 = "0";
        local5 = "0";
        local6 = "0";
        local7 = "0";
        local8 = "0";
        local9 = "0";
        local10 = "0";
        local11 = "0";
        local12 = "0";
        local13 = "0";
        local14 = "0";
        local15 = "";
        local1Btn.setSelected(true);
        local2Btn.setSelected(false);
        local3Btn.setSelected(false);
        local4Btn.setSelected(false);
        local5Btn.setSelected(false);
        local6Btn.setSelected(false);
        local7Btn.setSelected(false);
        local8Btn.setSelected(false);
        local9Btn.setSelected(false);
        local10Btn.setSelected(false);
        local11Btn.setSelected(false);
        local12Btn.setSelected(false);
        local13Btn.setSelected(false);
        local14Btn.setSelected(false);
        local15Btn.setSelected(false);
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    /**
     * Set in onAttach only when the host activity implements the interface. Every notification
     * dereferences it without a null check, so the host must implement OnEtcDataSetListener.
     */
    private OnEtcDataSetListener onEtcDataSetListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity is used rather than the context argument, so the listener is the hosting
        // activity.
        if (getActivity() != null && getActivity() instanceof OnEtcDataSetListener) {
            onEtcDataSetListener = (OnEtcDataSetListener) getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to the activity.
        onEtcDataSetListener = null;
    }

    /**
     * onEtcDataSet receives the full filter JSON after each change, and onEtcSearchSet is called
     * only from the search button, after one final onEtcDataSet.
     */
    public interface OnEtcDataSetListener {
        void onEtcDataSet(JSONObject etcData);

        void onEtcSearchSet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Location updates are removed before the views go, because locationListener reads
        // local15Btn and loadingDialog.
        stopLocationUpdates();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle.
        searchFlag = getArguments().getString("searchFlag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_search_etc, container, false);
        ButterKnife.bind(this, v);
        // The dialog is built here so the current-location click can show it at once, and
        // requestMyLocation and locationListener can dismiss it.
        loadingDialog = CommonUtil.showLoadingDialog(getActivity(), "위치정보 가져오는 중..");

        photoLayout.setVisibility(View.VISIBLE);
        helpLayout.setVisibility(View.VISIBLE);
        observeLayout.setVisibility(View.VISIBLE);
        regLayout.setVisibility(View.VISIBLE);

        missionLayout.setVisibility(View.GONE);

        local1Btn.setOnClickListener(this);
        local2Btn.setOnClickListener(this);
        local3Btn.setOnClickListener(this);
        local4Btn.setOnClickListener(this);
        local5Btn.setOnClickListener(this);
        local6Btn.setOnClickListener(this);
        local7Btn.setOnClickListener(this);
        local8Btn.setOnClickListener(this);
        local9Btn.setOnClickListener(this);
        local10Btn.setOnClickListener(this);
        local11Btn.setOnClickListener(this);
        local12Btn.setOnClickListener(this);
        local13Btn.setOnClickListener(this);
        local14Btn.setOnClickListener(this);
        local15Btn.setOnClickListener(this);
        tnTotal.setOnClickListener(this);
        tnPhotoBtn.setOnClickListener(this);
        tnVideoBtn.setOnClickListener(this);
        tnSoundBtn.setOnClickListener(this);
        htNameBtn.setOnClickListener(this);
        hnNameBtn.setOnClickListener(this);
        hyNameBtn.setOnClickListener(this);
        osyLayout.setOnClickListener(this);
        oeyLayout.setOnClickListener(this);
        rsyLayout.setOnClickListener(this);
        reyLayout.setOnClickListener(this);
        oResetBtn.setOnClickListener(this);
        rResetBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        // Runs after every click listener is attached, because setSavedState uses performClick on
        // the name buttons and that only reaches onClick once the listeners exist.
        setSavedState();
        return v;
    }

    /**
     * Clicking total selects it alone. Clicking photo, video or sound toggles that button, and
     * total is reselected only when all three end up off. For example, turning photo on then off
     * leaves all three off, so total comes back on. This keeps exactly one of "total" or "some
     * types" in force for getCurrentState.
     */
    private void setSelectType(View view) {
        if (view.getId() == R.id.btn_search_etc_photo_total) {
            tnTotal.setSelected(true);
            tnSoundBtn.setSelected(false);
            tnVideoBtn.setSelected(false);
            tnPhotoBtn.setSelected(false);
        } else {
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
            if (!tnSoundBtn.isSelected() && !tnPhotoBtn.isSelected() && !tnVideoBtn.isSelected()) {
                tnTotal.setSelected(true);
            } else {
                tnTotal.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A region button's tag carries its number as a string, and setClickBtn uses it to pick
        // the matching local field; views without a tag pass null, which only the region branches
        // use.
        String tag = null;
        if (view.getTag() != null) {
            tag = view.getTag().toString();
        }
        switch (view.getId()) {
            case R.id.btn_search_etc_local_1:
                setTotalLocal();
                break;
            case R.id.btn_search_etc_local_2:
                setClickBtn(local2Btn, tag);
                break;
            case R.id.btn_search_etc_local_3:
                setClickBtn(local3Btn, tag);
                break;
            case R.id.btn_search_etc_local_4:
                setClickBtn(local4Btn, tag);
                break;
            case R.id.btn_search_etc_local_5:
                setClickBtn(local5Btn, tag);
                break;
            case R.id.btn_search_etc_local_6:
                setClickBtn(local6Btn, tag);
                break;
            case R.id.btn_search_etc_local_7:
                setClickBtn(local7Btn, tag);
                break;
            case R.id.btn_search_etc_local_8:
                setClickBtn(local8Btn, tag);
                break;
            case R.id.btn_search_etc_local_9:
                setClickBtn(local9Btn, tag);
                break;
            case R.id.btn_search_etc_local_10:
                setClickBtn(local10Btn, tag);
                break;
            case R.id.btn_search_etc_local_11:
                setClickBtn(local11Btn, tag);
                break;
            case R.id.btn_search_etc_local_12:
                setClickBtn(local12Btn, tag);
                break;
            case R.id.btn_search_etc_local_13:
                setClickBtn(local13Btn, tag);
                break;
            case R.id.btn_search_etc_local_14:
                setClickBtn(local14Btn, tag);
                break;
            case R.id.btn_search_etc_local_15:
                // The loading dialog is shown only when turning the option on, before
                // requestMyLocation runs, because that method dismisses it on failure and the
                // location listener dismisses it on the first fix.
                if (!local15Btn.isSelected()) {
                    loadingDialog.show();
                }
                setClickBtn(local15Btn, tag);
                break;
            case R.id.btn_search_etc_photo_total:
            case R.id.btn_photo:
            case R.id.btn_sound:
            case R.id.btn_video:
                // setSelectType only changes button state; getCurrentState then reads the media
                // type back from those buttons.
                setSelectType(view);
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            case R.id.btn_search_etc_help_name_total:
                htName = "1";
                hnName = "0";
                hyName = "0";
                htNameBtn.setSelected(true);
                hnNameBtn.setSelected(false);
                hyNameBtn.setSelected(false);
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            case R.id.btn_search_etc_help_name_n:
                hnName = "1";
                htName = "0";
                hyName = "0";
                hnNameBtn.setSelected(true);
                htNameBtn.setSelected(false);
                hyNameBtn.setSelected(false);
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            case R.id.btn_search_etc_help_name_y:
                hyName = "1";
                htName = "0";
                hnName = "0";
                hyNameBtn.setSelected(true);
                htNameBtn.setSelected(false);
                hnNameBtn.setSelected(false);
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            case R.id.layout_search_etc_o_s_y:
                showDateDialog(osyTxt, "o_s");
                break;
            case R.id.layout_search_etc_o_e_y:
                showDateDialog(oeyTxt, "o_e");
                break;
            case R.id.layout_search_etc_r_s_y:
                showDateDialog(rsyTxt, "r_s");
                break;
            case R.id.layout_search_etc_r_e_y:
                showDateDialog(reyTxt, "r_e");
                break;
            case R.id.btn_search_etc_o_t_r:
                osy = "";
                osm = "";
                osd = "";
                oey = "";
                oem = "";
                oed = "";
                osyTxt.setText("시작일");
                oeyTxt.setText("종료일");
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            case R.id.btn_search_etc_r_t_r:
                rsy = "";
                rsm = "";
                rsd = "";
                rey = "";
                rem = "";
                red = "";
                rsyTxt.setText("시작일");
                reyTxt.setText("종료일");
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                break;
            // Marks the search as active for this flag, pushes the latest filters, and only then
            // asks the host to search, so the search runs with the state just sent.
            case R.id.btn_search_etc_search:
                SearchPrefHelper.setSearchActivated(searchFlag, true);
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
                onEtcDataSetListener.onEtcSearchSet();

                break;
        }
        // Runs after every click, including non-region ones. Whenever no region button is
        // selected, for example after deselecting the last chosen region, it falls back to
        // all-regions.
        if (!isAnyLocationSelected()) {
            setTotalLocal();
        }
    }

    /**
     * A plain scan over all fifteen region buttons that stops at the first selected one.
     */
    private boolean isAnyLocationSelected() {
        Button[] buttons = {local1Btn, local2Btn, local3Btn, local4Btn, local5Btn, local6Btn, local7Btn,
                local8Btn, local9Btn, local10Btn, local11Btn, local12Btn, local13Btn, local14Btn, local15Btn};

        for (Button button : buttons) {
            if (button.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles one region button and writes its flag through setLocalValue, always clearing
     * all-regions first. Tag "15" is handled apart: turning it off stops location updates and
     * stores "", and turning it on depends on requestMyLocation, storing "1" on success and "0"
     * (button stays off) on failure. The tag must be non-null, since tag.equals is called
     * directly.
     */
    private void setClickBtn(Button local, String tag) {
        local1 = "0";
        local1Btn.setSelected(false);
        if (local.isSelected()) {
            local.setSelected(false);
            if (tag.equals("15")) {
                stopLocationUpdates();
                setLocalValue(tag, "");
            } else {
                setLocalValue(tag, "0");
            }
        } else {
            if (tag.equals("15")) {
                if (requestMyLocation()) {
                    local.setSelected(true);
                    setLocalValue(tag, "1");
                } else {
                    local.setSelected(false);
                    setLocalValue(tag, "0");
                }
            } else {
                local.setSelected(true);
                setLocalValue(tag, "1");
            }

        }
    }

    /**
     * Maps a tag "1" to "15" onto the matching local field; any other tag changes nothing, but the
     * listener is still notified.
     */
    private void setLocalValue(String tag, String value) {
        switch (tag) {
            case "1":
                local1 = value;
                break;
            case "2":
                local2 = value;
                break;
            case "3":
                local3 = value;
                break;
            case "4":
                local4 = value;
                break;
            case "5":
                local5 = value;
                break;
            case "6":
                local6 = value;
                break;
            case "7":
                local7 = value;
                break;
            case "8":
                local8 = value;
                break;
            case "9":
                local9 = value;
                break;
            case "10":
                local10 = value;
                break;
            case "11":
                local11 = value;
                break;
            case "12":
                local12 = value;
                break;
            case "13":
                local13 = value;
                break;
            case "14":
                local14 = value;
                break;
            case "15":
                local15 = value;
                break;
            default:
                break;
        }
        // Every region toggle that goes through setClickBtn ends here, so the listener sees each
        // change at once.
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    /**
     * Keeps all-regions off while any specific region or current-location is selected; otherwise
     * falls back to setTotalLocal, which also notifies the listener.
     */
    private void checkLocalBtn() {
        if (checkButton(local2Btn) || checkButton(local3Btn) || checkButton(local4Btn) ||
                checkButton(local5Btn) || checkButton(local6Btn) || checkButton(local7Btn) ||
                checkButton(local8Btn) || checkButton(local9Btn) || checkButton(local10Btn) ||
                checkButton(local11Btn) || checkButton(local12Btn) || checkButton(local13Btn) ||
                checkButton(local14Btn) || checkButton(local15Btn)) {
            local1 = "0";
            local1Btn.setSelected(false);
        } else {
            setTotalLocal();
        }
    }

    private boolean checkButton(Button v) {
        if (v.isSelected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the filter JSON from the fields, and the media type from the button states. Any
     * exception is printed and null is returned, so a listener can receive null.
     */
    private JSONObject getCurrentState() {
        try {
            JSONObject tempJson = new JSONObject();
            tempJson.put("전국", local1);
            tempJson.put("서울", local2);
            tempJson.put("부산", local3);
            tempJson.put("대구", local4);
            tempJson.put("인천", local5);
            tempJson.put("대전", local6);
            tempJson.put("광주", local7);
            tempJson.put("울산", local8);
            tempJson.put("경기", local9);
            tempJson.put("강원", local10);
            tempJson.put("충청", local11);
            tempJson.put("전라", local12);
            tempJson.put("경상", local13);
            tempJson.put("제주", local14);
            tempJson.put("내 주변", local15);

            // With total selected, media_type is "", otherwise the selected types are joined in a
            // fixed order. For example, photo and sound selected give "photo,sound" whatever order
            // they were clicked in.
            if (tnTotal.isSelected()) {
                tempJson.put("media_type", "");
            } else {
                ArrayList<String> strings = new ArrayList<>();
                if (tnPhotoBtn.isSelected()) {
                    strings.add("photo");
                }

                if (tnVideoBtn.isSelected()) {
                    strings.add("video");
                }

                if (tnSoundBtn.isSelected()) {
                    strings.add("sound");
                }

                tempJson.put("media_type", TextUtils.join(",", strings));
            }

            tempJson.put("htName", htName);
            tempJson.put("hnName", hnName);
            tempJson.put("hyName", hyName);
            tempJson.put("osy", osy);
            tempJson.put("osm", osm);
            tempJson.put("osd", osd);
            tempJson.put("oey", oey);
            tempJson.put("oem", oem);
            tempJson.put("oed", oed);
            tempJson.put("rsy", rsy);
            tempJson.put("rsm", rsm);
            tempJson.put("rsd", rsd);
            tempJson.put("rey", rey);
            tempJson.put("rem", rem);
            tempJson.put("red", red);

            return tempJson;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Restores saved filters for a non-empty searchFlag. When nothing is saved, the prefs are
     * reset to defaults and the search is marked inactive before re-reading; otherwise it is
     * marked active. Any JSON error is caught and printed, leaving the remaining fields at their
     * initial values.
     */
    private void setSavedState() {
        try {
            if (!searchFlag.equals("")) {
                JSONObject tempJson = SearchPrefHelper.getEtc(searchFlag);
                if (tempJson.length() == 0) {
                    // 저장된 값이 없으면 기본값으로 초기화
                    SearchPrefHelper.resetAll(searchFlag);
                    SearchPrefHelper.setSearchActivated(searchFlag, false);
                    tempJson = SearchPrefHelper.getEtc(searchFlag);
                } else {
                    SearchPrefHelper.setSearchActivated(searchFlag, true);
                }

                // Each later part overwrites the label set by the earlier one. With year, month
                // and day all saved, the label passes through year-only and year-month text and
                // ends as the full date; with only a year saved, it stays year-only.
                if (tempJson.has("osy") && !tempJson.getString("osy").equals("")) {
                    osy = tempJson.getString("osy");
                    osyTxt.setText(tempJson.getString("osy") + "년부터");
                }

                if (tempJson.has("osm") && !tempJson.getString("osm").equals("")) {
                    osm = tempJson.getString("osm");
                    osyTxt.setText(tempJson.getString("osy") + "년" + tempJson.getString("osm") + "월부터");
                }

                if (tempJson.has("osd") && !tempJson.getString("osd").equals("")) {
                    osd = tempJson.getString("osd");
                    osyTxt.setText(tempJson.getString("osy") + "년" + tempJson.getString("osm") + "월" + tempJson.getString("osd") + "일부터");
                }

                if (tempJson.has("oey") && !tempJson.getString("oey").equals("")) {
                    oey = tempJson.getString("oey");
                    oeyTxt.setText(tempJson.getString("oey") + "년까지");
                }

                if (tempJson.has("oem") && !tempJson.getString("oem").equals("")) {
                    oem = tempJson.getString("oem");
                    oeyTxt.setText(tempJson.getString("oey") + "년" + tempJson.getString("oem") + "월까지");
                }

                if (tempJson.has("oed") && !tempJson.getString("oed").equals("")) {
                    oed = tempJson.getString("oed");
                    oeyTxt.setText(tempJson.getString("oey") + "년" + tempJson.getString("oem") + "월" + tempJson.getString("oed") + "일까지");
                }

                if (tempJson.has("rsy") && !tempJson.getString("rsy").equals("")) {
                    rsy = tempJson.getString("rsy");
                    rsyTxt.setText(tempJson.getString("rsy") + "년부터");
                }

                if (tempJson.has("rsm") && !tempJson.getString("rsm").equals("")) {
                    rsm = tempJson.getString("rsm");
                    rsyTxt.setText(tempJson.getString("rsy") + "년" + tempJson.getString("rsm") + "월부터");
                }

                if (tempJson.has("rsd") && !tempJson.getString("rsd").equals("")) {
                    rsd = tempJson.getString("rsd");
                    rsyTxt.setText(tempJson.getString("rsy") + "년" + tempJson.getString("rsm") + "월" + tempJson.getString("rsd") + "일부터");
                }

                if (tempJson.has("rey") && !tempJson.getString("rey").equals("")) {
                    rey = tempJson.getString("rey");
                    reyTxt.setText(tempJson.getString("rey") + "년까지");
                }

                if (tempJson.has("rem") && !tempJson.getString("rem").equals("")) {
                    rem = tempJson.getString("rem");
                    reyTxt.setText(tempJson.getString("rey") + "년" + tempJson.getString("rem") + "월까지");
                }

                if (tempJson.has("red") && !tempJson.getString("red").equals("")) {
                    red = tempJson.getString("red");
                    reyTxt.setText(tempJson.getString("rey") + "년" + tempJson.getString("rem") + "월" + tempJson.getString("red") + "일까지");
                }

                // A saved all-regions flag wins, and the other regions are then not read at all.
                // getClickBtn goes through setClickBtn, which sets local1 back to "0" and leaves
                // local1Btn deselected for tag "1". If no other region is selected, the final
                // isAnyLocationSelected check in the name-button performClick falls back to
                // setTotalLocal.
                if (tempJson.has("전국") && tempJson.getString("전국").equals("1")) {
                    local1 = "1"; // 전국 태그

                    getClickBtn(local1Btn);

                } else {

                    if (tempJson.has("서울") && tempJson.getString("서울").equals("1")) {
                        local2 = "1";

                        getClickBtn(local2Btn);
                    }
                    if (tempJson.has("부산") && tempJson.getString("부산").equals("1")) {
                        local3 = "1";

                        getClickBtn(local3Btn);
                    }
                    if (tempJson.has("대구") && tempJson.getString("대구").equals("1")) {
                        local4 = "1";

                        getClickBtn(local4Btn);
                    }
                    if (tempJson.has("인천") && tempJson.getString("인천").equals("1")) {
                        local5 = "1";

                        getClickBtn(local5Btn);
                    }
                    if (tempJson.has("대전") && tempJson.getString("대전").equals("1")) {
                        local6 = "1";

                        getClickBtn(local6Btn);
                    }
                    if (tempJson.has("광주") && tempJson.getString("광주").equals("1")) {
                        local7 = "1";

                        getClickBtn(local7Btn);
                    }
                    if (tempJson.has("울산") && tempJson.getString("울산").equals("1")) {
                        local8 = "1";

                        getClickBtn(local8Btn);
                    }
                    if (tempJson.has("경기") && tempJson.getString("경기").equals("1")) {
                        local9 = "1";

                        getClickBtn(local9Btn);
                    }
                    if (tempJson.has("강원") && tempJson.getString("강원").equals("1")) {
                        local10 = "1";

                        getClickBtn(local10Btn);
                    }
                    if (tempJson.has("충청") && tempJson.getString("충청").equals("1")) {
                        local11 = "1";

                        getClickBtn(local11Btn);
                    }
                    if (tempJson.has("전라") && tempJson.getString("전라").equals("1")) {
                        local12 = "1";

                        getClickBtn(local12Btn);
                    }
                    if (tempJson.has("경상") && tempJson.getString("경상").equals("1")) {
                        local13 = "1";

                        getClickBtn(local13Btn);
                    }
                    if (tempJson.has("제주") && tempJson.getString("제주").equals("1")) {
                        local14 = "1";

                        getClickBtn(local14Btn);
                    }
                    // Only a coordinate string counts as a saved location. Stored "", "0" or "1"
                    // are at most three characters long, so they do not reselect the button.
                    if (tempJson.has("내 주변") && tempJson.getString("내 주변").length() > 3) {
                        local15 = tempJson.getString("내 주변");

                        // getClickBtn goes through setClickBtn with tag "15", which starts
                        // location updates again and overwrites local15 with "1" (or "0" if
                        // updates cannot start). The saved coordinates are therefore replaced by
                        // the next fix.
                        getClickBtn(local15Btn);
                    }

                }

                // 미디어타입
                if (tempJson.has("media_type")) {
                    // An empty media_type, or no key at all, selects total. A list such as
                    // "photo,video" selects each named button, and unknown entries are ignored.
                    String typeString = tempJson.getString("media_type");
                    if (TextUtils.isEmpty(typeString)) {
                        setSelectType(tnTotal);
                    } else {
                        String[] types = typeString.split(",");
                        for (String type : types) {
                            if ("photo".equals(type)) {
                                tnPhotoBtn.setSelected(true);
                            } else if ("video".equals(type)) {
                                tnVideoBtn.setSelected(true);
                            } else if ("sound".equals(type)) {
                                tnSoundBtn.setSelected(true);
                            }
                        }
                    }
                } else {
                    setSelectType(tnTotal);
                }

                // Name
                if (tempJson.has("htName") && tempJson.getString("htName").equals("1")) {
                    htNameBtn.setSelected(true);
                    // performClick runs the matching onClick branch, which sets the three name
                    // flags and notifies the listener. It also runs onClick's closing region
                    // check. When neither htName nor hnName is "1", hy is chosen.
                    htNameBtn.performClick();
                } else if (tempJson.has("hnName") && tempJson.getString("hnName").equals("1")) {
                    hnNameBtn.setSelected(true);
                    hnNameBtn.performClick();
                } else {
                    hyNameBtn.setSelected(true);
                    hyNameBtn.performClick();
                }

                // One last notification, so the host gets the fully restored state even when no
                // click branch above sent it.
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Region defaults go first, then resetEtcValue; both notify, so the listener gets two updates
     * and the second one holds the full default state.
     */
    public void setReset() {
        setTotalLocal();
        resetEtcValue();
    }

    /**
     * The button is first forced off, so setClickBtn always takes its "turn on" path and sets the
     * flag to "1", whatever the button's earlier state.
     */
    private void getClickBtn(Button local) {
        String tag = (String) local.getTag();
        if (local.isSelected()) {
            local.setSelected(false);
        }
        setClickBtn(local, tag);
    }

    /**
     * Shown when the GPS provider is off. It cannot be dismissed by tapping outside, and it offers
     * a jump to the system location settings or a plain cancel.
     */
    private void buildAlertMessageNoGps() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
        builder.setMessage("위치정보 서비스(GPS)가 꺼져 있습니다. 단말기 설정에서 GPS를 켜야 합니다")
                .setCancelable(false)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });

        final androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns true only when both location permissions are already granted and the GPS provider is
     * enabled. In that case it registers locationListener with both the GPS and network providers.
     * It never asks for permissions itself. Every false return dismisses the loading dialog, so
     * the caller can leave the button off.
     */
    private boolean requestMyLocation() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // The no-GPS alert is shown and false returned even when the network provider alone
            // could give a fix.
            if (!isGPSEnabled) {
                buildAlertMessageNoGps();
                loadingDialog.dismiss();
                return false;
            }

            // Per the LocationManager API, these numbers are the minimum interval in milliseconds
            // and the minimum distance in meters between updates; the first fix from either
            // provider ends the wait.
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    100,
                    10,
                    locationListener);

            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    100,
                    10,
                    locationListener);

            // True means only that updates were registered. The coordinates arrive later in
            // onLocationChanged, and until then local15 stays "1".
            return true;
        }
        loadingDialog.dismiss();
        return false;
    }

    /**
     * Returns quietly when detached, because the system service is reached through the activity.
     */
    private void stopLocationUpdates() {
        if (getActivity() == null) {
            return;
        }
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
    }

    /**
     * Handles the first fix. If local15Btn has been turned off since, it just stops updates.
     * Otherwise it stores "latitude/longitude", for example "1.5/2.25", dismisses the loading
     * dialog, removes itself from both providers and pushes the new state.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (getActivity() == null) {
                Log.e("debug", "onLocationChanged():getActivity() is null");
                return;
            }
            // Covers a fix that arrives after the user turned the option off or after
            // setTotalLocal cleared it.
            if (!local15Btn.isSelected()) {
                stopLocationUpdates();
                return;
            }
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();

            local15 = latitude.toString() + "/" + longitude.toString();
            Log.d("debug", "gps:local15:" + local15);

            loadingDialog.dismiss();
            // The permission check guards removeUpdates and the listener call; if a permission was
            // revoked meanwhile, the coordinates are stored but the host is not notified.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                locationManager.removeUpdates(locationListener); // 요청을 멈춤
                onEtcDataSetListener.onEtcDataSet(getCurrentState());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d("gps", "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Opens a date picker for one range end, named by flag: the letter picks the o or r range, and
     * "s" or "e" picks start or end. The range's existing start and end, rebuilt from the triples,
     * set both the picker's first date and its limits. A valid pick then fills the matching triple
     * and label and notifies the listener.
     */
    private void showDateDialog(final TextView view, final String flag) {
        final String startDate = flag.startsWith("o") ? osy+osm+osd : rsy+rsm+rsd;
        final String endDate = flag.startsWith("o") ? oey+oem+oed : rey+rem+red;

        final Calendar calendar = Calendar.getInstance();
        Calendar initialCalendar = Calendar.getInstance();
        // " 000000" is appended so the yyyyMMdd text matches the yyyyMMdd HHmmss pattern given to
        // CommonUtil.makeCalendarFromString.
        Calendar startCalendar = startDate.equals("") ? Calendar.getInstance() : CommonUtil.makeCalendarFromString(startDate+" 000000","yyyyMMdd HHmmss");
        Calendar endCalendar = endDate.equals("") ? Calendar.getInstance() : CommonUtil.makeCalendarFromString(endDate+" 000000","yyyyMMdd HHmmss");

        // A start picker opens on the saved start, else on the saved end, else on today. An end
        // picker opens on the saved end, else on today.
        if(flag.endsWith("s")) {
            if(startDate.equals("")) { // 시작일이 빈값이면 종료일 또는 오늘이 초기값
                initialCalendar = (endDate.equals("")) ? (Calendar) calendar.clone() : (Calendar) endCalendar.clone();
            } else {
                initialCalendar = (Calendar) startCalendar.clone();
            }
        } else if(flag.endsWith("e")) { // 종료일은 종료일이 빈값이 아니면 초기값으로 설정
            initialCalendar = (endDate.equals("")) ? (Calendar) calendar.clone() : (Calendar) endCalendar.clone();
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(),android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                java.util.Calendar selectCalendar = java.util.Calendar.getInstance();
                selectCalendar.set(year,monthOfYear,dayOfMonth);

                Date selectDate = new Date(selectCalendar.getTimeInMillis());
                Date maxDay = new Date(picker.getMaxDate());  // 최대 조회 가능 날짜
                Date minDay = new Date(picker.getMinDate());  // 최소 조회 가능 날짜

                Calendar comparedMaxDay = java.util.Calendar.getInstance(); // max 넘은 날짜 셋팅을 위한 calendar
                comparedMaxDay.setTime(maxDay);
                // The limit is pushed one day past the picker's max. A pick carries the current
                // time of day, so a pick on the max day itself can be later than the max instant
                // and must not be rejected.
                comparedMaxDay.add(Calendar.DATE, 1);
                Date comMaxDate = comparedMaxDay.getTime(); // date로 저장

                if(selectDate.compareTo(comMaxDate) > 0) {
                    // Past the limit, the end-date message is shown only when editing a start
                    // whose range already has an end; end pickers and open ranges show the today
                    // message instead.
                    if(endDate.equals("")||flag.endsWith("e")) {
                        Toast.makeText(getContext(), "오늘 이전의 날짜를 선택해주세요",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "종료일 이전의 날짜를 선택해주세요",Toast.LENGTH_SHORT).show();
                    }
                } else if(selectDate.before(minDay)) {
                    Toast.makeText(getContext(), "시작일 이후의 날짜를 선택해주세요",Toast.LENGTH_SHORT).show();
                } else {
                    // DatePicker months are zero-based, so the month is shifted by one and padded
                    // when below 9. For example, monthOfYear 8 gives "09" and monthOfYear 9 gives
                    // "10". Day values below 10 are padded the same way, so every triple
                    // concatenates to yyyyMMdd.
                    String yearText = (year<10?"0":"")+year;
                    String monthOfYearText =  (monthOfYear<9?"0":"")+(monthOfYear+1);
                    String dayOfMonthText = (dayOfMonth<10?"0":"")+dayOfMonth;
                    if(flag.equals("o_s")) {
                        osy = yearText;
                        osm = monthOfYearText;
                        osd = dayOfMonthText;
                        view.setText(osy+"년 "+osm+"월 "+osd+"일부터");
                    } else if(flag.equals("o_e")) {
                        oey = yearText;
                        oem = monthOfYearText;
                        oed = dayOfMonthText;
                        view.setText(oey+"년 "+oem+"월 "+oed+"일까지");
                    } else if(flag.equals("r_s")) {
                        rsy = yearText;
                        rsm = monthOfYearText;
                        rsd = dayOfMonthText;
                        view.setText(rsy+"년 "+rsm+"월 "+rsd+"일부터");
                    } else if(flag.equals("r_e")) {
                        rey = yearText;
                        rem = monthOfYearText;
                        red = dayOfMonthText;
                        view.setText(rey+"년 "+rem+"월 "+red+"일까지");
                    }
                    // Only accepted picks notify the listener; a rejected pick leaves the fields
                    // and label unchanged.
                    onEtcDataSetListener.onEtcDataSet(getCurrentState());
                }
            }
        }, initialCalendar.get(Calendar.YEAR),initialCalendar.get(Calendar.MONTH),initialCalendar.get(Calendar.DAY_OF_MONTH));
        // A start is capped by the range's end date once one is set, otherwise by today. An end is
        // floored by the start date when one is set and is always capped by today. Whether a bound
        // exists is judged by the year field alone.
        if(flag.equals("o_s")) { // 시작일
            if(!oey.equals("")) {
                dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
            } else {
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
        } else if(flag.equals("o_e")) { // 종료일
            if(!osy.equals("")) {
                dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
            }
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        } else if(flag.equals("r_s")) { // 시작일
            if(!rey.equals("")) {
                dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
            } else {
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
            }
        } else if(flag.equals("r_e")) { // 종료일
            if(!rsy.equals("")) {
                dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
            }
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        } else {
            dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        }

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

    }

    /**
     * Lets the host start a search from code; it runs the same path as the search button,
     * including marking the search active and the region fallback check.
     */
    public void proceedSearch() {
        searchBtn.performClick();
    }

}
