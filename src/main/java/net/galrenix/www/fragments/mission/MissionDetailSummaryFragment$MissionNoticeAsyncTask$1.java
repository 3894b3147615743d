package net.galrenix.www.fragments.mission;

import android.view.View;

import java.util.ArrayList;

import net.galrenix.www.common.CommonUtil;

/**
 * The "show all notices" click inserts the remaining notices at the top of the list and hides the
 * button, so they can be added only once.
 */
class MissionDetailSummaryFragment$MissionNoticeAsyncTask$1 implements View.OnClickListener {
    final MissionDetailSummaryFragment.MissionNoticeAsyncTask this$1;
    final ArrayList val$otherNotice;
    MissionDetailSummaryFragment$MissionNoticeAsyncTask$1(MissionDetailSummaryFragment.MissionNoticeAsyncTask this$1, ArrayList arrayList) {
        this.this$1 = this$1;
        this.val$otherNotice = arrayList;
    }

    @Override
    public void onClick(View v) {
        if (this$1.this$0.missionSummaryNoticeAdapter!= null){
            this$1.this$0.btnMissioNoticeAll.setVisibility(View.GONE);
            this$1.this$0.missionSummaryNoticeAdapter.addListItem(0,this$1.this$0.presenter.makeNoticesList(val$otherNotice));
            // Resized after the insert because the list view's height is set from its children.
            CommonUtil.setListViewHeightBasedOnChildren(this$1.this$0.missionSummaryNoticeListview);
        }

    }
}
