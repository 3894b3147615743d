package net.galrenix.www.fragments.observe.observe_detail;

class NatureObserveDetailFragmentBackup$ReplyAdapter$1 implements NatureObserveDetailPresenter.Listener {
	final NatureObserveDetailFragmentBackup.ReplyAdapter adapter;
	NatureObserveDetailFragmentBackup$ReplyAdapter$1(NatureObserveDetailFragmentBackup.ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback() {
		// Runs when the presenter finishes. The loading dialog is closed first, then the whole
		// detail reloads.
		adapter.fragment.dismissLoadingDialog();
		adapter.fragment.loadData();
	}
}
