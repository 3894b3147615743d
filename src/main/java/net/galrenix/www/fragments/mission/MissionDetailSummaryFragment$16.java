package net.galrenix.www.fragments.mission;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * Handles the edit dialog's confirm. A new crop image is uploaded first, then the response image.
 * The update task starts only after both uploads succeed.
 */
class MissionDetailSummaryFragment$16 implements MissionTalkDialog.OnClickListener {
    final MissionDetailSummaryFragment this$0;
    MissionDetailSummaryFragment$16(MissionDetailSummaryFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClickOk(String str, Uri cropImgUri, String resImage, String cropImage) {
        if (cropImgUri != null) {
            // Both uploads are given the same cropImgUri.
            this$0.uploadCropImageToAWS(cropImgUri, 0,status -> {
                if (status) {
                    this$0.uploadResImageToAWS(cropImgUri, 0,status1 -> {
                        if (status1) {
                            this$0.dismissLoadingDialog();
                            this$0.updateMissionTalkAsyncTask = this$0.new updateMissionTalkAsyncTask();
                            // A null cropImage or resImage falls back to the fragment's stored
                            // upload path.
                            this$0.updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str,this$0.notice_yn.endsWith("") ? this$0.notice_yn : "",cropImage == null ? this$0.uploadPathCropImage : cropImage,resImage == null ? this$0.uploadPathResImage : resImage);
                        } else {
                            // If either upload fails, the flow ends with the network-error dialog
                            // and the update task never starts.
                            this$0.dismissLoadingDialog();
                            this$0.showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");

                        }
                    });
                } else {
                    this$0.dismissLoadingDialog();
                    this$0.showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");

                }
            });
        } else {
            // No new image was picked. A non-empty resImage is passed on; otherwise both image
            // fields are sent as empty strings.
            if (!TextUtils.isEmpty(resImage)) {
                this$0.updateMissionTalkAsyncTask = this$0.new updateMissionTalkAsyncTask();
                this$0.updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str,this$0.notice_yn.endsWith("") ? this$0.notice_yn : "",cropImage == null ? this$0.uploadPathCropImage : cropImage,resImage == null ? this$0.uploadPathResImage : resImage);
            } else {
                this$0.updateMissionTalkAsyncTask = this$0.new updateMissionTalkAsyncTask();
                this$0.updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str,this$0.notice_yn.endsWith("") ? this$0.notice_yn : "","","");
            }
        }
    }
    @Override
    public void onClickCancel() {
    }
}
