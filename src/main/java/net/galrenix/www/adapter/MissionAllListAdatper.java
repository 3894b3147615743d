/*
 * Pages a list of missions in a RecyclerView. A null entry in dataSet is drawn as a loading
 * spinner row, and every other entry becomes a mission card that opens MissionDetailActivity when
 * tapped. The constructor attaches a scroll listener that calls onLoadMoreListener when the user
 * nears the end of the list. It then blocks further requests until the caller calls setLoaded, and
 * setLast(true) stops requests for good. The caller owns the list and adds rows to it and removes
 * them.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.MissionAll;

/**
 * 전체 미션 리스트 어댑터
 * 페이징 처리
 */
public class MissionAllListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    /**
     * A null entry selects VIEW_TYPE_LOADING, so a caller shows the footer spinner by putting null
     * in the list.
     */
    private final int VIEW_TYPE_LOADING = 1;

    private ArrayList<MissionAll> dataSet;


    private Context context;
    private Activity activity;

    // loading
    private boolean isLoading;

    /**
     * isLoading blocks repeat requests while a page is pending; isLast skips the check entirely.
     */
    private boolean isLast;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * How many items may remain beyond the last visible one before the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private String url = "";

    public MissionAllListAdatper(
            ArrayList<MissionAll> object,
            Context context,
            Activity activity,
            RecyclerView recyclerView) {

        this.dataSet = object;
        this.context = context;
        this.activity = activity;

        // The RecyclerView must already have a LinearLayoutManager when this runs: any other
        // manager type fails this cast, and no manager leaves this null so the first scroll fails.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        if(isLast) {
                            return;
                        }

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        // Fires when the end is within visibleThreshold of the last visible
                        // position; for example, with 20 items, position 15 gives 20 <= 20 and
                        // requests a page, while position 14 gives 20 <= 19 and waits.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // Set even when no listener is registered, so nothing fires again
                            // until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_mission_all, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_mission_loading,
                            parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            final MissionAll missionAll = dataSet.get(position);

            userViewHolder.relativeContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Numeric fields are passed as strings in the extras, and the detail screen
                    // opens with the enter_page and exit_page transition.
                    Intent intent = new Intent(context, MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    intent.putExtra("mission_seq", String.valueOf(missionAll.getMission_seq()));
                    intent.putExtra("mission_title", missionAll.getMission_title());
                    intent.putExtra("observation_count", String.valueOf(missionAll.getObservation_count()));
                    intent.putExtra("entry_count", String.valueOf(missionAll.getEntry_count()));
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // bumtech library
            if(!GalrenixTextUtil.isEmpty(missionAll.getImage_crop_url())) {
                Glide.with(context).load(String.valueOf(dataSet.get(position).getImage_crop_url())).into(userViewHolder.imgRepresentative);
            } else {
                // With no image url, the pending Glide request is cleared and the image emptied,
                // so a recycled holder does not keep the previous mission's picture.
                Glide.with(context).clear(userViewHolder.imgRepresentative);
                userViewHolder.imgRepresentative.setImageResource(0);
            }

            if (!GalrenixTextUtil.isEmpty(missionAll.getMission_title())) {
                userViewHolder.tvTitle.setText(missionAll.getMission_title());
            } else {
                // Empty values set the text to null for the same reason, so no text from a
                // recycled row is left behind.
                userViewHolder.tvTitle.setText(null);
            }

            if (!GalrenixTextUtil.isEmpty(missionAll.getReg_name())) {
                userViewHolder.tvWriterName.setText(missionAll.getReg_name());
            } else {
                userViewHolder.tvWriterName.setText(null);
            }

            if (!GalrenixTextUtil.isEmpty(missionAll.getAddress())) {
                userViewHolder.tvAddress.setText(missionAll.getAddress());
            } else {
                userViewHolder.tvAddress.setText(null);
            }

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar
                    .setIndeterminate(true);
        }

    }

    /**
     * Must be called once each page has been handled; until then, scrolling requests nothing more.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Passing true stops every further load request until it is set back to false.
     */
    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    @Override
    public long getItemId(int position) {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(view) has set itemView, so these lookups see the
         * inflated row.
         */
        FrameLayout relativeContainer = (FrameLayout) itemView.findViewById(R.id.relativeContainer);

        ImageView imgRepresentative = (ImageView) itemView.findViewById(R.id.imgRepresentative);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

        TextView tvWriterName = (TextView) itemView.findViewById(R.id.tvWriterName);

        TextView tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);

        TextView tvRelativeObserve = (TextView) itemView.findViewById(R.id.tvRelativeObserve);

        ImageView imgItemArrow = (ImageView) itemView.findViewById(R.id.imgItemArrow);

        public UserViewHolder(View view) {
            super(view);
        }
    }

    public void setCropPhotoUrl(String url) {
        this.url = url;
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view
                    .findViewById(R.id.progressBar1);
        }
    }
}
