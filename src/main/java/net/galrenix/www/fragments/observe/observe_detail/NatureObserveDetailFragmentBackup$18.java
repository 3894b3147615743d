package net.galrenix.www.fragments.observe.observe_detail;

import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;

class NatureObserveDetailFragmentBackup$18 implements ObserveUploadEditActivity.Listener {
	final NatureObserveDetailFragmentBackup fragment;
	NatureObserveDetailFragmentBackup$18(NatureObserveDetailFragmentBackup fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinishUpload(boolean isSiteModify, boolean isUseLive, long stadtpunktId) {
		SimpleDialog.newInstance()
			.setTitle("자연관찰 수정 완료")
			.setContent("자연관찰이 수정되었습니다")
			.showDialogWithDissmissListener(fragment.getFragmentManager(), new NatureObserveDetailFragmentBackup$18$1(this));
	}
}
