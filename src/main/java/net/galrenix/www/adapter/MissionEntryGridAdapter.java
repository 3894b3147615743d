/*
 * Binds a list of string-keyed maps to grid cells, one cell per entry, each showing a circular
 * photo and a name. getView reuses recycled cells through a ViewHolder stored in the view tag. The
 * "approval" value decides whether a cell shows species and observation counts or a row of accept
 * and refuse buttons. getItem and getItemId return fixed values, so callers work from the list
 * they passed in, which the adapter holds by reference.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;

public class MissionEntryGridAdapter extends BaseAdapter {

    private static final String TAG = "Galrenix";

    private final Context context;
    /**
     * Each map must hold non-null values for crop_photo_url, name and approval, and for
     * species_count and observation_count when approved, because getView calls toString or equals
     * on them.
     */
    private final ArrayList<HashMap> dataSet;

    private int resource;

    public MissionEntryGridAdapter(ArrayList<HashMap> list, int resource, Context context) {
        this.dataSet = list;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final HashMap item = dataSet.get(position);

        // A view is inflated only for a fresh cell, and its subviews are found once and cached in
        // the tag, so recycled cells skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder.linearButton = (LinearLayout)convertView.findViewById(R.id.linearButton);
            viewHolder.btnAccept = (Button)convertView.findViewById(R.id.btnAccept);
            viewHolder.btnRefuse = (Button)convertView.findViewById(R.id.btnRefuse);
            viewHolder.imgEntry = (CircleImageView)convertView.findViewById(R.id.imgEntry);
            viewHolder.tvEntryName = (TextView) convertView.findViewById(R.id.tvEntryName);
            viewHolder.tvCount = (TextView)convertView.findViewById(R.id.tvCount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // If Glide fails to load the URL, the no-user drawable is shown in place of the photo.
        Glide.with(convertView.getContext())
                .load(item.get("crop_photo_url").toString())
                .error(R.drawable.my_account_no_user_image)
                .into(viewHolder.imgEntry);
        viewHolder.tvEntryName.setText(item.get("name").toString());

        // 승인 완료 - 1 / 그 외 - 수락, 거절 버튼 표시
        if(item.get("approval").equals("1")){

            // Both visibilities are set on every bind because a recycled cell may still carry the
            // state left by the other branch.
            viewHolder.tvCount.setVisibility(View.VISIBLE);
            viewHolder.linearButton.setVisibility(View.GONE);

            // For example, species_count 3 and observation_count 12 give the text "3종 / 12관찰".
            String strCount = item.get("species_count").toString() + "종 / " + item.get("observation_count").toString() + "관찰";
            viewHolder.tvCount.setText(strCount);

        } else {

            viewHolder.tvCount.setVisibility(View.GONE);
            viewHolder.linearButton.setVisibility(View.VISIBLE);

            viewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 수락
                }
            });

            viewHolder.btnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 거절
                }
            });
        }

        return convertView;
    }


    /**
     * Holds the subviews found once for each inflated cell.
     */
    private static class ViewHolder {
        LinearLayout linearButton;
        Button btnAccept, btnRefuse;
        CircleImageView imgEntry;
        TextView tvEntryName, tvCount;
    }
}
