package net.galrenix.www.fragments.observe.observe_detail;

import net.galrenix.www.fragments.SimpleDialog;

class NatureObserveDetailFragmentBackup$18$1 implements SimpleDialog.ListenerWithDismiss {
	final NatureObserveDetailFragmentBackup$18 owner;
	NatureObserveDetailFragmentBackup$18$1(NatureObserveDetailFragmentBackup$18 owner) {
		this.owner = owner;
	}

	@Override
	public void onClickOk() {

	}

	@Override
	public void onDismiss() {
		// The detail reloads only after the user closes the notice, so the edited observation then
		// shows fresh data.
		owner.fragment.loadData();
	}
}
