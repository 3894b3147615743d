package net.galrenix.www.fragments.observe.observe_detail;

import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentDialog;

class NatureObserveDetailFragmentBackup$ReplyAdapter$6 implements CommentDialog.OnClickListener {
	final NatureObserveDetailFragmentBackup.ReplyAdapter adapter;
	final Reply reply;
	final NatureObserveDetailFragmentBackup.ReplyData replyData;
	NatureObserveDetailFragmentBackup$ReplyAdapter$6(NatureObserveDetailFragmentBackup.ReplyAdapter adapter, Reply reply, NatureObserveDetailFragmentBackup.ReplyData replyData) {
		this.adapter = adapter;
		this.reply = reply;
		this.replyData = replyData;
	}

	@Override
	public void onClickOk(String text) {
		// The notice is shown before putComment is called, not after the request completes.
		SimpleDialog.newInstance()
			.setTitle("댓글 수정 완료")
			.setContent("댓글이 수정되었습니다")
			.showDialog(adapter.fragment.getActivity().getSupportFragmentManager(), null);
		// Only the edited row's text is rebuilt in the callback. The detail is not reloaded, so
		// other rows keep their current data.
		adapter.fragment.presenter.putComment(reply.reply_seq, text, () -> {
			replyData.commentSpannable = adapter.fragment.presenter.makeCommentContent(text);
			adapter.notifyDataSetChanged();
		});
	}

	@Override
	public void onClickCancel() {

	}
}
