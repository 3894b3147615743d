/*
 * Drives an observation detail screen by sending Retrofit calls through Server.api and writing the
 * results into fields and methods of the fragment it was built with. The liker, moabogi, order and
 * habitat lists load in parallel. Each successful callback stores its response and sets a flag,
 * and finishLoadAll applies the stored responses to the view only when those four flags and the
 * public isFinish_loadObservation flag, which this class never sets, are all true. The other
 * methods are separate requests: scrap state, place and address lookup, likes, writes and edits of
 * comments and name suggestions, and paged reply lists in which comments that are a bare web
 * address become clickable links. Write calls report success through the Listener callback, and
 * most of their failures end without any message.
 */
package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.LikerListAdapter;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.PlaceInfo;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ErrorRes;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.common.server.req_res.Scrap;
import net.galrenix.www.fragments.LikerListDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NatureObserveDetailPresenter {
    /**
     * The fragment is both read from (observation_seq, reqUserList, thisScrapList) and written to
     * (likerList, moabogiList, scrapList, the order and habitat lists). Every callback reaches the
     * screen through this one reference.
     */
    private NatureObserveDetailFragmentBackup view;

    /**
     * These are completion flags for the gated load. Each loader clears its own flag before it
     * sends its request, so a reload keeps the gate closed until its fresh response arrives.
     * isFinish_loadScraps is written by loadScrapList but is not part of isFinishLoadAll.
     */
    private boolean isFinish_loadScraps = false;
    private boolean isFinish_orders = false;
    private boolean isFinish_habitats = false;
    private boolean isFinish_likers = false;
    private boolean isFinish_moabogis = false;
    public boolean isFinish_loadObservation = false;


    /**
     * Responses are parked here until the gate opens and are then handed to the finish methods.
     * They stay stored, so a later completed reload applies all four of them again.
     */
    private Response<ArrayList<Order>> responseOrder;
    private Response<ArrayList<Habitat>> responseHabitat;
    public Response<ArrayList<Liker>> responseLiker;
    public Response<ArrayList<Liker>> responseMoabogi;

    public NatureObserveDetailPresenter(NatureObserveDetailFragmentBackup view) {
        this.view = view;
    }

    /**
     * Applies the likers first, which sets the like state, then the moabogis, the habitats and the
     * orders. Flags stay true once set, so reloading one list later, for example loadLikerList
     * after a like, runs all four finish methods again with the newest liker response and the
     * older stored ones.
     */
    public void finishLoadAll() {
        if ( isFinishLoadAll() ) {
            finishLikers( responseLiker );
            finishMoabogis( responseMoabogi );

            finishHabitat( responseHabitat );
            finishOrder( responseOrder );
        }
    }

    public boolean isFinishLoadAll() {
        return isFinish_loadObservation && isFinish_habitats && isFinish_likers && isFinish_orders && isFinish_moabogis;
    }

    public void loadLikerList() {
        // If the response is an error or the network fails, this flag stays false, and
        // finishLoadAll will not run again until a later load succeeds.
        isFinish_likers = false;
        // observation_seq is held as a String and parsed here; a non-numeric value throws
        // NumberFormatException before any request is sent.
        Server.api.getLikerList(Long.parseLong(view.observation_seq)).enqueue(new Callback<ArrayList<Liker>>() {
            @Override
            public void onResponse(Call<ArrayList<Liker>> call, Response<ArrayList<Liker>> responseLiker) {
                if(!responseLiker.isSuccessful()){
                    ErrorRes errorRes = ParseUtil.parseError(responseLiker.errorBody());
                    // Shows the server's own error message and description, which are parsed from
                    // the error body.
                    view.showDialog(errorRes.message, errorRes.description);
                    return;
                }

                isFinish_likers = true;
                // The qualified this is needed because the callback parameter has the same name as
                // the field and hides it.
                NatureObserveDetailPresenter.this.responseLiker = responseLiker;
                if (isFinishLoadAll()) {
                    finishLoadAll();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Liker>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    /**
     * Copies the liker list to the view and picks the like state. The current user's id comes from
     * the user_seq entry of the first map in reqUserList, and any liker with that id marks the
     * observation as liked. Example: user_seq "42" with likers 7 and 42 leads to likeThis. An
     * empty reqUserList always leads to unLikeThis.
     */
    public void finishLikers(Response<ArrayList<Liker>> responseLiker) {
        view.likerList = responseLiker.body();

        boolean isLiked = false;
        if(view.reqUserList.size() > 0) {
            long myUserSeq = Long.parseLong(view.reqUserList.get(0).get("user_seq").toString());
            // The loop does not stop at the first match, but extra matches only set the same true
            // value again.
            for (Liker liker : view.likerList) {
                if (liker.user_seq == myUserSeq) {
                    isLiked = true;
                }
            }
        }

        if (isLiked) {
            view.likeThis();
        } else {
            view.unLikeThis();
        }
    }


    public void loadMoabogiList() {
        // This follows the same gate rules as loadLikerList: the flag is cleared first and set
        // only on success, and an error shows a dialog and leaves the flag false.
        isFinish_moabogis = false;
        Server.api.getMoabogiList( Long.parseLong(view.observation_seq) ).enqueue(new Callback<ArrayList<Liker>>() {
            @Override
            public void onResponse(Call<ArrayList<Liker>> call, Response<ArrayList<Liker>> responseMoabogi) {
                if(!responseMoabogi.isSuccessful()){
                    ErrorRes errorRes = ParseUtil.parseError(responseMoabogi.errorBody());
                    view.showDialog(errorRes.message, errorRes.description);
                    return;
                }
                isFinish_moabogis = true;
                NatureObserveDetailPresenter.this.responseMoabogi = responseMoabogi;
                if (isFinishLoadAll()) {
                    finishLoadAll();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Liker>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    /**
     * Only stores the list; nothing on screen changes at this step.
     */
    public void finishMoabogis(Response<ArrayList<Liker>> responseMoabogi) {
        view.moabogiList = responseMoabogi.body();
    }


    /**
     * Fetches the users who liked one comment and shows them in a comment-type LikerListDialog. It
     * is outside the gated load and touches no flags. commentSeq is passed both before and after
     * the observation id.
     */
    public void loadCommentLikerList(long commentSeq) {
        Server.api.getCommentLikerList( commentSeq, Long.parseLong(view.observation_seq), commentSeq).enqueue(new Callback<ArrayList<Liker>>() {
            @Override
            public void onResponse(Call<ArrayList<Liker>> call, Response<ArrayList<Liker>> response) {
                if(!response.isSuccessful()){
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    view.showDialog(errorRes.message, errorRes.description);
                    return;
                }

                LikerListDialog
                        .newInstance()
                        .setDialogType(LikerListDialog.TYPE_COMMENT)
                        .setLikerArrayList(response.body())
                        .showDialog(
                                view.getActivity().getSupportFragmentManager(),
                                new LikerListDialog.Listener() {
                                    @Override
                                    public void onClickLiker(LikerListAdapter.Data liker) {
                                        // Tapping a liker opens that person's profile, with
                                        // user_seq sent as a String extra under f_user_seq.
                                        Intent intent = new Intent(view.getContext(), PeopleProfileActivity.class);
                                        intent.putExtra("name", liker.getLiker().reg_name);
                                        intent.putExtra("f_user_seq", String.valueOf(liker.getLiker().user_seq));
                                        view.startActivity(intent);
                                    }
                                });
            }

            @Override
            public void onFailure(Call<ArrayList<Liker>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    public void loadSuggestLikerList(long recommendSeq){
        // This mirrors loadCommentLikerList for a name suggestion: recommendSeq fills both outer
        // positions, and the dialog uses the suggest type.
        Server.api.getSuggestLikerList(recommendSeq,Long.parseLong(view.observation_seq),recommendSeq).enqueue(new Callback<ArrayList<Liker>>() {
            @Override
            public void onResponse(Call<ArrayList<Liker>> call, Response<ArrayList<Liker>> response) {
                if(!response.isSuccessful()){
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    view.showDialog(errorRes.message, errorRes.description);
                    return;
                }

                LikerListDialog
                        .newInstance()
                        .setDialogType(LikerListDialog.TYPE_SUGGEST)
                        .setLikerArrayList(response.body())
                        .showDialog(
                                view.getActivity().getSupportFragmentManager(),
                                new LikerListDialog.Listener() {
                                    @Override
                                    public void onClickLiker(LikerListAdapter.Data liker) {
                                        Intent intent = new Intent(view.getContext(), PeopleProfileActivity.class);
                                        intent.putExtra("name", liker.getLiker().reg_name);
                                        intent.putExtra("f_user_seq", String.valueOf(liker.getLiker().user_seq));
                                        view.startActivity(intent);
                                    }
                                });

            }

            @Override
            public void onFailure(Call<ArrayList<Liker>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    /**
     * Orders and habitats are requested one after the other and can complete in either order. A
     * non-success response or a network failure leaves the matching flag false with no message,
     * and that alone keeps finishLoadAll from running.
     */
    public void loadOrderAndHabitat() {
        isFinish_orders = false;
        Server.api.loadOrder().enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                isFinish_orders = true;
                NatureObserveDetailPresenter.this.responseOrder = response;
                if (isFinishLoadAll()) {
                    finishLoadAll();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Order>> call, Throwable t) {

            }
        });

        isFinish_habitats = false;
        Server.api.loadHabitat().enqueue(new Callback<ArrayList<Habitat>>() {
            @Override
            public void onResponse(Call<ArrayList<Habitat>> call, Response<ArrayList<Habitat>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                isFinish_habitats = true;
                NatureObserveDetailPresenter.this.responseHabitat = response;
                if (isFinishLoadAll()) {
                    finishLoadAll();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Habitat>> call, Throwable t) {

            }
        });
    }

    public void finishOrder(Response<ArrayList<Order>> response) {
        // The list is assigned before setOrderImage runs, so the redraw sees the new orders.
        // finishHabitat below uses the same order for habitats.
        view.ordersArrayList = response.body();
        view.setOrderImage();
    }


    public void finishHabitat(Response<ArrayList<Habitat>> response) {
        view.habitatArrayList = response.body();
        view.setHabitatImage();
    }


    /**
     * Works as a lookup in two steps. The query resolves to a PlaceInfo, and its latitude and
     * longitude are then passed to loadAddressInfo. A failure at either step ends the chain
     * quietly and leaves the view unchanged.
     */
    public void loadPlace(String query, final Listener listener){
        Server.api.loadPlaceInfo(query).enqueue(new Callback<PlaceInfo>() {
            @Override
            public void onResponse(Call<PlaceInfo> call, Response<PlaceInfo> response) {
                if(!response.isSuccessful()){
                    return;
                }

                PlaceInfo info = response.body();
                loadAddressInfo(info.latitude, info.longitude);
            }

            @Override
            public void onFailure(Call<PlaceInfo> call, Throwable t) {

            }
        });
    }

    public void loadAddressInfo(String latitude, String longitude){
        // The coordinates are sent in swapped order to the API call: longitude first, then
        // latitude.
        Server.api.loadAddressInfo(longitude,latitude).enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if(!response.isSuccessful()){
                    return;
                }

                AddressInfo info = response.body();
                view.setAddressInfo(info);
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the scrap list on the view and at once works out the scrap marker again. On failure,
     * the previous scrapList and marker stay as they were.
     */
    public void loadScrapList(){
        Server.api.loadScrapList(Long.parseLong(view.observation_seq)).enqueue(new Callback<ArrayList<Scrap>>() {
            @Override
            public void onResponse(Call<ArrayList<Scrap>> call, Response<ArrayList<Scrap>> response) {
                if(!response.isSuccessful()){
                    return;
                }

                isFinish_loadScraps = true;
                view.scrapList = response.body();

                // 스크랩 여부 표시 변경
                setIsScarp();
            }

            @Override
            public void onFailure(Call<ArrayList<Scrap>> call, Throwable t) {

            }
        });
    }
    /**
     * Marks the observation as scrapped when any Scrap's observation_scrap_seq equals the
     * observation_scrap_seq value of any map in thisScrapList. Both sides are compared as strings,
     * so a numeric map value still matches. Example: Scrap seq 15 becomes "15", a map value 15
     * gives "15", and moabogiThis runs. The method does nothing while the fragment is detached or
     * either list is null, and an empty list on either side leads to unMoabogiThis.
     */
    public void setIsScarp(){
        if(view.isAdded() && view.thisScrapList != null && view.scrapList != null){

            boolean isScrapped = false;
            if (view.thisScrapList.size() > 0 && view.scrapList.size() > 0) {
                for(Scrap scrap : view.scrapList) {
                    // Concatenating with an empty string turns the numeric seq into text for the
                    // TextUtils.equals comparison below.
                    String scrapSeq = "" + scrap.observation_scrap_seq;
                    for(HashMap observation_scrap : view.thisScrapList) {
                        if( TextUtils.equals(scrapSeq, observation_scrap.get("observation_scrap_seq").toString()) ) {
                            isScrapped = true;
                        }
                    }
                }
            }
            if (isScrapped) {
                view.moabogiThis();
            }
            else {
                view.unMoabogiThis();
            }
        }
    }

    public void postLike() {

        // 좋아요 비동기 처리.
        view.toggleLike();
        // A non-2xx response or a network failure toggles the state a second time, which undoes
        // the optimistic change. Example: the heart is unliked, shows as liked at once, the server
        // returns an error, and it shows as unliked again.
        Server.api.postLike(Long.parseLong(view.observation_seq)).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    view.toggleLike();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {
                view.toggleLike();
            }
        });
    }

    /**
     * Posts a comment on the current observation and runs l.callback only after a successful
     * response. l may be null. Error responses and failures are dropped, so the caller gets no
     * signal for them.
     */
    public void postComment(String content, String f_user_seq,
                            String filepath, String gps, final Listener l) {
        Server.api.postComment(Long.parseLong(view.observation_seq), content,
                f_user_seq, filepath, gps).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    return;
                }

                if (l != null) {
                    l.callback();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {

            }
        });
    }

    /**
     * This does the same for a name suggestion on the current observation: the listener runs only
     * on success, and failures stay silent.
     */
    public void postRecommendComment(String recommendName, String content, String filepath, String gps, final Listener l){
        Server.api.postRecommendComment(Long.parseLong(view.observation_seq),recommendName,content,filepath,gps).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    return;
                }

                if (l != null) {
                    l.callback();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {

            }
        });
    }

    /**
     * Edits an existing suggestion by its own seq and does not use observation_seq. The listener
     * runs only on success.
     */
    public void putRecommendComment(long recommendSeq, String content, final Listener listener){
        Server.api.putRecommendComment( recommendSeq, content).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    return;
                }

                if (listener != null) {
                    listener.callback();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {

            }
        });
    }

    /**
     * Edits an existing comment by its replySeq. The success and failure handling is the same as
     * putRecommendComment.
     */
    public void putComment(long replySeq, String comment, final Listener listener) {
        Server.api.putComment( replySeq, comment ).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    return;
                }

                if (listener != null) {
                    listener.callback();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {

            }
        });
    }

    /**
     * Adopts a name suggestion. On an error response or a network failure, the loading dialog is
     * dismissed and a short error toast is shown. On success, a confirmation dialog is built with
     * the context passed in, and then the listener runs.
     */
    public void choiceRecommend(final Context context, final long recommendSeq, final String myRegName, final Listener listener) {
        Server.api.choiceRecommend(recommendSeq, myRegName).enqueue(new Callback<ArrayList<BaseRes>>() {
            @Override
            public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                if(!response.isSuccessful()){
                    view.dismissLoadingDialog();
                    Toast.makeText(view.getActivity(), "에러가 발생했습니다", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog("이름제안 채택 완료", "이름제안을 채택하셨습니다", context);
                if (listener != null) {
                    listener.callback();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<BaseRes>> call, Throwable t) {
                Toast.makeText(view.getActivity(), "에러가 발생했습니다", Toast.LENGTH_SHORT).show();
                view.dismissLoadingDialog();
            }
        });
    }

    // //////////
    // 다이얼로그 생성 메소드
    // ///////////
    private void showDialog(String title, String content, Context context) {
        // Skips everything while the fragment is not attached, because a response can arrive after
        // the screen has been left.
        if (view.isAdded()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);

            // set values for custom dialog components - text and button
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            // An empty title leaves the title text that the layout already holds.
            if (!title.equalsIgnoreCase("")) {
                tvTitle.setText(title);
            }
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);

            TextView tvCancel = (TextView) dialog.findViewById(R.id.tvOk);
            tvCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads one page of replies chosen by from. When from is 0, the view's reply and myAct lists
     * are replaced; any other value appends to them. Each reply's content is turned into links by
     * the same rule that makeCommentContent uses.
     */
    public void loadReplyList(String observation_seq,final int from) {
        Server.api.loadReplyList(Long.parseLong(observation_seq),from).enqueue(new Callback<ReplyRes>() {
            @Override
            public void onResponse(Call<ReplyRes> call, Response<ReplyRes> response) {
                CommonUtil.myLog("loadReplyList onResponse / response.isSuccessful() : "+response.isSuccessful());
                if(!response.isSuccessful()){
                    return;
                }

                ArrayList<NatureObserveDetailFragmentBackup.ReplyData> actives = new ArrayList();

                ArrayList<Reply> replyList = response.body().result;
                CommonUtil.myLog("loadReplyList onResponse / replyList.size() : "+replyList.size());
                for (Reply reply : replyList) {
                    String comment = reply.content;

                    if (comment == null) comment = ""; // 이거 안해주면 스트링으로 받고 널 체크하면 넘어갈때 널인데도 통과해서 더해줄 데이터를 찾지 못해서 널포인트됨
                    SpannableStringBuilder commentSpannable = new SpannableStringBuilder(comment);
                    Pattern webAddressPattern = Pattern.compile("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$");
                    Matcher webAddressMatcher = webAddressPattern.matcher(comment);
                    while (webAddressMatcher.find()) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        final SpannableString spannableString = new SpannableString(webAddressMatcher.group());
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Each span keeps its own SpannableString, so a tap opens exactly
                                // the text that was matched.
                                onClickToWeb(spannableString);
                            }
                        };
                        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(0xFF1D2088), 0, spannableString.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(spannableString);
                        // Replacing the matched range with a copy that carries the spans keeps the
                        // characters the same and adds the link, so the matcher's indices stay
                        // valid.
                        commentSpannable.replace(webAddressMatcher.start(),
                                webAddressMatcher.end(), spannableStringBuilder);
                    }

                    NatureObserveDetailFragmentBackup.ReplyData replyData = new NatureObserveDetailFragmentBackup.ReplyData();
                    replyData.reply = reply;
                    replyData.commentSpannable = commentSpannable;
                    // Inserting at index 0 reverses the server order, so replies A, B, C arrive as
                    // C, B, A.
                    actives.add(0, replyData);
                }
                if (from == 0) {
                    ReplyRes myActiveRes = response.body();
                    // The myAct list comes from the same response as the replies, and it is
                    // replaced or appended together with them.
                    ArrayList<ReplyRes.MyAct> myActList = myActiveRes.myAct;
                    view.setMyActList(myActList);
                    view.setReplyDataList(actives);
                } else {
                    ReplyRes myActiveRes = response.body();
                    ArrayList<ReplyRes.MyAct> myActList = myActiveRes.myAct;
                    view.addMyActList(myActList);
                    view.addReplyDataList(actives);
                }

            }

            @Override
            public void onFailure(Call<ReplyRes> call, Throwable t) {
                CommonUtil.myLog("loadReplyList onFailure is called");
            }
        });
    }

    /**
     * Builds linked text for one comment string, using the same whole-string address rule, link
     * color and click target as loadReplyList. Unlike that loop, it does not replace null, so the
     * comment passed in must be non-null.
     */
    public SpannableStringBuilder makeCommentContent(String comment) {
        SpannableStringBuilder commentSpannable = new SpannableStringBuilder(comment);

        Pattern webAddressPattern = Pattern.compile("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$");
        Matcher webAddressMatcher = webAddressPattern.matcher(comment);
        while (webAddressMatcher.find()) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            final SpannableString spannableString = new SpannableString(webAddressMatcher.group());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onClickToWeb(spannableString);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0xFF1D2088), 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            commentSpannable.replace(webAddressMatcher.start(),
                    webAddressMatcher.end(), spannableStringBuilder);
        }
        return commentSpannable;
    }

    private void onClickToWeb(SpannableString targetSs) {
        String url = targetSs.toString();
        if (!url.contains("http")) url = "http://" + targetSs.toString();
        Intent intent = new Intent(view.getActivity(), MoreWebViewActivity.class).putExtra("url", url);
        intent.putExtra("title", "인터넷");
        view.startActivity(intent);
    }


    /**
     * A callback with no arguments, run by the write and edit methods and by choiceRecommend only
     * after a successful response. Every caller here checks for null first.
     */
    interface Listener {
        void callback();
    }
}
