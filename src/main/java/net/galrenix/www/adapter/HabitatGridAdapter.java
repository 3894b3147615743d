/*
 * Backs a grid of habitat choices from HashMaps holding "image_url" and "name". The item at the
 * selected position loads the image URL with ".png" added, and every other item loads it with
 * "_off.png" added. selected is set only by the constructor, so this class offers no way to move
 * the highlight on an existing adapter.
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

public class HabitatGridAdapter extends BaseAdapter {

    private static final String TAG = "Galrenix";
    private final ArrayList<HashMap> dataSet;
    private final Context context;
    private int resource;
    /**
     * The highlighted position. A value matching no position, such as -1, draws every item with
     * the off image.
     */
    private int selected;



    public HabitatGridAdapter(ArrayList<HashMap> data, int resource, Context context, int selected) {
        this.dataSet = data;
        this.context = context;
        this.resource = resource;
        this.selected = selected;

    }

    /**
     * Holds the row's image and label, found once per inflated layout.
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

        // A layout is inflated only for a new cell; a reused cell gets its holder back from the
        // tag.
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
        // others load ".../forest_off.png". A missing "image_url" throws a NullPointerException on
        // toString.
        if(selected == position){

            Picasso.with(context)
                    .load(dataSet.get(position).get("image_url").toString() + ".png")
                    .into(viewHolder.imgType);
        }else{

            Picasso.with(context)
                    .load(dataSet.get(position).get("image_url").toString() + "_off.png")
                    .into(viewHolder.imgType);
        }

        // A missing "name" key throws a NullPointerException here.
        viewHolder.tvTypeName.setText(dataSet.get(position).get("name").toString());

        return convertView;


    }
}
