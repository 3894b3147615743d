package net.galrenix.www.fragments.observe.observe_detail;

import android.os.AsyncTask;

import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.DeleteCommentDialog;

class NatureObserveDetailFragmentBackup$ReplyAdapter$7 implements DeleteCommentDialog.OnClickListener {
	final NatureObserveDetailFragmentBackup.ReplyAdapter adapter;
	final Reply reply;
	NatureObserveDetailFragmentBackup$ReplyAdapter$7(NatureObserveDetailFragmentBackup.ReplyAdapter adapter, Reply reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClickOk() {
		SimpleDialog.newInstance()
			.setTitle("댓글 삭제 완료")
			.setContent("댓글이 삭제되었습니다")
			.showDialog(adapter.fragment.getActivity().getSupportFragmentManager(), null);
		// Each delete creates a new task and replaces the fragment's reference to any earlier one.
		adapter.fragment.deleteComment = adapter.fragment.new DeleteComment();
		adapter.fragment.deleteComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{String.valueOf(reply.reply_seq), String.valueOf(reply.observation_seq)});
		// The counter drops by one right away, without waiting for the delete task to finish.
		adapter.fragment.commentCount -=1;
		adapter.fragment.setCommentCount(adapter.fragment.commentCount);
	}

	@Override
	public void onClickCancel() {

	}
}
