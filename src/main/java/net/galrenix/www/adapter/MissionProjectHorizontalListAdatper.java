/*
 * Shows mission projects in a horizontally scrolling list that loads more as the user nears its
 * end. The constructor attaches a scroll listener to the given RecyclerView. When fewer than
 * visibleThreshold items remain past the last visible one, it calls the OnLoadMoreListener and
 * sets isLoading. No further request is made until the caller appends data and calls setLoaded.
 * Each project cell shows a thumbnail, an optional logo and a title. Tapping the thumbnail opens
 * MissionDetailActivity for that project with a result request.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.MissionProject;

public class MissionProjectHorizontalListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MISSION_DELETE_RESULT = 2000;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private Activity activity;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The caller's list is stored as given, not copied, so the caller adds pages or a null loading
     * marker to it and then notifies the adapter.
     */
    private ArrayList<MissionProject> dataSet;
    private boolean isLoading;
    private int totalItemCount;
    private int lastVisibleItem;
    private int visibleThreshold = 5;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, since it is cast here and used
     * on every scroll.
     */
    public MissionProjectHorizontalListAdatper(ArrayList<MissionProject> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.context = context;
        this.activity = activity;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items, a last visible position of 15 triggers a load (20 ≤ 15 +
                // 5), but position 14 does not (20 > 19).
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set whether or not a listener exists, so paging stays blocked
                    // until setLoaded() is called.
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
        // A null element in the shared list is drawn as the loading spinner row.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_project, parent, false);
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
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            // The item is captured as final so the click listener opens the project that was
            // bound, not whatever sits at this index later.
            final MissionProject missionProject = dataSet.get(position);
            if (!GalrenixTextUtil.isEmpty(missionProject.getImage_thumb_url())) {
                Glide.with(context)
                        .load(missionProject.getImage_thumb_url())
                        .into(userViewHolder.imgProjectItem);
            } else {
                // The earlier Glide request is cleared before the default image is set, so a
                // recycled cell does not later show a stale thumbnail.
                Glide.with(context).clear(userViewHolder.imgProjectItem);
                userViewHolder.imgProjectItem.setImageResource(R.drawable.my_account_no_user_image);
            }
            userViewHolder.imgProjectItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, MissionDetailActivity.class);
                    intent.putExtra("type", "project");
                    intent.putExtra("mission_collect_seq", String.valueOf(missionProject.getMission_collect_seq()));
                    // Starts the detail screen through the activity with request code 2000, so
                    // that activity's onActivityResult receives the outcome.
                    activity.startActivityForResult(intent, MISSION_DELETE_RESULT);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);

                }
            });
            if (!GalrenixTextUtil.isEmpty(missionProject.getImage_logo_url())) {
                Glide.with(context)
                        .load(String.valueOf(missionProject.getImage_logo_url()))
                        .into(userViewHolder.imgProjectLogo);
            } else {
                // Without a logo URL the image is emptied, so a recycled cell does not keep
                // another project's logo.
                userViewHolder.imgProjectLogo.setImageDrawable(null);
            }

            if (!GalrenixTextUtil.isEmpty(missionProject.getTitle())) {
                userViewHolder.tvProjectItem.setText(String.valueOf(dataSet.get(position).getTitle()));
            } else {
                userViewHolder.tvProjectItem.setText("");
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The caller must call this after appending new data; until then, further scrolling never
     * fires onLoadMore again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    /**
     * Holds the three views of an item_mission_project row, looked up once when the holder is
     * created.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        TedSquareImageView imgProjectItem;
        ImageView imgProjectLogo;
        TextView tvProjectItem;

        public UserViewHolder(View view) {
            super(view);

            imgProjectItem = itemView.findViewById(R.id.imgProjectItem);
            imgProjectLogo = itemView.findViewById(R.id.imgProjectLogo);
            tvProjectItem = itemView.findViewById(R.id.tvProjectItem);
        }
    }

    /**
     * Holds the progress bar of the item_mission_loading row shown for null entries.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
