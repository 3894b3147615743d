/*
 * Shows a grid of cells built from string-keyed maps. Each cell gets a square image that Glide
 * loads from the "crop_photo_url" entry and a title taken from "observation_name". Cells are
 * inflated from the layout resource given to the constructor. They are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs once per inflated cell.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.parser.JSONParser;

public class ObservationGridAdapter  extends BaseAdapter{
    private static final String TAG = "Galrenix";
    private final Context context;
    /**
     * Each map must hold non-null "crop_photo_url" and "observation_name" values, because getView
     * calls toString on both and a missing key throws a NullPointerException.
     */
    private final ArrayList<HashMap> dataSet;
    private int resource;
    private JSONParser jsonParser;

    public ObservationGridAdapter(ArrayList<HashMap> dataSet, int resource, Context context, JSONParser jsonParser) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        this.jsonParser = jsonParser;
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

        // A view is inflated only when no recycled view is offered; a recycled view already
        // carries its ViewHolder in its tag.
        if( view == null ) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(resource, viewGroup, false);

            viewHolder.squareImageView = (TedSquareImageView) view.findViewById(R.id.squareImageView);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);

            view.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // If the load fails, the grid_no_image drawable is shown in place of the photo.
        Glide.with(view.getContext())
                .load(dataSet.get(pos).get("crop_photo_url").toString())
                .error(R.drawable.grid_no_image)
                .into(viewHolder.squareImageView);

        viewHolder.tvTitle.setText(dataSet.get(pos).get("observation_name").toString());

        return view;
    }

    private static class ViewHolder {
        TedSquareImageView squareImageView;
        TextView tvTitle;

    }
}
