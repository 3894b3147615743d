/*
 * Shows a mission's participants as grid cells, each with a photo, a name, and either species and
 * observation counts or accept and refuse buttons. Entries come in through addAll and are removed
 * by clear. onBindViewHolder fills each cell from the MissionEntry at its position. Tapping the
 * photo opens the participant's profile. Tapping the counts opens a per-user mission detail
 * screen, which receives the title, approval value and founder flag set through the setters.
 * Accept and refuse taps are handed to the two fragment listeners with the row index. The loading
 * and last flags are only stored here for the caller to read and set.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.mission.MissionDetailParticipantFragment;
import net.galrenix.www.fragments.mission.MissionUserDetailActivity;
import net.galrenix.www.model.MissionEntry;

public class MissionParticipantEntryGridAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RequestManager glide;
    private static final int MISSION_DELETE_RESULT = 2000;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * The adapter's own list, created empty and never reassigned. getDataSet returns this same
     * list, so a caller that edits it must notify the adapter itself. A null element is drawn as a
     * loading row.
     */
    private ArrayList<MissionEntry> dataSet = new ArrayList<>();
    /**
     * Sent to the detail screen as "mission_title" unless the context is a MissionDetailActivity.
     * It stays "" until setMissionTitle is called.
     */
    private String missionTitle = "";
    /**
     * Sent unchanged as the "imgApproval" extra. It holds "N" until setApproval replaces it.
     */
    private String missionApproval = "N";
    private Context context;
    private String missionSeq = "";

    /**
     * Sent as the "isMissionFounder" extra. It stays false unless setIsMissionFounder(true) is
     * called after construction.
     */
    private boolean isMissionFounder = false;

    /**
     * isLoading and isLast are read and written only through their getters and setters, apart from
     * clear() resetting isLast, so their meaning depends on the caller.
     */
    private boolean isLoading;
    private int totalItemCount;
    private int lastVisibleItem;
    private int visibleThreshold = 5;
    private boolean isLast;

    private MissionDetailParticipantFragment.BtnMissionApprovalClickListener btnMissionApprovalClickListener;
    private MissionDetailParticipantFragment.BtnMissionRefuseClickListener btnMissionRefuseClickListener;

    public MissionParticipantEntryGridAdatper(
            String missionSeq,
            Context context,
            RequestManager glide,
            MissionDetailParticipantFragment.BtnMissionApprovalClickListener btnMissionApprovalClickListener,
            MissionDetailParticipantFragment.BtnMissionRefuseClickListener btnMissionRefuseClickListener) {
        isMissionFounder = false;
        this.missionSeq = missionSeq;
        this.context = context;
        this.btnMissionApprovalClickListener = btnMissionApprovalClickListener;
        this.btnMissionRefuseClickListener = btnMissionRefuseClickListener;
        this.glide = glide;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading placeholder, so a caller can append null to show a spinner
        // and remove it once data arrives.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // getItemViewType only returns these two types, so the null fallback below is not reached
        // through it.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mission_entry_grid, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MissionParticipantEntryGridAdatper.UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // With a URL, Glide loads the cropped photo and shows the default avatar if the load
            // fails.
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getCrop_photo_url())) {

                glide.load(dataSet.get(position).getCrop_photo_url())
                        .error(R.drawable.my_account_no_user_image)
                        .fitCenter()
                        .into(userViewHolder.imgEntry);

            } else {
                // The pending Glide request is cleared first, so a recycled cell cannot later
                // receive the photo from its previous entry and overwrite the default avatar.
                glide.clear(userViewHolder.imgEntry);
                userViewHolder.imgEntry.setImageResource(R.drawable.my_account_no_user_image);
            }
            userViewHolder.imgEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    // 현재 사용자 체크
                    if (CustomPreference.getInstance().userSeq().equals(dataSet.get(position).getUser_seq())) {
                        intent.putExtra("user", "me");
                    }
                    intent.putExtra("name", dataSet.get(position).getName());
                    intent.putExtra("f_user_seq", dataSet.get(position).getUser_seq());
                    context.startActivity(intent);
                }
            });

            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getName())) {
                userViewHolder.tvEntryName.setText(dataSet.get(position).getName());
            } else {
                userViewHolder.tvEntryName.setText("");
            }


            // Only the exact string "1" counts as approved; any other value shows the accept and
            // refuse buttons instead of the counts.
            if (dataSet.get(position).getApproval().equals("1")) {
                // 승인 완료
                userViewHolder.tvCount.setVisibility(View.VISIBLE);
                userViewHolder.linearButton.setVisibility(View.GONE);

                // For example, species_count 12 and observation_count 30 produce the text "12종 /
                // 30관찰".
                String count = dataSet.get(position).getSpecies_count() + "종 / " + dataSet.get(position).getObservation_count() + "관찰";
                userViewHolder.tvCount.setText(count);
            } else {
                userViewHolder.tvCount.setVisibility(View.GONE);
                userViewHolder.linearButton.setVisibility(View.VISIBLE);
                // The bound position is stored in the tag, and the click reads it back, so the
                // listener gets the row index that was current when the cell was last bound.
                userViewHolder.btnAccept.setTag(position);
                userViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer row = (Integer) v.getTag();
                        if (btnMissionApprovalClickListener != null) {
                            btnMissionApprovalClickListener.onBtnMissionApprovalClick(row);
                        }
                    }
                });
                userViewHolder.btnRefuse.setTag(position);
                userViewHolder.btnRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer row = (Integer) v.getTag();
                        if (btnMissionRefuseClickListener != null) {
                            btnMissionRefuseClickListener.onBtnMissionRefuseClick(row);
                        }
                    }
                });
            }

            // This listener is attached in both branches, but tvCount is GONE for unapproved
            // entries, so in practice it only fires for approved participants.
            userViewHolder.tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_user_detail = new Intent(context, MissionUserDetailActivity.class);
                    intent_user_detail.putExtra("mission_seq", missionSeq);
                    intent_user_detail.putExtra("user_seq", dataSet.get(position).getUser_seq());
                    intent_user_detail.putExtra("user_name", dataSet.get(position).getName());
                    intent_user_detail.putExtra("mission_title", missionTitle);
                    intent_user_detail.putExtra("imgApproval", missionApproval);
                    intent_user_detail.putExtra("isMissionFounder", isMissionFounder);
                    intent_user_detail.putExtra("url", dataSet.get(position).getCrop_photo_url());
                    // When hosted by a MissionDetailActivity, that activity's current title
                    // replaces the one stored here. putExtra with the same key overwrites the
                    // value written above.
                    if ((Activity) context instanceof MissionDetailActivity) {
                        intent_user_detail.putExtra("mission_title", ((MissionDetailActivity) context).getMissionTitle());
                    } else {
                        intent_user_detail.putExtra("mission_title", missionTitle);
                    }
                    context.startActivity(intent_user_detail);
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row has no data to bind; it only keeps its progress bar spinning.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setApproval(String approval) {
        this.missionApproval = approval;
    }

    public void setIsMissionFounder(boolean isFounder) {
        this.isMissionFounder = isFounder;
    }

    /**
     * isLast is reset so that paging can start again from the first page after a refresh.
     */
    public void clear() {
        this.isLast = false;
        this.dataSet.clear();
        notifyDataSetChanged();
    }

    public ArrayList<MissionEntry> getDataSet() {
        return dataSet;
    }

    /**
     * New entries are appended after the existing ones, and the whole list is redrawn, not just
     * the inserted range.
     */
    public void addAll(List<MissionEntry> mission_entry_list) {
        dataSet.addAll(mission_entry_list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    private static class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(view) has set itemView, so the lookups find the
         * inflated row's views.
         */
        CircleImageView imgEntry = itemView.findViewById(R.id.imgEntry);
        TextView tvEntryName = itemView.findViewById(R.id.tvEntryName);
        TextView tvCount = itemView.findViewById(R.id.tvCount);
        LinearLayout linearButton = itemView.findViewById(R.id.linearButton);
        Button btnAccept = itemView.findViewById(R.id.btnAccept);
        Button btnRefuse = itemView.findViewById(R.id.btnRefuse);

        UserViewHolder(View view) {
            super(view);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
