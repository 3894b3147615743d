/*
 * Adapts a list of observation maps to list rows, each showing a representative image, a title,
 * the registrant name and an address. It passes the same list to ArrayAdapter, so counts and items
 * come from ArrayAdapter, while getView and getPosition read the list directly. Fields whose text
 * is "null" are shown as empty text.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.parser.JSONParser;

public class MissionObservationAdapter extends ArrayAdapter<HashMap> {

    private static final String TAG = "Galrenix";

    private final Context context;
    /**
     * This is the same list given to ArrayAdapter. Each map needs non-null values for
     * crop_photo_url, observation_name, reg_name and address, because getView calls toString on
     * them.
     */
    private final ArrayList<HashMap> dataSet;

    private JSONParser jsonParser;
    private CustomPreference customPreference;

    private int resource;

    public MissionObservationAdapter(ArrayList<HashMap> list, int resource, Context context) {
        // Passing the list to super lets ArrayAdapter's getCount and getItem work on it.
        super(context, resource, list);
        this.dataSet = list;
        this.resource = resource;
        this.context = context;
    }

    @Override
    public int getPosition(HashMap item) {
        // indexOf compares maps by content, so when two maps are equal it returns the first one's
        // index, and it returns -1 when the map is absent.
        return dataSet.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final HashMap item = dataSet.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflates with the ArrayAdapter context, which is the same context passed to the
            // constructor.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);


            viewHolder.imgRepresentative = (ImageView) convertView.findViewById(R.id.imgRepresentative);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The literal text "null" and the empty string both count as no photo, and in that case the
        // no-image drawable is shown instead.
        if (!(item.get("crop_photo_url").toString().equals("null")) && !(item.get("crop_photo_url").toString().equals(null)) && !(item.get("crop_photo_url").toString().equals(""))) {
            // If Glide fails on the URL, the grid_no_image drawable is shown instead.
            Glide.with(context).load(item.get("crop_photo_url").toString()).error(R.drawable.grid_no_image).into(viewHolder.imgRepresentative);
        } else {
            Glide.with(context).load(R.drawable.grid_no_image).into(viewHolder.imgRepresentative);
        }
        // Each text field is set on every bind, even to empty, so a recycled row never keeps an
        // earlier row's text.
        if (!(item.get("observation_name").toString().equals("null"))) {
            viewHolder.tvTitle.setText(item.get("observation_name").toString());
        } else {
            viewHolder.tvTitle.setText("");
        }

        if (!(item.get("reg_name").toString().equals("null"))) {
            viewHolder.tvName.setText(item.get("reg_name").toString());
        } else {
            viewHolder.tvName.setText("");
        }

        if (!(item.get("address").toString().equals("null"))) {
            viewHolder.tvAddress.setText(item.get("address").toString());
        } else {
            viewHolder.tvAddress.setText("");
        }

        return convertView;
    }


    /**
     * Holds the subviews found once for each inflated row.
     */
    private static class ViewHolder {
        ImageView imgRepresentative;
        TextView tvTitle;
        TextView tvName;
        TextView tvAddress;
    }
}
