/*
 * Shows a grid of order icons from HashMaps holding "image_url" and "name", loading images with
 * Glide. The position given as selected at construction gets image_url + "_circle.png" and every
 * other row gets "_circle_off.png". getItem and getItemId return placeholders, so callers index
 * dataSet directly.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;

public class OrdersGridAdapter extends BaseAdapter {
    private final static String TAG = "Galrenix";

    private final ArrayList<HashMap> dataSet;
    private final Context context;

    private int resource;
    /**
     * Fixed at construction with no setter, so showing a different selection needs a new adapter.
     * A value such as -1 matches no row and leaves every icon off.
     */
    private int selected;

    public OrdersGridAdapter(ArrayList<HashMap> dataSet, int resource, Context context, int selected) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        this.selected = selected;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Otherwise the holder saved
        // in the tag is reused.
        if(convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(context).inflate(resource, parent, false);

            holder.imgType = (SquareImageView) row.findViewById(R.id.squareImageView);
            holder.tvTypeName = (TextView) row.findViewById(R.id.tvTypeName);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With selected = 2, row 2 loads "<image_url>_circle.png" and rows 0, 1 and 3 load
        // "<image_url>_circle_off.png".
        if(selected == position) {
            Glide.with(context).load(dataSet.get(position).get("image_url").toString() + "_circle.png").into(holder.imgType);
        } else {
            Glide.with(context).load(dataSet.get(position).get("image_url").toString() + "_circle_off.png").into(holder.imgType);
        }

        // Each map must contain a "name" key, because a missing key makes toString throw.
        holder.tvTypeName.setText(dataSet.get(position).get("name").toString());

        return row;
    }

    private static class ViewHolder {
        SquareImageView imgType;
        TextView tvTypeName;
    }
}
