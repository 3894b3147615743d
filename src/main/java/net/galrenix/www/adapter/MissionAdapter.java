/*
 * Shows a list of missions held as HashMap rows and binds each row's image_crop_url, mission_title
 * and address to an image and two text views. A value whose text is the word null counts as
 * absent: the image falls back to grid_no_image and the texts become empty. Views are reused
 * through a ViewHolder kept in the row's tag, and the list passed in is shared with the
 * ArrayAdapter superclass.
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

public class MissionAdapter extends ArrayAdapter<HashMap> {

    private static final String TAG = "Galrenix";

    private final ArrayList<HashMap> dataSet;

    private final Context context;

    private CustomPreference customPreference;

    private JSONParser jsonParser;

    private int resource;

    public MissionAdapter(ArrayList<HashMap> data, int resource, Context context) {
        super(context, resource, data);
        dataSet = data;
        this.resource = resource;
        this.context = context;
    }

    @Override
    public int getPosition(HashMap item) {
        // indexOf compares rows with HashMap.equals, so it returns the first row with equal keys
        // and values rather than the same instance, and -1 when no row matches.
        return dataSet.indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row must hold non-null values for image_crop_url, mission_title and address,
        // because each one is read with toString and no null check.
        final HashMap data = dataSet.get(position);
        ViewHolder vh;

        // view lookup cache stored in tag
        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);

            vh.imgRepresentative = (ImageView) convertView.findViewById(R.id.imgRepresentative);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            vh.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            vh.tvRelativeObserve = (TextView) convertView.findViewById(R.id.tvRelativeObserve);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag(); // view lookup cache stored in tag
        }

        // 이미지
        if(!data.get("image_crop_url").toString().equals("null") && !data.get("image_crop_url").toString().equals(null)) {
            // grid_no_image is also the error image, so a url that fails to load shows the same
            // drawable as a missing one.
            Glide.with(context)
                    .load(data.get("image_crop_url").toString())
                    .error(R.drawable.grid_no_image)
                    .into(vh.imgRepresentative);
        } else {
            Glide.with(context)
                    .load(R.drawable.grid_no_image)
                    .into(vh.imgRepresentative);
        }

        // 미션 타이틀
        if(!data.get("mission_title").toString().equals("null")) {
            // Title and address are set on every bind, empty when missing, so a recycled row never
            // keeps the previous row's text.
            vh.tvTitle.setText(data.get("mission_title").toString());
        } else {
            vh.tvTitle.setText("");
        }

        // 주소
        if(!data.get("address").toString().equals("null")) {
            vh.tvAddress.setText(data.get("address").toString());
        } else {
            vh.tvAddress.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {

        ImageView imgRepresentative;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvRelativeObserve;

    }
}
