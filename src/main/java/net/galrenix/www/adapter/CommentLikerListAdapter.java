/*
 * Shows the users who liked a comment as rows holding a name and a circular photo, built on the
 * shared BaseAdapter. Data wraps one CommentLiker. ItemView inflates the row layout, wires both
 * click targets once when it is created, and rebinds name and photo in refreshView. Clicks read
 * listener when they happen, so a listener set after rows exist still receives them.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import net.galrenix.www.R;
import net.galrenix.www.adapter.base.BaseAdapter;
import net.galrenix.www.common.server.domain.CommentLiker;

/**
 * The type parameters are bound to this adapter's own Data and ItemView types.
 */
public class CommentLikerListAdapter<DATA extends CommentLikerListAdapter.Data, VIEW extends CommentLikerListAdapter.ItemView> extends BaseAdapter<DATA, VIEW> {

    public interface Listener {
        void onClickItem(Data data);
    }

    public static class Data extends ItemData {

        private final CommentLiker liker;

        public Data(CommentLiker liker) {
            this.liker = liker;
        }

        public CommentLiker getLiker() {
            return this.liker;
        }
    }

    /**
     * An inner (non-static) class, so rows reach the outer adapter's listener and context.
     */
    public class ItemView extends BaseAdapter<DATA, VIEW>.RecyclerItemView<Data> {

        private TextView textViewName;
        private CircleImageView circleImageView;

        public ItemView(Context context, ViewGroup parent) {

            super(context, LayoutInflater.from(context).inflate(R.layout.view_liker_list_item, parent, false));
            // Runs after super() so that getItemView() already returns the inflated row.
            initView();
        }

        private void initView() {
            textViewName = (TextView) getItemView().findViewById(R.id.textViewName);
            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getData() returns whatever Data is bound at tap time, so recycled rows
                    // report the current liker.
                    if (listener != null) listener.onClickItem(getData());
                }
            });

            circleImageView = (CircleImageView) getItemView().findViewById(R.id.circleImageView);
            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClickItem(getData());
                }
            });
        }

        @Override
        protected void refreshView(Data data) {
            // A Data built with a null liker throws here.
            String reg_name = data.getLiker().reg_name;
            String crop_photo_url = data.getLiker().crop_photo_url;

            // A null name clears whatever text the view already held.
            textViewName.setText(reg_name != null ? reg_name : "");

            // When a URL is present, the default avatar shows while the photo loads and replaces
            // it if the load fails.
            if (!TextUtils.isEmpty(crop_photo_url)) {
                Glide.with(CommentLikerListAdapter.this.context)
                        .load(crop_photo_url)
                        .error(R.drawable.my_account_no_user_image)
                        .placeholder(R.drawable.my_account_no_user_image)
                        .into(circleImageView);
            } else {
                // Clearing cancels any pending Glide load on a recycled view, so an earlier row's
                // photo cannot land after the default image is set.
                Glide.with(CommentLikerListAdapter.this.context).clear(circleImageView);
                circleImageView.setImageResource(R.drawable.my_account_no_user_image);
            }
        }
    }

    /**
     * Stays null until setListener is called; taps are ignored while it is null.
     */
    private Listener listener;
    private final Context context;

    public CommentLikerListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // Every view type gets the same ItemView.
        return new ItemView(context, parent);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
