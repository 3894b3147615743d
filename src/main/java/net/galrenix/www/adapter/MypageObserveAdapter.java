/*
 * Binds observation records, each a HashMap of fields read as strings, into the grid cells of a
 * RecyclerView. Each cell gets a thumbnail or badge icon from the photo, video, sound and
 * order-code fields, and a caption from the name, draft and status fields. Callers fill the list
 * through addAll, dataUpdate or clear, each of which redraws the whole list, and should call
 * setOrdersSet first so order-code icons can be matched. Tapping a published cell opens the detail
 * screen with every loaded sequence number; tapping a draft opens the editor, whose finish
 * callback shows a dialog and refreshes the fragment given to setMypageObservationsFragment. The
 * delete icon is shown on drafts only and asks for confirmation before passing the sequence number
 * to the DeleteListener.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import gun0912.tedbottompicker.view.TedSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.MypageObservationsFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;

public class MypageObserveAdapter extends RecyclerView.Adapter<MypageObserveAdapter.ViewHolder> {
    private static final String TAG = "PhotoApp";

    /**
     * Backing list. onBindViewHolder calls toString on draft_yn, crop_photo_url, video_url,
     * sound_yn, observation_name and status, and on order_code, help_name_yn and observation_seq
     * in some branches, so each map needs non-null values for these keys. The field is final, so
     * getDataSet always hands out the same list the adapter renders.
     */
    private final ArrayList<HashMap> dataSet = new ArrayList();
    private final Activity context;
    private RequestManager glide;
    /**
     * Known orders, each a map with a "code" entry; setOrdersSet replaces the reference. Until
     * then the list is empty, so no order-code icon can match and such cells stay blank.
     */
    private ArrayList<HashMap> ordersSet = new ArrayList<>();
    /**
     * isLoading and isLast are only stored and returned here; no adapter code reads them.
     */
    private boolean isLoading;
    private boolean isLast;
    private final DeleteListener deleteListener;

    public MypageObserveAdapter(RequestManager glide, Activity context, DeleteListener deleteListener) {
        this.context = context;
        this.glide = glide;
        this.deleteListener = deleteListener;
    }

    /**
     * Supplies the FragmentManager for the editor's result dialog and is refreshed when that
     * dialog closes; it stays null until setMypageObservationsFragment is called.
     */
    MypageObservationsFragment mypageObservationsFragment;

    public void setMypageObservationsFragment(MypageObservationsFragment mypageObservationsFragment) {
        this.mypageObservationsFragment = mypageObservationsFragment;
    }

    /**
     * Receives the observation_seq of a draft whose deletion the user confirmed; the adapter does
     * not remove the row itself.
     */
    public interface DeleteListener {
        void onDelete(String observation_seq);
    }

    /**
     * Caches the views of one row_natureobserve_grid cell; view is the whole cell and carries the
     * tap listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TedSquareImageView squareImageView;
        private ImageView emptyImageView;
        private TextView contentTxt;
        private ImageView imageView_delete;
        private View view;

        public ViewHolder(View v) {
            super(v);
            view = v;
            squareImageView = (TedSquareImageView) v.findViewById(R.id.squareImageView);
            emptyImageView = (ImageView) v.findViewById(R.id.emptyImageView);
            contentTxt = (TextView) v.findViewById(R.id.tvTitle);
            imageView_delete = (ImageView) v.findViewById(R.id.imageView_delete);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.row_natureobserve_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    /**
     * Every image branch below either loads or clears both image views, because holders are
     * recycled and a cell could otherwise keep a picture from an earlier item. The listeners
     * capture position at bind time; each mutator calls notifyDataSetChanged, which rebinds every
     * row and refreshes that captured value.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no DeleteListener the click does nothing; otherwise it opens the confirmation
        // dialog.
        holder.imageView_delete.setOnClickListener(view -> {
            if (deleteListener != null) {
                asyncDialog(position);
            }
        });
        // A draft is any record whose draft_yn is Y in either case; this flag decides the caption
        // prefix, the delete icon's visibility and which screen a tap opens.
        final boolean draftYn = "Y".equalsIgnoreCase(dataSet.get(position).get("draft_yn").toString());

        // Without a cropped photo the square is cleared and the overlay shows, in this priority: a
        // play icon for video, a wave icon for sound, the order's species icon, or nothing with
        // the grey placeholder in the square.
        if (GalrenixTextUtil.isEmpty(dataSet.get(position).get("crop_photo_url").toString())) {
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("video_url").toString())) {
                Glide.with(holder.squareImageView).clear(holder.squareImageView);
                holder.squareImageView.setImageResource(0);
                Glide.with(holder.emptyImageView).load(R.drawable.ic_play_circle).into(holder.emptyImageView);
            } else if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                Glide.with(holder.squareImageView).clear(holder.squareImageView);
                holder.squareImageView.setImageResource(0);
                Glide.with(holder.emptyImageView).load(R.drawable.icon_wave_circle).into(holder.emptyImageView);
            } else {
                if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("order_code").toString())) {
                    Glide.with(holder.squareImageView).clear(holder.squareImageView);
                    holder.squareImageView.setImageResource(0);
                    Glide.with(holder.emptyImageView).clear(holder.emptyImageView);
                    holder.emptyImageView.setImageResource(0);
                    // Show the species icon only for order codes known to the orders list
                    for (int i = 0; i < ordersSet.size(); i++) {
                        // Compares the order code as a string against each known code. If nothing
                        // matches, both views stay empty, so an order code missing from ordersSet
                        // gives a blank cell.
                        if (ordersSet.get(i).get("code").toString().equals(dataSet.get(position).get("order_code"))) {
                            // The icon address is a fixed prefix, then the order code, then .png.
                            Glide.with(holder.emptyImageView).load("https://images.example/images2/icons/icon_species_w_" + dataSet.get(position).get("order_code").toString() + ".png").fitCenter().into(holder.emptyImageView);
                            break;
                        }
                    }
                } else {
                    // No photo, media or order code: the grey placeholder fills the square and the
                    // overlay is cleared.
                    Glide.with(holder.squareImageView).load(R.drawable.galrenix_gray).into(holder.squareImageView);
                    Glide.with(holder.emptyImageView).clear(holder.emptyImageView);
                    holder.emptyImageView.setImageResource(0);
                }
            }
        } else {
            // With a cropped photo the overlay still marks video or sound, with video winning when
            // both are set, and the photo loads into the square with the grey placeholder on
            // error.
            if (!GalrenixTextUtil.isEmpty(dataSet.get(position).get("video_url").toString())) {
                Glide.with(holder.emptyImageView).load(R.drawable.ic_play_circle).into(holder.emptyImageView);
            } else if ("Y".equals(dataSet.get(position).get("sound_yn").toString())) {
                Glide.with(holder.emptyImageView).load(R.drawable.icon_wave_circle).into(holder.emptyImageView);
            } else {
                Glide.with(holder.emptyImageView).clear(holder.emptyImageView);
                holder.emptyImageView.setImageResource(0);
            }
            Glide.with(holder.squareImageView).load(dataSet.get(position).get("crop_photo_url").toString()).fitCenter().error(R.drawable.galrenix_gray).into(holder.squareImageView);

        }

        // A name stored as the literal text "null" counts as missing. Named records show the name,
        // with the draft prefix if the record is a draft. Unnamed published records show the
        // ask-for-a-name text. Unnamed drafts show the draft label alone, or with the
        // ask-for-a-name text when help_name_yn is Y.
        if (!dataSet.get(position).get("observation_name").toString().equals("null")) {
            if (!draftYn) {
                holder.contentTxt.setText(dataSet.get(position).get("observation_name").toString());
                holder.imageView_delete.setVisibility(View.GONE);
            } else {
                holder.contentTxt.setText("임시저장-" + dataSet.get(position).get("observation_name").toString());
                holder.imageView_delete.setVisibility(View.VISIBLE);
            }
        } else {
            if (!draftYn) {
                holder.contentTxt.setText("이름을 알려주세요");
                holder.imageView_delete.setVisibility(View.GONE);
            } else {
                if (!dataSet.get(position).get("help_name_yn").toString().equalsIgnoreCase("Y")) {
                    holder.contentTxt.setText("임시저장");
                } else {
                    holder.contentTxt.setText("임시저장-이름을 알려주세요");
                }
                holder.imageView_delete.setVisibility(View.VISIBLE);
            }
        }

        // Status 3 marks a held post: the caption set above gets the held prefix and shrinks to
        // 9sp. The else branch restores 13sp because a recycled holder may still carry the smaller
        // size.
        if (dataSet.get(position).get("status").toString().contentEquals("3")) {
            holder.contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            holder.contentTxt.setText("보류된 게시물 - " + holder.contentTxt.getText());
        } else {
            holder.contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }


        // For a published record, collects the observation_seq of every loaded record in list
        // order, so the detail screen receives the whole list along with the tapped one.
        holder.view.setOnClickListener(view -> {
            if (!draftYn) {
                ArrayList<String> seqList = new ArrayList<>();
                for (int i = 0; i < dataSet.size(); i++) {
                    seqList.add(dataSet.get(i).get("observation_seq").toString());
                }
                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", dataSet.get(position).get("observation_seq").toString());

                intent.putExtra("seq_list", seqList);
                context.startActivity(intent);
            } else {
                ObserveUploadEditActivity.startEdit(context, String.valueOf(dataSet.get(position).get("observation_seq")), true,
                        new ObserveUploadEditActivity.Listener() {
                            @Override
                            public void onFinishUpload(boolean isTemp, boolean isDelete, long observation_seq) {
                                String title;
                                String content;
                                // Three outcomes: draft saved, posted, or draft deleted. The
                                // deletion text needs both isTemp and isDelete, and it overwrites
                                // the saved-draft text chosen just before.
                                if (isTemp) {
                                    title = "자연관찰 임시저장 완료";
                                    content = "자연관찰이 임시저장되었습니다";
                                } else {
                                    title = "자연관찰 게시 완료";
                                    content = "자연관찰이 게시 되었습니다";
                                }
                                if (isTemp && isDelete) {
                                    title = "자연관찰 임시저장 삭제 완료";
                                    content = "자연관찰 임시저장이 삭제 되었습니다";
                                }
                                // getFragmentManager is called on the fragment here, before the
                                // null checks in onDismiss, so setMypageObservationsFragment must
                                // already have been called when a draft is tapped.
                                SimpleDialog.newInstance()
                                        .setTitle(title).setContent(content)
                                        .showDialogWithDissmissListener(mypageObservationsFragment.getFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                            @Override
                                            public void onDismiss() {
                                                // A saved or deleted draft refreshes the fragment
                                                // with false; a published observation refreshes it
                                                // with the returned observation_seq.
                                                if (isTemp) {
                                                    if (mypageObservationsFragment != null) {
                                                        mypageObservationsFragment.refresh(false);
                                                    }
                                                } else {
                                                    if (mypageObservationsFragment != null) {
                                                        mypageObservationsFragment.refresh(observation_seq);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onClickOk() {

                                            }
                                        });
                            }
                        });
            }
        });
    }


    /**
     * Ids equal positions, so an item's id changes when rows are inserted or removed before it.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Only the positive button calls the listener, reading observation_seq at click time for the
     * position captured at bind; the negative button just dismisses.
     */
    private void asyncDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle("자연관찰 삭제")
                .setMessage("이 자연관찰을 정말 삭제하시겠습니까?");
        builder.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteListener.onDelete(dataSet.get(position).get("observation_seq").toString());
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    /**
     * Appends a page and redraws every row; duplicate records are not filtered out.
     */
    public void addAll(ArrayList<HashMap> data) {
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the given records in one redraw.
     */
    public void dataUpdate(ArrayList<HashMap> dataUpdate) {
        dataSet.clear();
        dataSet.addAll(dataUpdate);
        notifyDataSetChanged();
    }

    /**
     * Stores the reference without redrawing, so rows already bound keep their icons until they
     * are bound again.
     */
    public void setOrdersSet(ArrayList<HashMap> ordersSet) {
        this.ordersSet = ordersSet;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Returns the live backing list; changes made through it do not notify the RecyclerView.
     */
    public ArrayList<HashMap> getDataSet() {
        return dataSet;
    }

    public HashMap getItem(int pos) {
        return dataSet.get(pos);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
