package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.model.MissionRecommend;

/**
 * Horizontal list of recommended missions (mission home), one card per mission; it is not paged.
 */
public class MissionRecommandHorizontalListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private ArrayList<MissionRecommend> dataSet;

    public MissionRecommandHorizontalListAdatper(ArrayList<MissionRecommend> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_part, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final UserViewHolder userViewHolder = (UserViewHolder) holder;
        final MissionRecommend missionRecommend = dataSet.get(position);

        if (!GalrenixTextUtil.isEmpty(missionRecommend.getImage_crop_url())) {
            Glide.with(context).load(missionRecommend.getImage_crop_url()).into(userViewHolder.imgPartItem);
        } else {
            userViewHolder.imgPartItem.setImageResource(R.color.color2);
        }

        userViewHolder.imgPartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MissionDetailActivity.class);
                intent.putExtra("type", "mission");
                intent.putExtra("mission_seq", String.valueOf(missionRecommend.getMission_seq()));
                activity.startActivityForResult(intent, MISSION_DELETE_RESULT);
                activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
            }
        });

        if (!GalrenixTextUtil.isEmpty(missionRecommend.getAddress())) {
            userViewHolder.tvPartAddress.setText(missionRecommend.getAddress());
        } else {
            userViewHolder.tvPartAddress.setText("");
        }

        if (!GalrenixTextUtil.isEmpty(missionRecommend.getMission_title())) {
            userViewHolder.tvPartTitle.setText(missionRecommend.getMission_title());
        } else {
            userViewHolder.tvPartTitle.setText("");
        }

        if (!GalrenixTextUtil.isEmpty(missionRecommend.getCrop_photo_url())) {
            Glide.with(context).load(missionRecommend.getCrop_photo_url()).into(userViewHolder.imgPartWriter);
        } else {
            userViewHolder.imgPartWriter.setImageResource(R.drawable.my_account_no_user_image);
        }

        if (!GalrenixTextUtil.isEmpty(missionRecommend.getReg_name())) {
            userViewHolder.tvPartWriter.setText(missionRecommend.getReg_name());
        } else {
            userViewHolder.tvPartWriter.setText("");
        }
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        TedSquareImageView imgPartItem;
        TextView tvPartAddress;
        TextView tvPartTitle;
        CircleImageView imgPartWriter;
        TextView tvPartWriter;

        public UserViewHolder(View itemView) {
            super(itemView);

            imgPartItem = (TedSquareImageView) itemView.findViewById(R.id.imgPartItem);
            tvPartAddress = (TextView) itemView.findViewById(R.id.tvPartAddress);
            tvPartTitle = (TextView) itemView.findViewById(R.id.tvPartTitle);
            imgPartWriter = (CircleImageView) itemView.findViewById(R.id.imgPartWriter);
            tvPartWriter = (TextView) itemView.findViewById(R.id.tvPartWriter);
        }
    }

    @Override
    public int getItemCount() {
        return (dataSet == null) ? 0 : dataSet.size();
    }

    private static final int MISSION_DELETE_RESULT = 2000;
}
