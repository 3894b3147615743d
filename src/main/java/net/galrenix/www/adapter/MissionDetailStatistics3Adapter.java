/*
 * Shows per-person mission statistics rows, each a HashMap with crop_photo_url, name,
 * species_count and observation_count. getView binds a round photo through one shared Glide
 * RequestManager, the name, and a count line that joins the two counts with fixed suffixes. Taps
 * on the info area and on the count text are passed by position to two listeners that may be
 * absent, set through the two setters. Views are reused through a ViewHolder kept in the row's
 * tag.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;

public class MissionDetailStatistics3Adapter extends BaseAdapter {

    private static final String TAG = "Galrenix";

    private OnClickInfoListerner onClickInfoListerner;

    public interface OnClickInfoListerner {
        void onClickInfo(int position);
    }

    private OnClickSpeciesCountListerner onClickSpeciesCountListerner;

    public interface OnClickSpeciesCountListerner {
        void onClickSpeciesCount(int position);
    }

    private final ArrayList<HashMap> dataSet;

    private final Context context;

    /** 썸네일 이미지를 위한 Glide 변수 **/
    private RequestManager mGlideRequestManager;

    private int resource;

    public MissionDetailStatistics3Adapter(ArrayList<HashMap> data, int resource, Context context) {
        dataSet = data;
        this.context = context;
        this.resource = resource;
        // One RequestManager is built here and reused for every row; getView builds it again if it
        // is ever null.
        mGlideRequestManager = Glide.with(context);

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A listener may be set at any time: the click handlers read the field when the tap happens,
     * so a listener set after binding still receives taps.
     */
    public void setOnClickInfoListerner(OnClickInfoListerner onClickInfoListerner) {
        this.onClickInfoListerner = onClickInfoListerner;
    }

    public void setOnClickSpeciesCountListerner(OnClickSpeciesCountListerner onClickSpeciesCountListerner) {
        this.onClickSpeciesCountListerner = onClickSpeciesCountListerner;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // view lookup cache stored in tag
        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(resource, parent, false);

            vh.circleImageView = (CircleImageView)
                    convertView.findViewById(R.id.img_mission_statistics_observe_list_round);
            vh.nameTxt = (TextView)
                    convertView.findViewById(R.id.txt_mission_statistics_observe_list_name);
            vh.countTxt = (TextView)
                    convertView.findViewById(R.id.txt_mission_statistics_observe_list_count);

            vh.statisticsInfoLayout = (LinearLayout)
                    convertView.findViewById(R.id.mission_statistics_observe_info_layout);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag(); // view lookup cache stored in tag
        }

        // Photo urls equal to "null" in any letter case skip loading and clear the image the
        // view may still show from an earlier row.
        if (!dataSet.get(position).get("crop_photo_url").toString().equalsIgnoreCase("null")) {
            if(mGlideRequestManager == null) mGlideRequestManager = Glide.with(context);
            // An exception thrown while starting the load is printed, and the row still gets its
            // name and counts.
            try {
                mGlideRequestManager
                        .load(dataSet.get(position).get("crop_photo_url").toString())
                        .into(vh.circleImageView);
            } catch (Exception e)  {
                e.printStackTrace();
            }
        } else {
            if(mGlideRequestManager == null) mGlideRequestManager = Glide.with(context);
            // Loading a null model cancels any earlier request on this view, so no old photo stays
            // in it.
            mGlideRequestManager.load((String) null).into(vh.circleImageView);
        }

        // name, species_count and observation_count must be non-null; for example, counts 3 and 12
        // produce the text 3종 12관찰.
        vh.nameTxt.setText(dataSet.get(position).get("name").toString());
        vh.countTxt.setText(dataSet.get(position).get("species_count").toString()
                + "종 "
                + dataSet.get(position).get("observation_count").toString()
                + "관찰");

        // Listeners are replaced on every bind, so the captured position matches the row this
        // recycled view now shows; a tap does nothing while no listener is set.
        vh.statisticsInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickInfoListerner != null) onClickInfoListerner.onClickInfo(position);
            }
        });

        vh.countTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickSpeciesCountListerner != null) onClickSpeciesCountListerner.onClickSpeciesCount(position);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        CircleImageView circleImageView;
        TextView nameTxt;
        TextView countTxt;
        ImageView detailBtn;
        LinearLayout statisticsInfoLayout;
    }
}
