/*
 * Shows a grid of habitat choices, each a HashMap holding "image_url", "click" and "name" values.
 * For each row, getView picks an on or off icon from the "click" value by appending ".png" or
 * "_off.png" to image_url, and marks the image view selected to match. getItem and getItemId
 * return placeholders, so callers work with dataSet by position.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public class ObservationSearchHabitatsAdapter extends BaseAdapter {
    private final static String TAG = "Galrenix";

    private final ArrayList<HashMap> dataSet;
    private final Context context;

    private int resource;
    /**
     * Position compared with the argument in setSelectImg to choose between the on and off icon,
     * with -1 matching no position.
     */
    public int setSelectedInt = -1;
    public String setSelectedStr;

    /**
     * Holds the holder of whichever row getView bound most recently, so it is shared state across
     * calls rather than per row.
     */
    private ViewHolder viewHolder;

    public ObservationSearchHabitatsAdapter(ArrayList<HashMap> dataSet, int resource, Context context) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        setSelectedStr = "";
    }

    @Override public int getCount() {
        return dataSet.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if(v == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(resource, parent, false);
            viewHolder.habitatsCircleImageView = (SquareImageView) v.findViewById(R.id.img_search_orders_round);
            viewHolder.nameTxt = (TextView) v.findViewById(R.id.txt_search_orders_name);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // The server sends the text "null" for absent values, and such rows show no image.
        if(!dataSet.get(position).get("image_url").toString().equalsIgnoreCase("null")) {
            // Every map must contain the "image_url", "click" and "name" keys, because a missing
            // key makes toString throw. Any click value other than "f" counts as selected: for
            // example, "t" loads image_url + ".png" and "f" loads image_url + "_off.png".
            if(!dataSet.get(position).get("click").toString().equals("f")) {
                viewHolder.habitatsCircleImageView.setSelected(true);
                Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + ".png").into(viewHolder.habitatsCircleImageView);
            } else {
                viewHolder.habitatsCircleImageView.setSelected(false);
                Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + "_off.png").into(viewHolder.habitatsCircleImageView);
            }
        } else {
            // The pending Picasso request is cancelled before the drawable is cleared, so a
            // recycled view cannot later receive an earlier row's image. The selected state still
            // follows "click".
            Picasso.with(context).cancelRequest(viewHolder.habitatsCircleImageView);
            viewHolder.habitatsCircleImageView.setSelected(!dataSet.get(position).get("click").toString().equals("f"));
            viewHolder.habitatsCircleImageView.setImageDrawable(null);
        }
        // A name equal to "null" in any letter case shows as empty text.
        if(!dataSet.get(position).get("name").toString().equalsIgnoreCase("null")) {
            viewHolder.nameTxt.setText(dataSet.get(position).get("name").toString());
        } else {
            viewHolder.nameTxt.setText("");
        }

        return v;
    }

    /**
     * Works on the most recently bound holder, not on the row at position. A matching position
     * gets the on icon, and any other position gets the off icon with that icon's URL recorded in
     * the view tag.
     */
    private void setSelectImg(int position) {
        if(setSelectedInt == position) {
            Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + ".png").into(viewHolder.habitatsCircleImageView);
        } else {
            Picasso.with(context).load(dataSet.get(position).get("image_url").toString() + "_off.png").into(viewHolder.habitatsCircleImageView);
            viewHolder.habitatsCircleImageView.setTag(dataSet.get(position).get("image_url").toString() + "_off.png");
        }
    }

    private static class ViewHolder {
        SquareImageView habitatsCircleImageView;
        TextView nameTxt;
    }
}
