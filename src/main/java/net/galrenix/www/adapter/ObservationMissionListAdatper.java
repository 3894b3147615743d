/*
 * Shows a paged list of observation missions in a RecyclerView, where a null element in the list
 * stands for a loading-spinner row. The constructor attaches a scroll listener to the given
 * RecyclerView. When the last visible row comes within five rows of the end, that listener calls
 * the OnLoadMoreListener once and sets isLoading, and nothing more fires until the caller invokes
 * setLoaded. Pages arrive through addAll and the list is reset with clear, and both redraw every
 * row. A tapped mission opens the detail screen together with the sequence numbers of all loaded
 * missions.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.ObservationMission;

public class ObservationMissionListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObservationMission> dataSet = new ArrayList<ObservationMission>();
    private RequestManager glide = null;
    private Context context;
    private Activity activity;

    /**
     * Refreshed from the layout manager on every scroll event and read only inside the scroll
     * listener.
     */
    private int lastVisibleItem, totalItemCount;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Set to true right after a load-more trigger and reset only by setLoaded, so while it is true
     * scrolling triggers nothing.
     */
    private boolean isLoading;
    /**
     * How many rows before the end of the list the next page is requested.
     */
    private int visibleThreshold = 5;

    private OnLoadMoreListener onLoadMoreListener;
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener=onLoadMoreListener;
    }

    /**
     * A null element gets the loading type and any other element gets a normal mission row.
     */
    public int getItemViewType(int position) {
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public ObservationMissionListAdatper(RequestManager glide, Context context, Activity activity, RecyclerView recyclerView){
        this.context = context;
        this.activity = activity;
        this.glide = glide;
        // The RecyclerView must already have a LinearLayoutManager attached before this adapter is
        // built, because every scroll event reads counts and positions from it.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 items and last visible position 15, 20 <= 15 + 5 holds and a load fires,
                // while at position 14 it does not (20 > 19). isLoading becomes true even when no
                // listener is set.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if(onLoadMoreListener != null){
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The two view types inflate separate layouts: a mission row or a spinner row.
        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_mission_observation, parent, false);

            return new UserViewHolder(view);
        } else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mission_loading, parent, false);

            return new LoadingViewHolder(view);

        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The loading row has its own holder class, so the instanceof check picks which binding to
        // run.
        if(holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            /** 각 리스트 아이템 클릭 리스너 */
            userViewHolder.relativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects the sequence of every non-null element, skipping the loading row,
                    // so the detail screen receives all loaded missions in list order as strings.
                    ArrayList<String> observation_list = new ArrayList<String>();
                    for (int i = 0; i < dataSet.size(); i++) {
                        if (dataSet.get(i) != null) observation_list.add(String.valueOf(dataSet.get(i).getObservation_seq()));
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    // The tapped mission's own sequence goes alongside the full list, so the
                    // detail screen can locate it within seq_list.
                    intent.putExtra("observation_seq", dataSet.get(position).getObservation_seq());
                    intent.putExtra("seq_list", observation_list);
                    context.startActivity(intent);
                    // Called right after startActivity so that the custom enter and exit
                    // animations replace the default transition.
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            /** Observation image load */
            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getCrop_photo_url())) {
                ((UserViewHolder) userViewHolder).emptyImageView.setVisibility(View.GONE);
                // With a crop photo, the placeholder view is hidden and the photo is loaded,
                // falling back to a no-image drawable on error.
                glide.load(dataSet.get(position).getCrop_photo_url()).error(R.drawable.grid_no_image).into(((UserViewHolder) userViewHolder).imgRepresentative);
            }
            else {
                // Without a photo, any pending or finished load on the main image is cleared so a
                // recycled row does not keep a previous mission's photo. The placeholder then
                // shows an icon whose path is built from the mission's order code.
                Glide.with(context).clear(((UserViewHolder) userViewHolder).imgRepresentative);
                ((UserViewHolder) userViewHolder).emptyImageView.setVisibility(View.VISIBLE);
                glide.load("https://cdn.species-app.example/images2/icons/icon_species_" + dataSet.get(position).getOrder_code() + "_circle_off.png").into(((UserViewHolder) userViewHolder).emptyImageView);
            }

            /** 관찰 이름 */
            if(GalrenixTextUtil.isEmpty(dataSet.get(position).getObservation_name())) {
                ((UserViewHolder) userViewHolder).tvTitle.setText("이름을 알려주세요");
            }
            else {
                ((UserViewHolder) userViewHolder).tvTitle.setText(dataSet.get(position).getObservation_name());
            }

            /** 사용자 이름 */
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getReg_name())) {
                ((UserViewHolder) userViewHolder).tvName.setText(dataSet.get(position).getReg_name().toString());
            } else {
                ((UserViewHolder) userViewHolder).tvName.setText("");
            }

            /** 관찰 주소 및 Area Status */
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getAddress())) {
                // The area status is checked only when an address exists. A status of "1" replaces
                // the address with a fixed privacy notice, and comparing from the literal side
                // also covers a null status.
                if ("1".equals(dataSet.get(position).getArea_status())) {
                    ((UserViewHolder) userViewHolder).tvAddress.setText("위치정보 비공개");
                } else {
                    ((UserViewHolder) userViewHolder).tvAddress.setText(dataSet.get(position).getAddress());
                }
            } else {
                ((UserViewHolder) userViewHolder).tvAddress.setText("위치설정이 되지 않았습니다");
            }
        }
        else if(holder instanceof LoadingViewHolder){
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder)holder;

            // The spinner is indeterminate because the page size and progress are unknown.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once each requested page has been handled, otherwise the scroll listener
     * never requests another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void clear() {
        // notifyDataSetChanged rebinds every row, so the loading row and all missions are redrawn.
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ObservationMission> list) {
        // The list is appended as is, including any null element, which will render as a loading
        // row.
        dataSet.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * These field initializers run after super(itemView) returns, so itemView is already set when
     * the child views are looked up.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout relativeContainer = itemView.findViewById(R.id.relativeContainer);
        ImageView imgRepresentative = (ImageView)itemView.findViewById(R.id.imgRepresentative);
        ImageView emptyImageView = (ImageView)itemView.findViewById(R.id.emptyImageView);
        TextView tvTitle = (TextView)itemView.findViewById(R.id.tvTitle);
        TextView tvName = (TextView)itemView.findViewById(R.id.tvName);
        TextView tvAddress = itemView.findViewById(R.id.tvAddress);

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }


    @Override
    public int getItemCount() {
        // Also serves as the bound for the scroll listener's totalItemCount, through the layout
        // manager.
        return dataSet == null ? 0 : dataSet.size();
    }
}
