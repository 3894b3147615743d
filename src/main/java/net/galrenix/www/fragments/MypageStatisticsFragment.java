/*
 * Shows one user's observation statistics in a fragment: a bar list per taxonomic order, a
 * twelve-month line chart, four counters, and a paged species dialog. onCreate picks the user from
 * the arguments or from stored preferences, and onCreateView styles the widgets and calls refresh.
 * refresh starts three AsyncTasks; the order-image task starts the bar-list task only on success,
 * so the bar adapter always receives the image list it needs. The year filter sits in selectYear,
 * where defaultYear (current year plus one) means no year filter and is sent as a null year. The
 * tasks share the result lists and the species paging state (mFrom, isLoading, isPageEnd) through
 * fields, and their results are applied on the UI thread in onPostExecute.
 */
package net.galrenix.www.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MypageStatisticsBarAdapter;
import net.galrenix.www.adapter.SpeciesNameAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.SearchPrefHelper;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * The host is either a PeopleProfileActivity or a MypageDefaultFragment parent. Every call back
 * into the host checks for the activity type first and otherwise casts getParentFragment().
 */
public class MypageStatisticsFragment extends BaseFragment {

    /**
     * Used only as the log tag for the JSON parse failures logged by the image and count tasks.
     */
    private static final String TAG = "ObserveApp";
    private JSONParser jsonParser;
    private CustomPreference customPreference;

    private TextView yearTxt;
    private Button btnYearSelect;
    /**
     * year and month are filled from the current time in onCreateView. year caps the chart-year
     * picker, and month (0-based) presets the month picker.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * The year chosen in the top dialog. It starts at defaultYear, which means all years, and the
     * bar, count and species requests read it.
     */
    private int selectYear;
    /**
     * Sentinel one past the current year: the top picker shows it as the all-years label, and
     * every request turns it into a null year. If the current year is Y, the picker runs from 1919
     * to Y+1.
     */
    private int defaultYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
    private ListView barStatisticsListView;

    private LinearLayout lineChartLayout;
    private LineChart lineChart;

    private TextView count1Txt;
    private TextView count2Txt;
    private TextView count3Txt;
    private TextView count4Txt;

    private ProgressBar mypageStatisticsProgressbar;

    private MypageStatistics1AsyncTask mypageStatistics1AsyncTask;
    private MypageStatisticsImgAsyncTask mypageStatisticsImgAsyncTask;
    private MypageStatisticsCountAsyncTask mypageStatisticsCountAsyncTask;
    private MypageStatistics3AsyncTask mypageStatistics3AsyncTask;

    /**
     * Per-order rows (order_code, order_name, species_count, observation_count). The bar task
     * replaces this list and, on success, inserts a synthetic total row at index 0, so adapter
     * positions include that row.
     */
    private ArrayList<HashMap> statistics1ReturnList;
    /**
     * Per-month rows (month, count). The monthly task always fills all twelve months when parsing
     * succeeds.
     */
    private ArrayList<HashMap> statistics3ReturnList;
    /**
     * Order rows (code, name, image_url) that the bar adapter uses alongside
     * statistics1ReturnList.
     */
    private ArrayList<HashMap> imgReturnList;
    /**
     * Count rows from the counter endpoint, read in order into the four counter views.
     */
    private ArrayList<HashMap> countReturnList;
    /**
     * Twelve count strings, indexed by month minus one, that generateDataLine plots.
     */
    private ArrayList<String> statistics3Array;

    private SpeciesNameAdapter speciesNameAdapter;
    private RecyclerView speciesListView;

    /**
     * Holds only the most recent species page. Each SpeciesAsyncTask replaces it in onPreExecute,
     * and the adapter accumulates the pages.
     */
    private ArrayList<HashMap> speciesList;
    /**
     * isLoading blocks a second page request while one is in flight. isPageEnd stops requests
     * after the server returns an empty page. selectBarDialog resets both flags.
     */
    private boolean isLoading = false;
    private boolean isPageEnd = false;

    /**
     * returnYear is the year sent by the monthly task and shown in yearTxt; it starts at the
     * current year. returnMonth is the zero-padded month passed to the host.
     */
    private String returnYear = "";
    private String returnMonth = "";
    private Date mDate;
    /**
     * Pattern "yyyy" yields the four-digit year, so getTime returns only the year.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
    private long mNow;

    /**
     * Replaced by the "searchFlag" argument in onCreateView whenever arguments are present.
     */
    private String searchFlag = SearchPrefHelper.SEARCH_FLAG_MYPAGE_MISSION;
    /**
     * The token stays empty when arguments name another user's seq; it is filled only for the
     * stored own profile.
     */
    private String token = "";
    private String userSeq = "";

    /**
     * Bound by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.nestedScrollView) NestedScrollView nestedScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView, so returnYear, userSeq and selectYear are set before the first
        // refresh reads them.
        super.onCreate(savedInstanceState);
        jsonParser = new JSONParser();
        returnYear = getTime();
        customPreference = CustomPreference.getInstance();
        selectYear = defaultYear;

        // With arguments the fragment shows the given user without a token. Without arguments it
        // shows the logged-in user from CustomPreference.
        if(getArguments() != null) {
            userSeq = getArguments().getString("user_seq");
        } else {
            token = customPreference.userToken();
            userSeq = customPreference.userSeq();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_mypage_statistics, container, false);
        // Must run before any use of nestedScrollView, which ButterKnife injects here.
        ButterKnife.bind(this, v);

        // The scroll is scheduled on the main looper instead of run inline, so it executes after
        // onCreateView returns and the view is attached.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                nestedScrollView.scrollTo(0, 0); //scroll to top
            }
        });

        // This overrides the default flag with the caller's value whenever arguments exist.
        if(getArguments() != null) {
            searchFlag = getArguments().getString("searchFlag");
        }

        btnYearSelect = (Button) v.findViewById(R.id.btnYearSelect);
        barStatisticsListView = (ListView) v.findViewById(R.id.listview_mypage_statistics);
        // With divider height 0, setListViewHeightBasedOnChildren adds no divider space when it
        // sizes this list.
        barStatisticsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        barStatisticsListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.moreListDiver)));
        barStatisticsListView.setDividerHeight(0);
        barStatisticsListView.setFocusable(false);
        mypageStatisticsProgressbar = (ProgressBar) v.findViewById(R.id.mypageStatisticsProgressbar);

        count1Txt = (TextView) v.findViewById(R.id.txt_statistics_count_1);
        // Counters 1 and 2 open mission data in the host; counters 3 and 4 open suggestion data.
        // Any exception from the host call, such as a ClassCastException for another parent type,
        // is caught and printed.
        count1Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity() instanceof PeopleProfileActivity) {
                        ((PeopleProfileActivity) getActivity()).setMissionData();
                    } else {
                        ((MypageDefaultFragment) getParentFragment()).setMissionData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        count2Txt = (TextView) v.findViewById(R.id.txt_statistics_count_2);
        count2Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity() instanceof PeopleProfileActivity) {
                        ((PeopleProfileActivity) getActivity()).setMissionData();
                    } else {
                        ((MypageDefaultFragment) getParentFragment()).setMissionData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        count3Txt = (TextView) v.findViewById(R.id.txt_statistics_count_3);
        count3Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity() instanceof PeopleProfileActivity) {
                        ((PeopleProfileActivity) getActivity()).setSuggestData();
                    } else {
                        ((MypageDefaultFragment) getParentFragment()).setSuggestData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        count4Txt = (TextView) v.findViewById(R.id.txt_statistics_count_4);
        count4Txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getActivity() instanceof PeopleProfileActivity) {
                        ((PeopleProfileActivity) getActivity()).setSuggestData();
                    } else {
                        ((MypageDefaultFragment) getParentFragment()).setSuggestData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The top year button filters the bar list and the counters, not the monthly chart.
        btnYearSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearTopDialog();
            }
        });

        yearTxt = (TextView) v.findViewById(R.id.txt_mypage_statistics_year);

        // yearTxt tracks the chart year (returnYear), which is separate from the top filter year
        // shown on btnYearSelect.
        yearTxt.setText(returnYear);

        // Current date and time. Only year and month are read later, by the dialogs.
        GregorianCalendar calendar = new GregorianCalendar(); //오늘날자 기본셋팅
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        lineChartLayout = (LinearLayout) v.findViewById(R.id.layout_mypage_statistics_year);
        // Tapping the chart's surrounding layout changes the chart year, while tapping the chart
        // itself picks a month for the host.
        lineChartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearDialog();
            }
        });

        lineChart = (LineChart) v.findViewById(R.id.chart_mypage_statistics_line);
        lineChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthDialog();
            }
        });
        // Styling: no description, legend, grid background or double-tap zoom. Only the left Y
        // axis is kept, and it is hidden further below.
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawGridBackground(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getAxisRight().setEnabled(false);

        // Month labels indexed 0 to 11, matching the Entry x values that generateDataLine creates.
        String[] values = new String[] { "1월", "2월", "3월", "4월", "5월", "6월", "7월", "8월", "9월", "10월", "11월", "12월" };

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 with twelve labels keeps x values whole, so MyXAxisValueFormatter only
        // receives indices 0 to 11.
        xAxis.setValueFormatter(new MyXAxisValueFormatter(values));
        xAxis.setGranularity(1f); // 최소 간격을 1로 설정
        xAxis.setLabelCount(12);
        xAxis.setTextColor(Color.parseColor("#1d2088"));

        // The left axis keeps only dashed horizontal grid lines: no labels, no axis line, and a
        // minimum fixed at 0 so the baseline stays at zero.
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(false);

        leftAxis.setLabelCount(5, false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f); // 실선인 부분을 점선으로 변경

        leftAxis.setZeroLineColor(Color.WHITE);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0f);

        // Draws a flat chart before any data arrives. getSearchArray on an empty list yields
        // twelve "0" values.
        statistics3ReturnList = new ArrayList<>();
        getSearchArray(statistics3ReturnList);
        // Starts the network loads, which overwrite the placeholder chart and fill the bars and
        // counters.
        refresh();

        return v;
    }

    @Override
    public void onDestroy() {
        // Only tasks in RUNNING state are cancelled. cancel(true) interrupts the worker thread,
        // and AsyncTask then calls onCancelled instead of onPostExecute, so no result touches the
        // destroyed views.
        super.onDestroy();

        if(mypageStatistics1AsyncTask != null && mypageStatistics1AsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatistics1AsyncTask.cancel(true);
        }

        if(mypageStatistics3AsyncTask != null && mypageStatistics3AsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatistics3AsyncTask.cancel(true);
        }

        if(mypageStatisticsCountAsyncTask != null && mypageStatisticsCountAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatisticsCountAsyncTask.cancel(true);
        }

        if(mypageStatisticsImgAsyncTask != null && mypageStatisticsImgAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatisticsImgAsyncTask.cancel(true);
        }
    }

    // 리스트뷰 아래에 동적으로 년 선택
    public void showYearDialog() {
        // Without this guard getActivity() could be null and the Dialog constructor would fail.
        if(!isAdded()) {
            return;
        }

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_year);

        TextView dialog_year_title = (TextView) d.findViewById(R.id.dialog_year_title);
        Button button1 = (Button) d.findViewById(R.id.button1);
        Button button2 = (Button) d.findViewById(R.id.button2);
        final NumberPicker nopicker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        // The picker range runs from 1919 to the current year, and wrapping is disabled, so the
        // wheel stops at both ends.
        nopicker.setMaxValue(year);
        nopicker.setMinValue(1919);
        nopicker.setWrapSelectorWheel(false); // 최대값에서 최소값으로 최소값에서 최대값으로 순환되지 않도록 설정
        nopicker.setValue(year);
        nopicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        dialog_year_title.setText("관찰 연도 선택");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnYear is the year that MypageStatistics3AsyncTask sends, so it must be set
                // before the task below starts.
                returnYear = String.valueOf(nopicker.getValue());

                yearTxt.setText(String.valueOf(nopicker.getValue()));

                d.dismiss();

                // 월별 차트 다시 불러오기
                mypageStatistics3AsyncTask = new MypageStatistics3AsyncTask();
                // An AsyncTask instance can execute only once, so every confirm creates a new
                // task.
                mypageStatistics3AsyncTask.execute();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }

    // 리스트뷰 아래에 동적으로 월 선택
    public void showMonthDialog() {
        if(!isAdded()) {
            return;
        }

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_year);

        TextView dialog_year_title = (TextView) d.findViewById(R.id.dialog_year_title);
        Button button1 = (Button) d.findViewById(R.id.button1);
        Button button2 = (Button) d.findViewById(R.id.button2);
        final NumberPicker nopicker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        // Months are shown 1 to 12, while the Calendar field is 0-based, hence the +1 on the
        // preset.
        nopicker.setMaxValue(12);
        nopicker.setMinValue(1);
        nopicker.setWrapSelectorWheel(false); // 최대값에서 최소값으로 최소값에서 최대값으로 순환되지 않도록 설정
        // Calendar.MONTH는 0부터 시작
        nopicker.setValue(month + 1);
        nopicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        dialog_year_title.setText("월 선택");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnMonth = String.valueOf(nopicker.getValue());

                // Zero-pads to two digits: 3 becomes "03", and 11 stays "11".
                if(Integer.parseInt(returnMonth) < 10) {
                    returnMonth = "0" + String.valueOf(nopicker.getValue());
                } else {
                    returnMonth = String.valueOf(nopicker.getValue());
                }
                try {
                    // Both branches clear the stored observation search preferences for the host's
                    // flag, clear the lower observation data, reset the search URL without
                    // refreshing, and then load bar data for returnYear and returnMonth.
                    if(getActivity() instanceof PeopleProfileActivity) {
                        //preferences 초기화
                        SearchPrefHelper.removeAll(SearchPrefHelper.SEARCH_FLAG_PEOPLE_OBSERVATION);

                        PeopleProfileActivity peopleProfileActivity = ((PeopleProfileActivity) getActivity());

                        // 하단에 관찰 데이터 초기화
                        peopleProfileActivity.clearStatisticsData();
                        peopleProfileActivity.setSearchUrlStrAndUpdateObserveListNotRefresh("");
                        // 관찰 기록 다시 세팅하기
                        peopleProfileActivity.setStatisticsBarData(returnYear, returnMonth);
                    } else {
                        //preferences 초기화
                        SearchPrefHelper.removeAll(SearchPrefHelper.SEARCH_FLAG_MYPAGE_OBSERVATION);

                        MypageDefaultFragment mypageDefaultFragment = (MypageDefaultFragment) getParentFragment();

                        // getParentFragment() can be null, in which case nothing is reloaded but
                        // the dialog still closes.
                        if(mypageDefaultFragment != null) {
                            // 하단에 관찰 데이터 초기화
                            mypageDefaultFragment.clearStatisticsData();

                            mypageDefaultFragment.setSearchUrlStrAndUpdateObserveListNotRefresh("");
                            // 관찰 기록 다시 세팅하기
                            mypageDefaultFragment.setStatisticsBarData(returnYear, returnMonth);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed after the try block, so the dialog closes even when the host call throws.
                d.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }

    public void showYearTopDialog() {
        if(!isAdded()) {
            return;
        }

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_year);

        TextView dialog_year_title = (TextView) d.findViewById(R.id.dialog_year_title);
        Button button1 = (Button) d.findViewById(R.id.button1);
        Button button2 = (Button) d.findViewById(R.id.button2);
        final NumberPicker nopicker = (NumberPicker) d.findViewById(R.id.numberPicker1);
        // The maximum is the all-years sentinel, so the picker runs from 1919 to defaultYear
        // inclusive.
        nopicker.setMaxValue(defaultYear);
        nopicker.setMinValue(1919);
        nopicker.setWrapSelectorWheel(false); // 최대값에서 최소값으로 최소값에서 최대값으로 순환되지 않도록 설정
        // selectYear is 0 only if it was never set. onCreate sets it to defaultYear, so normally
        // the last choice is preselected.
        nopicker.setValue(selectYear == 0 ? defaultYear : selectYear);


        // Builds one label per picker value: for a range 1919..D the loop adds D−1918 entries,
        // matching the picker's value count as setDisplayedValues requires. The last entry, D,
        // gets the all-years label.
        ArrayList<String> arr = new ArrayList<>();
        for(int i=1919; i < defaultYear+1; i++) {
            if(i == defaultYear) {
                arr.add("전체");
            } else {
                arr.add(String.valueOf(i));
            }
        }

        nopicker.setDisplayedValues(arr.toArray(new String[arr.size()]));
        nopicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        dialog_year_title.setText("관찰 연도 선택");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValue returns the numeric value, not the displayed label, so choosing the
                // all-years label yields defaultYear.
                selectYear = nopicker.getValue();

                d.dismiss();

                if(selectYear == defaultYear) {
                    btnYearSelect.setText("전체");
                } else {
                    btnYearSelect.setText(String.valueOf(selectYear));
                }


                // 이미지 타스크
                mypageStatisticsImgAsyncTask = new MypageStatisticsImgAsyncTask();
                mypageStatisticsImgAsyncTask.execute();

                // 카운트 타스크
                mypageStatisticsCountAsyncTask = new MypageStatisticsCountAsyncTask();
                mypageStatisticsCountAsyncTask.execute();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        d.show();
    }



    /**
     * Formats point labels with the "#,###" pattern: 12345.0 becomes "12,345". The pattern has no
     * fraction digits, so 2.6 is shown as "3".
     */
    public class MyValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Maps an axis position to a month label. The float is truncated by the int cast, so 4.0 gives
     * mValues[4], the fifth label.
     */
    public class MyXAxisValueFormatter implements IAxisValueFormatter {
        private String[] mValues;

        public MyXAxisValueFormatter(String[] values) {
            this.mValues = values;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Only indices 0 to 11 are valid. The granularity and label settings in onCreateView
            // keep the axis within that range.
            return mValues[(int) value];
        }
    }

    // X축 데이터 삽입하는 부분 : 월 별
    private void generateDataLine(ArrayList<String> arr) {

        // Reads exactly the first twelve entries of arr and parses each as an int. Entry x is the
        // month index 0 to 11, so the points line up with the month labels.
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            values.add(new Entry(i, Integer.parseInt(arr.get(i).toString())));
        }

        LineDataSet d; // LineDataSet

        // The empty label is never shown because the legend is disabled in onCreateView.
        d = new LineDataSet(values, "");
        d.setLineWidth(1f);
        d.setCircleRadius(4.5f);
        d.setHighlightEnabled(false);
        d.setCircleColor(Color.parseColor("#1d2088")); // 점 색깔
        d.setDrawValues(true);
        d.setColor(Color.parseColor("#1d2088"));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(d);

        LineData cd = new LineData(sets);
        cd.setValueTextSize(9f);
        cd.setValueTextColor(Color.parseColor("#1d2088"));
        cd.setValueFormatter(new MyValueFormatter());
        // setData replaces any earlier data, and animateX then redraws the line over 750 ms.
        lineChart.setData(cd);

        lineChart.animateX(750);
    }

    /**
     * Converts monthly rows into twelve count strings for the chart. Month values are compared as
     * unpadded text, so month 3 must appear as "3".
     */
    private void getSearchArray(ArrayList<HashMap> statistics3ReturnList) {
        ArrayList<String> tempSearchArray = new ArrayList<>();
        statistics3Array = new ArrayList<>();

        for (int i = 0; i < statistics3ReturnList.size(); i++) {
            tempSearchArray.add(statistics3ReturnList.get(i).get("month").toString());
        }

        // For month i+1 that is present, the count is taken from the entry at position i. That
        // matches when the list holds months 1 to 12 in order, as MypageStatistics3AsyncTask
        // builds it. Absent months get "0", so an empty list plots twelve zeros.
        for (int i = 0; i < 12; i++) {
            int checkIndex = tempSearchArray.indexOf(String.valueOf(i+1));

            if(checkIndex != -1) {
                statistics3Array.add(statistics3ReturnList.get(i).get("count").toString());
            } else {
                statistics3Array.add("0");
            }
        }

        generateDataLine(statistics3Array);
    }


    /**
     * Returns the current four-digit year in the device's default locale; it also updates mNow and
     * mDate.
     */
    private String getTime() {
        mNow = System.currentTimeMillis();
        mDate = new Date(mNow);
        return mFormat.format(mDate);
    }

    // 종 목록 다이얼로그
    private void speciesDialog(final int position) {
        // Also guards against the fragment being detached before a species page arrives, since
        // this runs from SpeciesAsyncTask.
        if (!isAdded()) {
            return;
        }

        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_species);

        TextView species_name = (TextView) d.findViewById(R.id.txt_dialog_species_name);
        // Assigning speciesListView here tells later SpeciesAsyncTask results to append to this
        // dialog instead of opening a new one.
        speciesListView = (RecyclerView) d.findViewById(R.id.list_dialog_species);
        TextView species_ok = (TextView) d.findViewById(R.id.txt_species_ok);

        // org.json returns the text "null" for a JSON null, which this check catches so that the
        // placeholder name is shown.
        if (statistics1ReturnList.get(position).get("order_name").toString().equalsIgnoreCase("null")) {
            species_name.setText("생물분류명 없음");
        } else {
            species_name.setText(statistics1ReturnList.get(position).get("order_name").toString());
        }

        speciesNameAdapter = new SpeciesNameAdapter(getActivity());
        speciesListView.setAdapter(speciesNameAdapter);
        speciesListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Shows the first page, which was already loaded before this dialog opened.
        speciesNameAdapter.addAll(speciesList);

        //최하단 스크롤 감지
        speciesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = speciesListView.getLayoutManager();

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();

                // Requests the next page when the last item is visible, unless a load is running
                // or an empty page has already been seen. The synthetic "all" row sends an empty
                // order code, and the offset comes from mFrom.
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && !isPageEnd) {
                    if(statistics1ReturnList.get(position).get("order_code").toString().equals("all")) {
                        new SpeciesAsyncTask().execute(userSeq, "", "", String.valueOf(position), token);
                    } else {
                        new SpeciesAsyncTask().execute(userSeq, statistics1ReturnList.get(position).get("order_code").toString(), "", String.valueOf(position), token);
                    }
                }
            }
        });

        species_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    // 생물 목록 보기
    private class SpeciesAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Setting isLoading before the work starts keeps the scroll listener from starting a
            // duplicate page request.
            isLoading = true;
            message = null;
            description = null;

            // Each page gets a new list. The adapter keeps earlier pages through addAll, so this
            // list holds only the new rows.
            speciesList = new ArrayList<>();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The flag is cleared before the isAdded check, so paging is not left locked if the
            // fragment has gone.
            isLoading = false;

            if(!isAdded()) {
                return;
            }

            if (result.equals("200")) {
                // A null speciesListView means this is the first page after selectBarDialog reset
                // it, so the dialog is opened for the stored position, but only if the page is
                // non-empty. Later pages are appended to the open dialog's adapter.
                if(speciesListView == null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (speciesList.size() > 0) {
                                speciesDialog(Integer.parseInt(position));
                            }
                        }
                    });
                } else {
                    if (speciesList.size() > 0) {
                        speciesNameAdapter.addAll(speciesList);
                    }
                }
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else {
                // Server error descriptions are shown unless they are missing or contain the fixed
                // phrase checked here.
                if(description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            }
        }

        /**
         * Captured from the parameters in doInBackground. onPostExecute parses position to reopen
         * the dialog for the same bar row.
         */
        String user_seq = "";
        String code = "";
        String position = "0";

        @Override
        protected String doInBackground(String... params) {
            this.user_seq = params[0];
            this.code = params[1];
            this.position = params[3];
            // A null year means no year filter. This happens when the top picker is on the
            // all-years sentinel.
            String year = selectYear == defaultYear ? null : String.valueOf(selectYear);

            String jsonStr = jsonParser.getMypageStatistics2("https://www.observe-app.example/api/v1/users/", userSeq, this.code, mFrom+"", token, year);

            if (!jsonStr.equals("")) {
                // The parser returns the status and the body joined by "@!". The limit of -1 keeps
                // an empty body as its own element, so index 1 exists whenever the delimiter is
                // present.
                String jsonSplit[] = jsonStr.split("@!", -1);
                String checkStatus = jsonSplit[0];
                String string = jsonSplit[1];

                if (checkStatus.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(string);
                        int arrayLength = object.getJSONArray("result").length();

                        for (int i = 0; i < arrayLength; i++) {
                            HashMap map = new HashMap<String, String>();
                            map.put("order_code", object.getJSONArray("result").getJSONObject(i).getString("order_code"));
                            map.put("order_name", object.getJSONArray("result").getJSONObject(i).getString("order_name"));
                            map.put("species_name", object.getJSONArray("result").getJSONObject(i).getString("species_name"));
                            map.put("genus_code", object.getJSONArray("result").getJSONObject(i).getString("genus_code"));
                            map.put("species_code", object.getJSONArray("result").getJSONObject(i).getString("species_code"));
                            map.put("etc_code", object.getJSONArray("result").getJSONObject(i).getString("etc_code"));

                            speciesList.add(map);
                        }

                        // Advances the offset by the page size, so 20 rows read at offset 0 set
                        // mFrom to 20. An empty page marks the end so scrolling stops requesting.
                        if(arrayLength > 0) {
                            mFrom += arrayLength;
                        } else {
                            isPageEnd = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(string);
                        message = object.getString("message");
                        description = object.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Waits half a second before returning the status, whatever the outcome of
                // parsing.
                try{Thread.sleep(500);} catch (Exception e) {e.printStackTrace();}

                return checkStatus;
            } else {
                return "servernotresponse";
            }
        }
    }

    // 연도별 생물 그래프(list : 1)
    // 이미지 URL을 가져오는 부분 먼저 진행하면서 막대 그래프 그리기
    private class MypageStatistics1AsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(!isAdded()) {
                return;
            }

            if (result.equals("200")) {
                //전체일 경우 각 바별 데이터 조합
                if(statistics1ReturnList.size() > 0) {
                    int species_count = 0;
                    int observation_count = 0;
                    for(int i=0; i < statistics1ReturnList.size(); i++) {
                        species_count += Integer.parseInt(statistics1ReturnList.get(i).get("species_count").toString());
                        observation_count += Integer.parseInt(statistics1ReturnList.get(i).get("observation_count").toString());
                    }
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    tempMap.put("order_code", "all");
                    tempMap.put("order_name", "전체");
                    tempMap.put("species_count", String.valueOf(species_count));
                    tempMap.put("observation_count", String.valueOf(observation_count));

                    statistics1ReturnList.add(0, tempMap);
                }

                // The adapter receives both lists, so it depends on the image task having filled
                // imgReturnList first, which holds because that task starts this one.
                MypageStatisticsBarAdapter adapter = new MypageStatisticsBarAdapter(statistics1ReturnList, imgReturnList, R.layout.row_mypage_statistics, getActivity(), "mypage");
                // Tapping a bar opens the species dialog; tapping its info control sends the order
                // to the host's observation list.
                adapter.setOnClickBarListener(new MypageStatisticsBarAdapter.OnClickBarListener() {
                    @Override
                    public void onClickBar(int position) {
                        selectBarDialog(position);
                    }
                });
                adapter.setOnClickInfoListener(new MypageStatisticsBarAdapter.OnClickInfoListener() {
                    @Override
                    public void onClickInfo(int position) {
                        selectBarInfo(position);
                    }
                });


                // 바 그래프를 세팅한다.
                barStatisticsListView.setAdapter(adapter);
                // Sizes the ListView to the full height of its rows so that every bar is laid out
                // inside the nested scroll view.
                setListViewHeightBasedOnChildren(barStatisticsListView);
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else {
                if(description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // 쓰레드를 멈추게 할 때
            if (isCancelled()) return null;

            // The list is replaced before the request, so a failed or cancelled call leaves it
            // empty rather than stale.
            statistics1ReturnList = new ArrayList<>();

            // Views may only be touched on the UI thread, so the progress bar is shown through
            // runOnUiThread from this worker thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mypageStatisticsProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String jsonStr;
            String year = (selectYear == defaultYear) ? null : String.valueOf(selectYear);

            jsonStr = jsonParser.getMypageStatistics1("https://www.observe-app.example/api/v1/users/", userSeq, year);

            if (!jsonStr.equals("")) {
                String jsonSplit[] = jsonStr.split("@!", -1);
                String checkStatus = jsonSplit[0];
                String string = jsonSplit[1];

                if (checkStatus.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(string);
                        int arrayLength = object.getJSONArray("result").length();

                        for (int i = 0; i < arrayLength; i++) {
                            HashMap map = new HashMap<String, String>();
                            map.put("order_code", object.getJSONArray("result").getJSONObject(i).getString("order_code"));
                            map.put("order_name", object.getJSONArray("result").getJSONObject(i).getString("order_name"));
                            map.put("species_count", object.getJSONArray("result").getJSONObject(i).getString("species_count"));
                            map.put("observation_count", object.getJSONArray("result").getJSONObject(i).getString("observation_count"));

                            statistics1ReturnList.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(string);
                        message = object.getString("message");
                        description = object.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return checkStatus;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Loads the common order list with image URLs and, on success, starts the bar task. On failure
     * the bar list is not reloaded.
     */
    private class MypageStatisticsImgAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(!isAdded()) {
                return;
            }

            if (result.equals("200")) {

                mypageStatistics1AsyncTask = new MypageStatistics1AsyncTask();
                mypageStatistics1AsyncTask.execute();

            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else {
                if(description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // 쓰레드를 멈추게 할 때
            if (isCancelled()) return null;

            imgReturnList = new ArrayList<>();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mypageStatisticsProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String jsonStr = jsonParser.getCommonOrders("https://www.observe-app.example/api/v1/observations/common/orders");

            if (!jsonStr.equals("")) {
                String jsonSplit[] = jsonStr.split("@!", -1);
                String checkStatus = jsonSplit[0];
                String string = jsonSplit[1];

                if (checkStatus.equals("200")) {
                    try {
                        // This endpoint's body is a bare JSON array, unlike the others, which wrap
                        // their rows in a "result" field.
                        JSONArray arr = new JSONArray(string);
                        int arrayLength = arr.length();

                        for(int i=0; i < arrayLength; i++) {
                            HashMap map = new HashMap<String, String>();
                            map.put("code", arr.getJSONObject(i).getString("code"));
                            map.put("name", arr.getJSONObject(i).getString("name"));
                            map.put("image_url", arr.getJSONObject(i).getString("image_url"));

                            imgReturnList.add(map);
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException1");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(string);
                        message = object.getString("message");
                        description = object.getString("description");
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException2");
                        e.printStackTrace();
                    }
                }

                return checkStatus;
            } else {
                return "servernotresponse";
            }
        }
    }


    /**
     * Loads the four profile counters for the user. This request takes no year, even though the
     * top year dialog reruns it.
     */
    private class MypageStatisticsCountAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(!isAdded()) {
                return;
            }

            if (result.equals("200")) {

                // Fills the four counters in order from the first four rows. A non-empty result is
                // expected to hold at least four rows.
                if(countReturnList.size() > 0) {
                    count1Txt.setText(countReturnList.get(0).get("count").toString());
                    count2Txt.setText(countReturnList.get(1).get("count").toString());
                    count3Txt.setText(countReturnList.get(2).get("count").toString());
                    count4Txt.setText(countReturnList.get(3).get("count").toString());
                }

                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else {
                if(description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // 쓰레드를 멈추게 할 때
            if (isCancelled()) return null;

            countReturnList = new ArrayList<>();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mypageStatisticsProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String jsonStr = jsonParser.getMypageStatistics4("https://www.observe-app.example/api/v1/users/", userSeq);

            if (!jsonStr.equals("")) {
                String jsonSplit[] = jsonStr.split("@!", -1);
                String checkStatus = jsonSplit[0];
                String string = jsonSplit[1];

                if (checkStatus.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(string);
                        int arrayLength = object.getJSONArray("result").length();

                        for (int i = 0; i < arrayLength; i++) {
                            HashMap map = new HashMap<String, String>();
                            map.put("count", object.getJSONArray("result").getJSONObject(i).getString("count"));

                            countReturnList.add(map);
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException3");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(string);
                        message = object.getString("message");
                        description = object.getString("description");
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException4");
                        e.printStackTrace();
                    }
                }

                return checkStatus;
            } else {
                return "servernotresponse";
            }
        }
    }


    // 월별 표본 수(차트를 구성)
    private class MypageStatistics3AsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(!isAdded()) {
                return;
            }

            if (result.equals("200")) {
                // The chart is redrawn only when rows exist, so a JSON failure leaves the previous
                // chart in place.
                if(statistics3ReturnList.size() > 0) {
                    getSearchArray(statistics3ReturnList);
                }

                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else if (result.equals("servernotresponse")) {
                showDialogNetworkFail();
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            } else {
                if(description != null && !description.contains("요청하신 페이지")) {
                    showDialog(description);
                }
                mypageStatisticsProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // 쓰레드를 멈추게 할 때
            if (isCancelled()) return null;

            statistics3ReturnList = new ArrayList<>();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mypageStatisticsProgressbar.setVisibility(View.VISIBLE);
                }
            });

            String jsonStr = jsonParser.getMypageStatistics3("https://www.observe-app.example/api/v1/users/", userSeq, returnYear);

            if (!jsonStr.equals("")) {
                String jsonSplit[] = jsonStr.split("@!", -1);
                String checkStatus = jsonSplit[0];
                String string = jsonSplit[1];

                if (checkStatus.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(string);
                        int arrayLength = object.getJSONArray("result").length();

                        // 12개가 다 있는 경우, 하나도 없는 경우, 중간만 있는 경우
                        // array의 길이가 12개 일 경우
                        if(arrayLength == 12) {
                            for (int i = 0; i < arrayLength; i++) {
                                HashMap map = new HashMap<String, String>();
                                map.put("month", object.getJSONArray("result").getJSONObject(i).getString("month"));
                                map.put("count", object.getJSONArray("result").getJSONObject(i).getString("count"));

                                statistics3ReturnList.add(map);
                            }
                        } else if(arrayLength == 0) {
                            // array의 길이가 0일경우
                            for (int j = 0; j < 12; j++) {
                                HashMap map = new HashMap<String, String>();
                                map.put("month", String.valueOf(j+1));
                                map.put("count", "0");

                                statistics3ReturnList.add(map);
                            }
                        } else {
                            // 12개월을 0으로 채운 뒤 받은 월만 덮어쓰기
                            for (int s = 0; s < 12; s++) {
                                HashMap map = new HashMap<String, String>();
                                map.put("month", String.valueOf(s+1));
                                map.put("count", "0");

                                statistics3ReturnList.add(map);
                            }

                            // 중간부분만 있는 경우
                            for (int i = 0; i < arrayLength; i++) {
                                HashMap map = new HashMap<String, String>();
                                String month = object.getJSONArray("result").getJSONObject(i).getString("month").toString();
                                map.put("month", object.getJSONArray("result").getJSONObject(i).getString("month"));
                                map.put("count", object.getJSONArray("result").getJSONObject(i).getString("count"));

                                statistics3ReturnList.set(Integer.parseInt(month)-1, map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject object = new JSONObject(string);
                        message = object.getString("message");
                        description = object.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return checkStatus;
            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * Sends the tapped order to the host's observation list. Rows with zero observations are
     * ignored, and the "all" row sends an empty order code.
     */
    private void selectBarInfo(int position) {
        String order_code = "";
        String year = "";

        if(statistics1ReturnList != null) {
            if(statistics1ReturnList.size() > 0) {
                if(!statistics1ReturnList.get(position).get("observation_count").toString().equals("0")) {
                    // 전체 항목이면 분류 코드를 비운다
                    try {
                        order_code = statistics1ReturnList.get(position).get("order_code").toString();

                        if(order_code.equals("all")) {
                            order_code = "";
                        }

                        // The profile host receives only the order code. The mypage host also
                        // receives the filter year, which is null for all years.
                        if(getActivity() instanceof PeopleProfileActivity) {
                            //preferences 초기화
                            SearchPrefHelper.removeAll(SearchPrefHelper.SEARCH_FLAG_PEOPLE_OBSERVATION);

                            PeopleProfileActivity peopleProfileActivity = ((PeopleProfileActivity) getActivity());

                            // 하단에 관찰 데이터 초기화
                            peopleProfileActivity.clearStatisticsBarData();
                            peopleProfileActivity.clearStatisticsData();
                            peopleProfileActivity.setStatisticsData(order_code);
                        } else {
                            MypageDefaultFragment mypageDefaultFragment = (MypageDefaultFragment) getParentFragment();

                            if(mypageDefaultFragment != null) {
                                // 하단에 관찰 데이터 초기화
                                mypageDefaultFragment.clearStatisticsBarData();
                                mypageDefaultFragment.clearStatisticsData();

                                year = (selectYear == defaultYear) ? null : String.valueOf(selectYear);
                                mypageDefaultFragment.setStatisticsData(order_code, year);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Opens the species dialog when the row has any observations or species. The paging state is
     * reset so the first page opens a fresh dialog rather than appending to an old one.
     */
    private void selectBarDialog(int position) {
        if(!statistics1ReturnList.get(position).get("observation_count").toString().equals("0")
                || !statistics1ReturnList.get(position).get("species_count").toString().equals("0")) {
            mFrom = 0;
            // Clearing this reference is what makes SpeciesAsyncTask open a new dialog instead of
            // appending.
            speciesListView = null;

            isPageEnd = false;
            isLoading = false;

            if(statistics1ReturnList.get(position).get("order_code").toString().equals("all")) {
                new SpeciesAsyncTask().execute(userSeq, "", mFrom+"", String.valueOf(position), token);
            } else {
                new SpeciesAsyncTask().execute(userSeq, statistics1ReturnList.get(position).get("order_code").toString(), mFrom+"", String.valueOf(position), token);
            }
        }
    }

    /**
     * Offset of the next species page. It is reset to 0 per bar and advanced by each non-empty
     * page.
     */
    private int mFrom;

    /**** The method decides the height of listview ****/
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter there is nothing to measure, so the current height is kept.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        for(int i =0; i<listAdapter.getCount(); i++){
            // Each row is created and measured with an unspecified size (0,0), so its natural
            // height is summed.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Adds one divider per gap: n rows have n−1 dividers. Five 60px rows with a divider height
        // of 0 give 300. An empty adapter gives 0 because of Math.max.
        layoutParams.height =  totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount()-1));
        listView.setLayoutParams(layoutParams);
    }

    /**
     * Reloads everything: running tasks are cancelled first, then the image task (which chains the
     * bars), the monthly chart and the counters start again with fresh task instances.
     */
    public void refresh() {
        if(mypageStatistics1AsyncTask != null && mypageStatistics1AsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatistics1AsyncTask.cancel(true);
        }

        if(mypageStatistics3AsyncTask != null && mypageStatistics3AsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatistics3AsyncTask.cancel(true);
        }

        if(mypageStatisticsCountAsyncTask != null && mypageStatisticsCountAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatisticsCountAsyncTask.cancel(true);
        }

        if(mypageStatisticsImgAsyncTask != null && mypageStatisticsImgAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mypageStatisticsImgAsyncTask.cancel(true);
        }

        mypageStatisticsImgAsyncTask = new MypageStatisticsImgAsyncTask();
        mypageStatisticsImgAsyncTask.execute();

        // 월별 차트 세팅
        mypageStatistics3AsyncTask = new MypageStatistics3AsyncTask();
        mypageStatistics3AsyncTask.execute();

        // 카운트 타스크
        mypageStatisticsCountAsyncTask = new MypageStatisticsCountAsyncTask();
        mypageStatisticsCountAsyncTask.execute();


        // Scheduled on the main looper like the call in onCreateView, so the scroll runs after the
        // current UI work completes.
        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                nestedScrollView.scrollTo(0, 0); //scroll to top
            }
        });
    }
}
