/*
 * Shows observations as a grid of thumbnails with titles, using a null entry as a loading row and
 * the same threshold-based load-more scroll listener as the list adapter. Binding loads the
 * cropped photo through Glide and overlays a play or wave icon for video or sound entries. Entries
 * without a photo fall back to an order icon derived from ordersSet, or to a wave icon. Tapping a
 * tile opens the detail screen with that observation's seq and the seqs of every loaded
 * observation. addAll and clear modify the caller's list directly and redraw the whole grid.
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

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.ObservationAll;

public class ObservationAllGridAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObservationAll> dataSet;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Activity activity;
    private Context context;
    /**
     * Each map supplies "code" and "image_url"; entries are matched on code to build a fallback
     * icon path.
     */
    private ArrayList<HashMap> ordersSet;

    public ObservationAllGridAdatper(ArrayList<ObservationAll> dataSet, ArrayList<HashMap> ordersSet, Context context, Activity activity, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.ordersSet = ordersSet;
        this.context = context;
        this.activity = activity;
        // A GridLayoutManager passes this cast because it extends LinearLayoutManager. A
        // RecyclerView with no layout manager leaves this null and breaks the scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 30 items and the last visible at index 25, 30 <= 25 + 5 triggers a load;
                // isLoading then blocks repeats until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 5;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as the loading row; anything else is a tile.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }
    /**
     * This appends to the same list the caller passed in and redraws every row.
     */
    public void addAll(ArrayList<ObservationAll> observationAllsData){
        dataSet.addAll(observationAllsData);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_natureobserve_grid, parent, false);
            return new UserViewHolder(view);
        }
        else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mission_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * This returns null for a loading row.
     */
    public ObservationAll getItem(int position){
        return dataSet.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            final ObservationAll observationAll = dataSet.get(position);

            // The delete icon is always hidden in this grid.
            userViewHolder.imageView_delete.setVisibility(View.GONE);
            userViewHolder.frameLayoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collects every observation row's observation_seq in list order, skipping
                    // loading rows. The detail screen receives this as seq_list alongside the tapped one.
                    ArrayList<String> observeSeqs = new ArrayList<>();

                    for(int i = 0; i < dataSet.size(); i++){
                        if (dataSet.get(i) == null) continue;
                        observeSeqs.add(dataSet.get(i).getObservation_seq());
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    // The tapped entry is read at tap time using the captured position.
                    intent.putExtra("observation_seq", dataSet.get(position).getObservation_seq().toString());
                    intent.putExtra("seq_list", observeSeqs);
                    context.startActivity(intent);

                    // The transition override comes right after startActivity so the custom enter
                    // and exit animations apply to this launch.
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // With no cropped photo, any Glide load is cleared and resource 0 removes the image,
            // so a recycled tile shows no stale picture.
            if (GalrenixTextUtil.isEmpty(observationAll.getCrop_photo_url())){
                Glide.with(userViewHolder.squareImageView).clear(userViewHolder.squareImageView);
                userViewHolder.squareImageView.setImageResource(0);

                userViewHolder.emptyImageView.setVisibility(View.VISIBLE);

                if(GalrenixTextUtil.isEmpty(observationAll.getSound_url())){
                    for (int i = 0; i < ordersSet.size(); i++) {
                        if (ordersSet.get(i).get("code").toString().equals(dataSet.get(position).getOrder_code())) {
                            // split treats the code as a regular expression. For image_url
                            // "icons/A1.png" and code "A1", result[0] is "icons/", so the loaded
                            // path is "icons/w_A1.png". break keeps only the first matching map.
                            String[] result = ordersSet.get(i).get("image_url").toString().split(ordersSet.get(i).get("code").toString());
                            Glide.with(userViewHolder.emptyImageView)
                                    .load(result[0]+"w_"+ordersSet.get(i).get("code").toString()+".png")
                                    .into(userViewHolder.emptyImageView);
                            break;
                        }
                    }
                }else {//소리녹음이면
                    Glide.with(userViewHolder.emptyImageView)
                            .load(R.drawable.icon_wave_circle)
                            .into(userViewHolder.emptyImageView);
                }
            } else {
                Glide.with(userViewHolder.squareImageView).load(observationAll.getCrop_photo_url()).into(userViewHolder.squareImageView);

                // Video takes precedence over sound when both URLs are present.
                if(!GalrenixTextUtil.isEmpty(observationAll.getVideo_url())){//동영상 이면
                    userViewHolder.emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(userViewHolder.emptyImageView)
                            .load(R.drawable.ic_play_circle)
                            .into(userViewHolder.emptyImageView);
                }else if(!GalrenixTextUtil.isEmpty(observationAll.getSound_url())){//소리녹음이면
                    userViewHolder.emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(userViewHolder.emptyImageView)
                            .load(R.drawable.icon_wave_circle)
                            .into(userViewHolder.emptyImageView);
                }else{
                    // With neither video nor sound, the overlay is cleared and hidden so a
                    // recycled tile loses its old icon.
                    Glide.with(userViewHolder.emptyImageView).clear(userViewHolder.emptyImageView);
                    userViewHolder.emptyImageView.setVisibility(View.GONE);
                }
            }


            // Both the literal "null" and the empty string count as no name and show the
            // placeholder title.
            if(!observationAll.getObservation_name().toString().equals("null") && !observationAll.getObservation_name().toString().equals("")){
                userViewHolder.tvTitle.setText(String.valueOf(dataSet.get(position).getObservation_name()));
            } else {
                userViewHolder.tvTitle.setText("이름을 알려주세요");
            }

        } else if(holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * This empties the caller's own list as well, since the adapter holds that list rather than a
     * copy.
     */
    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView), so the lookups search the inflated tile.
         */
        FrameLayout frameLayoutContainer = itemView.findViewById(R.id.frameLayoutContainer);
        TedSquareImageView squareImageView = (TedSquareImageView)itemView.findViewById(R.id.squareImageView);
        ImageView emptyImageView = itemView.findViewById(R.id.emptyImageView);
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        ImageView imageView_delete = (ImageView)itemView.findViewById(R.id.imageView_delete);

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * This re-arms the scroll listener once the owner finishes a load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public int getItemCount() {return dataSet == null ? 0:dataSet.size(); }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it follows position rather than a particular observation.
        return position;
    }


}
