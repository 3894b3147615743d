/*
 * Builds the mission filter panel of a search screen and reports the chosen filters to the host
 * activity. The filters are fourteen region toggle buttons, the first keyed 전국, plus a year picker
 * and a month picker. Choices live in string fields ("1" or "0" per region, year and month as
 * text) that mirror the buttons' selected state. getCurrentState turns them into a JSONObject
 * keyed by region name, 년 and 월, and almost every change sends that object through onEtcDataSet.
 * On view creation the panel restores the filters SearchPrefHelper stored for the search flag and
 * reports them once; pressing search marks that flag active and calls onEtcSearchSet.
 */
package net.galrenix.www.fragments.mission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.galrenix.www.R;
import net.galrenix.www.common.SearchPrefHelper;

import org.json.JSONObject;

public class MissionSearchEtcFragment extends Fragment implements View.OnClickListener {
    /**
     * Callbacks the host implements; onAttach looks for them only on the activity, not on a parent
     * fragment.
     */
    public interface OnEtcDataSetListener {
        /**
         * Called after the search button, or proceedSearch, has marked the search active for
         * searchFlag.
         */
        public void onEtcSearchSet();
        /**
         * Receives a full filter snapshot after each change; the object is null if getCurrentState
         * failed to build it.
         */
        public void onEtcDataSet(JSONObject jsondata);
    }
    /**
     * Null until onAttach finds an implementing activity, and again after onDetach. The view code
     * calls it without null checks, so the host activity must implement OnEtcDataSetListener while
     * the view exists.
     */
    private OnEtcDataSetListener onEtcDataSetListener;
    private static final String TAG = MissionSearchEtcFragment.class.getSimpleName();

    /**
     * Of the five section containers, onCreateView shows only missionLayout.
     */
    @BindView(R.id.layout_search_etc_photo) LinearLayout photoLayout;   //  사진 콘트롤 영역
    @BindView(R.id.layout_search_etc_help) LinearLayout helpLayout;     //  도우미 콘트롤 영역
    @BindView(R.id.layout_search_etc_observe) ViewGroup observeLayout;  //  관찰 콘트롤 영역
    @BindView(R.id.layout_search_etc_reg) ViewGroup regLayout;          //  최신 콘트롤 영역
    @BindView(R.id.layout_search_etc_mission) LinearLayout missionLayout;//  인증 콘트롤 영역

    /*  임무 인증 컨트롤  */
    @BindView(R.id.btn_search_etc_local_1)  Button local1Btn;
    /**
     * Each region button's tag must be its number as a string, "2" to "14", because onClick passes
     * the tag to setLocalValue to pick the field. local1Btn's tag must be "1" for setSavedState to
     * restore 전국 through getClickBtn.
     */
    @BindView(R.id.btn_search_etc_local_2)  Button local2Btn;
    @BindView(R.id.btn_search_etc_local_3)  Button local3Btn;
    @BindView(R.id.btn_search_etc_local_4)  Button local4Btn;
    @BindView(R.id.btn_search_etc_local_5)  Button local5Btn;
    @BindView(R.id.btn_search_etc_local_6)  Button local6Btn;
    @BindView(R.id.btn_search_etc_local_7)  Button local7Btn;
    @BindView(R.id.btn_search_etc_local_8)  Button local8Btn;
    @BindView(R.id.btn_search_etc_local_9)  Button local9Btn;
    @BindView(R.id.btn_search_etc_local_10) Button local10Btn;
    @BindView(R.id.btn_search_etc_local_11) Button local11Btn;
    @BindView(R.id.btn_search_etc_local_12) Button local12Btn;
    @BindView(R.id.btn_search_etc_local_13) Button local13Btn;
    @BindView(R.id.btn_search_etc_local_14) Button local14Btn;
    /**
     * Kept invisible and given no click listener.
     */
    @BindView(R.id.btn_search_etc_local_15) Button local15Btn;

    //  년월 컨트롤
    @BindView(R.id.txt_search_etc_m_y) TextView myTxt;
    /**
     * Show the chosen year and month, or the placeholders 년 and 월 when unset; the two layouts open
     * the pickers.
     */
    @BindView(R.id.txt_search_etc_m_m) TextView mmTxt;
    @BindView(R.id.layout_search_etc_m_y) LinearLayout myLayout;
    @BindView(R.id.layout_search_etc_m_m) LinearLayout mmLayout;

    @BindView(R.id.btn_search_etc_search) Button searchBtn;
    /**
     * Clears only year and month, leaving the regions.
     */
    @BindView(R.id.btn_search_etc_m_t_r) Button mResetBtn;

    /**
     * Key under which SearchPrefHelper stores and activates this panel's filters.
     */
    private String searchFlag;

    /**
     * Region flags, "1" when the matching button is selected and "0" otherwise. Selecting any
     * other region clears local1, and setTotalLocal sets local1 while clearing the rest.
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
     * Not a 0/1 flag: the location listener writes "latitude/longitude" text here.
     */
    private String local15 = "0";

    /**
     * Zero-padded picker text, or "" when unset; the empty string is also what gets reported.
     */
    private String my = "";
    private String mm = "";

    private GregorianCalendar calendar;

    /**
     * Current year at view creation; upper bound of the year picker.
     */
    private int year;
    private int month;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getActivity() != null && getActivity() instanceof OnEtcDataSetListener) {
            onEtcDataSetListener = (OnEtcDataSetListener)getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the activity.
        onEtcDataSetListener = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be set, otherwise getString is called on null and this throws.
        searchFlag = args.getString("searchFlag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_search_etc, container, false);
        ButterKnife.bind(this, rootView);

        photoLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        observeLayout.setVisibility(View.GONE);
        regLayout.setVisibility(View.GONE);
        missionLayout.setVisibility(View.VISIBLE);

        // year is fixed here for the view's lifetime, so the picker's range does not move while
        // the view exists.
        calendar = new GregorianCalendar();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);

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
        // Only buttons 1 to 14 are routed to onClick; the fifteenth stays hidden.
        local15Btn.setVisibility(View.INVISIBLE);

        myLayout.setOnClickListener(this);
        mmLayout.setOnClickListener(this);

        searchBtn.setOnClickListener(this);
        mResetBtn.setOnClickListener(this);

        // Restoring before the first report lets the host start from the stored filters; the
        // report still follows if restoration stopped part way.
        setSavedState();
        onEtcDataSetListener.onEtcDataSet(getCurrentState());

        return rootView;
    }

    //  지역을 "전국" 으로, 년월을 빈 값으로 되돌린다.
    public void setReset() {
        // setTotalLocal already reports, so a reset notifies the listener twice, the second time
        // with year and month cleared.
        setTotalLocal();
        my = ""; myTxt.setText("년");
        mm = ""; mmTxt.setText("월");
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    /*
    * *   초기 설정
    * */
    private void setTotalLocal(){
        // Selects only 전국: every other region flag and button is cleared, while local15 is left as
        // it is.
        local1 = "1"; local2 = "0"; local3 = "0";
        local4 = "0"; local5 = "0"; local6 = "0"; local7 = "0";
        local8 = "0"; local9 = "0"; local10 = "0"; local11 = "0";
        local12 = "0"; local13 = "0"; local14 = "0";
        local1Btn.setSelected(true); local2Btn.setSelected(false); local3Btn.setSelected(false);
        local4Btn.setSelected(false); local5Btn.setSelected(false); local6Btn.setSelected(false);
        local7Btn.setSelected(false); local8Btn.setSelected(false); local9Btn.setSelected(false);
        local10Btn.setSelected(false); local11Btn.setSelected(false); local12Btn.setSelected(false);
        local13Btn.setSelected(false); local14Btn.setSelected(false);
        local15Btn.setVisibility(View.INVISIBLE);
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    @Override
    public void onClick(View view) {
        // Every view routed here, including the search button and the two layouts, must carry a
        // tag, or toString throws NullPointerException; only region cases use it.
        String tag = view.getTag().toString();
        switch (view.getId()) {
            case R.id.btn_search_etc_search:
                //  검색을 활성화 한다.
                SearchPrefHelper.setSearchActivated(searchFlag, true);
                onEtcDataSetListener.onEtcSearchSet();
                break;

            case R.id.btn_search_etc_local_1:
                // Tapping 전국 while it is selected keeps it selected; it cannot be toggled off
                // directly.
                setTotalLocal();
                break;

            case R.id.btn_search_etc_local_2:
                // Example: with 전국 on, tapping Seoul clears local1, selects local2Btn and sets
                // local2 to "1".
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

            case R.id.layout_search_etc_m_y:
                showYearDialog(myTxt);
                break;

            case R.id.layout_search_etc_m_m:
                showMonthDialog(mmTxt);
                break;

            case R.id.btn_search_etc_m_t_r:
                // Reset here touches only year and month; regions stay as chosen.
                my = ""; myTxt.setText("년");
                mm = ""; mmTxt.setText("월");
                break;
        }

        // Fallback: deselecting the only chosen region, say Seoul, sets local2 to "0", leaves no
        // button selected, and setTotalLocal selects 전국.
        if(!isAnyLocationSelected()){
            setTotalLocal();
        }

        // Final report; a region tap can thus notify up to three times (setLocalValue,
        // setTotalLocal, here).
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    //  임무 지역 중 하나가 선택되어있는지 follow
    private boolean isAnyLocationSelected(){
        // Includes local1Btn, so the check passes while 전국 is selected. It reads button state, not
        // the string flags.
        Button[] locationBtns = { local1Btn, local2Btn, local3Btn, local4Btn, local5Btn, local6Btn,
                local7Btn, local8Btn, local9Btn, local10Btn, local11Btn, local12Btn, local13Btn, local14Btn};

        for(int i = 0; i < locationBtns.length; ++i){
            if(locationBtns[i].isSelected())
                return true;
        }

        return false;
    }

    /**
     * Clears 전국 first so a specific region never stands beside it, then flips the tapped button
     * and writes "1" or "0" to the field its tag names.
     */
    private void setClickBtn (Button clickBtn, String tag){
        local1 = "0"; local1Btn.setSelected(false);
        if (clickBtn.isSelected()){
            clickBtn.setSelected(false); setLocalValue(tag, "0");

        } else {
            clickBtn.setSelected(true); setLocalValue(tag, "1");
        }
    }


    /*
    * *   지역 체크
    * */
    private void setLocalValue (String tag, String local) {
        // An unknown tag changes no field but still triggers a report; "15" reaches local15.
        switch(tag) {
            case "1": local1 = local; break;
            case "2": local2 = local; break;
            case "3": local3 = local; break;
            case "4": local4 = local; break;
            case "5": local5 = local; break;
            case "6": local6 = local; break;
            case "7": local7 = local; break;
            case "8": local8 = local; break;
            case "9": local9 = local; break;
            case "10": local10 = local; break;
            case "11": local11 = local; break;
            case "12": local12 = local; break;
            case "13": local13 = local; break;
            case "14": local14 = local; break;
            case "15": local15 = local; break;
        }
        onEtcDataSetListener.onEtcDataSet(getCurrentState());
    }

    //  임무 지역 중에서 선택된 항목이 존재하는지 check
    private void checkLocalBtn () {
        // Called by setSavedState when no filters are stored: any selected region clears 전국;
        // otherwise setTotalLocal applies the default, which also reports.
        if (checkButton(local2Btn) || checkButton(local3Btn) || checkButton(local4Btn)
                || checkButton(local5Btn) || checkButton(local6Btn) || checkButton(local7Btn)
                || checkButton(local8Btn) || checkButton(local9Btn) || checkButton(local10Btn)
                || checkButton(local11Btn) || checkButton(local12Btn) || checkButton(local13Btn)
                || checkButton(local14Btn)) {

            local1 = "0"; local1Btn.setSelected(false);

        } else {                        //  지역이 아무것도 선택되어있지 않으면 "전국" 을 선택한다.
            setTotalLocal();
        }
    }

    private boolean checkButton (Button btn) {
        // Same result as btn.isSelected().
        return btn.isSelected() ? true : false;
    }

    private JSONObject getCurrentState() {
        try {
            JSONObject etcState = new JSONObject();
            // Keys follow field order: local1 to local14 map to 전국 and then thirteen regions.
            // Adding a region means a new button, field, tag case and key here.
            etcState.put("전국", local1);
            etcState.put("서울", local2);
            etcState.put("부산", local3);
            etcState.put("대구", local4);
            etcState.put("인천", local5);
            etcState.put("대전", local6);
            etcState.put("광주", local7);
            etcState.put("울산", local8);
            etcState.put("경기", local9);
            etcState.put("강원", local10);
            etcState.put("충청", local11);
            etcState.put("전라", local12);
            etcState.put("경상", local13);
            etcState.put("제주", local14);
            etcState.put("년", my);
            etcState.put("월", mm);

            return etcState;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    //  임무 지역 이전 설정정보 설정
    private void setSavedState () {
        try {
            Bundle args = getArguments();
            // Same argument onCreate reads; missing arguments throw here and are caught below.
            String searchFlag = args.getString("searchFlag");

            // With an empty flag only 전국 is selected, nothing is read from the store and no report
            // is sent here.
            if (searchFlag.equals("")) {             //  검색 플래그가 없을 경우

                local1 = "1"; local1Btn.setSelected(true);

            } else {
                JSONObject savedData = SearchPrefHelper.getEtc(searchFlag);    //  태그별 저장 검색정보 갖고오기

                // An empty stored object gets defaults via checkLocalBtn, then is read again so
                // the code below uses what the store now returns.
                if (savedData.length() == 0) {
                    checkLocalBtn();                                                    //  임무 지역 중에서 선택된 항목이 존재하는지 check
                    savedData = SearchPrefHelper.getEtc(searchFlag);                    //  태그별 저장 검색정보 갖고오기
                }

                //  태그별 임무인증/지역 설정정보 폼생성
                if (savedData.has("전국") && savedData.getString("전국").equals("1")) {
                    // Works because setClickBtn first clears local1Btn, then reselects it and
                    // setLocalValue sets local1 to "1" from the tag.
                    getClickBtn(local1Btn);

                } else {                                                                                                //  임무 지역 설정
                    if (savedData.has("서울") && savedData.getString("서울").equals("1")) getClickBtn(local2Btn);
                    if (savedData.has("부산") && savedData.getString("부산").equals("1")) getClickBtn(local3Btn);
                    if (savedData.has("대구") && savedData.getString("대구").equals("1")) getClickBtn(local4Btn);
                    if (savedData.has("인천") && savedData.getString("인천").equals("1")) getClickBtn(local5Btn);
                    if (savedData.has("대전") && savedData.getString("대전").equals("1")) getClickBtn(local6Btn);
                    if (savedData.has("광주") && savedData.getString("광주").equals("1")) getClickBtn(local7Btn);
                    if (savedData.has("울산") && savedData.getString("울산").equals("1")) getClickBtn(local8Btn);
                    if (savedData.has("경기") && savedData.getString("경기").equals("1")) getClickBtn(local9Btn);
                    if (savedData.has("강원") && savedData.getString("강원").equals("1")) getClickBtn(local10Btn);
                    if (savedData.has("충청") && savedData.getString("충청").equals("1")) getClickBtn(local11Btn);
                    if (savedData.has("전라") && savedData.getString("전라").equals("1")) getClickBtn(local12Btn);
                    if (savedData.has("경상") && savedData.getString("경상").equals("1")) getClickBtn(local13Btn);
                    if (savedData.has("제주") && savedData.getString("제주").equals("1")) getClickBtn(local14Btn);
                }

                // A stored non-empty value is shown with its suffix; missing or empty keeps the
                // placeholder.
                if (savedData.has("년") && !savedData.getString("년").equals("")) {
                    my = savedData.getString("년");
                    myTxt.setText(my + "년");
                }

                if (savedData.has("월") && !savedData.getString("월").equals("")) {
                    mm = savedData.getString("월");
                    mmTxt.setText(mm + "월");
                }
            }
        }catch(Exception e){
            // Any exception, including getClickBtn's on an already selected button, stops the
            // remaining entries; those restored earlier stay.
            e.printStackTrace();
        }
    }

    private void getClickBtn(Button clickBtn) {
        String tag = (String)clickBtn.getTag();

        // Toggling would deselect a button that is already on, so that state is rejected with an
        // exception that setSavedState catches.
        if (clickBtn.isSelected())
            throw new RuntimeException("should not be selected at initial time");

        setClickBtn(clickBtn, tag);
    }


    //  사용자의 위치를 탐색하는 프로시저
    private void requestMyLocation(){
        // 권한 설정유무를 확인한다
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            // Both coarse and fine permission must be granted, otherwise no updates are requested.
            LocationManager lm = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

            // Updates at least 100 ms and 10 m apart from both providers share one listener, so
            // the first fix from either is used.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 10, locationListener);
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 10, locationListener);
        }
    }

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A fix that arrives while no activity is attached is only logged; updates keep
            // running.
            if(getActivity() == null)
                Log.e("debug", "onLocationChanged():getActivity() is null");
            else {
                Double latitude = location.getLatitude();
                Double longitude = location.getLongitude();
                // Example: latitude 37.5 and longitude 127.0 give "37.5/127.0".
                local15 = latitude + "/" + longitude;
                Log.d("debug", "gps:local15:" + local15);

                // 다시 체크
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // Updates stop after the first fix, and the report is sent, only if both
                    // permissions are still granted.
                    locationManager.removeUpdates(locationListener);
                    onEtcDataSetListener.onEtcDataSet(getCurrentState());
                }
            }
        }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { Log.d("gps", "onStatusChanged"); }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    private void showYearDialog (final TextView targetTextView){
        // Skipped while the activity is finishing or the fragment is not added.
        if (!getActivity().isFinishing() && isAdded()) {
            final Dialog d = new Dialog(getActivity());
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialog_year);

            TextView title = d.findViewById(R.id.dialog_year_title);
            Button btOk = d.findViewById(R.id.button1);
            Button btCancel = d.findViewById(R.id.button2);

            Calendar cal = Calendar.getInstance();

            final NumberPicker nopicker = d.findViewById(R.id.numberPicker1);
            // Range is fifty years before up to the year captured in onCreateView, without
            // wrapping.
            nopicker.setMaxValue(year);
            nopicker.setMinValue(year - 50);
            nopicker.setWrapSelectorWheel(false);
            // Starts at the year of a fresh Calendar, not necessarily the stored choice.
            nopicker.setValue(cal.get(Calendar.YEAR));
            nopicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // %02d pads only values below 10, so four-digit years show unchanged.
                    String tmpStr = String.format("%02d", value);
                    return tmpStr;
                }
            });
            nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            title.setText("연도 설정");

            btOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores the padded text, updates the label, reports, then closes.
                    my = String.valueOf(String.format("%02d", nopicker.getValue()));
                    targetTextView.setText(my + "년");
                    onEtcDataSetListener.onEtcDataSet(getCurrentState());
                    d.dismiss();
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves the choice unchanged and sends no report.
                    d.dismiss();
                }
            });
            d.show();
        }
    }

    private void showMonthDialog (final TextView targetTextView){
        if (!getActivity().isFinishing() && isAdded()) {
            final Dialog d = new Dialog(getActivity());
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses the year dialog layout, retitled for months.
            d.setContentView(R.layout.dialog_year);

            TextView title = d.findViewById(R.id.dialog_year_title);
            Button btOk = d.findViewById(R.id.button1);
            Button btCancel = d.findViewById(R.id.button2);

            Calendar cal = Calendar.getInstance();

            final NumberPicker nopicker = d.findViewById(R.id.numberPicker1);
            nopicker.setMaxValue(12);
            nopicker.setMinValue(1);
            nopicker.setWrapSelectorWheel(false);
            // Calendar.MONTH counts from 0, so +1 maps January (0) to 1 within the 1 to 12 range.
            nopicker.setValue(cal.get(Calendar.MONTH) + 1);
            nopicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    String tmpStr = String.format("%02d", value);
                    return tmpStr;
                }
            });
            nopicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

            title.setText("월 선택");

            btOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example: picking 3 stores "03" and shows "03월".
                    mm = String.valueOf(String.format("%02d", nopicker.getValue()));
                    targetTextView.setText(mm + "월");
                    onEtcDataSetListener.onEtcDataSet(getCurrentState());
                    d.dismiss();
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }
    }

    public void proceedSearch() {
        // performClick runs onClick as a real tap would: activation, onEtcSearchSet, fallback
        // check and report, so the view must exist.
        searchBtn.performClick();
    }
}
