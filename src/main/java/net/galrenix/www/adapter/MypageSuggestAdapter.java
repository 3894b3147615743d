/*
 * Shows a paged list of name-suggestion observations in a RecyclerView, one row per map in
 * dataSet. Each bind picks the thumbnail and overlay icon from "crop_photo_url", "video_url" and
 * "sound_yn". It also fills the title, place, time and extra-suggestion count, and marks held and
 * chosen suggestions. Callers append pages with addAll, reset with clear, and track paging through
 * the isLoading and isLast flags, which the adapter only stores. Tapping a row opens the
 * observation detail screen with the sequences of all loaded rows.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;

public class MypageSuggestAdapter extends RecyclerView.Adapter<MypageSuggestAdapter.ViewHolder> {

    private static final String TAG = "NatureApp";
    /**
     * Changed by callers through addAll and clear, which both notify the view; getDataSet returns
     * this same list.
     */
    private final ArrayList<HashMap> dataSet = new ArrayList<>();
    private final Context context;
    private boolean isLast;
    private boolean isLoading;
    /**
     * Used both to load and to clear images, so a load meant for a recycled row cannot land on its
     * new content.
     */
    private RequestManager glide;

    public MypageSuggestAdapter(Context context, RequestManager glide) {
        this.context = context;
        this.glide = glide;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_mypage_suggest, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HashMap hashMap = dataSet.get(position);

        // Only "N", in any case, hides the check mark; any other value shows it.
        if (hashMap.get("choice_yn").toString().equalsIgnoreCase("N")) {
            holder.checkOkBtn.setVisibility(View.GONE);
        } else {
            holder.checkOkBtn.setVisibility(View.VISIBLE);
        }

        // Without a cropped photo, the main image is cleared and the placeholder view shows either
        // the sound icon or an icon chosen by order_code.
        if (GalrenixTextUtil.isEmpty(dataSet.get(position).get("crop_photo_url").toString())) {
            holder.emptyImageView.setVisibility(View.VISIBLE);
            // Clearing cancels any Glide load still pending for this recycled view, so it cannot
            // overwrite the cleared image later.
            glide.clear(holder.squareImageView);
            holder.squareImageView.setImageResource(0);

            if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                glide.clear(holder.emptyImageView);
                holder.emptyImageView.setImageResource(R.drawable.icon_wave_circle);
            } else {
                String new_url = "https://www.nature-app.example/images2/icons/icon_species_w_" + dataSet.get(position).get("order_code").toString() + ".png";
                glide.load(new_url).fitCenter().into(holder.emptyImageView);
            }
        } else {
            // With a photo, the overlay shows a play icon for video or a wave icon for sound,
            // checked in that order, and is hidden otherwise.
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("video_url").toString())) {
                holder.emptyImageView.setVisibility(View.VISIBLE);
                glide.clear(holder.emptyImageView);
                holder.emptyImageView.setImageResource(R.drawable.ic_play_circle);
            } else if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                holder.emptyImageView.setVisibility(View.VISIBLE);
                glide.clear(holder.emptyImageView);
                holder.emptyImageView.setImageResource(R.drawable.icon_wave_circle);
            } else {
                holder.emptyImageView.setVisibility(View.GONE);
            }

            // A failed load shows galrenix_gray instead of leaving the previous image.
            glide.load(dataSet.get(position).get("crop_photo_url").toString()).fitCenter().error(R.drawable.galrenix_gray).into(holder.squareImageView);
        }

        //종이름
        if (GalrenixTextUtil.isEmpty(hashMap.get("title").toString())) {
            // Fallback title asking the user to supply a name.
            holder.nameTxt.setText("이름을 알려주세요");
        } else {
            holder.nameTxt.setText(hashMap.get("title").toString());
        }

        // Status "1" marks a held suggestion and prefixes the title or the fallback with "보류된 이름제안
        // - ".
        if (dataSet.get(position).get("status").toString().contentEquals("1")) {
            holder.nameTxt.setText("보류된 이름제안 - " + holder.nameTxt.getText());
        }

        //관찰장소명
        if (GalrenixTextUtil.isEmpty(hashMap.get("observation_name").toString())) {
            holder.contentTxt.setText(null);
        } else {
            holder.contentTxt.setText(hashMap.get("observation_name").toString());
        }

        //시간
        if (GalrenixTextUtil.isEmpty(hashMap.get("reg_date").toString())) {
            holder.timeTxt.setText(null);
        } else {
            holder.timeTxt.setText(hashMap.get("reg_date").toString());
        }

        //이름 제안 수
        if (GalrenixTextUtil.isEmpty(hashMap.get("suggest_count").toString())) {
            holder.countTxt.setVisibility(View.GONE);
        } else {
            // The value must parse as an int. For example, suggest_count 3 shows "외 2개", the count
            // beyond the first; 1 or less hides the view.
            int suggestCount = Integer.parseInt(hashMap.get("suggest_count").toString());
            if (suggestCount > 1) {
                holder.countTxt.setVisibility(View.VISIBLE);
                holder.countTxt.setText("외 " + (suggestCount - 1) + "개");
            } else {
                holder.countTxt.setVisibility(View.GONE);
            }
        }

        // The sequence list is built at tap time from the current dataSet, while the opened
        // sequence comes from the map captured when the row was bound.
        holder.view.setOnClickListener(v -> {
            ArrayList seq_list = new ArrayList();
            for (int i = 0; i < dataSet.size(); i++) {
                seq_list.add(dataSet.get(i).get("observation_seq").toString());
            }

            Intent intent = new Intent(context, NatureObserveDetailActivity.class);
            intent.putExtra("observation_seq", hashMap.get("observation_seq").toString());
            intent.putExtra("seq_list", seq_list);
            intent.putExtra("fromToClickCommentOrRecommend", true);
            context.startActivity(intent);
        });
    }

    /**
     * The paging flags are only stored here; a caller sets them around page loads and reads them
     * to decide whether to request more.
     */
    public void setLoading(boolean bool) {
        this.isLoading = bool;
    }

    public void setLast(boolean bool) {
        this.isLast = bool;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void clear() {
        this.dataSet.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<HashMap> list) {
        this.dataSet.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<HashMap> getDataSet() {
        return this.dataSet;
    }

    public HashMap getItem(int position) {
        return this.dataSet.get(position);
    }

    @Override
    public int getItemCount() {
        return this.dataSet.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are positions, so they change when rows shift.
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        SquareImageView squareImageView;
        TextView nameTxt, contentTxt, timeTxt, countTxt;
        ImageView checkOkBtn, emptyImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            squareImageView = itemView.findViewById(R.id.square_mypage_suggest);
            nameTxt = itemView.findViewById(R.id.txt_mypage_suggest_name);
            contentTxt = itemView.findViewById(R.id.txt_mypage_suggest_content);
            timeTxt = itemView.findViewById(R.id.txt_mypage_suggest_time);
            checkOkBtn = itemView.findViewById(R.id.img_mypage_suggest_check);
            countTxt = itemView.findViewById(R.id.txt_mypage_suggest_count);
            emptyImageView = itemView.findViewById(R.id.emptyImageView);
        }
    }
}
