/*
 * Shows a member's missions from the adapter's own list, which the caller fills with addAll and
 * empties with clear; the isLast and isLoading flags are only stored for the caller's paging. Each
 * bind loads the mission image or a placeholder, marks draft titles, and builds the link text from
 * the member's name and counts. The whole row and the detail icon open MissionDetailActivity; the
 * link opens MissionUserDetailActivity with the member set by setUserHash or setUserInfo. Rows
 * bound before either setter runs show an empty name.
 */
package net.galrenix.www.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.databinding.RowMypageMissionBinding;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.mission.MissionUserDetailActivity;

/**
 * The missions a member joined or created (row_mypage_mission), paged by the caller. A row opens
 * the mission; its link opens the member's own observations in that mission.
 */
public class MypageMissionAdapter extends RecyclerView.Adapter<MypageMissionAdapter.ViewHolder> {

    /**
     * Owned by the adapter. getDataSet returns this same list, so changes made through it do not
     * call notifyDataSetChanged.
     */
    private final ArrayList<HashMap> dataSet = new ArrayList<>();
    private final RequestManager glide;
    private final FragmentActivity activity;
    /**
     * Given at construction and passed on as userCropUrl. It is separate from cropUrl, which
     * setUserHash fills and which is passed as url.
     */
    private final String userCropUrl;
    private boolean isLast;
    private boolean isLoading;

    /**
     * Empty until setUserHash or setUserInfo runs. The link text reads them at bind time; the user
     * detail extras read them at tap time.
     */
    private String userSeq = "";
    private String userName = "";
    private String cropUrl = "";

    public MypageMissionAdapter(RequestManager glide, FragmentActivity activity, String userCropUrl) {
        this.glide = glide;
        this.activity = activity;
        this.userCropUrl = userCropUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(RowMypageMissionBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap hashMap = dataSet.get(position);

        // A missing or empty URL gives the placeholder at once, and a URL that fails to load falls
        // back to the same placeholder.
        if (GalrenixTextUtil.isEmpty(hashMap.get("image_crop_url"))) {
            holder.binding.squareMypageMission.setImageResource(R.drawable.grid_no_image);
        } else {
            glide.load(hashMap.get("image_crop_url").toString()).fitCenter().error(R.drawable.grid_no_image)
                    .into(holder.binding.squareMypageMission);
        }

        String title = hashMap.get("mission_title").toString();
        // draft_yn "Y" marks a draft, so a title "A" shows as "[임시저장] A".
        if ("Y".equals(hashMap.get("draft_yn").toString())) {
            title = "[임시저장] " + title;
        }
        holder.binding.txtMypageMissionTitle.setText(title);
        // A missing or empty address sets blank text, so a recycled view does not keep an earlier
        // address.
        holder.binding.txtMypageMissionAddress.setText(GalrenixTextUtil.isEmpty(hashMap.get("address")) ? "" : hashMap.get("address").toString());
        holder.binding.txtMypageMissionLink.setText(userName + "님의 관찰 보기 · 관찰 " + hashMap.get("observation_count").toString()
                + " · 참여 " + hashMap.get("entry_count").toString());

        // One listener serves both the row and the detail icon, so both open the same mission.
        View.OnClickListener openMission = v -> {
            Intent intent = new Intent(activity, MissionDetailActivity.class);
            intent.putExtra("type", "mission");
            intent.putExtra("mission_seq", hashMap.get("mission_seq").toString());
            intent.putExtra("mission_title", hashMap.get("mission_title").toString());
            intent.putExtra("observation_count", hashMap.get("observation_count").toString());
            intent.putExtra("entry_count", hashMap.get("entry_count").toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
        };
        holder.binding.getRoot().setOnClickListener(openMission);
        holder.binding.imgMypageMissionDetail.setOnClickListener(openMission);

        holder.binding.txtMypageMissionLink.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MissionUserDetailActivity.class);
            intent.putExtra("mission_seq", hashMap.get("mission_seq").toString());
            intent.putExtra("user_seq", userSeq);
            intent.putExtra("user_name", userName);
            intent.putExtra("mission_title", hashMap.get("mission_title").toString());
            intent.putExtra("imgApproval", hashMap.get("approval").toString());
            // The member is passed as founder when their user_seq equals the mission's
            // create_user_seq.
            intent.putExtra("isMissionFounder", userSeq.equals(hashMap.get("create_user_seq").toString()));
            intent.putExtra("url", cropUrl);
            intent.putExtra("userCropUrl", userCropUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
        });
    }

    /**
     * The member whose missions these are, as the server answered it (user_seq, name, crop_photo_url).
     */
    public void setUserHash(HashMap user) {
        // Requires user_seq and name; an empty crop_photo_url becomes an empty string.
        this.userSeq = user.get("user_seq").toString();
        this.userName = user.get("name").toString();
        this.cropUrl = GalrenixTextUtil.isEmpty(user.get("crop_photo_url")) ? "" : user.get("crop_photo_url").toString();
    }

    /**
     * Leaves cropUrl unchanged, so url carries the last value from setUserHash, or empty if it
     * never ran.
     */
    public void setUserInfo(String userSeq, String userName) {
        this.userSeq = userSeq;
        this.userName = userName;
    }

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

    /**
     * clear followed by addAll replaces the rows; addAll on its own appends to the rows already
     * there.
     */
    public void clear() {
        this.dataSet.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<HashMap> list) {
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowMypageMissionBinding binding;

        ViewHolder(RowMypageMissionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
