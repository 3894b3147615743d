/*
 * Feeds a RecyclerView with observation posts: each non-null entry of the data list becomes a full
 * card, and each null entry becomes a spinning loading row. The constructor attaches a scroll
 * listener. When the last visible row comes within visibleThreshold of the end, it asks the
 * registered OnLoadMoreListener for more data, then sets isLoading so it will not ask again until
 * the owner calls setLoaded. Binding copies each NatureObserve's fields into the card and loads
 * photos through Picasso. It also matches the entry's order and habitat codes against the biology
 * and habitat maps to pick badge icons. Like taps go to the fragment's listener by position, the
 * avatar opens a profile screen, and the more button opens a menu with a share action.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.fragments.observe.NatureObserveDefaultFragment;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.NatureObserve;

/**
 * The adapter stores the caller's lists themselves, not copies, so entries the caller adds or
 * removes appear here once the caller notifies the adapter.
 */
public class NatureObserveListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<NatureObserve> dataSet;

    private CustomPreference customPreference;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private NatureObserveDefaultFragment.BtnLikeClickListener btnLikeClickListener;
    private Context context;
    private Activity activity;

    /**
     * Each map is read through its "code" and "image_url" keys with toString, so a map lacking
     * either key makes binding throw a NullPointerException.
     */
    private final ArrayList<HashMap> biology;
    private final ArrayList<HashMap> habitat;

    public NatureObserveListAdatper(ArrayList<NatureObserve> dataSet, ArrayList<HashMap> biology, ArrayList<HashMap> habitat,
                                    Context context, Activity activity, RecyclerView recyclerView, NatureObserveDefaultFragment.BtnLikeClickListener buttonLikeClick) {
        this.dataSet = dataSet;
        this.biology = biology;
        this.habitat = habitat;
        this.context = context;
        this.activity = activity;
        btnLikeClickListener = buttonLikeClick;
        // This singleton is where the signed-in user's user_seq is read, with an empty string as
        // the default when none is stored.
        customPreference = CustomPreference.getInstance();
        // The cast needs the RecyclerView to already have a LinearLayoutManager (a
        // GridLayoutManager also qualifies). If none is set, this is null and the scroll callback
        // below throws.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 items and the last visible row at index 15, 20 <= 15 + 5 holds, so more
                // data is requested; at index 14 it does not. isLoading is set even when no
                // listener is registered, so nothing triggers again until setLoaded runs.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * These fields are only touched by the scroll callback and setLoaded; isLoading starts false,
     * so the first qualifying scroll triggers a load.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;
    private int visibleThreshold = 5;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry selects the loading layout, and every other entry is drawn as a card.
        return dataSet.get(position) == null?VIEW_TYPE_LOADING:VIEW_TYPE_ITEM;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if(viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_natureobserve_default, parent, false);
            return new UserViewHolder(view);
        }
        else if(viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mission_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        return dataSet == null ? 0:dataSet.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;

            // The photo loads only when its text is neither the literal "null" nor empty.
            // Otherwise the pending Picasso request is cancelled and the image cleared, so a
            // recycled card neither keeps nor later receives another row's photo.
            if(!dataSet.get(position).getRes_photo_url().toString().equals("null") &&
                    !dataSet.get(position).getRes_photo_url().toString().equals("") &&
                    !dataSet.get(position).getRes_photo_url().toString().equals(null)){
                Picasso.with(context)
                        .load(dataSet.get(position).getRes_photo_url().toString())
                        .into(userViewHolder.squareImageView);
            } else {
                Picasso.with(context).cancelRequest(userViewHolder.squareImageView);
                userViewHolder.squareImageView.setImageDrawable(null);
            }
            // The position rides in the view's tag so the listener reports which row's like button
            // was pressed.
            userViewHolder.imgGood.setTag(position);
            userViewHolder.imgGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(btnLikeClickListener != null){
                        int getTag = (int)v.getTag();
                        btnLikeClickListener.onBtnLikeClick(getTag);
                    }
                }
            });
            userViewHolder.imgComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            userViewHolder.imgRecommand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The counts are shown through toString, so each count getter has to return a non-null
            // object.
            userViewHolder.tvGood.setText(dataSet.get(position).getLike_count().toString());
            userViewHolder.tvComment.setText(dataSet.get(position).getComment_count().toString());
            userViewHolder.tvRecommand.setText(dataSet.get(position).getSuggest_count().toString());

            // An empty name falls back to a fixed prompt text rather than an empty label.
            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getObservation_name().toString())){
                userViewHolder.tvName.setText(dataSet.get(position).getObservation_name().toString());
            } else {
                userViewHolder.tvName.setText("이름을 알려주세요");
            }

            // Each optional text sets its visibility in both branches because views are recycled:
            // a card last used for a row with an address would otherwise keep it visible. GONE
            // also collapses the empty space.
            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getAddress().toString())){
                userViewHolder.tvAddress.setVisibility(View.VISIBLE);
                userViewHolder.tvAddress.setText(dataSet.get(position).getAddress().toString());
            } else {
                userViewHolder.tvAddress.setVisibility(View.GONE);
            }

            // Content shows only when it is non-empty; every other case hides the view.
            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getContent().toString())){
                if(dataSet.get(position).getContent().toString().length()>0){
                    userViewHolder.tvContent.setVisibility(View.VISIBLE);
                    userViewHolder.tvContent.setText(dataSet.get(position).getContent().toString());
                } else {
                    userViewHolder.tvContent.setVisibility(View.GONE);
                }
            } else {
                userViewHolder.tvContent.setVisibility(View.GONE);
            }

            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getReg_date().toString())){
                userViewHolder.tvDate.setVisibility(View.VISIBLE);
                userViewHolder.tvDate.setText(dataSet.get(position).getReg_date().toString());
            } else {
                userViewHolder.tvDate.setVisibility(View.GONE);
            }

            userViewHolder.tvWriterName.setText(dataSet.get(position).getReg_name().toString());

            // As with the main photo, an empty avatar URL cancels any in-flight request and clears
            // the image so a recycled card shows no stale face.
            if(!GalrenixTextUtil.isEmpty(dataSet.get(position).getUser_photo_url().toString())){
                Picasso.with(context)
                        .load(dataSet.get(position).getUser_photo_url().toString())
                        .into(userViewHolder.imgWriterRoundImage);
            } else {
                Picasso.with(context).cancelRequest(userViewHolder.imgWriterRoundImage);
                userViewHolder.imgWriterRoundImage.setImageDrawable(null);
            }

            userViewHolder.imgWriterRoundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile screen gets the writer's name and seq. The "user" extra "me" is
                    // added only when the stored user_seq equals the writer's seq, ignoring case.
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", dataSet.get(position).getReg_name().toString());
                    intent.putExtra("f_user_seq", dataSet.get(position).getUser_seq().toString());
                    intent.putExtra("follow_seq", "");
                    if(CustomPreference.getInstance().getValue("user_seq","").equalsIgnoreCase(String.valueOf(dataSet.get(position).getUser_seq()))){
                        intent.putExtra("user", "me");
                    }
                    context.startActivity(intent);
                }
            });


            userViewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context,userViewHolder.imgMore);

                    // With no stored user_seq, or a different writer, the card gets
                    // menu_popup_other; only when the stored seq equals the entry's user seq does
                    // it get menu_popup.
                    if(customPreference.getValue("user_seq", "").equals("")){
                        popup.getMenuInflater().inflate(R.menu.menu_popup_other, popup.getMenu());
                    } else if (customPreference.getValue("user_seq", "").equals(dataSet.get(position).getUser_seq())){
                        popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                    } else {
                        popup.getMenuInflater().inflate(R.menu.menu_popup_other, popup.getMenu());
                    }

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only the shared item is handled. It sends a plain-text link ending
                            // in the observation seq through a chooser started from the activity.
                            // Returning false leaves the click unconsumed.
                            switch (item.getItemId()) {
                                case R.id.shared:
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.observe-app.example/o/" + dataSet.get(position).getObservation_seq().toString());
                                    activity.startActivity(Intent.createChooser(intent, "공유"));
                                    break;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });

            // The order badge shows unless the order code is the literal "null". For each biology
            // map whose code equals the entry's code, image_url with "_off.png" appended is loaded
            // into imgBiology.
            if(!dataSet.get(position).getOrder_code().toString().equalsIgnoreCase("null")) {
                userViewHolder.imgBiology.setVisibility(View.VISIBLE);
                for (int i = 0; i < biology.size(); i++) {
                    if (biology.get(i).get("code").toString().equals(dataSet.get(position).getOrder_code())) {
                        String[] result =  biology.get(i).get("image_url").toString().split(biology.get(i).get("code").toString());
                        Picasso.with(context)
                                .load(biology.get(i).get("image_url").toString() + "_off.png")
                                .into(userViewHolder.imgBiology);
                    }
                }
            } else {
                userViewHolder.imgBiology.setVisibility(View.GONE);
            }

            // The habitat badge follows the same rule, using the habitat maps and imgHabitat.
            if(!dataSet.get(position).getHabitat_code().toString().equalsIgnoreCase("null")) {
                userViewHolder.imgHabitat.setVisibility(View.VISIBLE);
                for (int i = 0; i < habitat.size(); i++) {
                    if (habitat.get(i).get("code").toString().equals(dataSet.get(position).getHabitat_code())) {
                        String[] result =  habitat.get(i).get("image_url").toString().split(habitat.get(i).get("code").toString());
                        Picasso.with(context)
                                .load(habitat.get(i).get("image_url").toString() + "_off.png")
                                .into(userViewHolder.imgHabitat);
                    }
                }
            } else {
                userViewHolder.imgHabitat.setVisibility(View.GONE);
            }
        } else if(holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The loading row only needs its progress bar set to indeterminate, since it carries
            // no data.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * This holder backs the rows made for null entries and holds just the progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Field initializers run after super(itemView) has set itemView, so every findViewById here
     * looks inside the inflated card.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TedSquareImageView squareImageView = (TedSquareImageView)itemView.findViewById(R.id.squareImageView);
        SquareImageView imgBiology = (SquareImageView)itemView.findViewById(R.id.imgBiology);
        CircleImageView imgHabitat = (CircleImageView)itemView.findViewById(R.id.imgHabitat);
        ImageView imgGood = (ImageView)itemView.findViewById(R.id.imgGood); ImageView imgComment = (ImageView)itemView.findViewById(R.id.imgComment); ImageView imgRecommand = (ImageView)itemView.findViewById(R.id.imgRecommand);
        TextView tvGood = (TextView)itemView.findViewById(R.id.tvGood); TextView tvComment = (TextView)itemView.findViewById(R.id.tvComment); TextView tvRecommand = (TextView)itemView.findViewById(R.id.tvRecommand);
        TextView tvName = (TextView)itemView.findViewById(R.id.tvName); TextView tvAddress = (TextView)itemView.findViewById(R.id.tvAddress), tvContent = (TextView)itemView.findViewById(R.id.tvContent);//본문
        CircleImageView imgWriterRoundImage = (CircleImageView)itemView.findViewById(R.id.imgWriterRoundImage); TextView tvWriterName= (TextView)itemView.findViewById(R.id.tvWriterName), tvDate = (TextView)itemView.findViewById(R.id.tvDate); // 프로필사진, 이름, and 기록 작성 시간
        ImageView imgMore = (ImageView)itemView.findViewById(R.id.imgMore);

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The owner calls this once a load finishes, re-arming the scroll listener for the next
     * threshold hit.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getItemCount() {return dataSet == null ? 0:dataSet.size(); }


}
