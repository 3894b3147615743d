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

/**
 * The missions an observation belongs to, on its detail screen. Rows are HashMaps of the detail's
 * "mission" array, whose JSON nulls arrive as the text "null"; each row needs mission_title and
 * image_crop_url. getDataSet gives the list the adapter shows, so callers may change it in place.
 */
public class RelativeMissionAdapter extends ArrayAdapter<HashMap> {

    private final ArrayList<HashMap> dataSet;

    private final Context context;

    private int resource;

    public RelativeMissionAdapter(ArrayList<HashMap> data, int resource, Context context) {
        super(context, resource, data);
        dataSet = data;
        this.resource = resource;
        this.context = context;
    }

    public ArrayList<HashMap> getDataSet() {
        return dataSet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap data = dataSet.get(position);
        ViewHolder vh;

        // view lookup cache stored in tag
        if (convertView == null) {
            vh = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);

            vh.imgRepresentative = (ImageView) convertView.findViewById(R.id.imgRepresentative);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag(); // view lookup cache stored in tag
        }

        // 이미지
        if (!data.get("image_crop_url").toString().equals("null")) {
            Glide.with(context)
                    .load(data.get("image_crop_url").toString())
                    .error(R.drawable.grid_no_image)
                    .into(vh.imgRepresentative);
        } else {
            Glide.with(context).clear(vh.imgRepresentative);
            vh.imgRepresentative.setImageResource(R.drawable.grid_no_image);
        }

        // 미션 타이틀
        if (!data.get("mission_title").toString().equals("null")) {
            vh.tvTitle.setText(data.get("mission_title").toString());
        } else {
            vh.tvTitle.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {

        ImageView imgRepresentative;
        TextView tvTitle;

    }
}
