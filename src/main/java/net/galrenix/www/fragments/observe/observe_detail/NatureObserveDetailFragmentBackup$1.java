package net.galrenix.www.fragments.observe.observe_detail;

import net.galrenix.www.etc.scrollview.ObservableScrollView;

class NatureObserveDetailFragmentBackup$1 implements ObservableScrollView.OnScrollChangedListener {
	final NatureObserveDetailFragmentBackup backup;
	NatureObserveDetailFragmentBackup$1(NatureObserveDetailFragmentBackup backup) {
		this.backup = backup;
	}

	@Override
	public void onScrollChanged(int yy) {
		// Example: with availArea 500 and scroll 200, deltaY is -300 and the bar shifts down 300.
		// At 500 or more it sits at 0.
		int deltaY = yy - backup.availArea;

		if(deltaY <= 0) {
			backup.linearRecommand.setTranslationY(-deltaY);
		} else {
			backup.linearRecommand.setTranslationY(0);
		}
	}
}
