/*
 * Renders Mission objects as rows with a title, a Glide-loaded square image and an add marker.
 * Rows whose mission_seq appears in a separately supplied selection list are also highlighted.
 * setDataSet and setSelectedMissionIdList each replace their list and call notifyDataSetChanged,
 * so every visible row is rebound. A selected mission with items to add shows an update label, and
 * a click on it is forwarded with the row position to the listener set through
 * setOnClickUpdateListerner. The Context passed in must be an Activity, since getView casts it to
 * call isFinishing.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.domain.Mission;

public class ObservationMissionAdapterCopy extends BaseAdapter {
    private static final String TAG = "Galrenix";
    private final Context context;
    private ArrayList<Mission> dataSet;
    /**
     * Starts empty, so no row is selected until a list is supplied; a null list set later is
     * tolerated by the null check in getView.
     */
    private ArrayList<Long> selectedMissionIdList = new ArrayList<>();
    private int resource;
    private OnClickUpdateListerner onClickUpdateListerner;

    public ObservationMissionAdapterCopy(ArrayList<Mission> dataSet, int resource, Context context) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
    }
    /**
     * Stores the caller's list reference, so later changes to that list appear on the next rebind.
     */
    public void setDataSet(ArrayList<Mission> dataSet) {
        this.dataSet = dataSet;
        this.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        Mission item = dataSet.get(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resource, viewGroup, false);
            viewHolder.missionBtn = (Button) convertView.findViewById(R.id.btMission);
            viewHolder.squareImageView = (SquareImageView) convertView.findViewById(R.id.imgMission);
            viewHolder.titleTxt = (TextView) convertView.findViewById(R.id.txtMissioin);
            viewHolder.imgMissionAdd = (ImageView) convertView.findViewById(R.id.imgMissionAdd);
            viewHolder.txtUpdate = (TextView) convertView.findViewById(R.id.txtUpdate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both states are reset before matching because a recycled row may still carry the
        // selection and the visible label of another mission.
        viewHolder.missionBtn.setSelected(false);
        viewHolder.txtUpdate.setVisibility(View.GONE);

        if (selectedMissionIdList != null && selectedMissionIdList.size() > 0) {


            // Every id in the list is checked, so a duplicate id only sets the same state again.
            for (Long seq : selectedMissionIdList) {

                if (seq == item.mission_seq) {
                    viewHolder.missionBtn.setSelected(true);

                    //추가할 미션이 있다면 추가할 미션 업데이트 표시
                    if (dataSet.get(position).add_item_count != 0) {
                        viewHolder.txtUpdate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        //추가할 미션 업데이트 클릭시 이벤트
        viewHolder.txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is reattached on each bind, so the captured position is always the
                // row now shown; with no listener registered the click does nothing.
                if (onClickUpdateListerner != null) onClickUpdateListerner.onClickUpdate(position);
            }
        });

        if (!((Activity) context).isFinishing()) {
            // 위의 코드로 예외 처리시 소멸된 인스턴스를 건드려서 에러가 나는거 방지
            Glide.with(context)
                    .load(dataSet.get(position).image_crop_url)
                    .into(viewHolder.squareImageView);
        }
        viewHolder.titleTxt.setText(dataSet.get(position).mission_title);

        // Any nonzero add_item_count shows the marker whether or not the mission is selected,
        // whereas the update label above also needs the selection.
        if (dataSet.get(position).add_item_count != 0) {
            viewHolder.imgMissionAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgMissionAdd.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Triggers a full rebind so the highlight and update labels follow the new selection at once.
     */
    public void setSelectedMissionIdList(ArrayList<Long> missionIdList) {
        selectedMissionIdList = missionIdList;
        notifyDataSetChanged();
    }
    public void setOnClickUpdateListerner(OnClickUpdateListerner onClickUpdateListerner) {
        this.onClickUpdateListerner = onClickUpdateListerner;
    }

    /**
     * Callback that receives the adapter position of the row whose update label was clicked.
     */
    public interface OnClickUpdateListerner {
        void onClickUpdate(int position);
    }

    private static class ViewHolder {
        Button missionBtn;
        SquareImageView squareImageView;
        TextView titleTxt;
        ImageView imgMissionAdd;
        TextView txtUpdate;
    }
}
