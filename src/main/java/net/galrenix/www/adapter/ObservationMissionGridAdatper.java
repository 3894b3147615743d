/*
 * Drives a RecyclerView of observations shown as grid cells or as list rows, plus loading rows
 * marked by null entries in the data list. onCreateViewHolder picks the row layout from the
 * RecyclerView's layout manager, and onBindViewHolder fills in thumbnails, overlay icons and
 * titles. List rows also get the author and an address whose visibility depends on area status and
 * the current user. Clicking an item opens NatureObserveDetailActivity with the clicked
 * observation_seq and the sequences of all loaded items. Paging flags are stored for callers, and
 * clear and addAll reset or extend the data.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.model.ObservationMission;

public class ObservationMissionGridAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by binding, click handlers and the paging methods; a null element stands for a
     * loading row rather than an observation.
     */
    private ArrayList<ObservationMission> dataSet = new ArrayList<>();
    /**
     * Request manager supplied by the caller and used for list-row loads; grid rows build their
     * Glide request from the target view instead.
     */
    private RequestManager glide;
    private boolean isLoading;
    /**
     * isLoading and isLast are only stored and returned here; no binding code reads them.
     */
    private boolean isLast; //마지막 페이지 여부

    private Context context;
    private Activity activity;
    /**
     * Kept so onCreateViewHolder can inspect its layout manager.
     */
    private RecyclerView recyclerView;

    //로딩 타입  삼항 구분
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private boolean errorChk = true;
    /**
     * Set through setFounder; when true, list rows show the address even for observations whose
     * area status is "1".
     */
    private boolean isFounder;



    public ObservationMissionGridAdatper(Context context, RequestManager glide,Activity activity, RecyclerView recyclerView) {

        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.glide = glide;
    }

    @Override
    public int getItemViewType(int position) {
        // For a data list [A, B, null], positions 0 and 1 are items and position 2 is a loading
        // row.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view;
            // The layout is chosen when a holder is created, not when it is bound, so a holder
            // keeps the layout that matched the layout manager at its creation.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_natureobserve_grid, parent, false);
                return new GridViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mission_observation, parent, false);
                return new LinearViewHolder(view);
            }
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        // Reached only for a view type other than the two above, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Grid cells always hide the delete icon from their layout.
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).imageView_delete.setVisibility(View.GONE);
            final ObservationMission item = getItem(position);

            // With a thumbnail, the overlay marks the media type: a video URL wins over the sound
            // flag, so an item with both shows the play icon.
            if (!GalrenixTextUtil.isEmpty(item.getCrop_photo_url())) {

                if (!GalrenixTextUtil.isEmpty(item.getVideo_url())) {
                    ((GridViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(((GridViewHolder) holder).emptyImageView).load(R.drawable.ic_play_circle)
                            .into(((GridViewHolder) holder).emptyImageView);
                } else {
                    if ("Y".equals(item.getSound_yn())) {
                        ((GridViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                        Glide.with(((GridViewHolder) holder).emptyImageView).load(R.drawable.icon_wave_circle)
                                .into(((GridViewHolder) holder).emptyImageView);
                    } else {
                        // Clearing cancels any pending load into the recycled overlay, so an icon
                        // from an earlier item cannot appear after the overlay is hidden.
                        Glide.with(((GridViewHolder) holder).emptyImageView).clear(((GridViewHolder) holder).emptyImageView);
                        ((GridViewHolder) holder).emptyImageView.setVisibility(View.GONE);
                    }
                }

                Glide.with(((GridViewHolder) holder).squareImageView)
                        .load(item.getCrop_photo_url())
                        .error(R.drawable.grid_no_image)
                        .into(((GridViewHolder) holder).squareImageView);
            } else {
                // Without a thumbnail the main image is cleared and blanked so a recycled cell
                // does not keep another observation's picture. The overlay then shows the wave
                // icon for sound items, or else a species icon whose address is built from the
                // order code.
                Glide.with(((GridViewHolder) holder).squareImageView).clear(((GridViewHolder) holder).squareImageView);
                ((GridViewHolder) holder).squareImageView.setImageResource(0);

                if ("Y".equals(item.getSound_yn())) {
                    ((GridViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(((GridViewHolder) holder).emptyImageView).load(R.drawable.icon_wave_circle)
                            .into(((GridViewHolder) holder).emptyImageView);
                } else {
                    ((GridViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);

                    Glide.with(((GridViewHolder) holder).emptyImageView)
                            .load("https://www.species-field.example/images2/icons/icon_species_w_" + item.getOrder_code() + ".png")
                            .into(((GridViewHolder) holder).emptyImageView);
                }
            }
            ((GridViewHolder) holder).squareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The list is rebuilt at click time from the current data, skipping loading
                    // rows, so it includes items appended after this row was bound; data [A(seq
                    // 5), B(seq 9), null] gives ["5", "9"].
                    ArrayList<String> seq_list = new ArrayList<>();
                    String seq;
                    for (int i = 0, loop = dataSet.size(); i < loop; i++) {
                        if (dataSet.get(i) == null) continue;
                        seq = String.valueOf(dataSet.get(i).getObservation_seq());
                        seq_list.add(seq);
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", String.valueOf(item.getObservation_seq()));
                    intent.putExtra("seq_list", seq_list);
                    context.startActivity(intent);
                    // Called right after startActivity so the custom enter and exit animations
                    // replace the default transition.
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            // An empty name falls back to a fixed prompt string.
            if (!GalrenixTextUtil.isEmpty(item.getObservation_name())) {
                ((GridViewHolder) holder).tvTitle.setText(item.getObservation_name());
            } else {
                ((GridViewHolder) holder).tvTitle.setText("이름을 알려주세요");
            }

        } else if (holder instanceof LinearViewHolder) {
            // List rows repeat the grid's click and thumbnail logic but load through the injected
            // RequestManager, and they also show the author name and address.
            final ObservationMission item = getItem(position);
            ((LinearViewHolder) holder).relativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> seq_list = new ArrayList<>();
                    String seq;
                    for (int i = 0, loop = dataSet.size(); i < loop; i++) {
                        if (dataSet.get(i) == null) continue;
                        seq = String.valueOf(dataSet.get(i).getObservation_seq());
                        seq_list.add(seq);
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", String.valueOf(item.getObservation_seq()));
                    intent.putExtra("seq_list", seq_list);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            if (!GalrenixTextUtil.isEmpty(item.getCrop_photo_url())) {
                if (!GalrenixTextUtil.isEmpty(item.getVideo_url())) {
                    ((LinearViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                    glide.load(R.drawable.ic_play_circle).into(((LinearViewHolder) holder).emptyImageView);
                } else {
                    if ("Y".equals(item.getSound_yn())) {
                        ((LinearViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                        glide.load(R.drawable.icon_wave_circle).into(((LinearViewHolder) holder).emptyImageView);
                    } else {
                        // The overlay is cleared before hiding so a recycled row cannot receive a
                        // late icon load.
                        Glide.with(context).clear(((LinearViewHolder) holder).emptyImageView);
                        ((LinearViewHolder) holder).emptyImageView.setVisibility(View.GONE);
                    }
                }
                glide
                        .load(item.getCrop_photo_url())
                        .error(R.drawable.grid_no_image)
                        .into(((LinearViewHolder) holder).imgRepresentative);

            } else {
                Glide.with(context).clear(((LinearViewHolder) holder).imgRepresentative);
                ((LinearViewHolder) holder).imgRepresentative.setImageResource(0);

                if ("Y".equals(item.getSound_yn())) {
                    ((LinearViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);
                    glide.load(R.drawable.icon_wave_circle).into(((LinearViewHolder) holder).emptyImageView);
                } else {
                    ((LinearViewHolder) holder).emptyImageView.setVisibility(View.VISIBLE);

                    //썸네일 없을때 동영상이 아닌경우 이미지
                    Glide.with(context).clear(((LinearViewHolder) holder).imgRepresentative);

                    glide.load("https://www.species-field.example/images2/icons/icon_species_w_" + item.getOrder_code() + ".png").into(((LinearViewHolder) holder).emptyImageView);
                }

            }

            if (!GalrenixTextUtil.isEmpty(item.getObservation_name())) {
                ((LinearViewHolder) holder).tvTitle.setText(item.getObservation_name());
            } else {
                ((LinearViewHolder) holder).tvTitle.setText("이름을 알려주세요");
            }
            // An empty author sets blank text rather than leaving the view untouched, so a
            // recycled row does not show the previous author.
            if (!GalrenixTextUtil.isEmpty(item.getReg_name())) {
                ((LinearViewHolder) holder).tvName.setText(item.getReg_name());
            } else {
                ((LinearViewHolder) holder).tvName.setText("");
            }
            // An empty address shows a fixed message saying no location is set, and any area
            // status other than "1" shows the address as given.
            if (!GalrenixTextUtil.isEmpty(item.getAddress())) {

                // For status "1" the address is shown only to the founder, when the observation's
                // user_seq equals that of getReqUser(), or when the "user_seq" saved in
                // CustomPreference matches it as text ignoring case; otherwise a fixed privacy
                // text appears. A stored "42" and an item user_seq of 42 show the address.
                if ("1".equals(item.getArea_status())) {
                    if (isFounder) {
                        ((LinearViewHolder) holder).tvAddress.setText(item.getAddress());
                    } else {
                        if (item.getReqUser() != null) {
                            if (item.getUser_seq() == item.getReqUser().getUser_seq()) {
                                ((LinearViewHolder) holder).tvAddress.setText(item.getAddress());
                            } else {
                                if (CustomPreference.getInstance().getValue("user_seq", "").equalsIgnoreCase(String.valueOf(item.getUser_seq()))) {
                                    ((LinearViewHolder) holder).tvAddress.setText(item.getAddress());
                                } else {
                                    ((LinearViewHolder) holder).tvAddress.setText("위치정보 비공개");
                                }
                            }

                        } else if (CustomPreference.getInstance().getValue("user_seq", "").equalsIgnoreCase(String.valueOf(item.getUser_seq()))) {
                            ((LinearViewHolder) holder).tvAddress.setText(item.getAddress());
                        } else {
                            ((LinearViewHolder) holder).tvAddress.setText("위치정보 비공개");
                        }
                    }
                } else {
                    ((LinearViewHolder) holder).tvAddress.setText(item.getAddress());
                }
            } else {
                ((LinearViewHolder) holder).tvAddress.setText("위치설정이 되지 않았습니다");
            }

        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);

        }

    }

    /**
     * Stores the given value as the loading flag, so setLoaded(true) marks a load as in progress.
     */
    public void setLoaded(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Returns the field itself, so changes made through it reach the RecyclerView only after the
     * caller issues a notify call.
     */
    public ArrayList<ObservationMission> getDataSet() {
        return dataSet;
    }


    /**
     * Returns null for loading rows and throws IndexOutOfBoundsException for positions outside the
     * list.
     */
    public ObservationMission getItem(int position) {

        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return position;
    }

    /**
     * Resets isLast so paging can start again on an empty list; isLoading is left unchanged.
     */
    public void clear() {
        isLast = false;
        if (dataSet != null) {
            dataSet.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends as given, including any null loading placeholder, and rebinds every row rather than
     * only the inserted range.
     */
    public void addAll(List<ObservationMission> list) {
        dataSet.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataSet == null ? 0 : dataSet.size();
    }

    /**
     * Holder for loading rows; onBindViewHolder sets its progress bar to indeterminate.
     */
    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Looks up the list-row views once at creation, so binding only sets their content.
     */
    private static class LinearViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeContainer;
        ImageView imgRepresentative;
        ImageView emptyImageView;
        TextView tvTitle;
        TextView tvName;
        TextView tvAddress;


        public LinearViewHolder(View view) {
            super(view);
            relativeContainer = view.findViewById(R.id.relativeContainer);
            imgRepresentative = view.findViewById(R.id.imgRepresentative);
            emptyImageView = view.findViewById(R.id.emptyImageView);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvName = view.findViewById(R.id.tvName);
            tvAddress = view.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Looks up the grid-cell views once at creation, including the delete icon that binding always
     * hides.
     */
    private static class GridViewHolder extends RecyclerView.ViewHolder {
        TedSquareImageView squareImageView;
        ImageView emptyImageView;
        TextView tvTitle;
        ImageView imageView_delete;


        public GridViewHolder(View view) {
            super(view);
            squareImageView = view.findViewById(R.id.squareImageView);
            emptyImageView = view.findViewById(R.id.emptyImageView);
            tvTitle = view.findViewById(R.id.tvTitle);
            imageView_delete = view.findViewById(R.id.imageView_delete);
        }
    }

    /**
     * Affects only rows bound afterwards; no notify is issued, so visible rows keep their address
     * text until they are rebound.
     */
    public void setFounder(boolean isFounder) {
        this.isFounder = isFounder;
    }


}
