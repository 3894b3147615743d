/*
 * Backs a list-view menu built from parallel title and icon arrays, where the entry at position 1
 * can also show a notification badge. getView inflates a new row for each position and sets its
 * icon, its title and whether the badge is visible.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.galrenix.www.R;

public class MoreDefaultAdapter extends BaseAdapter {
    String[] titleList;
    /**
     * Notification count as text; it is read with Integer.parseInt, so it must be numeric or
     * getView throws NumberFormatException for position 1.
     */
    String countNoti;
    int[] imgList;
    LayoutInflater inflter;

    public MoreDefaultAdapter(Context applicationctx, String[] titleList, int[] imgList,String countNoti) {
        this.titleList = titleList;
        this.imgList = imgList;
        this.countNoti=countNoti;
        inflter = (LayoutInflater.from(applicationctx));
    }

    @Override
    public int getCount() {
        // The count comes from titleList, so imgList needs at least as many entries.
        return titleList.length;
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
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // Any recycled view passed in is dropped, so a new row is inflated on every call.
        convertView = null;
        if (convertView == null) {
            convertView = inflter.inflate(R.layout.row_more_default, null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.moreListImg);
            TextView names = (TextView) convertView.findViewById(R.id.moreListTxt);
            TextView number = (TextView) convertView.findViewById(R.id.moreListCntTxt);
            /*알림 카운트 표시*/
            if(position==1){
                // The badge is visible only at position 1 with a count above zero, e.g. "3" shows
                // it and "0" hides it; only its visibility is changed here.
                if(Integer.parseInt(countNoti)>0){
                    number.setVisibility(View.VISIBLE);
                }else{
                    number.setVisibility(View.GONE);
                }
            }else{
                number.setVisibility(View.GONE);
            }

            icon.setImageResource(imgList[position]);
            names.setText(titleList[position]);    // Set Text to TextViews

        }
        return convertView;
    }
}
