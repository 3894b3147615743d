/*
 * Binds mission talk rows from a caller-owned list of Data, each pairing the server's row map with
 * a prepared comment text. getView reuses rows, so every view is set on every bind: the writer
 * image or a placeholder, and the attached image shown or hidden. The reply, modify and delete
 * actions are shown by comparing the row's user_seq with the stored member and by checking the
 * founder flag. Taps go to the Listener with that row's Data.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;

/**
 * Rows of the mission talk (row_mission_summary). Each row's text is the Data's prepared
 * commentSpannable; its writer may edit or delete it, the founder may delete any row, and any
 * logged-in member may reply.
 */
public class MissionSummaryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Data> list;
    private Listener listener;
    /**
     * False until setFounder is called; when it is true, delete is shown on every row.
     */
    private boolean bFounder;

    public MissionSummaryAdapter(Context context, ArrayList<Data> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setFounder(boolean bFounder) {
        this.bFounder = bFounder;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given. Each view below is set in both of its
        // branches, so nothing from the row's previous item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_mission_summary, parent, false);
        }
        final Data data = list.get(position);
        HashMap map = data.hashMap;

        CircleImageView imgTalkWriter = convertView.findViewById(R.id.imgTalkWriter);
        TextView tvTalkWriter = convertView.findViewById(R.id.tvTalkWriter);
        TextView tvTalkDate = convertView.findViewById(R.id.tvTalkDate);
        TextView tvTalkContent = convertView.findViewById(R.id.tvTalkContent);
        ImageView imgTalkImage = convertView.findViewById(R.id.imgTalkImage);
        TextView tvTalkReply = convertView.findViewById(R.id.tvTalkReply);
        TextView tvTalkModify = convertView.findViewById(R.id.tvTalkModify);
        TextView tvTalkDelete = convertView.findViewById(R.id.tvTalkDelete);

        // An empty value or the text "null" means the writer has no photo.
        if (!GalrenixTextUtil.isEmpty(map.get("crop_photo_url")) && !"null".equals(map.get("crop_photo_url").toString())) {
            Glide.with(context).load(map.get("crop_photo_url").toString()).into(imgTalkWriter);
        } else {
            // Clearing cancels any load still pending for the recycled view, so an earlier
            // writer's photo cannot appear after the placeholder is set.
            Glide.with(context).clear(imgTalkWriter);
            imgTalkWriter.setImageResource(R.drawable.my_account_no_user_image);
        }
        tvTalkWriter.setText(map.get("name").toString());
        tvTalkDate.setText(map.get("reg_date").toString());
        tvTalkContent.setText(data.commentSpannable);
        // Links in the text are ClickableSpans; they receive taps only with a movement method.
        tvTalkContent.setMovementMethod(LinkMovementMethod.getInstance());

        String imageCropUrl = map.get("image_crop_url").toString();
        if (!imageCropUrl.isEmpty() && !"null".equals(imageCropUrl)) {
            imgTalkImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageCropUrl).fitCenter().into(imgTalkImage);
        } else {
            imgTalkImage.setVisibility(View.GONE);
        }

        String myUserSeq = CustomPreference.getInstance().userSeq();
        boolean bWriter = map.get("user_seq").toString().equals(myUserSeq);
        // An empty stored user_seq means no member is logged in, which hides reply. Modify appears
        // only for the writer; delete appears for the writer or the founder.
        tvTalkReply.setVisibility(myUserSeq.isEmpty() ? View.GONE : View.VISIBLE);
        tvTalkModify.setVisibility(bWriter ? View.VISIBLE : View.GONE);
        tvTalkDelete.setVisibility(bWriter || bFounder ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind, so a recycled row reports its current Data, not
        // the one it showed before.
        tvTalkReply.setOnClickListener(v -> listener.onClickReply(data));
        tvTalkModify.setOnClickListener(v -> listener.onClickModify(data));
        tvTalkDelete.setOnClickListener(v -> listener.onClickDelete(data));
        return convertView;
    }

    /**
     * hashMap holds the server row; commentSpannable is built by the caller and shown as the row's
     * text.
     */
    public static class Data {
        public HashMap hashMap;
        public SpannableStringBuilder commentSpannable;
    }

    /**
     * Callbacks for the row actions; each one receives the tapped row's Data.
     */
    public interface Listener {
        void onClickReply(Data data);

        void onClickModify(Data data);

        void onClickDelete(Data data);
    }
}
