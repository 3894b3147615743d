/*
 * Shows a user's mission observations from raw HashMap rows in a linear RecyclerView, with null
 * rows drawn as a loading spinner. The constructor attaches a scroll listener that asks the
 * registered OnLoadMoreListener for the next page when the user nears the bottom, then asks no
 * more until setLoaded is called. Each row reads its photo, title, author and address from string
 * keys in its map, and a tap opens the detail screen with the tapped observation and all loaded
 * sequence numbers.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;

public class MissionUserDetailListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list is stored, not copied, so rows the caller adds show up after a notify
     * call.
     */
    private ArrayList<HashMap> dataSet;
    private Context context;
    private Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;

    private boolean isLoading;
    /**
     * How many rows from the end a load is triggered, e.g. with 5 the request fires once the last
     * visible row is within 5 of the total.
     */
    private int visibleThreshold = 5; //스크롤 최하단부 몇개 남기고 로딩 시작할 지
    private int lastVisibleItem, totalItemCount;

    public MissionUserDetailListAdatper(ArrayList<HashMap> dataSet, Context context, Activity activity, RecyclerView recyclerView) {
        this.dataSet = dataSet;
        this.context = context;
        this.activity = activity;

        // The RecyclerView must already have a LinearLayoutManager, or a subclass such as
        // GridLayoutManager, when the adapter is built; it is fetched once here and reused by
        // every scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: 20 rows with row 15 last visible gives 20 <= 15 + 5, so a load fires.
                // isLoading is set even when no listener is registered, so no further load fires
                // until setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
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
        // A null row maps to the loading view type.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mission_observation, parent, false);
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.relativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each non-null row is expected to hold an "observation_seq" value, which is
                    // sent as text.
                    ArrayList<String> observation_list = new ArrayList<>();
                    int len = dataSet.size();
                    for(int i=0;i<len;i++){
                        if (dataSet.get(i) == null) continue;
                        observation_list.add(dataSet.get(i).get("observation_seq").toString());
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    // The row is looked up by the position bound to this holder, at click time.
                    intent.putExtra("observation_seq", dataSet.get(position).get("observation_seq").toString());
                    intent.putExtra("seq_list", observation_list);

                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // Missing values may arrive as the text "null" as well as empty, so both count as no
            // photo; the overlay then shows a species icon fetched with Picasso from a name built
            // from order_code, e.g. order code 7 gives a name ending "_7_circle_off.png".
            if (dataSet.get(position).get("crop_photo_url").toString().equals("null") || dataSet.get(position).get("crop_photo_url").toString().equals(null) || dataSet.get(position).get("crop_photo_url").toString().equals("")) {

                userViewHolder.emptyImageView.setVisibility(View.VISIBLE);
                Picasso.with(context).load("https://www.species-icons.example/images2/icons/icon_species_" + dataSet.get(position).get("order_code") + "_circle_off.png").into(userViewHolder.emptyImageView);

            } else {

                userViewHolder.emptyImageView.setVisibility(View.GONE);
                // A photo is loaded with Glide into the main image; if the load fails, the
                // no-image drawable is shown.
                Glide.with(context).load(dataSet.get(position).get("crop_photo_url").toString())
                        .error(R.drawable.grid_no_image)
                        .into(userViewHolder.imgRepresentative);

            }

            // Title, author and address each show empty text when the value is missing or the text
            // "null".
            if (dataSet.get(position).get("observation_name").toString().equals("null") || dataSet.get(position).get("observation_name").toString().equals("") || dataSet.get(position).get("observation_name").toString().equals(null)) {

                userViewHolder.tvTitle.setText("");

            } else {

                userViewHolder.tvTitle.setText(dataSet.get(position).get("observation_name").toString());

            }

            if (dataSet.get(position).get("reg_name").toString().equals("null") || dataSet.get(position).get("reg_name").toString().equals(null) || dataSet.get(position).get("reg_name").toString().equals("")) {

                userViewHolder.tvName.setText("");

            } else {

                userViewHolder.tvName.setText(dataSet.get(position).get("reg_name").toString());

            }

            if (dataSet.get(position).get("address").toString().equals("null") || dataSet.get(position).get("address").toString().equals(null) || dataSet.get(position).get("address").toString().equals("")) {

                userViewHolder.tvAddress.setText("");

            } else {

                userViewHolder.tvAddress.setText(dataSet.get(position).get("address").toString());

            }

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingVH = (LoadingViewHolder)holder;
            // Loading rows carry no data; only the spinner is set running.
            loadingVH.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be called once a requested page has been handled, or the scroll listener never asks for
     * more.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    /**
     * Uses the same row layout as the grid adapter's list mode.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeContainer;
        ImageView imgRepresentative, emptyImageView;
        TextView tvTitle, tvName, tvAddress;

        public UserViewHolder(View itemView) {
            super(itemView);
            relativeContainer = (RelativeLayout) itemView.findViewById(R.id.relativeContainer);
            imgRepresentative = (ImageView) itemView.findViewById(R.id.imgRepresentative);
            emptyImageView = (ImageView) itemView.findViewById(R.id.emptyImageView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
