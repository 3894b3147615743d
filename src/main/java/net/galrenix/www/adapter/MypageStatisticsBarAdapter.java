/*
 * Binds one row per entry of a statistics list into an inflated layout that holds an image, a name
 * and a horizontal bar chart. Each dataSet row is matched to a dataImgSet entry by looking up its
 * "order_code" among the "code" values captured in imgTempList at construction. That entry
 * supplies the picture URL and the display name. setData then draws a species-count bar, plus an
 * observation-count bar when flag is "mypage", scaled against row 0's count, with row 0 drawn gray
 * and every other row dark blue. Taps on the info and chart areas are passed, with the row
 * position, to the listeners registered through the two setters.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public class MypageStatisticsBarAdapter extends BaseAdapter implements OnChartValueSelectedListener {

    private final Context context;
    private OnClickBarListener onClickBarListener;
    private OnClickInfoListener onClickInfoListener;
    private int resource;
    /**
     * Rows are read by the keys "order_code", "species_count" and "observation_count". The count
     * values must parse as floats.
     */
    private ArrayList<HashMap> dataSet;
    /**
     * Rows are keyed by "code", "image_url" and "name". The literal text "null", in any case,
     * marks a missing image or name.
     */
    private ArrayList<HashMap> dataImgSet;
    /**
     * Holds the "code" values of dataImgSet in the same order, so indexOf on an order code returns
     * the matching dataImgSet index.
     */
    private ArrayList<String> imgTempList;
    /**
     * Holds the row currently being bound. getView assigns it before calling setData, which reads
     * the chart from it, so setData is only valid right after getView has set it.
     */
    private ViewHolder viewHolder;
    /**
     * Selects the chart mode. Only "mypage", compared without case, adds the observation bar and
     * scales the axis by observation_count.
     */
    private String flag;

    public MypageStatisticsBarAdapter(ArrayList<HashMap> dataSet, ArrayList<HashMap> dataImgSet, int resource, Context context, String flag) {
        this.context = context;
        this.dataSet = dataSet;
        this.dataImgSet = dataImgSet;
        this.resource = resource;
        this.flag = flag;
        imgTempList = new ArrayList<>();

        // Each dataImgSet row needs a "code" value, since toString is called on it directly.
        for (int i = 0; i < this.dataImgSet.size(); i++) {
            imgTempList.add(this.dataImgSet.get(i).get("code").toString());
        }
    }

    @Override
    public int getCount() {
        // There is one chart row per dataSet entry. getItem and getItemId return fixed
        // placeholders, so rows are identified by position only.
        return this.dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The child views are looked up once per new row; a recycled row reuses the holder stored
        // in its view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(this.resource, parent, false);
            viewHolder.squareImageView = convertView.findViewById(R.id.img_mypage_statistics_bar);
            viewHolder.nameTxt = convertView.findViewById(R.id.txt_mypage_statistics_bar_name);
            viewHolder.statisticsInfoLayout = convertView.findViewById(R.id.statistics_info_layout);
            viewHolder.statisticsChartLayout = convertView.findViewById(R.id.statistics_chart_layout);
            viewHolder.mChart = convertView.findViewById(R.id.chart_mypage_statistics_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // dataImgSet is held by reference while imgTempList was filled once, so image and name
        // binding is skipped when their sizes no longer match or when there are fewer images than
        // rows.
        if (dataImgSet.size() >= dataSet.size() && dataImgSet.size() == imgTempList.size()) {
            // For example, an order_code found at index 2 of imgTempList selects dataImgSet row 2;
            // -1 means there is no matching entry.
            int idx = imgTempList.indexOf(dataSet.get(position).get("order_code").toString());
            if (idx != -1 && !dataImgSet.get(idx).get("image_url").toString().equalsIgnoreCase("null")) {  //img
                // The first row loads the URL with "_circle_off.png" appended and the others with
                // "_circle.png", matching the gray versus blue styling of its text and bars.
                if (position == 0) {
                    if (idx != -1) Picasso.with(context).load(dataImgSet.get(idx).get("image_url").toString() + "_circle_off.png").into(viewHolder.squareImageView);
                } else {
                    if (idx != -1) Picasso.with(context).load(dataImgSet.get(idx).get("image_url").toString() + "_circle.png").into(viewHolder.squareImageView);
                }
            }

            if (idx != -1 && !dataImgSet.get(idx).get("name").toString().equalsIgnoreCase("null")) {  //이름
                if (position == 0) {
                    viewHolder.nameTxt.setTextColor(Color.parseColor("#b6b6b6"));
                } else {
                    viewHolder.nameTxt.setTextColor(Color.parseColor("#1d2088"));
                }
                if (idx != -1) viewHolder.nameTxt.setText(dataImgSet.get(idx).get("name").toString());
            } else {
                // With no match or a "null" name the text is cleared, so a recycled row does not
                // keep an older name.
                viewHolder.nameTxt.setText("");
            }
        }

        // The chart is configured on every bind, recycled or new. The axes, legend and description
        // are hidden and touch is off, so only the bars and their value labels show.
        viewHolder.mChart.setDrawBarShadow(false);
        viewHolder.mChart.setDrawValueAboveBar(true);
        viewHolder.mChart.getDescription().setEnabled(false);
        viewHolder.mChart.getAxisLeft().setEnabled(false);
        viewHolder.mChart.getAxisRight().setEnabled(false);
        viewHolder.mChart.getXAxis().setEnabled(false);
        viewHolder.mChart.getLegend().setEnabled(false);
        viewHolder.mChart.setTouchEnabled(false);
        viewHolder.mChart.setMaxVisibleValueCount(60);
        viewHolder.mChart.setPinchZoom(false);
        viewHolder.mChart.setDrawGridBackground(false);

        XAxis xAxis = viewHolder.mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);

        YAxis leftAxis = viewHolder.mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        // Bars grow from zero; the axis maximum is set in setData.
        leftAxis.setAxisMinimum(0f);

        // The total row count is passed in, but only this position's values are drawn.
        setData(dataSet.size(), position);

        viewHolder.mChart.setFitBars(true);

        // A 750 ms grow animation replays each time the row is bound.
        viewHolder.mChart.animateY(750);

        // Listeners are replaced on every bind, so each tap reports the position this view now
        // shows. With no listener set, the tap does nothing.
        viewHolder.statisticsInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickInfoListener != null) {
                    onClickInfoListener.onClickInfo(position);
                }
            }
        });

        viewHolder.statisticsChartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBarListener != null) {
                    onClickBarListener.onClickBar(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Builds the bars for one row in the current viewHolder's chart. The species bar sits at x =
     * 10 and the observation bar at x = 0, each 7 wide, so they stay 3 units apart. A recycled
     * chart that already holds data keeps its BarData and formatters and only has its values and
     * colors swapped.
     */
    private void setData(int count, int position) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> v1e1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> v2e1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataSet.size(); i++) {
            xVals.add(dataSet.get(i).get("order_code").toString());
        }

        BarEntry barEntry;
        // The count strings must parse as floats, e.g. "12" becomes 12.0; a non-numeric value
        // throws NumberFormatException.
        float mult = Float.parseFloat(dataSet.get(position).get("species_count").toString());

        barEntry = new BarEntry(10f, mult, null);
        v1e1.add(barEntry);

        if (flag.equalsIgnoreCase("mypage")) {
            mult = Float.parseFloat(dataSet.get(position).get("observation_count").toString());

            barEntry = new BarEntry(0f, mult, null);
            v2e1.add(barEntry);
        }

        // If the recycled chart already has data, only the bar values and colors are replaced.
        // Formatters stay as they were set when that chart's data was first created below.
        if (viewHolder.mChart.getData() != null && viewHolder.mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) viewHolder.mChart.getData().getDataSetByIndex(0);
            set1.setValues(v1e1);
            set1.setColors(new int[]{Color.parseColor(position == 0 ? "#b6b6b6" : "#1d2088")});

            // Index 1 is only touched when flag is "mypage", which is the only mode that builds
            // the chart with a second set.
            BarDataSet set2 = (BarDataSet) viewHolder.mChart.getData().getDataSetByIndex(1);
            if (flag.equalsIgnoreCase("mypage")) {
                set2.setValues(v2e1);
                set2.setColors(new int[]{Color.parseColor(position == 0 ? "#b6b6b6" : "#1d2088")});
                // Tells both the data and the chart that the values changed, so bounds are
                // recomputed before drawing.
                viewHolder.mChart.getData().notifyDataChanged();
                viewHolder.mChart.notifyDataSetChanged();
            }
        } else {
            BarDataSet set1 = new BarDataSet(v1e1, "DataSet 1");
            set1.setDrawIcons(false);
            set1.setValueFormatter(new MyValueFormatter());
            if (position == 0) {
                set1.setColors(new int[]{Color.parseColor("#b6b6b6")});
            } else {
                set1.setColors(new int[]{Color.parseColor("#1d2088")});
            }
            BarData data = new BarData(set1);

            if (flag.equalsIgnoreCase("mypage")) {
                BarDataSet set2 = new BarDataSet(v2e1, "DataSet 2");
                set2.setDrawIcons(false);
                set2.setValueFormatter(new MyValueFormatter2());
                if (position == 0) {
                    set2.setColors(new int[]{Color.parseColor("#b6b6b6")});
                } else {
                    set2.setColors(new int[]{Color.parseColor("#1d2088")});
                }
                // Replaces the one-set data, so both bars share one BarData with the same text
                // size and width.
                data = new BarData(set1, set2);
            }

            data.setValueTextSize(9f);
            data.setBarWidth(7f);
            data.setValueTextColor(Color.parseColor("#1d2088"));

            viewHolder.mChart.setData(data);
        }

        //set extraRightOffset
        viewHolder.mChart.setExtraRightOffset(50f);
        //Y축 최대 길이 지정
        if (flag.equalsIgnoreCase("mypage")) {
            // Every row is scaled against row 0's count. For example, if row 0 has 200
            // observations, a row with 50 fills a quarter of the axis.
            viewHolder.mChart.getAxisLeft().setAxisMaximum(Float.parseFloat(dataSet.get(0).get("observation_count").toString()));
        } else {
            viewHolder.mChart.getAxisLeft().setAxisMaximum(Float.parseFloat(dataSet.get(0).get("species_count").toString()));
        }
        // The bar width is applied again here, so it covers both the new and the recycled branch.
        viewHolder.mChart.getBarData().setBarWidth(7f);

        // Redraws the chart with the new data and axis limits.
        viewHolder.mChart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Labels species bars with thousands grouping and the species unit, e.g. 1234 becomes "1,234
     * 종".
     */
    private class MyValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return "" + mFormat.format(value) + " 종";
        }
    }

    /**
     * Uses the same grouping for the observation bar, e.g. 1500 becomes "1,500 관찰".
     */
    private class MyValueFormatter2 implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter2() {
            mFormat = new DecimalFormat("#,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " 관찰";
        }
    }

    /**
     * Receives the tapped row position when the chart area is clicked.
     */
    public interface OnClickBarListener {
        void onClickBar(int order);
    }

    public void setOnClickBarListener(OnClickBarListener onClickBarListener) {
        this.onClickBarListener = onClickBarListener;
    }

    /**
     * Receives the tapped row position when the info area is clicked.
     */
    public interface OnClickInfoListener {
        void onClickInfo(int order);
    }

    public void setOnClickInfoListener(OnClickInfoListener onClickInfoListener) {
        this.onClickInfoListener = onClickInfoListener;
    }

    private static class ViewHolder {
        HorizontalBarChart mChart;
        SquareImageView squareImageView;
        TextView nameTxt;
        LinearLayout statisticsInfoLayout;
        LinearLayout statisticsChartLayout;
    }
}
