/*
 * Drives an image grid whose row 0 is an add tile with an input icon, while each later row loads
 * the URI at the same index and shows a close button. Cells are recycled through a ViewHolder
 * stored in the view tag. Close taps pass the row position to the
 * MissionModifiedFragment.BtnClickListener supplied at construction.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.fragments.mission.MissionModifiedFragment;

public class MissionModifiedMediaGridAdapter extends BaseAdapter {

    private static final String TAG = "Galrenix";

    private final Context context;
    private final ArrayList<Uri> dataSet;

    private int resource;
    /**
     * When this is null, taps on the close buttons are ignored.
     */
    private MissionModifiedFragment.BtnClickListener btnClickListener = null;

    public MissionModifiedMediaGridAdapter(ArrayList<Uri> list, int resource, Context context
            , MissionModifiedFragment.BtnClickListener btnClickListener) {
        this.dataSet = list;
        this.context = context;
        this.resource = resource;
        this.btnClickListener = btnClickListener;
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
        Uri item;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, parent, false);


            viewHolder.imgMedia = (TedSquareImageView)convertView.findViewById(R.id.squareImageView);
            viewHolder.imgInput = (ImageView)convertView.findViewById(R.id.imgInput);
            // 이 부분 X 버튼 클릭 시 삭제
            viewHolder.btnClose = (ImageView)convertView.findViewById(R.id.btnClose);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Element 0 of the list is never read, but it still counts toward getCount. Three URIs at
        // indexes 1 to 2 plus any entry at 0 give the add tile and two images.
        if (position == 0) {
            // Clearing cancels any pending or shown Glide load on a recycled cell, so an image
            // from an earlier row cannot appear on the add tile.
            Glide.with(context).clear(viewHolder.imgMedia);
            viewHolder.imgMedia.setBackgroundColor(Color.parseColor("#e5e5e5"));
            viewHolder.imgInput.setVisibility(View.VISIBLE);
            viewHolder.btnClose.setVisibility(View.GONE);

        } else {
            item = dataSet.get(position);
            Glide.with(context).load(item.toString()).fitCenter().into(viewHolder.imgMedia);
            // Both visibility states are set on every bind because a recycled cell keeps whatever
            // the previous row left.
            viewHolder.imgInput.setVisibility(View.GONE);
            viewHolder.btnClose.setVisibility(View.VISIBLE);

            // The click reads the position back from the tag, so tapping X on row 5 calls
            // onBtnClick(5).
            viewHolder.btnClose.setTag(position);
            viewHolder.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(btnClickListener != null){
                        btnClickListener.onBtnClick((int)view.getTag());
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Holds the subviews found once for each inflated cell.
     */
    private static class ViewHolder {
        TedSquareImageView imgMedia;
        ImageView imgInput, btnClose;
    }
}
