/*
 * Lists users who liked a post as rows holding a name and a circular photo, on top of the shared
 * BaseAdapter. Data wraps one Liker. ItemView inflates the shared liker row layout, attaches the
 * name and photo click handlers once at creation, and refreshes both in refreshView. The handlers
 * look up listener when tapped, so setListener works even after rows have been created.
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
import net.galrenix.www.common.server.domain.Liker;

/**
 * Both type parameters are bound to the Data and ItemView declared here.
 */
public class LikerListAdapter<DATA extends LikerListAdapter.Data, VIEW extends LikerListAdapter.ItemView> extends BaseAdapter<DATA, VIEW> {

    public interface Listener {
        void onClickItem(Data data);
    }

    public static class Data extends ItemData {

        private final Liker liker;

        public Data(Liker liker) {
            this.liker = liker;
        }

        public Liker getLiker() {
            return this.liker;
        }
    }

    /**
     * Non-static, so each row can use the enclosing adapter's listener and context.
     */
    public class ItemView extends BaseAdapter<DATA, VIEW>.RecyclerItemView<Data> {

        private TextView textViewName;
        private CircleImageView circleImageView;

        public ItemView(Context context, ViewGroup parent) {

            super(context, LayoutInflater.from(context).inflate(R.layout.view_liker_list_item, parent, false));
            // initView needs the view that super() has already inflated.
            initView();
        }

        private void initView() {
            textViewName = (TextView) getItemView().findViewById(R.id.textViewName);
            textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the Data currently bound to this row, which changes as the row is
                    // recycled.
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
            // Throws if the Data was built with a null Liker.
            String reg_name = data.getLiker().reg_name;
            String crop_photo_url = data.getLiker().crop_photo_url;

            // A null name clears the text the view already showed.
            textViewName.setText(reg_name);

            // With a URL, the default avatar covers both the loading period and a failed load.
            if (!TextUtils.isEmpty(crop_photo_url)) {
                Glide.with(LikerListAdapter.this.context)
                        .load(crop_photo_url)
                        .placeholder(R.drawable.my_account_no_user_image)
                        .error(R.drawable.my_account_no_user_image)
                        .into(circleImageView);
            } else {
                // Cancels any earlier request on this recycled view before setting the default, so
                // a stale photo cannot overwrite it.
                Glide.with(LikerListAdapter.this.context).clear(circleImageView);
                circleImageView.setImageResource(R.drawable.my_account_no_user_image);
            }
        }
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private Listener listener;
    private final Context context;

    public LikerListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // All view types share this one row type.
        return new ItemView(context, parent);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
