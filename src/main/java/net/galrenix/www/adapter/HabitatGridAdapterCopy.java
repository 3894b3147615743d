/*
 * Backs a grid of habitat choices from Habitat objects, reading their image_url and name fields
 * directly. The item at the selected position loads the image URL with ".png" added, and every
 * other item loads it with "_off.png" added. selected is fixed at construction, so moving the
 * highlight means building a new adapter.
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
import net.galrenix.www.common.server.domain.Habitat;

public class HabitatGridAdapterCopy extends BaseAdapter {

    private static final String TAG = "Galrenix";
    private final ArrayList<Habitat> dataSet;
    private final Context context;
    private int resource;
    /**
     * The highlighted position. Any value matching no position, such as -1, leaves every cell
     * showing the off image.
     */
    private int selected;



    public HabitatGridAdapterCopy(ArrayList<Habitat> data, int resource, Context context, int selected) {
        this.dataSet = data;
        this.context = context;
        this.resource = resource;
        this.selected = selected;

    }

    /**
     * Caches the cell's image and label so recycled cells skip the view lookups.
     */
    private static class ViewHolder {

        SquareImageView imgType;
        TextView tvTypeName;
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
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // Inflates only for new cells; reused cells carry their holder in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder.imgType = (SquareImageView) convertView.findViewById(R.id.squareImageView);
            viewHolder.tvTypeName = (TextView) convertView.findViewById(R.id.tvTypeName);




            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For an image_url of ".../forest", the selected cell loads ".../forest.png" and the
        // others ".../forest_off.png". A null image_url concatenates to "null.png" or
        // "null_off.png" rather than throwing.
        if(selected == position){

            Picasso.with(context)
                    .load(dataSet.get(position).image_url + ".png")
                    .into(viewHolder.imgType);
        }else{

            Picasso.with(context)
                    .load(dataSet.get(position).image_url + "_off.png")
                    .into(viewHolder.imgType);
        }

        // A Habitat element that is null throws a NullPointerException here and in the image
        // branch.
        viewHolder.tvTypeName.setText(dataSet.get(position).name);

        return convertView;


    }
}
