/*
 * Shows each notice's prepared comment text with tappable links, and its reg_date, reusing rows.
 * addListItem changes the caller's list in place.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;

/**
 * Rows of the founder's notices on the mission summary (row_mission_summary_notice).
 */
public class MissionSummaryNoticeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Data> list;

    public MissionSummaryNoticeAdapter(Context context, ArrayList<Data> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Inserts items at index, in their order, and redraws the list.
     */
    public void addListItem(int index, ArrayList<Data> items) {
        // Works like ArrayList.addAll(index, ...): items from index onward shift right, so [a, b]
        // with index 0 and [x, y] becomes [x, y, a, b]. The index must be from 0 to size.
        list.addAll(index, items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_mission_summary_notice, parent, false);
        }
        Data data = list.get(position);

        TextView tvNoticeContent = convertView.findViewById(R.id.tvNoticeContent);
        TextView tvNoticeDate = convertView.findViewById(R.id.tvNoticeDate);
        tvNoticeContent.setText(data.commentSpannable);
        // ClickableSpans in the text respond to taps only when a movement method is set.
        tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoticeDate.setText(data.hashMap.get("reg_date").toString());
        return convertView;
    }

    /**
     * hashMap is the server row; only its reg_date is read here.
     */
    public static class Data {
        public HashMap hashMap;
        public SpannableStringBuilder commentSpannable;
    }
}
