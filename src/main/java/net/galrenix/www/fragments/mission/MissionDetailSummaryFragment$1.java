package net.galrenix.www.fragments.mission;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import net.galrenix.www.common.SoftKeyboard;

/**
 * Toggles the notice checkbox row and the crop-image preview as the soft keyboard appears and
 * disappears.
 */
class MissionDetailSummaryFragment$1 implements SoftKeyboard.SoftKeyboardChanged {
    final MissionDetailSummaryFragment this$0;

    MissionDetailSummaryFragment$1(MissionDetailSummaryFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSoftKeyboardHide() {

        // Posted to the main looper so the view changes run on the UI thread, whichever thread
        // raises the callback.
        new Handler(Looper.getMainLooper()).post(()->{
            // In "update" mode the notice row is left as it is when the keyboard hides.
            if (!this$0.replyType.equalsIgnoreCase("update")) {
                this$0.linearMissionNoticeCheck.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onSoftKeyboardShow() {

        new Handler(Looper.getMainLooper()).post(()->{
            // Only the mission founder sees the notice option while typing.
            if (this$0.bFounder) {
                this$0.linearMissionNoticeCheck.setVisibility(View.VISIBLE);
            } else {
                this$0.linearMissionNoticeCheck.setVisibility(View.GONE);
            }

            if (this$0.replyType.equalsIgnoreCase("update")) {
                // A null or empty path both hide the preview.
                if (this$0.uploadPathCropImage != null && !this$0.uploadPathCropImage.equalsIgnoreCase("")) {
                    this$0.imgSelected.setVisibility(View.VISIBLE);
                    Glide.with(this$0.context).load(this$0.uploadPathCropImage).fitCenter().into(this$0.imgSelected);
                } else {
                    this$0.imgSelected.setVisibility(View.GONE);
                }
            }
        });
    }
}
