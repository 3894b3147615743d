/*
 * Shows a grid of order icons from a list of Order objects, reading their image_url and name
 * fields and loading images with Picasso. The position given as selected at construction gets
 * image_url + "_circle.png" and every other row gets "_circle_off.png". getItem and getItemId
 * return placeholders, so callers index orderList directly.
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

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.domain.Order;

public class OrdersGridAdapterCopy extends BaseAdapter {
    private final static String TAG = "Galrenix";

    private final ArrayList<Order> orderList;
    private final Context context;

    private int resource;
    /**
     * Fixed at construction with no setter, and a value outside 0 to getCount() - 1 leaves every
     * icon in its off form.
     */
    private int selected;

    public OrdersGridAdapterCopy(ArrayList<Order> orderList, int resource, Context context, int selected) {
        this.orderList = orderList;
        this.context = context;
        this.resource = resource;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return orderList.size();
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
        // Only a newly inflated row looks up its views. A recycled row reuses the holder kept in
        // its tag.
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

        // With selected = 0, the first row loads "<image_url>_circle.png" and every later row
        // loads "<image_url>_circle_off.png".
        if(selected == position) {
            Picasso.with(context).load(orderList.get(position).image_url + "_circle.png").into(holder.imgType);
        } else {
            Picasso.with(context).load(orderList.get(position).image_url + "_circle_off.png").into(holder.imgType);
        }

        // The name field is shown as is, with no filtering of the text "null".
        holder.tvTypeName.setText(orderList.get(position).name);

        return row;
    }

    private static class ViewHolder {
        SquareImageView imgType;
        TextView tvTypeName;
    }
}
