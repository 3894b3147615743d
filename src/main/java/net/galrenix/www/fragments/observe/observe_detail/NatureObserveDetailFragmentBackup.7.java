package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.DeleteCommentDialog;
import net.galrenix.www.fragments.observe_upload_edit.ActSelectNameCreature;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

/**
 * This is the observation detail screen. It lists comments and name suggestions and handles likes,
 * replies, reports, edits, deletes and choosing a suggestion.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner{

    /**
     * The relation fields use the text "null", not Java null, as their empty value.
     */
    private String relationSeq = "null";
    private String relationUserSeq = "null";
    private String relationUserName = "null";
    private String user_seq = "";
    private String token = "";
    private ArrayList<ReplyRes.MyAct> myActList = new ArrayList<>();

    public ArrayList<Order> ordersArrayList;
    private boolean bFounder; //글쓴이와 게시물 로그인된 계정 정보 같은지
    /**
     * This is maintained locally by +1/-1 on post and delete rather than recounted from the list.
     */
    int commentCount;

    /**
     * This pairs a reply with its display text. commentSpannable is replaced after a successful
     * edit.
     */
    public static class ReplyData {
        public SpannableStringBuilder commentSpannable;
        public Reply reply;
    }

    private Reply modifySuggestReply;
    private Reply deletedSuggestReply;
    private Reply declareReply;
    private String declarationType;
    private Order orderOfThisObservation;
    private Dialog dialogDeleteSuggest;

    @BindView(R.id.imageView_more_people_add)
    ImageView imageView_more_people_add;
    private CircleImageView imgWriterRoundImage;
    private TextView tvName;
    private TextView tvReply;
    private TextView tvScientificName;

    private RegisterCommentLike registerCommentLike;
    private RegisterSuggestAgreeAsyncTask registerSuggestAgreeAsync;

    public NatureObserveDetailPresenter presenter;
    public String observation_seq;
    public String reply_seq__toScroll;

    private Context context;

    /**
     * This adapter binds comments and name suggestions into one list, with an optional "load more"
     * row at position 0.
     */
    public class ReplyAdapter extends ArrayAdapter<ReplyData> {

        /**
         * This is held as a field and reassigned on every getView. Each bind uses only the holder
         * of the view being returned.
         */
        private ViewHolder viewHolder;
        private final Context context;
        private final ArrayList<ReplyData> replyDataList;
        private int resource;
        /**
         * When true, the "load more" row is never shown, whatever the list size.
         */
        public boolean isLoadFinish = false;

        public ReplyAdapter(@NonNull Context context, int resource, @NonNull ArrayList<ReplyData> replyDataList) {
            super(context, resource, replyDataList);
            this.context = context;
            this.replyDataList = replyDataList;
            this.resource = resource;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ReplyData replyData = replyDataList.get(position);
            final Reply reply = replyData.reply;
            final SpannableStringBuilder commentSpannable = replyData.commentSpannable;


            View view;

            /** Use ViewHolder  */
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(resource, parent, false);

                viewHolder.relativeLayoutContainer = view.findViewById(R.id.relativeLayoutContainer);
                viewHolder.textView_more = view.findViewById(R.id.textView_more);

                viewHolder.linearWriterInfo = view.findViewById(R.id.linearWriterInfo);
                viewHolder.linearContent = view.findViewById(R.id.linearContent);
                viewHolder.imgWriterRoundImage = view.findViewById(R.id.imgWriterRoundImage);
                viewHolder.imageView_more_people_add = view.findViewById(R.id.imageView_more_people_add);
                viewHolder.tvContentComment = view.findViewById(R.id.tvContentComment);
                viewHolder.tvName = view.findViewById(R.id.tvName);
                viewHolder.tvScientificName = view.findViewById(R.id.tvScientificName);
                viewHolder.btnSelect = view.findViewById(R.id.btnSelect);
                viewHolder.tvInfoMoE = view.findViewById(R.id.tvInfoMoE);
                viewHolder.tvWriterNameAndDate = view.findViewById(R.id.tvWriterNameAndDate);
                viewHolder.tvGoodAndRecommand = view.findViewById(R.id.tvGoodAndRecommand);
                viewHolder.tvReply = view.findViewById(R.id.tvReply);
                viewHolder.tvReport = view.findViewById(R.id.tvReport);

                viewHolder.linearSuggest = view.findViewById(R.id.linearSuggest);
                viewHolder.tvModify = view.findViewById(R.id.tvModify);
                viewHolder.tvDelete = view.findViewById(R.id.tvDelete);
                viewHolder.tvSuggestComment = view.findViewById(R.id.tvSuggestComment);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
                view = convertView;
            }

            // A "load more" row replaces position 0 only for list sizes 11, 21 (22 % 11 == 0), 32
            // (33 % 11 == 0) and so on. Size 11 needs its own test because (11 + 1) % 11 is 1.
            // Sizes such as 12 or 20 never show the row.
            if( (replyDataList.size() == 11) || (replyDataList.size() > 10 && (replyDataList.size() + 1)%11 == 0)) {
                if( position == 0) {
                    if(!isLoadFinish) {
                        viewHolder.textView_more.setVisibility(View.VISIBLE);
                        viewHolder.textView_more.setOnClickListener(v -> {
                            // The offset uses integer division, (size + 1) / 11 * 10. Size 11
                            // gives 10, size 21 gives 20 and size 32 gives 30.
                            presenter.loadReplyList(observation_seq, (replyDataList.size() + 1)/11*10);
                        });

                        viewHolder.linearWriterInfo.setVisibility(View.GONE);
                        viewHolder.linearContent.setVisibility(View.GONE);
                        viewHolder.imgWriterRoundImage.setVisibility(View.GONE);
                        // This returns before any reply field is bound, so the reply at position 0
                        // is not drawn while the "more" row is shown. The hidden writer and
                        // content views are made visible again further down when the view is
                        // reused.
                        return view;
                    }

                }
            }
            // A recycled view may have been the "more" row, so these four visibilities are reset
            // on every normal bind.
            viewHolder.textView_more.setVisibility(View.GONE);
            viewHolder.linearWriterInfo.setVisibility(View.VISIBLE);
            viewHolder.linearContent.setVisibility(View.VISIBLE);
            viewHolder.imgWriterRoundImage.setVisibility(View.VISIBLE);


            // Only the reply whose seq equals reply_seq__toScroll gets the tint (0x11 alpha, so
            // faint). Every other row is set back to fully transparent because views are recycled.
            if (reply_seq__toScroll != null) {
                if (reply_seq__toScroll.contentEquals(String.valueOf(reply.reply_seq))) {
                    viewHolder.relativeLayoutContainer.setBackgroundColor(0x111D2088);
                } else {
                    viewHolder.relativeLayoutContainer.setBackgroundColor(0x00FFFFFF);
                }
            } else {
                viewHolder.relativeLayoutContainer.setBackgroundColor(0x00FFFFFF);
            }

            // A chosen reply shows the selected button to everyone. Unchosen replies show the
            // button only when bFounder is true.
            if (reply.choice_yn != null && reply.choice_yn.equalsIgnoreCase("Y")) {
                viewHolder.btnSelect.setSelected(true);
                viewHolder.btnSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnSelect.setSelected(false);

                if (bFounder) {
                    viewHolder.btnSelect.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btnSelect.setVisibility(View.GONE);
                }

            }
            // Clicking an already chosen reply does nothing. On success the flag is set locally
            // and the observation detail is reloaded. On failure only statusCheck runs.
            viewHolder.btnSelect.setOnClickListener(v -> {
                if(!"Y".equalsIgnoreCase(reply.choice_yn)) {
                    showLoadingDialog();
                    presenter.choiceRecommend(context, reply.reply_seq, observation_seq, new NatureObserveDetailPresenter.ChoiceRecommendListener() {
                        @Override
                        public void onSuccess(boolean resultSuccess) {
                            // The adapter and dialog are touched on the UI thread, so the
                            // presenter result hops there first.
                            runOnUiThread(() -> {
                                if (resultSuccess) {
                                    reply.choice_yn = "Y";
                                    notifyDataSetChanged();
                                    presenter.loadObservationDetail(observation_seq);

                                }
                                dismissLoadingDialog();
                            });
                        }

                        @Override
                        public void onFail() {
                            runOnUiThread(() -> {
                                statusCheck();
                                dismissLoadingDialog();
                            });

                        }
                    });
                }

            });

            // reply.category must be non-null. Anything other than "comment" is laid out as a name
            // suggestion.
            if (reply.category.equals("comment")) {
                viewHolder.tvContentComment.setVisibility(View.VISIBLE);
                viewHolder.linearSuggest.setVisibility(View.GONE);
            } else {
                viewHolder.tvContentComment.setVisibility(View.GONE);
                viewHolder.linearSuggest.setVisibility(View.VISIBLE);
            }

            String writerImageUrl = reply.crop_photo_url; //writer image
            // A user_seq of -1 or 0 shows the launcher icon and has no profile link. The listener
            // is cleared because a recycled view may carry the previous row's click handler.
            if (reply.user_seq == -1 || reply.user_seq == 0) {
                Glide.with(context).load(R.mipmap.ic_launcher).into(viewHolder.imgWriterRoundImage);
                viewHolder.imgWriterRoundImage.setOnClickListener(null);
            } else {
                if (writerImageUrl == null) {
                    viewHolder.imgWriterRoundImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.my_account_no_user_image));
                } else {
                    Glide.with(context).load(writerImageUrl).thumbnail(0.5f).fitCenter().into(viewHolder.imgWriterRoundImage);
                }

                viewHolder.imgWriterRoundImage.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", reply.reg_name);
                    intent.putExtra("f_user_seq", String.valueOf(reply.user_seq));

                    // "me" is added only when the reply's author is the logged-in user, compared
                    // as strings.
                    String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                    if (user_seq.equalsIgnoreCase(String.valueOf(reply.user_seq))) {
                        intent.putExtra("user", "me");
                    }

                    startActivity(intent);
                });
            }

            // The badge is shown only when grade is exactly "1".
            if ("1".equalsIgnoreCase(reply.grade)) {
                viewHolder.imageView_more_people_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView_more_people_add.setVisibility(View.GONE);
            }

            SpannableStringBuilder strBuilder = new SpannableStringBuilder();
            if (reply.relation_user_name != null) {
                String relationUserName = "@" + reply.relation_user_name + " | ";
                SpannableString relationUserNameWithColor = new SpannableString(relationUserName);
                relationUserNameWithColor.setSpan(new ForegroundColorSpan(0xFF1D2088), 0, relationUserNameWithColor.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.append(relationUserNameWithColor);
            }

            strBuilder.append(commentSpannable);
            viewHolder.tvContentComment.setText(strBuilder);

            viewHolder.tvName.setText(reply.species_name);

            String fullName = reply.genus_code + " " + reply.species_code + " " + reply.etc_code;
            // Concatenating a null field yields the text "null". Removing it turns "Parus major
            // null" into "Parus major ". The separating spaces are kept.
            fullName = fullName.replaceAll("null", "");
            SpannableStringBuilder strBuildb = new SpannableStringBuilder(fullName);
            // This italicises each whitespace-free word unless it starts with a rank marker ("x ",
            // "cf", "var. ", "f. ", "subsp. ") or a dot. For example, "Parus major " comes out
            // with both words italic.
            Matcher matcher = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+").matcher(fullName);
            while(matcher.find()){
                SpannableString ss = new SpannableString(matcher.group());
                ss.setSpan(new StyleSpan(Typeface.ITALIC),0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The replacement text is identical to the matched text and the same length.
                // Offsets the matcher finds in fullName therefore stay valid in strBuildb across
                // iterations.
                strBuildb.replace(matcher.start(),matcher.end(),ss);
            }
            // This resets the typeface on recycled views. Italics come only from the spans.
            viewHolder.tvScientificName.setTypeface(null, Typeface.NORMAL);
            viewHolder.tvScientificName.setText(strBuildb, TextView.BufferType.SPANNABLE);

            SpannableString content = new SpannableString(reply.species_name + "에 대한 환경부 국립생물자원관 " + "정보보기");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            // A ref_url that is null, empty or the text "null" hides the info link and clears its
            // text.
            if (reply.ref_url == null || reply.ref_url.isEmpty() || reply.ref_url.equalsIgnoreCase("null")) {
                viewHolder.tvInfoMoE.setVisibility(View.GONE);
                viewHolder.tvInfoMoE.setText("");
            } else {
                viewHolder.tvInfoMoE.setVisibility(View.VISIBLE);
                viewHolder.tvInfoMoE.setText(content);
            }

            viewHolder.tvInfoMoE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = reply.ref_url;
                    startActivity(new Intent(context, MoreWebViewActivity.class).putExtra("url", url).putExtra("title", getString(R.string.main_nature_observe_detail_ministry_of_environment)));
                }
            });

            // The suggestion note reuses commentSpannable and is shown only when reply.content is
            // non-empty.
            if (reply.content != null && !reply.content.isEmpty()) {
                viewHolder.tvSuggestComment.setVisibility(View.VISIBLE);
                viewHolder.tvSuggestComment.setText(commentSpannable);
            } else {
                viewHolder.tvSuggestComment.setVisibility(View.GONE);
                viewHolder.tvSuggestComment.setText("");
            }

            // The loop may set grey for earlier non-matching entries, but it breaks on the first
            // match, so a matching reply always ends blue. An empty list skips the loop entirely,
            // which is why the size check below is needed.
            for (ReplyRes.MyAct act : myActList) {
                if (act.reply_seq == reply.reply_seq) {
                    viewHolder.tvGoodAndRecommand.setTextColor(0xFF1D2088);
                    break;
                } else {
                    viewHolder.tvGoodAndRecommand.setTextColor(0xFF7F7F7F);
                }
            }
            // Without this, a recycled view would keep the previous row's colour when myActList is
            // empty.
            if (myActList.size() == 0) {
                viewHolder.tvGoodAndRecommand.setTextColor(0xFF7F7F7F);
            }

            viewHolder.tvWriterNameAndDate.setText(reply.reg_name + " | " + reply.reg_date);


            if (reply.category.equals("comment")) {
                viewHolder.tvGoodAndRecommand.setText("공감" + " " + reply.act_count);
                viewHolder.tvGoodAndRecommand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Liking requires a stored user_seq, and "" means logged out.
                        final String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                        if (user_seq.equals("")) {
                            showLoginDialog();
                            return;
                        }

                        // This toggles the like locally before the request is sent. The count and
                        // myActList change immediately, and the request carries no add/remove
                        // flag, only the reply and observation ids.
                        boolean isContain = false;
                        int delIndex = -1;
                        for (ReplyRes.MyAct act : myActList) {
                            if (act.reply_seq == reply.reply_seq) {
                                isContain = true;
                                delIndex = myActList.indexOf(act);
                                break;
                            }
                        }

                        // The index was taken inside the loop. The removal happens after the loop,
                        // so the list is not modified while it is being iterated.
                        if (isContain) {
                            reply.act_count--;
                            if (-1 != delIndex) {
                                myActList.remove(delIndex);
                            }
                        } else {
                            reply.act_count++;
                            ReplyRes.MyAct myAct = new ReplyRes.MyAct();
                            myAct.reply_seq = reply.reply_seq;
                            myAct.category = "comment";
                            myActList.add(myAct);
                        }
                        notifyDataSetChanged();

                        registerCommentLike = new RegisterCommentLike();
                        registerCommentLike.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(reply.reply_seq),
                                String.valueOf(reply.observation_seq)
                        );
                        registerCommentLike.setListener(new RegisterCommentLike.Listener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                });

                viewHolder.tvReply.setText("댓글달기");
                viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The relation fields are fragment-wide and shared by every row. They are
                        // reset to the "null" text sentinel and then overwritten by whichever row
                        // was clicked last.
                        relationSeq = "null";
                        relationUserSeq = "null";
                        relationUserName = "null";

                        // An empty token sends the user to login instead of opening the reply
                        // dialog.
                        if (!token.equals("")) {
                            String comment = null;
                            if (!reply.reg_name.equalsIgnoreCase("null")) {
                                comment = "@" + reply.reg_name + " ";
                            }
                            relationSeq = String.valueOf(reply.reply_seq);
                            relationUserSeq = String.valueOf(reply.user_seq);
                            // The single-argument URLEncoder.encode uses the platform default
                            // charset.
                            relationUserName = URLEncoder.encode(reply.reg_name);

                            final String finalComment = comment;
                            CommentDialog.newInstance().setComment(finalComment).setOnClickListener(new CommentDialog.OnClickListener() {
                                @Override
                                public void onClickOk(final String comment) {

                                    SimpleDialog.newInstance().setTitle("댓글 게시 완료").setContent("댓글이 게시되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);

                                    // If the user kept the "@name " prefix, it is stripped and the
                                    // post is linked to the replied-to reply and user. For
                                    // example, "@kim hello" is sent as "hello". If the prefix was
                                    // edited away, the text is posted as a plain comment with no
                                    // relation.
                                    if (comment.startsWith(finalComment)) {
                                        String commentBody = comment.substring(finalComment.length(), comment.length());
                                        presenter.postComment(commentBody, relationSeq, relationUserSeq, relationUserName, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
                                                // After posting, the list is reloaded from offset 0.
                                                // The local comment count is bumped instead of being
                                                // re-read.
                                                presenter.loadReplyList(observation_seq, /*offest*/ 0);
                                                commentCount += 1;
                                                setCommentCountAdded(commentCount);
                                            }
                                        });
                                    } else {
                                        presenter.postComment(comment, null, null, null, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
                                                presenter.loadReplyList(observation_seq, /*offest*/ 0);
                                                commentCount += 1;
                                                setCommentCountAdded(commentCount);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).showDialog(getActivity().getSupportFragmentManager());
                        } else {
                            showLoginDialog();
                        }
                    }
                });

                // This compares the stored user_seq with the reply author as strings. Non-authors,
                // including logged-out users whose stored value is "", get Report. The author gets
                // Modify and Delete.
                if (!CustomPreference.getInstance().getValue("user_seq", "").equals(String.valueOf(reply.user_seq))) {
                    viewHolder.tvReport.setVisibility(View.VISIBLE);
                    viewHolder.tvModify.setVisibility(View.GONE);
                    viewHolder.tvDelete.setVisibility(View.GONE);

                    viewHolder.tvReport.setText("신고");
                    viewHolder.tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reporting requires a stored user_seq. declarationType and
                            // declareReply are kept in fields for the dialog to read.
                            if (CustomPreference.getInstance().getValue("user_seq", "").equals("")) {
                                showLoginDialog();
                                return;
                            }

                            if (reply.category.equals("comment")) {
                                declarationType = "naturereply";
                            } else {
                                declarationType = "naturesuggest";
                            }

                            declareReply = reply;
                            showDeclaraionCommentDialog();
                        }
                    });
                } else {
                    viewHolder.tvReport.setVisibility(View.GONE);
                    viewHolder.tvDelete.setVisibility(View.VISIBLE);
                    viewHolder.tvModify.setVisibility(View.VISIBLE);

                    viewHolder.tvModify.setText("수정");
                    viewHolder.tvModify.setOnClickListener(v -> {
                        // The dialog is prefilled from commentSpannable, which does not include
                        // the "@name | " prefix that is only added to the displayed builder.
                        CommentDialog.newInstance().setTitle(getString(R.string.main_nature_observe_detail_reply_modify)).setComment(commentSpannable.toString()).setOnClickListener(new CommentDialog.OnClickListener() {
                            @Override
                            public void onClickOk(String comment) {
                                presenter.reply_modify(/*comment category reply_seq*/
                                        comment, reply.category, reply.reply_seq, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
                                                // On success the row is updated in place from the
                                                // presenter's modify date and the new text. The list
                                                // is not reloaded.
                                                reply.modify_date = presenter.alterModifyDate;
                                                replyData.commentSpannable = new SpannableStringBuilder(comment);
                                                notifyDataSetChanged();
                                            }
                                        });
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        }).setOnDismissListener(() -> {

                        }).showDialog(getActivity().getSupportFragmentManager());
                    });

                    // 수정 여기까지

                    viewHolder.tvDelete.setText("삭제");
                    viewHolder.tvDelete.setOnClickListener(v -> {
                        DeleteCommentDialog.newInstance().setOnClickListener(new DeleteCommentDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                presenter.reply_delete(reply.category, reply.reply_seq, new NatureObserveDetailPresenter.Listener() {
                                    @Override
                                    public void callback() {
                                        // The row is removed locally and the comment count
                                        // decremented before the observation detail is reloaded.
                                        replyDataList.remove(replyData);
                                        notifyDataSetChanged();
                                        commentCount -= 1;
                                        setCommentCountAdded(commentCount);
                                        presenter.loadObservationDetail(observation_seq);
                                    }
                                });
                            }
                        }).showDialog(getActivity().getSupportFragmentManager());
                    });

                }

                viewHolder.tvGoodAndRecommand.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        presenter.loadCommentLikerList(reply.reply_seq);
                        // Returning false leaves the long press unconsumed. The click listener can
                        // then still fire when the finger lifts and toggle the like.
                        return false;
                    }
                });

            } else if (reply.category.equals("suggest")) {
                viewHolder.tvGoodAndRecommand.setText("추천" + " " + reply.act_count);
                viewHolder.tvGoodAndRecommand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                        if (user_seq.equals("")) {
                            showLoginDialog();
                            return;
                        }

                        boolean isContain = false;
                        int delIndex = -1;
                        for (ReplyRes.MyAct act : myActList) {
                            if (act.reply_seq == reply.reply_seq) {
                                isContain = true;
                                delIndex = myActList.indexOf(act);
                                break;
                            }
                        }

                        if (isContain) {
                            reply.act_count--;
                            if (-1 != delIndex) {
                                myActList.remove(delIndex);
                            }
                        } else {
                            reply.act_count++;
                            ReplyRes.MyAct myAct = new ReplyRes.MyAct();
                            myAct.reply_seq = reply.reply_seq;
                            myAct.category = "suggest";
                            myActList.add(myAct);
                        }
                        notifyDataSetChanged();

                        registerSuggestAgreeAsync = new RegisterSuggestAgreeAsyncTask();
                        registerSuggestAgreeAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                String.valueOf(reply.reply_seq),
                                String.valueOf(reply.observation_seq)
                        );
                    }
                });

                viewHolder.tvGoodAndRecommand.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        presenter.loadSuggestLikerList(reply.reply_seq);
                        // Same as for comments: the long press is not consumed, so the recommend
                        // click may follow it.
                        return false;
                    }
                });

                viewHolder.tvReply.setText("댓글달기");
                viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //여기서 먼저 로그인 하고 들어와야함
                        if (CustomPreference.getInstance().getValue("user_seq", "").equals("")) {
                            showLoginDialog();
                            return;
                        }

                        relationSeq = "null";
                        relationUserSeq = "null";
                        relationUserName = "null";

                        if (!token.equals("")) {
                            String comment2 = null;
                            if (!reply.reg_name.equalsIgnoreCase("null")) {
                                comment2 = "@" + reply.reg_name + " ";
                            }
                            relationSeq = String.valueOf(reply.reply_seq);
                            relationUserSeq = String.valueOf(reply.user_seq);
                            relationUserName = URLEncoder.encode(reply.reg_name);

                            final String finalComment2 = comment2;
                            CommentDialog.newInstance().setComment(finalComment2).setOnClickListener(new CommentDialog.OnClickListener() {
                                @Override
                                public void onClickOk(final String comment) {

                                    SimpleDialog.newInstance().setTitle("댓글 게시 완료").setContent("댓글이 게시되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);

                                    // This does the same prefix check as for comments, but posts
                                    // through the recommend-comment endpoint.
                                    if (comment.startsWith(finalComment2)) {
                                        String commentBody = comment.substring(finalComment2.length(), comment.length());
                                        presenter.postRecommendComment(commentBody, relationSeq, relationUserSeq, relationUserName, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
                                                presenter.loadReplyList(observation_seq, /*offest*/ 0);
                                                commentCount += 1;
                                                setCommentCountAdded(commentCount);
                                            }
                                        });
                                    } else {
                                        presenter.postRecommendComment(comment, null, null, null, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
                                                presenter.loadReplyList(observation_seq, /*offest*/ 0);
                                                commentCount += 1;
                                                setCommentCountAdded(commentCount);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).setOnDismissListener(new CommentDialog.OnDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            }).showDialog(getActivity().getSupportFragmentManager());
                        } else {
                            showLoginDialog();
                        }
                    }
                });

                if (!CustomPreference.getInstance().getValue("user_seq", "").equals(String.valueOf(reply.user_seq))) {
                    viewHolder.tvReport.setVisibility(View.VISIBLE);
                    viewHolder.tvModify.setVisibility(View.GONE);
                    viewHolder.tvDelete.setVisibility(View.GONE);

                    viewHolder.tvReport.setText("신고");
                    viewHolder.tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (CustomPreference.getInstance().getValue("user_seq", "").equals("")) {
                                showLoginDialog();
                                return;
                            }

                            if (reply.category.equals("comment")) {
                                declarationType = "naturereply";
                            } else {
                                declarationType = "naturesuggest";
                            }

                            declareReply = reply;
                            showDeclaraionDialog();
                        }
                    });
                } else {
                    viewHolder.tvReport.setVisibility(View.GONE);
                    viewHolder.tvModify.setVisibility(View.VISIBLE);
                    viewHolder.tvDelete.setVisibility(View.VISIBLE);

                    viewHolder.tvModify.setText("수정");
                    viewHolder.tvModify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This stores the reply for the result of request code 1. The name
                            // picker opens in recommend mode, prefilled with this suggestion's
                            // taxonomy and description.
                            modifySuggestReply = reply;
                            ObserveName observeName = new ObserveName();
                            observeName.species_name = reply.species_name;
                            observeName.species_code = reply.species_code;
                            observeName.etc_code = reply.etc_code;
                            observeName.etc_name = reply.etc_name;
                            observeName.family_name = reply.family_name;
                            observeName.family_code = reply.family_code;
                            observeName.genus_name = reply.genus_name;
                            observeName.genus_code = reply.genus_code;
                            observeName.area_option_status = reply.area_option_status;
                            observeName.area_option_text = reply.area_option_text;
                            observeName.ref_url = reply.ref_url;
                            try {
                                Intent intent = new Intent(context, ActSelectNameCreature.class);
                                intent.putExtra("orderList", ordersArrayList);
                                // Any exception while building the intent is printed, and the
                                // picker is not opened.
                                intent.putExtra("selectedOrder", orderOfThisObservation.clone());
                                intent.putExtra("observeName", observeName);

                                intent.putExtra("replyOrderCode", reply.order_code);
                                intent.putExtra("replyOrderName", reply.order_name);
                                intent.putExtra("replyOrderImageUrl", getOrderImage(reply.order_code));
                                intent.putExtra("replyBiologySeq", reply.biology_seq);
                                intent.putExtra("description", reply.content);

                                intent.putExtra("recommendMode", true);
                                startActivityForResult(intent, 1);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    viewHolder.tvDelete.setText("삭제");
                    viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This stores the target for dialogDeleteSuggest, which must already
                            // exist when this is clicked.
                            deletedSuggestReply = reply;
                            dialogDeleteSuggest.show();
                        }
                    });
                }
            }

            // This runs last so that it overrides the visibilities set above. Status "1" replaces
            // the content with a notice that an administrator has held the item and hides the
            // action buttons. reply.status must be non-null.
            if (reply.status.equals("1")) {
                String text = "해당 " + (reply.category.equals("comment") ? "댓글" : "이름제안") + "은 관리자에 의해 보류되었습니다.";
                viewHolder.tvContentComment.setText(text);
                viewHolder.tvGoodAndRecommand.setVisibility(View.GONE);
                viewHolder.tvReply.setVisibility(View.GONE);
                viewHolder.tvReport.setVisibility(View.GONE);
                viewHolder.linearSuggest.setVisibility(View.GONE);
                viewHolder.tvContentComment.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * These are the view lookups cached per inflated row via setTag, so findViewById runs only
         * when a row is first inflated.
         */
        private class ViewHolder {
            RelativeLayout relativeLayoutContainer;
            TextView textView_more;

            RelativeLayout linearWriterInfo;
            LinearLayout linearContent;
            ImageView imageView_more_people_add;
            TextView tvContentComment;
            TextView tvName;
            TextView tvScientificName;

            Button btnSelect;
            TextView tvInfoMoE;
            TextView tvWriterNameAndDate;
            TextView tvGoodAndRecommand;
            TextView tvReply;
            TextView tvReport;
            LinearLayout linearSuggest;
            TextView tvModify;
            TextView tvDelete;
            TextView tvSuggestComment;
            CircleImageView imgWriterRoundImage;
        }
    }

}
