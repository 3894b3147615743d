package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.fragments.LikerListDialog;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentBottomDialog;
import net.galrenix.www.fragments.observe_upload_edit.ActSelectNameCreature;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Detail screen for one observation. Back and Forward walk arrayList of observation sequence
 * numbers, and comment, suggestion and like counts are reported through
 * NatureObserveDetailActivity.listener when it is set.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    public HashMap observationHash;
    public ArrayList<String> arrayList;
    public ArrayList<HashMap> reqUserList;
    public ArrayList<Liker> likerList;
    public ArrayList<Liker> moabogiList;
    public ArrayList<Order> ordersArrayList;
    public ArrayList<HashMap> bioinfoList;
    public String observation_seq;
    public int subDivisionOfY;
    private Context context;
    private Activity activity;
    private LinearLayout linearBack, linearFoward, btnComment, btnRecommand;
    private TextView tvFlickerAll, tvRecommandName, tvReply, tvSubReply, tvGood;
    @BindView(R.id.tvSubInterest)
    TextView tvSubInterest;
    private Button btnInfoWiki, btnInfoMoE;
    private RelativeLayout relativeReplyAndRecommand;
    private ImageView imgInterest, imgReply;
    private RelativeLayout relativeInterestInformation;

    @BindView(R.id.linearRecommand)
    RelativeLayout linearRecommand;

    /**
     * An empty token means nobody is logged in. Every posting action checks it and shows the login
     * dialog instead.
     */
    private String token = "";

    private NatureObserveAsyncTask natureObserveAsyncTask;
    private ModifySuggestAsynTask modifySuggestAsynTask;
    private DeleteNatureAsyncTask deleteNatureAsyncTask;

    public boolean isLikeThis = false;

    private NatureObserveScrapClickAsyncTask natureObserveScrapClickAsyncTask;

    /**
     * The text "null", not a Java null, marks "no reply target". btnComment resets all three
     * fields to it before opening the comment dialog.
     */
    private String relationSeq = "null";
    private String relationUserSeq = "null";
    private String relationUserName = "null";

    private boolean isScrollToReply = false;
    public ObservableScrollView scrollView;
    private ObserveName recommendObserveName;
    private Order recommendOrder;
    private String recommendDescription;

    public NatureObserveDetailPresenter presenter;

    int commentCount;
    private int recommendCount;
    private Order orderOfThisObservation;

    private Dialog dialogDeleteSuggest;
    private TextView tvDeleteSuggestCancel;
    private TextView tvDeleteSuggestOk;
    private DeleteSuggestAsynTask deleteSuggestAsyncTask;
    private Reply deletedSuggestReply;
    private int likeCount;

    // 관찰기록 삭제 확인 Dialog
    private void showNatureDeleteDialog() {
        // The dialog needs an attached fragment and its context. When detached, the method returns
        // without showing anything.
        if (!isAdded()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_nature);

        TextView tvOk = dialog.findViewById(R.id.tvDeleteMissionOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A new task is created on every press because an
                                        // AsyncTask instance can execute only once.
                                        // THREAD_POOL_EXECUTOR lets it run alongside other tasks
                                        // instead of queuing on the serial executor.
                                        deleteNatureAsyncTask = new DeleteNatureAsyncTask();
                                        deleteNatureAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        dialog.dismiss();
                                    }
                                }
        );

        TextView tvCancel = dialog.findViewById(R.id.tvDeleteMissionCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    }
        );
        dialog.show();
    }

    // 관찰기록 링크 공유
    private void shareNature() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // observation_seq must be present in observationHash, or toString fails before the chooser
        // opens.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.observe-share.example/o/" + observationHash.get("observation_seq").toString());
        getContext().startActivity(Intent.createChooser(sendIntent, "공유"));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. data is read only after RESULT_OK, so it is expected to be
        // non-null here.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // "이름제안하기" 버튼 클릭
            case 0:
                // 생물분류체계에서 받아온 데이터
                Order order = data.getParcelableExtra("selectedOrder");
                ObserveName observeName = data.getParcelableExtra("selectedObserveName");
                String areaOptionStatus = data.getStringExtra("areaOptionStatus");
                String description = data.getStringExtra("description");

                btnComment.setSelected(true);
                btnRecommand.setSelected(true);

                recommendOrder = order;
                recommendObserveName = observeName;
                recommendDescription = description;

                String biology_seq;
                String order_code;
                String order_name;
                String family_code;
                String family_name;
                String genus_code;
                String genus_name;
                String species_code;
                String sub_species_code;
                String show_name;
                String etc_code;
                String etc_name;
                String description2;
                String ref_url;
                String area_option_status;
                String area_option_text;


                // An empty species name is replaced by a placeholder. The same show_name is sent
                // both as show_name and as sub_species_code.
                if (GalrenixTextUtil.isEmpty(observeName.species_name)) {
                    show_name = "이름을 알려주세요";
                } else {
                    show_name = observeName.species_name;
                }
                biology_seq = recommendObserveName.biology_seq;
                order_code = recommendOrder.code;
                order_name = recommendOrder.name;
                // Missing taxonomy fields are sent as empty strings rather than null.
                family_code = observeName.family_code == null ? "" : observeName.family_code;
                family_name = observeName.family_name == null ? "" : observeName.family_name;
                genus_code = observeName.genus_code == null ? "" : observeName.genus_code;
                genus_name = observeName.genus_name == null ? "" : observeName.genus_name;
                species_code = observeName.species_code == null ? "" : observeName.species_code;
                sub_species_code = show_name;
                etc_code = observeName.etc_code == null ? "" : observeName.etc_code;
                etc_name = observeName.etc_name == null ? "" : observeName.etc_name;
                description2 = description;
                ref_url = observeName.ref_url == null ? "" : observeName.ref_url;
                area_option_status = observeName.area_option_status == null ? "" : observeName.area_option_status;
                area_option_text = observeName.area_option_text == null ? "" : observeName.area_option_text;

                // replaceAll removes every occurrence of the text "null", so a field that arrived
                // as the string "null" is sent empty. observation_seq must parse as a long, or
                // parseLong throws NumberFormatException before anything is sent.
                Server.api.registerSuggest(Long.parseLong(observation_seq), show_name, order_code, order_name, biology_seq, family_code.replaceAll("null", ""), family_name.replaceAll("null", ""), genus_code.replaceAll("null", ""), genus_name.replaceAll("null", ""), species_code.replaceAll("null", ""), sub_species_code, etc_code.replaceAll("null", ""), etc_name.replaceAll("null", ""), description2, ref_url.replaceAll("null", ""), area_option_status, area_option_text).enqueue(new Callback<ArrayList<BaseRes>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                        // A non-success HTTP status shows the network failure dialog. A transport
                        // failure reaches onFailure, which does nothing.
                        if (!response.isSuccessful()) {
                            showDialogNetworkFail();
                            return;
                        }

                        SimpleDialog.newInstance()
                                .setTitle("이름제안 게시 완료")
                                .setContent("이름제안이 게시되었습니다")
                                .showDialog(getActivity().getSupportFragmentManager(), null);

                        // The counter is raised locally before the reply list reloads, so the
                        // badge changes without waiting for the server list.
                        recommendCount++;
                        setRecommendCountAdded(recommendCount);
                        presenter.loadReplyList(observation_seq, 0);
                        scrollToBottom();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {

                    }
                });
                break;

            // "이름제안수정하기" 버튼 클릭
            case 1:
                // 생물분류체계에서 받아온 데이터
                order = data.getParcelableExtra("selectedOrder");
                observeName = data.getParcelableExtra("selectedObserveName");
                areaOptionStatus = data.getStringExtra("areaOptionStatus");
                description = data.getStringExtra("description");

                // The suggestion fields are stored before ModifySuggestAsynTask starts with the
                // "modify" argument.
                recommendOrder = order;
                recommendObserveName = observeName;
                recommendDescription = description;

                modifySuggestAsynTask = new ModifySuggestAsynTask();
                modifySuggestAsynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "modify");

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubReply:
                onClickReply();
                break;
            case R.id.btnComment:
                if (!token.equals("")) {
                    relationSeq = "null";
                    relationUserSeq = "null";
                    relationUserName = "null";

                    // While the comment dialog is open only btnComment is selected. Every way out
                    // (OK, cancel, dismiss) selects both buttons again.
                    btnComment.setSelected(true);
                    btnRecommand.setSelected(false);
                    CommentBottomDialog.newInstance()
                            .setOnClickListener(new CommentBottomDialog.OnClickListener() {
                                @Override
                                public void onClickOk(String content) {
                                    btnComment.setSelected(true);
                                    btnRecommand.setSelected(true);

                                    // Content that is blank after trimming is rejected with a
                                    // toast and nothing is posted. The success dialog appears
                                    // before postComment finishes, and the count rises only in its
                                    // callback.
                                    if (!content.trim().equals("")) {
                                        SimpleDialog.newInstance()
                                                .setTitle("댓글 게시 완료")
                                                .setContent("댓글이 게시되었습니다")
                                                .showDialog(getActivity().getSupportFragmentManager(), null);

                                        presenter.postComment(content, null, null, null, () -> {
                                            presenter.loadReplyList(observation_seq, 0);
                                            commentCount++;
                                            setCommentCountAdded(commentCount);
                                        });

                                    } else {
                                        Toast.makeText(context, "댓글을 입력하세요", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onClickCancel() {
                                    btnComment.setSelected(true);
                                    btnRecommand.setSelected(true);
                                }
                            })
                            .setOnDismissListener(new CommentBottomDialog.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    btnComment.setSelected(true);
                                    btnRecommand.setSelected(true);
                                }
                            })
                            .showDialog(getActivity().getSupportFragmentManager());
                } else {  // 댓글달기 비로그인
                    showLoginDialog();
                }
                break;
            // "이름제안하기" 버튼 클릭
            case R.id.btnRecommand:
                if (!token.equals("")) {
                    Intent intentSelectNameCreature = new Intent(context, ActSelectNameCreature.class);
                    intentSelectNameCreature.putExtra("orderList", ordersArrayList);
                    intentSelectNameCreature.putExtra("selectedOrder", orderOfThisObservation);
                    intentSelectNameCreature.putExtra("recommendMode", true);
                    startActivityForResult(intentSelectNameCreature, 0);
                } else { // 이름제안하기 Tap 비로그인
                    showLoginDialog();
                }
                break;
            case R.id.btnInfoWiki:
                // Spaces, dots and the text "null" are removed from genus and species, but only
                // "null" is removed from etc_code. For example "Parus", "major", "null" gives a
                // page name of "Parus major " with a trailing space.
                String wiki_URL = "https://en.wikipedia.org/wiki/"
                        + observationHash.get("genus_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                        + " "
                        + observationHash.get("species_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                        + " "
                        + observationHash.get("etc_code").toString().replace("null", "");
                startActivity((new Intent(context, MoreWebViewActivity.class)).putExtra("url", wiki_URL).putExtra("title", getString(R.string.main_nature_observe_detail_wiki)));
                break;
            case R.id.btnInfoMoE:
                String ref_url = "";
                // With an empty bioinfoList the button does nothing. Otherwise the first entry's
                // ref_url is opened.
                if (bioinfoList.size() > 0) {
                    ref_url = bioinfoList.get(0).get("ref_url").toString();
                    startActivity((new Intent(context, MoreWebViewActivity.class)).putExtra("url", ref_url).putExtra("title", getString(R.string.main_nature_observe_detail_ministry_of_environment)));
                }
                break;
            case R.id.linearBack:
                // With the static listener cleared, the count setters skip their onChangeComment
                // and onChangeSuggest callbacks for the observation loaded next.
                NatureObserveDetailActivity.listener = null;
                isScrollToReply = false;
                // indexOf gives -1 when observation_seq is not in arrayList, so nothing loads. For
                // example, at index 1 of 5 entries, Back moves to index 0 and hides the Back
                // button. The -1 case makes nowPosition - 1 equal -2.
                int nowPosition = arrayList.indexOf(observation_seq);
                natureObserveAsyncTask = new NatureObserveAsyncTask();
                if ((nowPosition - 1) >= 0) {
                    if ((nowPosition - 1) == 0) {
                        linearBack.setVisibility(View.GONE);
                        observation_seq = arrayList.get((nowPosition - 1));
                        showLoadingDialog();
                        initSimilarAndSurroundingObservationRecyclerView();
                        loadData();
                    } else {
                        linearBack.setVisibility(View.VISIBLE);
                        observation_seq = arrayList.get((nowPosition - 1));
                        showLoadingDialog();
                        initSimilarAndSurroundingObservationRecyclerView();
                        loadData();
                    }
                }
                // This runs even when no move happened, so button visibility is refreshed on every
                // press.
                showBackAndFoward();
                break;
            case R.id.linearFoward:
                NatureObserveDetailActivity.listener = null;
                isScrollToReply = false;
                // Forward mirrors Back. At index 3 of 5 entries it moves to index 4, which equals
                // size - 1, and hides Forward. If indexOf returns -1, posistion + 1 is 0 and the
                // first entry loads.
                int posistion = arrayList.indexOf(observation_seq);
                natureObserveAsyncTask = new NatureObserveAsyncTask();
                if ((posistion + 1) <= (arrayList.size() - 1)) {
                    if ((posistion + 1) == arrayList.size() - 1) {
                        linearFoward.setVisibility(View.GONE);
                        observation_seq = arrayList.get((posistion + 1));
                        showLoadingDialog();
                        initSimilarAndSurroundingObservationRecyclerView();
                        loadData();
                    } else {
                        linearFoward.setVisibility(View.VISIBLE);
                        observation_seq = arrayList.get((posistion + 1));
                        showLoadingDialog();
                        initSimilarAndSurroundingObservationRecyclerView();
                        loadData();
                    }
                }
                showBackAndFoward();
                break;
            case R.id.tvFlickerAll:
                // The three codes are joined with no separator after cleaning. For example
                // "Parus", "major", "null" gives the tag "Parusmajor".
                String flicker_URL = "https://www.flickr.com/search/?sort=date-posted-desc&media=photos&tags="
                        + observationHash.get("genus_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                        + observationHash.get("species_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                        + observationHash.get("etc_code").toString().replace(" ", "").replace(".", "").replace("null", "");
                startActivity((new Intent(context, MoreWebViewActivity.class)).putExtra("url", flicker_URL).putExtra("title", getString(R.string.main_nature_observe_detail_flicker_all)));
                break;
            case R.id.tvDeleteSuggestCancel:
                dialogDeleteSuggest.dismiss();
                break;
            case R.id.tvDeleteSuggestOk:
                dialogDeleteSuggest.dismiss();
                deleteSuggestAsyncTask = new DeleteSuggestAsynTask();
                // deletedSuggestReply must be set before this dialog's OK can be pressed. The
                // count drops as soon as the task starts, not when the server confirms.
                deleteSuggestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(deletedSuggestReply.reply_seq), String.valueOf(deletedSuggestReply.observation_seq));
                setRecommendCount(--recommendCount);
                break;

        }
    }

    /**
     * Both ids open the reply tab through onClickReply.
     */
    @OnClick({2131362452, 2131362455})
    public void onClickReplyAndRecommandName() {
        onClickReply();
    }

    @OnClick(R.id.btnGood)
    public void onClickLike() {
        if (!token.equals("")) {
            presenter.postLike();
        } else {
            showLoginDialog();
        }
    }

    @OnClick(R.id.btnMoabogi)
    public void onClickMoabogi() {
        if (!token.equals("")) {
            natureObserveScrapClickAsyncTask = new NatureObserveScrapClickAsyncTask();
            natureObserveScrapClickAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observation_seq);
        } else {
            showLoginDialog();
        }

    }

    @OnClick(R.id.linearInterest)
    public void onClickInterest() {
        relativeInterestInformation.setVisibility(View.VISIBLE);
        relativeReplyAndRecommand.setVisibility(View.GONE);
        linearRecommand.setVisibility(View.GONE);
        tvSubInterest.setFocusable(true);
        tvSubInterest.setTextColor(Color.parseColor("#1d2088"));
        tvSubReply.setTextColor(Color.parseColor("#797979"));
        imgInterest.setBackgroundColor(Color.parseColor("#1d2088"));
        imgReply.setBackgroundColor(Color.parseColor("#c2c2c2"));
    }

    private void onClickReply() {
        CommonUtil.myLog("onClickReply is called");

        // A subDivisionOfY of zero or less means there is no position to scroll to. The scroll is
        // scheduled 240 ms later on the main thread, so it runs after the visibility changes
        // below.
        if (subDivisionOfY > 0) {
            AndroidSchedulers.mainThread().createWorker().schedule(
                    () -> scrollView.smoothScrollTo(0, subDivisionOfY)
                    , 240, TimeUnit.MILLISECONDS);
        }
        relativeInterestInformation.setVisibility(View.GONE);
        relativeReplyAndRecommand.setVisibility(View.VISIBLE);
        linearRecommand.setVisibility(View.VISIBLE);
        tvSubReply.setFocusable(true);
        tvSubInterest.setTextColor(Color.parseColor("#797979"));
        tvSubReply.setTextColor(Color.parseColor("#1d2088"));
        imgInterest.setBackgroundColor(Color.parseColor("#c2c2c2"));
        imgReply.setBackgroundColor(Color.parseColor("#1d2088"));
    }

    @OnLongClick(R.id.btnGood)
    public boolean onLongClickLike() {
        LikerListDialog.newInstance()
                .setDialogType(LikerListDialog.TYPE_LIKE)
                .setLikerArrayList(likerList)
                .showDialog(getActivity().getSupportFragmentManager(), data -> {
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", data.getLiker().reg_name);
                    intent.putExtra("f_user_seq", String.valueOf(data.getLiker().user_seq));
                    // If the liker's user_seq matches the stored user seq, ignoring case, the
                    // profile is opened with "user" set to "me".
                    if (CustomPreference.getInstance().userSeq().equalsIgnoreCase(String.valueOf(data.getLiker().user_seq)))
                        intent.putExtra("user", "me");
                    startActivity(intent);
                });
        return true;
    }

    @OnLongClick(R.id.btnMoabogi)
    public boolean onLongClickMoabogi() {
        LikerListDialog.newInstance()
                .setDialogType(LikerListDialog.TYPE_MOABOGI)
                .setLikerArrayList(moabogiList)
                .showDialog(getActivity().getSupportFragmentManager(), data -> {
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", data.getLiker().reg_name);
                    intent.putExtra("f_user_seq", String.valueOf(data.getLiker().user_seq));
                    if (CustomPreference.getInstance().userSeq().equalsIgnoreCase(String.valueOf(data.getLiker().user_seq)))
                        intent.putExtra("user", "me");
                    startActivity(intent);
                });
        return true;
    }

    @Override
    public void onBack() {
        onGoBack();
    }

    private void onGoBack() {
        // Fragment back-stack entries are popped first. Only when the stack is empty is the
        // key-back listener removed and the activity's back press run.
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.getFragmentManager().popBackStack();
        } else {
            NatureObserveDetailActivity activity = (NatureObserveDetailActivity) this.activity;
            activity.setOnKeyBackPressedListener(null);
            activity.onBackPressed();
        }
    }

    /**
     * Unlike setCommentCount, this also scrolls to the bottom after updating the count and
     * listener.
     */
    private void setCommentCountAdded(int cnt) {
        commentCount = cnt;
        tvReply.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeComment(cnt);
        }
        scrollToBottom();

    }

    final void setCommentCount(int cnt) {
        commentCount = cnt;
        tvReply.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeComment(cnt);
        }
    }

    private void setRecommendCount(int cnt) {
        recommendCount = cnt;
        tvRecommandName.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeSuggest(cnt);
        }
    }

    /**
     * Unlike setRecommendCount, this also scrolls to the bottom.
     */
    private void setRecommendCountAdded(int cnt) {
        recommendCount = cnt;
        tvRecommandName.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeSuggest(cnt);
        }
        scrollToBottom();

    }

    private void setLikeCount(String likeCount) {
        // likeCount must be numeric text, or Integer.valueOf throws NumberFormatException. The
        // label shows the text as given.
        this.likeCount = Integer.valueOf(likeCount);
        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);
    }

    /**
     * isLikeThis decides the direction: a user who already liked gets a decrement, otherwise an
     * increment.
     */
    public void toggleLike() {
        if (isLikeThis) { //이미 좋아요를 누른 사람
            minusLikeCount();
        } else {
            plusLikeCount();
        }
    }

    // 좋아요  +1
    public void plusLikeCount() {
        likeThis();
        likeCount++;
        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);
        postLikeCountToList(likeCount, true);
        // A null likerList is left alone. Otherwise the first entry of reqUserList supplies the
        // new liker's name, photo and user_seq, so it must not be empty.
        if (likerList != null) {
            Liker liker = new Liker();
            liker.reg_name = reqUserList.get(0).get("name").toString();
            liker.crop_photo_url = reqUserList.get(0).get("crop_photo_url").toString();
            liker.user_seq = Long.parseLong(reqUserList.get(0).get("user_seq").toString());
            likerList.add(liker);
        }

    }
}
