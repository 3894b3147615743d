/*
 * Feeds a RecyclerView of observation missions, where a null entry in the list stands for a
 * loading row. onCreateViewHolder picks a square-photo grid cell or a full list row depending on
 * whether the RecyclerView's layout manager is a GridLayoutManager, and onBindViewHolder fills
 * that holder from the ObservationMission at the same position. Callers append pages with addAll,
 * reset with clear, and keep paging state in the loading and last flags, which the adapter stores
 * but does not act on. Tapping a card opens NatureObserveDetailActivity with the tapped
 * observation's sequence number plus the sequence numbers of every loaded observation, so the
 * detail screen can move between them.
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

public class MissionUserDetailGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; null entries are loading placeholders and are skipped when
     * the detail sequence list is built. getDataSet returns this same list object, so changes made
     * through it need a notify call before they show.
     */
    private ArrayList<ObservationMission> dataSet = new ArrayList<>();
    private Context context;
    private Activity activity;
    private RequestManager glide;

    /**
     * Only its layout manager is read, and only when a holder is created, so switching managers
     * later affects newly created holders only.
     */
    private RecyclerView recyclerView;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * When true, list rows show the address even for observations whose area status is "1"; set
     * through setFounder before binding.
     */
    private boolean isFounder;

    /**
     * Paging flags kept for the caller's scroll logic; inside the adapter only clear() touches
     * them, by resetting isLast.
     */
    private boolean isLoading;
    private boolean isLast;

    public MissionUserDetailGridAdapter(RequestManager glide, Context context, Activity activity, RecyclerView recyclerView) {

        this.context = context;
        this.activity = activity;
        this.glide = glide;

        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loading row, so appending null to the list is what makes a
        // spinner row appear.
        return dataSet.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            // Only a GridLayoutManager gets the compact grid cell; any other manager gets the
            // wider row that also shows author and address.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) { //그리드 뷰
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_natureobserve_grid, parent, false);
                return new GridViewHolder(view);

            } else { //리니어뷰
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mission_observation, parent, false);
                return new LinearViewHolder(view);
            }

        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_loading, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * Drawable ids for the overlay badge, play for items with a video and wave for items with
     * sound; they go through Glide like the remote images so the same clear calls cancel them.
     */
    final Integer playIcon = R.drawable.ic_play_circle;
    final Integer waveIcon = R.drawable.icon_wave_circle;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof GridViewHolder) {
            GridViewHolder grid = (GridViewHolder) holder;

            //그리드 삭제버튼 뺌
            grid.imageView_delete.setVisibility(View.GONE);

            ObservationMission mission = getItem(position);
            // With a cropped photo, the photo fills the cell and the overlay shows at most a
            // badge; without one, the overlay becomes the main visual.
            if (!GalrenixTextUtil.isEmpty(mission.getCrop_photo_url())) {

                if (!GalrenixTextUtil.isEmpty(mission.getVideo_url())) {//비디오
                    grid.emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(grid.emptyImageView).load(playIcon).into(grid.emptyImageView);
                } else if ("Y".equals(mission.getSound_yn())) {
                    //음원 파일 있을 경우 표시
                    grid.emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(grid.emptyImageView).load(waveIcon).into(grid.emptyImageView);
                } else {
                    // Clearing cancels any request still pending from an earlier binding of this
                    // recycled holder, so an old badge cannot land after the view is hidden.
                    Glide.with(grid.emptyImageView).clear(grid.emptyImageView);
                    grid.emptyImageView.setVisibility(View.GONE);
                }

                // If the photo URL fails, the no-image drawable is shown in its place.
                Glide.with(grid.squareImageView).load(mission.getCrop_photo_url())
                        .error(R.drawable.grid_no_image)
                        .into(grid.squareImageView);

            } else {

                grid.emptyImageView.setVisibility(View.VISIBLE); //empty Image 표시
                // The square image is cleared and blanked so a recycled cell does not keep the
                // previous item's photo behind the overlay.
                Glide.with(grid.squareImageView).clear(grid.squareImageView);
                grid.squareImageView.setImageResource(0);
                if ("Y".equals(mission.getSound_yn())) {
                    //음원 파일 있을 경우 표시
                    grid.emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(grid.emptyImageView).load(waveIcon).into(grid.emptyImageView);
                } else {
                    // With neither photo nor sound, the overlay shows a species-group icon whose
                    // file name ends in the order code, e.g. order code 7 gives a name ending
                    // "_w_7.png".
                    Glide.with(grid.emptyImageView).load("https://www.species-icons.example/images2/icons/icon_species_w_" + mission.getOrder_code() + ".png").into(grid.emptyImageView);
                }

            }

            //디테일로 이동가능한 곳만
            grid.squareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is built at click time, so it includes pages loaded after this cell
                    // was bound.
                    ArrayList<String> observation_list = new ArrayList<>();
                    int len = dataSet.size();
                    for (int i = 0; i < len; i++) {
                        if (dataSet.get(i) != null) observation_list.add(String.valueOf(dataSet.get(i).getObservation_seq()));
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    // mission was captured when the cell was bound, so the id sent is that of the
                    // item this cell shows.
                    intent.putExtra("observation_seq", String.valueOf(mission.getObservation_seq()));
                    intent.putExtra("seq_list", observation_list);

                    context.startActivity(intent);
                    // Sets the enter and exit animation for the activity just started; it has to
                    // follow startActivity to apply to that transition.
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);

                }
            });
            if (!GalrenixTextUtil.isEmpty(mission.getObservation_name())) {
                grid.tvTitle.setText(mission.getObservation_name());
            } else {
                // An unnamed observation shows a prompt asking the user to supply the name instead
                // of an empty title.
                grid.tvTitle.setText("이름을 알려주세요");
            }
            return;
        } else if (holder instanceof LinearViewHolder) {
            LinearViewHolder normal = (LinearViewHolder) holder;
            ObservationMission mission = getItem(position);

            normal.relativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> observation_list = new ArrayList<>();
                    int len = dataSet.size();
                    for (int i = 0; i < len; i++) {
                        if (dataSet.get(i) != null) observation_list.add(String.valueOf(dataSet.get(i).getObservation_seq()));
                    }

                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", String.valueOf(mission.getObservation_seq()));
                    intent.putExtra("seq_list", observation_list);

                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });

            if (!GalrenixTextUtil.isEmpty(mission.getCrop_photo_url())) {

                if (!GalrenixTextUtil.isEmpty(mission.getVideo_url())) {//비디오
                    normal.emptyImageView.setVisibility(View.VISIBLE);
                    // List rows load through the injected RequestManager rather than Glide.with on
                    // the view, so these requests follow that manager's lifecycle.
                    glide.load(playIcon).into(normal.emptyImageView);
                } else if ("Y".equals(mission.getSound_yn())) {
                    //음원 파일 있을 경우 표시
                    normal.emptyImageView.setVisibility(View.VISIBLE);
                    glide.load(waveIcon).into(normal.emptyImageView);
                } else {
                    Glide.with(context).clear(normal.emptyImageView);
                    normal.emptyImageView.setVisibility(View.GONE);
                }

                glide.load(mission.getCrop_photo_url())
                        .error(R.drawable.grid_no_image)
                        .into(normal.imgRepresentative);

            } else {

                normal.emptyImageView.setVisibility(View.VISIBLE); //empty Image 표시

                // Clears any pending photo request and blanks the image so a recycled row shows
                // only the overlay.
                Glide.with(context).clear(normal.imgRepresentative);
                normal.imgRepresentative.setImageResource(0);
                if ("Y".equals(mission.getSound_yn())) {
                    //음원 파일 있을 경우 표시
                    normal.emptyImageView.setVisibility(View.VISIBLE);

                    glide.load(waveIcon).into(normal.emptyImageView);
                } else {
                    glide.load("https://www.species-icons.example/images2/icons/icon_species_w_" + mission.getOrder_code() + ".png").into(normal.emptyImageView);
                }
            }

            if (!GalrenixTextUtil.isEmpty(mission.getObservation_name())) {
                normal.tvTitle.setText(mission.getObservation_name());
            } else {
                normal.tvTitle.setText("이름을 알려주세요");
            }
            if (!GalrenixTextUtil.isEmpty(mission.getReg_name())) {
                normal.tvName.setText(mission.getReg_name());
            } else {
                normal.tvName.setText("");
            }
            if (!GalrenixTextUtil.isEmpty(mission.getAddress())) {

                // Area status "1" marks a hidden location: the address shows only for the founder,
                // when the observation's user_seq equals the requesting user's, or when the
                // user_seq saved in preferences matches the mission's user seq as text; anyone
                // else sees a "location hidden" message. Example: preference "12" and
                // mission_user_seq 12 compare equal, so the address is shown.
                if ("1".equals(mission.getArea_status())) {

                    if (isFounder) {
                        normal.tvAddress.setText(mission.getAddress());
                    } else if (mission.getReqUser() != null && mission.getUser_seq() == mission.getReqUser().getUser_seq()) {
                        normal.tvAddress.setText(mission.getAddress()); //본인 관찰일기는 무조건 주소 보여줌
                    } else if(CustomPreference.getInstance().getValue("user_seq", "").equalsIgnoreCase(String.valueOf(mission.getMission_user_seq()))){
                        normal.tvAddress.setText(mission.getAddress());
                    } else {
                        normal.tvAddress.setText("위치정보 비공개"); //나(로그인 유저)의 관찰일기가 아닐 경우 숨김
                    }
                } else {
                    normal.tvAddress.setText(mission.getAddress());
                }
            } else {
                // A blank address shows a "location not set" message whatever the area status.
                normal.tvAddress.setText("위치설정이 되지 않았습니다");
            }

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingVH = (LoadingViewHolder) holder;
            // The loading row has no data to bind; it only keeps the spinner running.
            loadingVH.progressBar.setIndeterminate(true);
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLast(boolean last) {
        this.isLast = last;
    }

    public boolean isLast() {
        return this.isLast;
    }

    public ArrayList<ObservationMission> getDataSet() {
        return dataSet;
    }

    /**
     * Returns null for a loading row; bind calls it only for item holders, which are created only
     * for non-null entries.
     */
    public ObservationMission getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * Resets isLast as well so a fresh load can page again, then redraws every row.
     */
    public void clear() {
        isLast = false;
        if (dataSet != null) {
            dataSet.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the page and redraws all rows; any null placeholder already in the list stays in
     * front of the new items unless it was removed first.
     */
    public void addAll(List<ObservationMission> missions) {
        dataSet.addAll(missions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    public void setFounder(boolean founder) {
        isFounder = founder;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies the slot rather than the mission in it.
        return position;
    }


    private static class LinearViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout relativeContainer;
        ImageView imgRepresentative, emptyImageView;
        TextView tvTitle, tvName, tvAddress;

        LinearViewHolder(View itemView) {
            super(itemView);
            relativeContainer = (RelativeLayout) itemView.findViewById(R.id.relativeContainer);
            imgRepresentative = (ImageView) itemView.findViewById(R.id.imgRepresentative);
            emptyImageView = (ImageView) itemView.findViewById(R.id.emptyImageView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
        }
    }

    private static class GridViewHolder extends RecyclerView.ViewHolder {

        /**
         * imageView_delete comes with the grid layout but bind always hides it in this adapter.
         */
        ImageView emptyImageView, imageView_delete;
        TedSquareImageView squareImageView;
        TextView tvTitle;

        public GridViewHolder(View itemView) {
            super(itemView);
            emptyImageView = (ImageView) itemView.findViewById(R.id.emptyImageView);
            squareImageView = (TedSquareImageView) itemView.findViewById(R.id.squareImageView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            imageView_delete = (ImageView) itemView.findViewById(R.id.imageView_delete);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
