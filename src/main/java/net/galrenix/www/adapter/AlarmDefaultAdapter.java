/*
 * Fills notification rows from a list of HashMaps. Each row parses the item's "data" entry as JSON
 * into a Payload. From that payload and the item's own fields it picks either the app launcher
 * icon or the sender's circular photo, then shows the "message" and "reg_date" text. getCount,
 * getItem and getPosition read dataSet rather than the superclass list. After setItem they
 * therefore follow the new list, while the ArrayAdapter's own list stays the one passed to the
 * constructor.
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
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.service.Payload;

public class AlarmDefaultAdapter extends ArrayAdapter<HashMap> {

    private static final String TAG = "Galrenix";
    /**
     * Replaced wholesale by setItem; every count and lookup in this adapter reads this reference.
     */
    private ArrayList<HashMap> dataSet;
    private final Context context;
    private int resource;
    private int lastPosition = -1;

    /**
     * Caches the row's views once per inflated layout, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvContent;
        TextView tvDate;

        ImageView imgWriterRoundImage;

    }

    public AlarmDefaultAdapter(ArrayList<HashMap> data, int resource, Context context) {
        super(context, resource, data);
        this.dataSet = data;
        this.context = context;
        this.resource = resource;

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public HashMap getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getPosition(HashMap item) {
        return dataSet.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position
        HashMap data = dataSet.get(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A layout is inflated only for a new row; a reused row gets its holder back from the view
        // tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);
            viewHolder.imgWriterRoundImage = (ImageView) convertView.findViewById(R.id.img_alarm_round);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.txt_alarm_title);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.txt_alarm_time);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each item must hold "data", "message" and "reg_date", and "crop_photo_url" when the
        // photo branch runs. Calling toString on a missing key throws a NullPointerException.
        String strShareValue = dataSet.get(position).get("data").toString();
        Payload pl = new Gson().fromJson(strShareValue, Payload.class);

        String strLink = "";
        if (!GalrenixTextUtil.isEmpty(pl.android_link))
            strLink = pl.android_link.replace("galrenix://", "");
        else if (!GalrenixTextUtil.isEmpty(pl.link))
            strLink = pl.link;

        // && binds tighter than ||, so any one of three cases picks the launcher icon: s_user_seq
        // is "-1" or "0", the payload type is "alert", or the link starts with "webView". equals
        // matches only when the stored value is a String.
        if (data.get("s_user_seq") != null && (data.get("s_user_seq").equals("-1") || data.get("s_user_seq").equals("0")) || !GalrenixTextUtil.isEmpty(pl.type) && pl.type.equals("alert") || strLink.startsWith("webView")) {
            Glide.with(context)
                    .load(R.mipmap.ic_launcher)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.imgWriterRoundImage);
        } else {
            // Any other item shows the sender's photo, with the default avatar shown while it
            // loads.
            Glide.with(context)
                    .load(data.get("crop_photo_url").toString())
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(R.drawable.my_account_no_user_image)
                    .into(viewHolder.imgWriterRoundImage);

        }
        viewHolder.tvContent.setText(data.get("message").toString());
        viewHolder.tvDate.setText(data.get("reg_date").toString());

        return convertView;
    }

    /**
     * Swaps in the new list and redraws.
     */
    public void setItem(ArrayList<HashMap> lFeed){
        this.dataSet = lFeed;
        notifyDataSetChanged();
    }
}
