/*
 * Fills mission rows from string-keyed maps. Glide loads "image_crop_url" into a square image,
 * "mission_title" sets the title, and an add marker is shown or hidden according to
 * "add_item_count". Rows are inflated from the layout resource passed to the constructor and
 * recycled through a ViewHolder stored in each view's tag.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public class ObservationMissionAdapter extends BaseAdapter {
    private static final String TAG = "Galrenix";
    private final Context context;
    /**
     * Every map must supply non-null "image_crop_url", "mission_title" and "add_item_count"
     * values, because getView calls toString on each of them.
     */
    private final ArrayList<HashMap> dataSet;
    private int resource;

    public ObservationMissionAdapter(ArrayList<HashMap> dataSet, int resource, Context context) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getCount() {
        return  dataSet.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        final int pos = i;

        // The holder caches the five child views once per inflation, and recycled views get it
        // back through getTag.
        if( view == null ) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(resource, viewGroup, false);
            viewHolder.missionBtn = (Button)view.findViewById(R.id.btMission);
            viewHolder.squareImageView = (SquareImageView) view.findViewById(R.id.imgMission);
            viewHolder.titleTxt = (TextView)view.findViewById(R.id.txtMissioin);
            viewHolder.imgMissionAdd = (ImageView)view.findViewById(R.id.imgMissionAdd);
            viewHolder.txtUpdate = (TextView)view.findViewById(R.id.txtUpdate);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Glide.with(context)
                .load(dataSet.get(pos).get("image_crop_url").toString())
                .into(viewHolder.squareImageView);

        viewHolder.titleTxt.setText(dataSet.get(pos).get("mission_title").toString());

        // The count is compared as text, so only a value whose text is "0" (ignoring case) hides
        // the marker; "3" shows it, and so would "00".
        if(!dataSet.get(pos).get("add_item_count").toString().equalsIgnoreCase("0")) {
            viewHolder.imgMissionAdd.setVisibility(View.VISIBLE);
        }else {
            // GONE is set explicitly because a recycled row may still show the marker from the
            // position it held before.
            viewHolder.imgMissionAdd.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ViewHolder {
        Button missionBtn;
        SquareImageView squareImageView;
        TextView titleTxt;
        ImageView imgMissionAdd;
        TextView txtUpdate;
    }
}
