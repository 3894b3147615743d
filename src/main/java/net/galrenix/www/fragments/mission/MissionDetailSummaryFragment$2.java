package net.galrenix.www.fragments.mission;

import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.req_res.BaseRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the report request. Success shows the confirmation dialog, an HTTP error shows the
 * server's error description, and a transport failure shows the generic network dialog.
 */
class MissionDetailSummaryFragment$2 implements Callback<BaseRes> {
    final MissionDetailSummaryFragment this$0;
    MissionDetailSummaryFragment$2(MissionDetailSummaryFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
        if (response.isSuccessful()){
            this$0.showDialog("신고 접수 완료", "신고가 접수되었습니다");
        }else{
            this$0.showDialog(ParseUtil.parseError(response.errorBody()).description);
        }

    }
    @Override
    public void onFailure(Call<BaseRes> call, Throwable t) {
        this$0.showDialogNetworkFail();
    }
}
