/*
 * Shows mission parts in a scrolling RecyclerView that loads more as the user nears the end. The
 * constructor attaches a scroll listener that asks the registered OnLoadMoreListener for more data
 * when the end nears. isLoading blocks repeat requests until the caller calls setLoaded, and
 * setLast(true) stops the checks entirely. A null entry in the list is drawn as a progress row
 * instead of a mission card, and tapping a card's image opens MissionDetailActivity for a result
 * through the given activity.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.MissionPart;

public class MissionPartHorizontalListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0; //show item
    private final int VIEW_TYPE_LOADING = 1;  //loading

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private boolean isLast;
    /**
     * How many items may remain past the last visible one before loading is triggered.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    private Context context;
    private Activity activity;
    /**
     * The list is shared with the caller by reference. The caller adds or removes null entries to
     * show or hide the loading row, and its changes appear only once the adapter is notified.
     */
    private ArrayList<? extends MissionPart> dataSet;

    public MissionPartHorizontalListAdatper(ArrayList<? extends MissionPart> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.context = context;
        this.activity = activity;

        // The RecyclerView must already have a LinearLayoutManager, or this cast throws
        // ClassCastException.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //마지막 페이지
                if(isLast) return;

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With 20 items and position 15 as the last visible one, 20 <= 15 + 5 triggers one
                // load. isLoading then stays true until setLoaded, so further scrolling does not
                // call again.
                if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so loading stays
                    // blocked until setLoaded is called.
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
        // Null list entries become the loading type, and any other entry is a mission item.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_part, parent, false);
            UserViewHolder recycledViewHolder = new UserViewHolder(view);
            return recycledViewHolder;

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_loading, parent, false);
            LoadingViewHolder recycledViewHolder = new LoadingViewHolder(view);
            return recycledViewHolder;
        }
        // Never reached for the two view types that getItemViewType returns.
        return null;
    }

    /**
     * setHasStableIds true일때 id가 중복되면 화면이 잘못출력됨
     */
    @Override
    public long getItemId(int position) {
        return (dataSet == null) ? 0 : dataSet.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder)holder;
            final MissionPart missionPart = dataSet.get(position);

            // Without a URL, the Glide request is cleared so a recycled holder cannot receive a
            // late image from an earlier row, and a plain colour then fills the view.
            if(!GalrenixTextUtil.isEmpty(missionPart.getImage_crop_url())){
                Glide.with(context).load(missionPart.getImage_crop_url()).into(userViewHolder.imgPartItem);
            }
            else {
                Glide.with(context).clear(userViewHolder.imgPartItem);
                userViewHolder.imgPartItem.setImageResource(R.color.color2);
            }

            // The listener is set on every bind and captures the MissionPart for this position.
            userViewHolder.imgPartItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    // mission_seq is sent as a String, and the result returns to the activity's
                    // onActivityResult with request code MISSION_DELETE_RESULT.
                    intent.putExtra("mission_seq", String.valueOf(missionPart.getMission_seq()));
                    activity.startActivityForResult(intent, MISSION_DELETE_RESULT);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // Each text view is always set, to empty when its value is absent, so recycled holders
            // do not keep old text.
            if(!GalrenixTextUtil.isEmpty(missionPart.getAddress())){
                userViewHolder.tvPartAddress.setText(missionPart.getAddress());
            } else {
                userViewHolder.tvPartAddress.setText("");
            }

            if(!GalrenixTextUtil.isEmpty(missionPart.getMission_title())){
                userViewHolder.tvPartTitle.setText(missionPart.getMission_title());
            } else {
                userViewHolder.tvPartTitle.setText("");
            }

            if(!GalrenixTextUtil.isEmpty(missionPart.getCrop_photo_url())){
                Glide.with(context).load(missionPart.getCrop_photo_url()).into(userViewHolder.imgPartWriter);
            }
            else {
                Glide.with(context).clear(userViewHolder.imgPartWriter);
                userViewHolder.imgPartWriter.setImageResource(R.drawable.my_account_no_user_image);
            }

            if(!GalrenixTextUtil.isEmpty(missionPart.getReg_name())){
                userViewHolder.tvPartWriter.setText(missionPart.getReg_name());
            } else {
                userViewHolder.tvPartWriter.setText("");
            }

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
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

            imgPartItem = (TedSquareImageView)itemView.findViewById(R.id.imgPartItem);
            tvPartAddress = (TextView)itemView.findViewById(R.id.tvPartAddress);
            tvPartTitle = (TextView)itemView.findViewById(R.id.tvPartTitle);
            imgPartWriter = (CircleImageView)itemView.findViewById(R.id.imgPartWriter);
            tvPartWriter = (TextView)itemView.findViewById(R.id.tvPartWriter);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Call this once new data is in place to allow the next load-more request.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * While this is true, onScrolled returns before any check, so no load requests are made until
     * it is set back to false.
     */
    public void setLast(boolean isLast){
        this.isLast = isLast;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (dataSet == null) ? 0 : dataSet.size();
    }

    /**
     * The request code passed when the detail activity is launched.
     */
    private static final int MISSION_DELETE_RESULT = 2000;
}
