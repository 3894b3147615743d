/*
 * Shows nearby observations as a horizontal strip of thumbnail cards and asks for more items when
 * the user scrolls within five items of the end. The constructor copies the given items and
 * attaches a scroll listener to the supplied RecyclerView. After onLoadMore fires, isLoading
 * blocks further requests until the owner calls setLoaded. A null entry renders as a spinner row,
 * and other entries bind a photo or fallback order icon, a media badge and a name. Taps report the
 * bound position to the nearby click listener.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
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

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailFragmentBackup;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.model.SurroundingObservation;

public class SurroundingObservationHorizontalListAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * The adapter owns this list through the copy in the constructor, and getDataSet exposes it so
     * callers can append items or null loading placeholders.
     */
    private ArrayList<SurroundingObservation> dataSet = new ArrayList<>();
    /**
     * This stays null until setOrdersArray is called. While it is null, icon-only cards take the
     * branch that hides the order icon.
     */
    private ArrayList<net.galrenix.www.common.server.domain.Order> ordersArrayList;

    private NatureObserveDetailFragmentBackup.BtnNearByClickListener btnNearByClickListener;

    // 자원 요청을 끝마쳤음을 알리기 위한 플래그
    private boolean isLoading;
    // 로드되어야할 문턱(threshold)을 결정하는 변수
    private int visibleThreshold = 5;
    private int totalItemCount, lastVisibleItem;

    private OnLoadMoreListener onLoadMoreListener;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private static final int MISSION_DELETE_RESULT = 2000;



    /**
     * The RecyclerView must already have a LinearLayoutManager, which is cast here and used by the
     * listener on every scroll.
     */
    public SurroundingObservationHorizontalListAdatper(ArrayList<SurroundingObservation> dataSet, Context context, Activity activity, RecyclerView recyclerView, NatureObserveDetailFragmentBackup.BtnNearByClickListener btnNearByClickListener) {
        this.dataSet.addAll(dataSet);
        this.context = context;
        this.activity = activity;
        this.btnNearByClickListener = btnNearByClickListener;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 20 items, threshold 5 and last visible index 15, the test 20 <= 15 + 5
                // holds and a load is requested. At index 14 it does not.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // end has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // This is set even with no listener registered, so no further trigger happens
                    // until setLoaded.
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
        // A null entry stands for the loading row.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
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
        // Exceptions during binding are not caught here and reach the RecyclerView. A position
        // past the last index binds nothing.
        if (dataSet.size() > 0 && position <= dataSet.size()-1) {

            if (holder instanceof UserViewHolder) {

                final UserViewHolder userViewHolder = (UserViewHolder) holder;

                // The position is stored on the tappable view so the click handler reports the
                // position as of this bind.
                userViewHolder.frameLayout.setTag(position);

                // With a photo, load it and show at most one overlay: a play badge for a video, a
                // wave badge when sound is "Y", otherwise none.
                if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getCrop_photo_url())) {
                    userViewHolder.imgGalleryItem.setVisibility(View.VISIBLE);
                    userViewHolder.imgGalleryItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(userViewHolder.imgGalleryItem).load(String.valueOf(dataSet.get(position).getCrop_photo_url())).fitCenter().into(userViewHolder.imgGalleryItem);

                    if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getVideo_url())) {
                        userViewHolder.imageView_video.setVisibility(View.VISIBLE);
                        userViewHolder.imageView_noImage.setVisibility(View.GONE);
                        Glide.with(userViewHolder.imageView_video).load(R.drawable.ic_play_circle).override(50, 50).into(userViewHolder.imageView_video);
                    } else {
                        if ("Y".equals(dataSet.get(position).getSound_yn())) {
                            userViewHolder.imageView_noImage.setVisibility(View.VISIBLE);
                            userViewHolder.imageView_video.setVisibility(View.GONE);
                            Glide.with(userViewHolder.imageView_noImage).load(R.drawable.icon_wave_circle).override(50, 50).into(userViewHolder.imageView_noImage);
                        } else {
                            userViewHolder.imageView_video.setVisibility(View.GONE);
                            userViewHolder.imageView_noImage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Clearing the Glide request and the image stops a recycled card from showing
                    // the previous row's photo. A flat colour then fills the square.
                    Glide.with(userViewHolder.imgGalleryItem).clear(userViewHolder.imgGalleryItem);
                    userViewHolder.imgGalleryItem.setImageResource(0);
                    userViewHolder.imgGalleryItem.setBackgroundResource(R.color.color4);

                    if (!GalrenixTextUtil.isEmpty(dataSet.get(position).getVideo_url())) {
                        userViewHolder.imageView_video.setVisibility(View.VISIBLE);
                        userViewHolder.imageView_noImage.setVisibility(View.GONE);
                        Glide.with(userViewHolder.imageView_video).load(R.drawable.ic_play_circle).override(50, 50).into(userViewHolder.imageView_video);
                    } else {
                        userViewHolder.imageView_video.setVisibility(View.GONE);

                        // Comparing from the constant side treats a null sound flag as not "Y".
                        if ("Y".equals(dataSet.get(position).getSound_yn())) {
                            userViewHolder.imageView_noImage.setVisibility(View.VISIBLE);
                            Glide.with(userViewHolder.imageView_noImage).load(R.drawable.icon_wave_circle).override(50, 50).into(userViewHolder.imageView_noImage);
                        } else {
                            // no photo or media: show the icon of the matching order
                            if (ordersArrayList != null) {
                                // The first order whose code equals the observation's order code
                                // supplies the icon. If nothing matches, the icon view stays
                                // hidden.
                                userViewHolder.imageView_noImage.setVisibility(View.GONE);
                                for (int i = 0; i < ordersArrayList.size(); i++) {

                                    if (ordersArrayList.get(i).code.equals(dataSet.get(position).getOrder_code())) {
                                        userViewHolder.imageView_noImage.setVisibility(View.VISIBLE);
                                        // The icon address is a fixed prefix plus the
                                        // observation's order code and ".png". The break stops at
                                        // the first matching order.
                                        Glide.with(userViewHolder.imageView_noImage).load("https://www.fieldguide.example/images2/icons/icon_species_w_" + dataSet.get(position).getOrder_code().toString() + ".png").override(50, 50).fitCenter().into(userViewHolder.imageView_noImage);
                                        break;
                                    }

                                }
                            } else {
                                userViewHolder.imageView_noImage.setVisibility(View.GONE);
                            }
                        }
                    }
                }


                // A new listener is attached on each bind. It reads the tag and skips the call
                // when no nearby click listener was supplied.
                userViewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (btnNearByClickListener != null) {
                            btnNearByClickListener.onBtnNearByClick((Integer)view.getTag());
                        }
                    }
                });

                // String.valueOf turns a null name into the text "null" before the emptiness
                // check, so whether a null name gets the placeholder depends on how
                // GalrenixTextUtil.isEmpty treats that text.
                if (dataSet.size() > 0 && !GalrenixTextUtil.isEmpty(String.valueOf(dataSet.get(position).getObservation_name()))) {
                    userViewHolder.tvGalleryItem.setText(String.valueOf(dataSet.get(position).getObservation_name()));
                } else {
                    userViewHolder.tvGalleryItem.setText("이름을 알려주세요");
                }
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }
    }

    /**
     * Re-arms the scroll trigger. Call it once the requested items are in the list, or later
     * scrolls never request more.
     */
    public void setLoaded() {
        isLoading = false;
    }
    /**
     * Keeps the given list itself and rebinds all rows so cards without photo or media can resolve
     * their order icon.
     */
    public void setOrdersArray(ArrayList<Order> orderArray) {
        ordersArrayList = orderArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    /**
     * Returns the live backing list. Edits through it appear only after the caller notifies the
     * adapter.
     */
    public ArrayList<SurroundingObservation> getDataSet() {
        return dataSet;
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initialisers run after super(itemView) returns, so itemView is available for the
         * lookups.
         */
        FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frameLayout);
        TedSquareImageView imgGalleryItem = (TedSquareImageView) itemView.findViewById(R.id.imgGalleryItem);
        TextView tvGalleryItem = (TextView) itemView.findViewById(R.id.tvGalleryItem);
        ImageView imageView_video = (ImageView) itemView.findViewById(R.id.imageView_video);
        ImageView imageView_noImage = (ImageView) itemView.findViewById(R.id.imageView_noImage);

        public UserViewHolder(View itemView) {
            super(itemView);
        }

    }


    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // The loading row only needs this spinner, which binding switches to indeterminate
            // mode.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
