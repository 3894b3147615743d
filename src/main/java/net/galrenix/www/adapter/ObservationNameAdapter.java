/*
 * Renders the candidate species names for an observation as list rows. Each row shows the species
 * name, a scientific name styled by CommonUtil.getScientificName, and an info link that appears
 * only when the entry has a reference URL. Rows are recycled through a ViewHolder kept in the
 * row's tag. Tapping the name, the scientific name or the row background reports the row position
 * to the Listener, and tapping the info link opens MoreWebViewActivity with the reference URL.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.domain.ObserveName;

public class ObservationNameAdapter extends ArrayAdapter<ObserveName> {
    private final static String TAG = "Galrenix";

    private final ArrayList<ObserveName> dataSet;
    private final Context context;

    private int resource;
    private final Listener listener;

    public interface Listener {
        void onClickItem(int position);
    }

    public ObservationNameAdapter(ArrayList<ObserveName> dataSet, int resource,
                                      Context context, Listener listener) {
        super(context, resource, dataSet);
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        this.listener = listener;
    }

    /**
     * Relies on ObserveName.equals. Returns -1 when the name is absent and the first index when
     * duplicates exist.
     */
    public int getPosition(ObserveName name) {
        return dataSet.indexOf(name);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ObserveName rowData = dataSet.get(position);
        ViewHolder holder;
        View row = convertView;
        // Only a newly inflated row looks up its child views. A recycled row takes them from the
        // holder stored in its tag.
        if(convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder.linearLayout_root = (LinearLayout) row.findViewById(R.id.linearLayout_root);
            holder.tvName = (TextView) row.findViewById(R.id.tvName);
            holder.tvInfo = (TextView) row.findViewById(R.id.tvInfo);
            holder.tvNameHack = (TextView) row.findViewById(R.id.tvNameHack);
            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(rowData.species_name);
        // String concatenation turns null fields into the text "null", which is then stripped. For
        // example, genus "Parus", species "minor" and a null etc_code give "Parus minor ".
        String sci = (rowData.genus_code + " " + rowData.species_code + " " + rowData.etc_code).replaceAll("null", "");

        // This spannable, not the builder below, is what the row displays.
        Spannable sciFinal = CommonUtil.getScientificName(sci);
        SpannableStringBuilder builder = new SpannableStringBuilder(sci);
        // x, cf, var., f., subsp. 등으로 시작하지 않는 단어를 이탤릭체로 바꾼다
        Pattern p = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+");
        Matcher matcher = p.matcher(sci);
        // Each replacement has the same length as the matched word, so match offsets taken from
        // sci stay valid positions in builder.
        while (matcher.find()) {
            SpannableString spStr = new SpannableString(matcher.group());
            spStr.setSpan(new StyleSpan(Typeface.ITALIC), 0, spStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.replace(matcher.start(), matcher.end(), spStr);
        }

        // Reset to normal so that italics come only from the spans in sciFinal, even on a recycled
        // row.
        holder.tvNameHack.setTypeface(null, Typeface.NORMAL);
        holder.tvNameHack.setText(sciFinal, TextView.BufferType.SPANNABLE);

        // A null or empty reference URL hides the info link. Otherwise the link is shown again,
        // since a recycled row may have hidden it.
        if(rowData.ref_url == null || rowData.ref_url.isEmpty()) {
            holder.tvInfo.setVisibility(View.GONE);
        } else {
            holder.tvInfo.setVisibility(View.VISIBLE);
        }

        // position is captured at bind time. All three tap targets report through the same
        // optional Listener.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onClickItem(position);
            }
        });

        holder.tvNameHack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onClickItem(position);
            }
        });

        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from this row's data when the link is tapped, and the title
                // comes from a string resource.
                String url = rowData.ref_url;
                context.startActivity(new Intent(context, MoreWebViewActivity.class)
                        .putExtra("url", url)
                        .putExtra("title", context.getString(R.string.dialog_name_creature_info_more)));
            }
        });

        holder.linearLayout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onClickItem(position);
            }
        });

        return row;
    }

    class SpanTemp {
        int start;
        int end;
        String text;
    }

    /**
     * Stored in each row's tag so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        LinearLayout linearLayout_root;
        TextView tvName;
        TextView tvInfo;
        TextView tvNameHack;
    }
}
