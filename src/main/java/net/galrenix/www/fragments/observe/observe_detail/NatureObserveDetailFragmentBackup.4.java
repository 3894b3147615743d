package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.galrenix.www.ActAddressInput;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.adapter.SimilarObservationHorizontalListAdatper;
import net.galrenix.www.adapter.SurroundingObservationHorizontalListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;

public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {

    @BindView(R.id.textView_onlyFounder)
    TextView textView_onlyFounder;

    @BindView(R.id.tvNewAddress)
    TextView tvNewAddress;

    @BindView(R.id.linearLayout_newAddress)
    LinearLayout linearLayout_newAddress;

    @BindView(R.id.emptyImageView)
    ImageView emptyImageView;

    private String user_seq = "";
    public HashMap observationHash;
    private Activity activity;
    public ArrayList<HashMap> reqUserList;
    public ArrayList<Order> ordersArrayList;
    public String observation_name;
    /**
     * Compared against String.valueOf of each reply's reply_seq. null skips the search.
     */
    public String reply_seq__toScroll;
    /**
     * Base y offset added to the selected row's offset when scrolling to a reply.
     */
    public int subDivisionOfY;

    private boolean isScrollToReply = false;
    private boolean flag_a = false;
    private boolean flag_b = false;

    private SquareImageView imgBiology;
    private ImageView imgLocationFaq;
    private CircleImageView imgHabitat;
    private ListView listReply;
    private ReplyAdapter replyAdapter;
    private TextView tvCsOption;
    private TextView tvNearbyEmpty;
    private boolean bFounder;

    private ArrayList<ReplyRes.MyAct> myActList = new ArrayList<>();

    private RelativeLayout relativeMap;
    private Order orderOfThisObservation;
    private TextView tvAddress;
    private int minListViewHeight;
    private RecyclerView nearRecyclerView;
    private RelativeMissionAdapter relativeMissionAdapter;
    private SimilarObservationHorizontalListAdatper similarObservationHorizontalListAdatper;
    private SurroundingObservationHorizontalListAdatper surroundingObservationHorizontalListAdatper;
    private Context context;
    private TextView tvReplyEmpty;
    private NearByAsyncTask nearByAsyncTask;
    public ObservableScrollView scrollView;

    private Reply declareReply;
    private void showDeclaraionCommentDialog() {
        // The dialog needs context and activity, so nothing is shown once the fragment is
        // detached.
        if ( ! isAdded()) return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_declaration_comment);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        // Cleared on every open so an earlier choice does not carry into a new report. The OK
        // button rejects null.
        reportType = null;

        final EditText etDeclaration5 = dialog.findViewById(R.id.etDeclaration5);
        etDeclaration5.setEnabled(false);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioBtn_declaration1:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_1);
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration2:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_2);
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration3:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_3);
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration4:
                        reportType = "타인의 계정 부정사용 및 타인 사칭";
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration5:
                        reportType = "해킹 및 악성프로그램 배포";
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration6:
                        reportType = "기타";
                        // Only this option enables the free-text field. Every other option clears
                        // it and disables it.
                        etDeclaration5.setEnabled(true);
                        etDeclaration5.setFocusable(true);
                        break;
                    default:
                        break;
                }
            }
        });

        TextView tvDeclarationOk = dialog.findViewById(R.id.tvDeclarationOk);
        tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( null == reportType ) {
                    SimpleDialog.newInstance().setContent("항목을 선택 해주세요").showDialog(getActivity().getSupportFragmentManager(), null);
                    return ;
                }

                if ( reportType.equals(activity.getString(R.string.main_mission_detail_report_type_5)) ) {
                    reportCause = etDeclaration5.getText().toString();
                }

                Long user_seq = null;
                Long reply_seq = null;
                String target_type = "0";
                String orderName = "";
                // Only "naturereply" and "naturesuggest" fill the target, and both need
                // declareReply set. Any other value sends null seqs with target_type "0".
                switch (declarationType) {
                    case "naturereply":
                        reply_seq = declareReply.reply_seq;
                        orderName = declareReply.observation_name;
                        user_seq = declareReply.user_seq;
                        target_type ="2";
                        break;
                    case "naturesuggest":
                        reply_seq = declareReply.reply_seq;
                        orderName = declareReply.observation_name;
                        user_seq = declareReply.user_seq;
                        target_type ="3";
                        break;
                }
                if(orderName != null){
                    // Removes every occurrence of the text "null" anywhere in the name, not only a
                    // whole-value "null".
                    orderName = orderName.replaceAll("null","");
                }

                Call<BaseRes> call = Server.api.declarePosting(reportType, reply_seq, target_type, orderName, user_seq, reportCause);
                call.enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        if (!response.isSuccessful()) {
                            showDialog("에러", ParseUtil.parseError(response.errorBody()).description);
                            return;
                        }

                        showDialog("신고 접수 완료", "신고가 접수되었습니다");
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                        showDialogNetworkFail();
                    }
                });
                // The dialog closes as soon as the request is queued. The result is shown later in
                // a separate dialog.
                dialog.dismiss();
            }
        });

        TextView tvDeclarationCancel = dialog.findViewById(R.id.tvDeclarationCancel);
        tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private String declarationType;

    private String reportType;
    private String reportCause;

    public void setOrderImage() {
        if (!isAdded())
            return;

        if ( null != similarObservationHorizontalListAdatper) {
            similarObservationHorizontalListAdatper.setOrdersArray(ordersArrayList);
            surroundingObservationHorizontalListAdatper.setOrdersArray(ordersArrayList);
        }

        for (int i = 0; i < ordersArrayList.size(); i++) {
            // String.valueOf turns a missing order_code into "null". Only the first matching order
            // is used, and it is also kept as orderOfThisObservation.
            if (ordersArrayList.get(i).code.equals(String.valueOf(observationHash.get("order_code")))) {
                orderOfThisObservation = ordersArrayList.get(i);
                // String.split takes a regex, so the code is used as a pattern. parts[0] is the
                // URL up to the first occurrence of the code. For example, ".../A12" split on
                // "A12" gives ".../", and then ".../w_A12.png" is loaded. If the code is absent,
                // parts[0] is the whole URL.
                String[] parts = ordersArrayList.get(i).image_url.toString().split(ordersArrayList.get(i).code);

                RequestBuilder<Drawable> glide = Glide.with(context).load(ordersArrayList.get(i).image_url + "_circle.png").fitCenter();
                glide.into(imgBiology);

                RequestBuilder<Drawable> glide1 = Glide.with(context).load(parts[0] +"w_"+ ordersArrayList.get(i).code + ".png").override(CommonUtil.dpToPixel(getActivity(), 100), CommonUtil.dpToPixel(getActivity(), 100));
                glide1.into(emptyImageView);

                break;
            }
        }
    }

    /**
     * Returns the first matching order's image_url, or "" when no code matches.
     */
    public String getOrderImage(String seq) {
        for(int i=0; i<ordersArrayList.size(); i++) {
            if(ordersArrayList.get(i).code.equals(seq)) {
                return ordersArrayList.get(i).image_url;
            }
        }
        return "";
    }

    public ArrayList<Habitat> habitatArrayList;

    public void setHabitatImage() {
        if (!isAdded())
            return;

        // Only the first habitat whose code matches is loaded. A missing habitat_code compares as
        // "null".
        for (int i = 0; i < habitatArrayList.size(); i++) {
            if (habitatArrayList.get(i).code.equals(String.valueOf(observationHash.get("habitat_code")))) {
                Glide.with(context).load(habitatArrayList.get(i).image_url + ".png").fitCenter().into(imgHabitat);
                break;
            }
        }
    }

    public void setReplyDataList(ArrayList<ReplyData> replyDataList) {
        if (!isAdded()) return;

        // A new adapter replaces any earlier one on each call, with paging reopened. An empty list
        // shows tvReplyEmpty and skips resizing the list.
        replyAdapter = new ReplyAdapter(replyDataList, R.layout.row_natureobserve_detail_reply, getActivity());
        replyAdapter.isLoadFinish = false;
        listReply.setAdapter(replyAdapter);
        if (replyDataList.size() == 0) {
            tvReplyEmpty.setVisibility(View.VISIBLE);
        } else {
            tvReplyEmpty.setVisibility(View.GONE);
            setListViewHeightBasedOnChildren(listReply, minListViewHeight);
        }

        flag_a = true;

        scrollToNotificationTarget();
    }

    // Scrolls to the reply named by reply_seq__toScroll once the reply list and the rest of the screen are ready
    private void scrollToNotificationTarget() {
        // Runs only once flag_a, flag_b and isScrollToReply are all true. Whichever call sets the
        // last of them triggers the scroll. Clearing isScrollToReply afterwards makes it fire once
        // per request.
        if ( flag_a && flag_b && isScrollToReply ) {
            onClickReply();


            if ( !replyAdapter.replyDataList.isEmpty() && reply_seq__toScroll != null) {
                int selectedItemPosition = 0;
                boolean bFound= false;

                int idx = 0;
                // There is no break, so if several rows carry the same seq, the last one wins.
                // Rows whose reply is null are skipped but still counted, so idx stays equal to
                // the list position.
                for ( ReplyData replyData : replyAdapter.replyDataList ) {
                    if ( replyData.reply != null ) {
                        // reply_seq__toScroll is text, so the numeric seq is turned into a string
                        // before comparing.
                        if ( String.valueOf(replyData.reply.reply_seq).contentEquals(reply_seq__toScroll) ) {
                            selectedItemPosition = idx;
                            bFound = true;

                        }
                    }

                    idx++;
                }

                if ( bFound ) {
                    int height = getSelectedItemHeight(listReply, selectedItemPosition);

                    // The scroll runs on the main thread 240 ms later. The target y is
                    // subDivisionOfY plus the offset from getSelectedItemHeight.
                    AndroidSchedulers.mainThread()
                            .createWorker()
                            .schedule( () -> scrollView.smoothScrollTo(0, subDivisionOfY + height), 240, TimeUnit.MILLISECONDS);
                }

            }

            isScrollToReply = false;
        }
    }

    public void addReplyDataList(ArrayList<ReplyData> replyDataList) {
        // The first row is dropped before the new batch is put at the front. setReplyDataList must
        // have run first, or replyAdapter is null. An empty list here throws
        // IndexOutOfBoundsException.
        replyAdapter.replyDataList.remove(0);
        replyAdapter.replyDataList.addAll(0, replyDataList);
        // Marks paging finished unless the merged size plus one is a multiple of 11, or when the
        // batch holds a single item. For example, 9 merged rows give 10, which is not a multiple,
        // so loading finishes. 10 rows give 11, so loading stays open unless the batch had one
        // entry.
        if ( ((replyAdapter.replyDataList.size() + 1) % 11 != 0) || (replyDataList.size() == 1) ) {
            replyAdapter.isLoadFinish = true;
        }
        replyAdapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(listReply, minListViewHeight);
    }

    /**
     * One reply row: the server reply plus its prepared comment text.
     */
    public static class ReplyData {
        public Reply reply;
        public SpannableStringBuilder commentSpannable;
    }

    public void setMyActList(ArrayList<ReplyRes.MyAct> myActList) {
        // Keeps the caller's list itself, so addMyActList later appends into that same list.
        this.myActList = myActList;
    }

    public void addMyActList(ArrayList<ReplyRes.MyAct> myActList) {
        this.myActList.addAll(myActList);
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        if (!isAdded())
            return;

        boolean isReqUser = false;
        // Only the first entry of reqUserList is checked, matched case-insensitively against every
        // user_seq in the adapter's data set.
        for (HashMap item : relativeMissionAdapter.getDataSet()) {
            if(reqUserList.size() > 0 && item.get("user_seq").toString().equalsIgnoreCase(reqUserList.get(0).get("user_seq").toString())) {
                isReqUser = true;
            }
        }

        Log.wtf("aaaa", "area_status : " + observationHash.get("area_status"));
        Log.wtf("aaaa", "address : " + observationHash.get("address"));
        Log.wtf("aaaa", "full_address : " + observationHash.get("full_address"));
        Log.wtf("aaaa", "area_option_status : " + observationHash.get("area_option_status"));

        // get(...).toString() throws NullPointerException when the key is absent. A stored text
        // "null" is treated as no option text.
        if ( !observationHash.get("area_option_text").toString().equals("null") ) {
            tvCsOption.setVisibility(View.VISIBLE);
            tvCsOption.setText(observationHash.get("area_option_text").toString());
        }
        else
            tvCsOption.setVisibility(View.GONE);

        // Branch order matters. A missing or empty address wins first. Then area_status "0" shows
        // the location to everyone, and "1" shows it only to the founder or a requester. Otherwise
        // area_option_status picks the hidden-location message. If none matches, the views are
        // left as they were.
        if (String.valueOf(observationHash.get("address")).equals("null") || String.valueOf(observationHash.get("address")).equals("")) {
            imgLocationFaq.setVisibility(View.VISIBLE);
            tvNearbyEmpty.setText("관찰위치를 입력하면 주변관찰이 표시될 수 있습니다");
            tvAddress.setText("관찰위치를 입력하면 정보가 제공됩니다");
            linearLayout_newAddress.setVisibility(View.GONE);
            relativeMap.setVisibility(View.GONE);
            textView_onlyFounder.setVisibility(View.GONE);
            imgLocationFaq.setVisibility(View.VISIBLE);
            nearRecyclerView.setVisibility(View.GONE);
            tvNearbyEmpty.setVisibility(View.VISIBLE);
        }
        else if(observationHash.get("area_status").toString().equals("0")) {
            imgLocationFaq.setVisibility(View.GONE);
            nearByAsyncTask = new NearByAsyncTask();
            nearByAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    observationHash.get("observation_seq").toString(),
                    observationHash.get("address").toString(),
                    "10000000000", "firstLoad");

            relativeMap.setVisibility(View.VISIBLE);
            textView_onlyFounder.setVisibility(View.GONE);
            tvAddress.setText(String.valueOf(observationHash.get("address")));
            if("null".equalsIgnoreCase(String.valueOf(observationHash.get("new_address"))) || "".equalsIgnoreCase(String.valueOf(observationHash.get("new_address")))) {
                linearLayout_newAddress.setVisibility(View.GONE);
            } else {
                linearLayout_newAddress.setVisibility(View.VISIBLE);
                tvNewAddress.setText(String.valueOf(observationHash.get("new_address")));
            }
        } else if(observationHash.get("area_status").toString().equals("1") && (bFounder ||isReqUser)) {
            imgLocationFaq.setVisibility(View.GONE);
            nearByAsyncTask = new NearByAsyncTask();
            nearByAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    observationHash.get("observation_seq").toString(),
                    observationHash.get("address").toString(),
                    "10000000000", "firstLoad");

            relativeMap.setVisibility(View.VISIBLE);
            textView_onlyFounder.setVisibility(View.VISIBLE);
            tvAddress.setText(String.valueOf(observationHash.get("address")));
            if("null".equalsIgnoreCase(String.valueOf(observationHash.get("new_address"))) || "".equalsIgnoreCase(String.valueOf(observationHash.get("new_address")))) {
                linearLayout_newAddress.setVisibility(View.GONE);
            } else {
                linearLayout_newAddress.setVisibility(View.VISIBLE);
                tvNewAddress.setText(String.valueOf(observationHash.get("new_address")));
            }
        } else if ( observationHash.get("area_option_status").toString().equals("0")) {
            linearLayout_newAddress.setVisibility(View.GONE);
            relativeMap.setVisibility(View.GONE);
            textView_onlyFounder.setVisibility(View.GONE);
            imgLocationFaq.setVisibility(View.VISIBLE);
            tvAddress.setText("게시자의 요청에 따라 위치 정보가 공개되지 않습니다");
            nearRecyclerView.setVisibility(View.GONE);
            tvNearbyEmpty.setVisibility(View.VISIBLE);
            tvNearbyEmpty.setText("게시자의 관찰위치 비공개로 주변관찰이 표시되지 않습니다");
        } else if ( observationHash.get("area_option_status").toString().equals("1")) {
            imgLocationFaq.setVisibility(View.GONE);
            linearLayout_newAddress.setVisibility(View.GONE);
            relativeMap.setVisibility(View.GONE);
            textView_onlyFounder.setVisibility(View.GONE);
            imgLocationFaq.setVisibility(View.GONE);
            tvAddress.setText("서식처 보호 정책에 따라 위치정보가 공개되지 않습니다");
            nearRecyclerView.setVisibility(View.GONE);
            tvNearbyEmpty.setVisibility(View.VISIBLE);
            tvNearbyEmpty.setText("서식처 보호 정책에 따라 주변관찰이 표시되지 않습니다");
        }
    }

    @Override
    public void onMapClick() {
        Intent goToAddressInput = new Intent(activity, ActAddressInput.class);
        goToAddressInput.putExtra("title", "관찰위치");
        // Any "+" sign is stripped from the coordinates. A missing latitude or longitude key
        // throws NullPointerException.
        goToAddressInput.putExtra("latitude", observationHash.get("latitude").toString().replace("+", ""));
        goToAddressInput.putExtra("longitude", observationHash.get("longitude").toString().replace("+", ""));
        goToAddressInput.putExtra("isRadious", false);
        // order_code is passed both as the pin name and as the order.
        goToAddressInput.putExtra("pinname", observationHash.get("order_code").toString());
        goToAddressInput.putExtra("order", observationHash.get("order_code").toString());
        goToAddressInput.putExtra("flag", "detail");
        startActivity(goToAddressInput);
    }

}
