/*
 * Binds scrapped observation records, HashMaps of fields read as strings, into the same grid cell
 * layout as the observation list, with no delete action and no draft handling. Callers append
 * pages with addAll or empty the list with clear, and each of these redraws every row. A tap opens
 * the detail screen with the tapped record's observation_seq and the sequence numbers of all
 * loaded records.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;

public class MypageScrapAdapter extends RecyclerView.Adapter<MypageScrapAdapter.ViewHolder> {
    private static final String TAG = "PhotoApp";

    /**
     * Records need non-null crop_photo_url, sound_yn, species_name, observation_name and
     * observation_seq. They also need video_url when a photo exists, and order_code when there is
     * no photo and sound_yn is not Y; status may be absent.
     */
    private final ArrayList<HashMap> dataSet = new ArrayList();
    private Activity context;
    private RequestManager glide;
    /**
     * Loading and last-page flags, stored and returned for callers; the adapter never reads them.
     */
    private boolean isLoading;
    private boolean isLast;


    public MypageScrapAdapter(Activity context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TedSquareImageView squareImageView;
        private ImageView emptyImageView, imageViewDelete;
        private TextView contentTxt;
        private View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
            squareImageView = (TedSquareImageView) v.findViewById(R.id.squareImageView);
            emptyImageView = (ImageView) v.findViewById(R.id.emptyImageView);
            imageViewDelete = (ImageView) v.findViewById(R.id.imageView_delete);
            contentTxt = (TextView) v.findViewById(R.id.tvTitle);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_natureobserve_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    /**
     * The delete icon is hidden with INVISIBLE, so it keeps its space in the layout. Without a
     * photo the overlay holds the wave icon for sound, otherwise the species icon for order_code;
     * a video-only record therefore gets the species icon, not the play icon.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.imageViewDelete.setVisibility(View.INVISIBLE);
        if (GalrenixTextUtil.isEmpty(dataSet.get(position).get("crop_photo_url").toString())) {
            holder.emptyImageView.setVisibility(View.VISIBLE);
            Glide.with(holder.squareImageView).clear(holder.squareImageView);
            holder.squareImageView.setImageResource(0);
            if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                Glide.with(holder.emptyImageView)
                        .load(R.drawable.icon_wave_circle)
                        .into(holder.emptyImageView);
            } else {

                Glide.with(holder.emptyImageView).load("https://images.example/images2/icons/icon_species_w_" + dataSet.get(position).get("order_code").toString() + ".png").fitCenter().into(holder.emptyImageView);
            }
        } else {
            // With a photo the overlay marks video over sound and is hidden with GONE otherwise.
            // Visibility is set in every branch because recycled holders keep the state from their
            // last bind.
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("video_url").toString())) {
                holder.emptyImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.emptyImageView).load(R.drawable.ic_play_circle).into(holder.emptyImageView);
            } else if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                holder.emptyImageView.setVisibility(View.VISIBLE);
                Glide.with(holder.emptyImageView)
                        .load(R.drawable.icon_wave_circle)
                        .into(holder.emptyImageView);
            } else {
                Glide.with(holder.emptyImageView).clear(holder.emptyImageView);
                holder.emptyImageView.setVisibility(View.GONE);
            }
            Glide.with(holder.squareImageView).load(dataSet.get(position).get("crop_photo_url").toString()).fitCenter().error(R.drawable.galrenix_gray).into(holder.squareImageView);

        }

        // Caption order: species_name, then observation_name, then the ask-for-a-name text.
        if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("species_name").toString())) {
            holder.contentTxt.setText(dataSet.get(position).get("species_name").toString());
        } else {
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("observation_name").toString())) {
                holder.contentTxt.setText(dataSet.get(position).get("observation_name").toString());
            } else {
                holder.contentTxt.setText("이름을 알려주세요");
            }
        }
        // status is null-checked first, so a record without it gets no held prefix.
        if (dataSet.get(position).get("status") != null && dataSet.get(position).get("status").toString().contentEquals("3")) {
            holder.contentTxt.setText("보류된 게시물 - " + holder.contentTxt.getText());
        }


        // Collects the observation_seq of every loaded record in list order, so the detail screen
        // receives the whole list along with the tapped one.
        holder.view.setOnClickListener(view -> {
            ArrayList<String> seqList = new ArrayList<>();
            for (int i = 0; i < dataSet.size(); i++) {
                seqList.add(dataSet.get(i).get("observation_seq").toString());
            }
            Intent intent = new Intent(context, NatureObserveDetailActivity.class);
            intent.putExtra("observation_seq", dataSet.get(position).get("observation_seq").toString());
            intent.putExtra("seq_list", seqList);
            context.startActivity(intent);
        });
    }


    /**
     * Ids equal positions, so they shift when rows are inserted or removed before them.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Returns the live backing list; edits made through it do not notify the RecyclerView.
     */
    public ArrayList<HashMap> getDataSet() {
        return dataSet;
    }

    public HashMap getItem(int position) {
        return dataSet.get(position);
    }


    /**
     * Takes any List, appends it and redraws every row.
     */
    public void addAll(List<HashMap> data) {
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLast() {
        return isLast;
    }
}
