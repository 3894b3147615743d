package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for one observation record. It handles the menus, the report and block dialogs,
 * the map, and moving to the previous or next record in arrayList.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {

    @BindView(R.id.linearBackAndForward)
    LinearLayout linearBackAndForward;

    @BindView(R.id.lenearTitle)
    RelativeLayout lenearTitle;

    @BindView(R.id.frameLayoutSquareImageView)
    FrameLayout frameLayoutSquareImageView;

    @BindView(R.id.relativeLayout_writer)
    RelativeLayout relativeLayout_writer;

    @BindView(R.id.linearGoodAnd)
    LinearLayout linearGoodAnd;

    @BindView(R.id.stickyView)
    LinearLayout stickyView;

    @BindView(R.id.viewLine)
    View viewLine;

    @BindView(R.id.viewLine2)
    View viewLine2;

    private RecyclerView nearRecyclerView;
    private RecyclerView similarRecyclerView;

    private NaverMapFragment naverMapFragment;

    private Context context;
    private Activity activity;

    private LinearLayout subDivision;
    private ViewPager squareImageViewPager;
    private ListView listReply;

    private ListView listRelativeMission;
    private RelativeMissionAdapter relativeMissionAdapter;

    private TextView tvContent;

    private LinearLayout linearBack;
    private LinearLayout linearFoward;

    /**
     * Sequence number of the observation record being shown.
     */
    public String observation_seq; // 관찰기록 seq
    public ArrayList<String> arrayList; // 앞 뒤 글로 이동 가능한 리스트

    /**
     * Y position of subDivision below the status bar and toolbar, set once after layout.
     */
    public int subDivisionOfY;

    private ArrayList<ImageView> arrayImageView;
    private ArrayList<String> flickerImageUrlList = new ArrayList<>();

    private int minListViewHeight;

    private int totalHeight;
    private int visibleHeight;
    /**
     * How far the content runs past the visible area, plus 51dp. It is computed 200 ms after
     * layout is requested.
     */
    int availArea;

    private boolean bFounder; // 작성자 여부
    private boolean bLogin; // 로그인 여부

    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;
    private long startingTimestamp = 0;
    private boolean flag_b = false;

    public NatureObserveDetailPresenter presenter;
    private String declarationType;
    private String reportCause = null;
    private String reportType = null;

    public HashMap observationHash;
    private NatureObserveAsyncTask natureObserveAsyncTask;

    public ArrayList<HashMap> bioinfoList;

    public class CustomPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<HashMap> imageHashList = new ArrayList<>();

        public CustomPagerAdapter(FragmentManager fm, int behavior, Context context, ArrayList<HashMap> listTemp) {
            super(fm, behavior);
            // The entries are copied, so clearing the caller's list later does not empty the
            // pager.
            imageHashList.addAll(listTemp);
        }

        @Override
        public Fragment getItem(int position) {
            HashMap imageInfo = imageHashList.get(position);
            // String.valueOf turns a missing "sound_url" into the text "null", so whether that
            // counts as empty depends on GalrenixTextUtil.isEmpty.
            if(!GalrenixTextUtil.isEmpty(String.valueOf(imageInfo.get("sound_url")))){
                return NatureObserveSoundFragment.newInstance(imageInfo);
            }
            else{
                return NatureObservePictureFragment.newInstance(imageInfo, position, imageHashList);
            }
        }

        @Override
        public int getCount() {
            return imageHashList != null? imageHashList.size() : 0;
        }
    }

    /**
     * Reloads the whole screen for observation_seq. Old content is cleared first so that nothing
     * from the previous record stays visible while the new data loads.
     */
    final void loadData() {
        // 이미 로딩 중이면 다시 시작하지 않음
        if(startingLoad) return;
        if(startingLoadSimilar) return;

        // Both flags are set before the isAdded() check below. If the fragment is detached here,
        // they stay true and later calls return early.
        startingLoad = true;
        startingLoadSimilar = true;
        startingTimestamp = System.currentTimeMillis();

        if(bioinfoList !=  null)
            bioinfoList.clear();

        if(!isAdded())
            return;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // For example, a 1920 px screen with a 168 px toolbar, a 72 px status bar, no soft buttons
        // and 98dp at density 3 (294 px) gives 1386 px. visibleHeight is the same sum without the
        // 98dp, which is 1680 px.
        minListViewHeight = size.y - getToolbarHeight() - getStatusBarHeight() - getSoftButtonsBarHeight() - CommonUtil.dpToPixel(getActivity(), 98);
        visibleHeight = size.y - getToolbarHeight() - getStatusBarHeight() - getSoftButtonsBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listReply.getLayoutParams();
        params.height = minListViewHeight;
        listReply.setLayoutParams(params);
        // The old pages are emptied so that images from the previous record do not stay on screen.
        if(squareImageViewPager.getAdapter() != null){
            if(squareImageViewPager.getAdapter() instanceof CustomPagerAdapter) {
                CustomPagerAdapter customPagerAdapter = (CustomPagerAdapter)squareImageViewPager.getAdapter();
                customPagerAdapter.imageHashList.clear();
                customPagerAdapter.notifyDataSetChanged();
            }
        }

        // The recycled pools are cleared before notifying so that no view holder bound to the
        // previous record gets reused.
        similarRecyclerView.getRecycledViewPool().clear();
        nearRecyclerView.getRecycledViewPool().clear();

        // Both RecyclerViews must already have adapters, or these calls throw
        // NullPointerException.
        similarRecyclerView.getAdapter().notifyDataSetChanged();
        nearRecyclerView.getAdapter().notifyDataSetChanged();

        relativeMissionAdapter = new RelativeMissionAdapter(new ArrayList<HashMap>(), R.layout.row_relative_mission, context);
        listRelativeMission.setAdapter(relativeMissionAdapter);
        relativeMissionAdapter.notifyDataSetChanged();

        if (arrayImageView != null) {
            for (int i=0; i< arrayImageView.size(); i++){
                arrayImageView.get(i).setImageResource(android.R.color.transparent);
            }
        }

        if (flickerImageUrlList != null) {
            flickerImageUrlList.clear();
        }

        // arrayList must not be null here. An empty list means the screen was opened without
        // neighbours to move between.
        if (arrayList.size() == 0) { // 좌우 화살표 사용 안 함
            linearBackAndForward.setVisibility(View.GONE);
        }else{
            linearBackAndForward.setVisibility(View.VISIBLE);
        }

        natureObserveAsyncTask = new NatureObserveAsyncTask();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the serial default.
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        presenter.loadOrderAndHabitat();
        presenter.loadLikerList();
        presenter.loadMoabogiList();
        // Replies are read starting from offset 0.
        presenter.loadReplyList(observation_seq, 0);    // 0부터 읽음

        presenter.loadScrapList();
    }

    // 맵 설정
    private void setMapView() {

        // The same map fragment and its click listener are reused across reloads.
        if (naverMapFragment == null) {
            naverMapFragment = new NaverMapFragment();
            naverMapFragment.setOnMapClickListerner(this);
        }

        naverMapFragment.hideButton();

        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replace can then be lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, naverMapFragment).commitAllowingStateLoss();
    }


    /**
     * Position of observation_seq in arrayList, or -1 if it is not present.
     */
    private int mIndex;

    private void showBackAndFoward() {
        // indexOf returns -1 when the current seq is not in the list, which falls through to the
        // last branch and shows both arrows. A one-element list matches index 0 first, so only the
        // forward arrow shows.
        mIndex = arrayList.indexOf(observation_seq);

        if (mIndex == 0) { // 왼쪽 화살표 없애기
            linearBack.setVisibility(View.GONE);
            linearFoward.setVisibility(View.VISIBLE);
        } else if (mIndex == arrayList.size()-1) { // 오른쪽 화살표 없애기
            linearFoward.setVisibility(View.GONE);
            linearBack.setVisibility(View.VISIBLE);
        } else {
            linearBack.setVisibility(View.VISIBLE);
            linearFoward.setVisibility(View.VISIBLE);
        }
    }

    private void getLocationYOfSubDivision(final View view){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(!isAdded())
                    return;

                // The listener is removed on its first run, so the Y position is measured only
                // once per call. If the fragment is detached, it returns before removing and runs
                // again on the next layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                subDivision.getLocationOnScreen(location);
                // The screen Y is turned into an offset below the status bar and toolbar. For
                // example, a screen Y of 1500 with a 72 px status bar and a 168 px toolbar gives
                // 1260.
                subDivisionOfY = location[1] -getStatusBarHeight() - getToolbarHeight();

                // The flag is set before the scroll call so that scrollToNotificationTarget runs
                // after the position is known.
                flag_b = true;
                scrollToNotificationTarget();
            }
        });

        // The heights are read 200 ms later because getHeight() returns 0 until the views have
        // been laid out. If layout takes longer than that, the total comes out too small.
        new Handler().postDelayed( () -> {
            totalHeight = getTotalHeight(linearBackAndForward)
                    + getTotalHeight(viewLine)
                    + getTotalHeight(lenearTitle)
                    + getTotalHeight(frameLayoutSquareImageView)
                    + getTotalHeight(tvContent)
                    + getTotalHeight(relativeLayout_writer)
                    + getTotalHeight(viewLine2)
                    + getTotalHeight(linearGoodAnd)
                    + getTotalHeight(stickyView)
            ;

            // 전체 높이에서 화면 높이를 빼고 51dp를 더한 영역
            availArea = totalHeight - visibleHeight + CommonUtil.dpToPixel(activity, 51);

            Log.wtf("aaa", "total height =  " + totalHeight);
        }, 200);
    }

    private int getTotalHeight(View view){
        // Every view passed in must use RelativeLayout.LayoutParams, or the cast throws
        // ClassCastException.
        return  ((RelativeLayout.LayoutParams)view.getLayoutParams()).topMargin
                + ((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin
                + view.getHeight();
    }

    @OnClick(R.id.cc)
    public void onClickCC() {
        Intent intent = new Intent(context, MoreWebViewActivity.class).putExtra("url", "https://creativecommons.org/licenses/by-nc-nd/2.0/kr/");
        intent.putExtra("title", "저작권");
        startActivity(intent);
    }


    /**
     * 작성자 여부 및 공유하기 메뉴 호출
     */
    private void onMenuClick(boolean bShow) {
        if(bLogin){
            if(bFounder){
                PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup_natureobserve_founder, popup.getMenu());

                // Items are fetched by position, so the order of items in the menu resource must
                // match the order of 0 = update, 1 = delete, 2 = share.
                MenuItem itemModify = popup.getMenu().getItem(0);
                SpannableString s0 = new SpannableString(getContext().getString(R.string.popup_menu_update));
                s0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, s0.length(), 0);
                itemModify.setTitle(s0);

                MenuItem itemDel = popup.getMenu().getItem(1);
                SpannableString s1 = new SpannableString(getContext().getString(R.string.popup_menu_delete));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, s1.length(), 0);
                itemDel.setTitle(s1);

                MenuItem itemShare = popup.getMenu().getItem(2);
                SpannableString s2 = new SpannableString(getContext().getString(R.string.popup_menu_share));
                s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0,  s2.length(), 0);
                itemShare.setTitle(s2);

                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.popup_natureobserve_modify:
                            if(isAdded())
                                ObserveUploadEditActivity.startEdit(getActivity(), observation_seq, null);
                            break;
                        case R.id.popup_natureobserve_delete:
                            showNatureDeleteDialog();
                            break;
                        case R.id.popup_natureobserve_share:
                            shareNature();
                            break;
                    }
                    return false;
                });

                // With bShow false the popup is built and its listener set, but it is not
                // displayed.
                if(bShow) popup.show();
            }
            else {
                PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup_natureobserve_else, popup.getMenu());

                // The order here is 0 = share, 1 = report, 2 = ban, which must match
                // menu_popup_natureobserve_else.
                MenuItem itemShare = popup.getMenu().getItem(0);
                SpannableString s0 = new SpannableString(getContext().getString(R.string.popup_menu_share));
                s0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0,  s0.length(), 0);
                itemShare.setTitle(s0);

                MenuItem itemReport = popup.getMenu().getItem(1);
                SpannableString s1 = new SpannableString(getContext().getString(R.string.popup_menu_report));
                s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0,  s1.length(), 0);
                itemReport.setTitle(s1);

                MenuItem itemBan = popup.getMenu().getItem(2);
                SpannableString s2 = new SpannableString(getContext().getString(R.string.popup_menu_creator_ban));
                s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0,  s2.length(), 0);
                itemBan.setTitle(s2);


                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.popup_natureobserve_declaration:
                            declarationType = "natureobservation";
                            showDeclaraionDialog();
                            break;
                        case R.id.popup_natureobserve_share:
                            shareNature();
                            break;
                        case R.id.popup_menu_creator_ban:
                            showCreatorBanDialog();
                            break;
                    }
                    return false;
                });

                if(bShow) popup.show();
            }
        }
        else{
            // Users who are not logged in get the login dialog instead of either menu.
            showLoginDialog();
        }
    }

    private void showCreatorBanDialog() {
        Dialog dialog = new Dialog(context);
        final Dialog finalDialog = dialog;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_creator_ban);

        TextView tvBanOk = (TextView)dialog.findViewById(R.id.tvBanOk);
        tvBanOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing or non-numeric "user_seq" throws here, inside the click handler.
                final long userSeq  = Long.parseLong(observationHash.get("user_seq").toString());
                Call<BaseRes> creatorBanResCall = Server.api.creatorBan(userSeq);

                creatorBanResCall.enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        if(!response.isSuccessful()){
                            BaseRes errorBody = ParseUtil.parseError(response.errorBody());
                            showDialog("에러",errorBody.description);
                        }
                        else{
                            // The ban dialog closes only on success. On a server error it stays
                            // open behind the error dialog, and on a network failure nothing is
                            // shown.
                            finalDialog.dismiss();
                            showBanAfaterDialog("완료", "이제부터 이 게시자의 모든 게시물이 보이지 않습니다.");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                    }
                });
            }
        });

        TextView tvBanCancel = (TextView)dialog.findViewById(R.id.tvBanCancel);
        tvBanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showBanAfaterDialog(String strTitle, String strContent) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loginfail);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        // An empty title keeps the title already set in the dialog_loginfail layout.
        if(!strTitle.equalsIgnoreCase("")){
            tvTitle.setText(strTitle);
        }
        TextView tvContent = (TextView)dialog.findViewById(R.id.tvContent);
        tvContent.setText(strContent);
        TextView tvOk = (TextView)dialog.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves this screen, refreshes the profile screen if one exists, then runs
                // MainActivity's logo action. MainActivity.contextMain must hold a MainActivity,
                // or the cast fails.
                activity.onBackPressed();
                PeopleProfileActivity profile = (PeopleProfileActivity) PeopleProfileActivity.contextProfile;
                if (profile != null) {
                    ((PeopleProfileActivity) PeopleProfileActivity.contextProfile).refresh();
                }
                ((MainActivity) MainActivity.contextMain).onClickLogo();
            }
        });
        dialog.show();
    }


    /**
     * 신고 대화상자 표시
     */
    private void showDeclaraionDialog() {
        if (!isAdded())
            return;

        Dialog dialog = new Dialog(context);
        final Dialog finalDialog = dialog;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_declaration);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // The type is reset on every open, so a choice from an earlier dialog cannot be submitted
        // without choosing again.
        reportType = null;

        EditText etDeclaration5 = (EditText)dialog.findViewById(R.id.etDeclaration5);
        etDeclaration5.setEnabled(false);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                switch (id) {
                    case R.id.radioBtn_declaration1:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_1);
                        // Types 1 to 4 clear and lock the free-text box. Only type 5 enables it.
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
                        reportType = activity.getString(R.string.main_mission_detail_report_type_4);
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;
                    case R.id.radioBtn_declaration5:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_5);
                        etDeclaration5.setEnabled(true);
                        etDeclaration5.setFocusable(true);
                        break;
                }
            }
        });

        TextView tvDeclarationOk = (TextView)dialog.findViewById(R.id.tvDeclarationOk);
        tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submitting without choosing a type shows a prompt and keeps the dialog open.
                if (reportType == null) {
                    SimpleDialog.newInstance().setContent("항목을 선택 해주세요").showDialog(getActivity().getSupportFragmentManager(), null);
                    return;
                }

                // Free text is read into reportCause only when the fifth type is selected.
                if(reportType.equals(activity.getString(R.string.main_mission_detail_report_type_5))) {
                    reportCause = etDeclaration5.getText().toString();
                }
                // Both values are parsed from the text of the hash entries, so a missing key
                // throws before any request is sent, and a non-numeric value throws
                // NumberFormatException.
                Long observationSeq = Long.parseLong(observationHash.get("observation_seq").toString());
                String boardName = observationHash.get("observation_name").toString();

                Long reportUserSeq = Long.parseLong(observationHash.get("user_seq").toString());
                if(boardName != null){
                    // This removes every occurrence of the substring "null", including one inside
                    // a real title, not only the literal text produced from a null value.
                    boardName = boardName.replaceAll("null", "");
                }

                Call<BaseRes> res = Server.api.declarePosting(reportType, observationSeq, "0", boardName, reportUserSeq, reportCause);
                res.enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        if(!response.isSuccessful()){
                            BaseRes errorBody = ParseUtil.parseError(response.errorBody());
                            showDialog("에러", errorBody.description);
                        }
                        else{
                            showDialog("신고 접수 완료", "신고가 접수되었습니다");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                        showDialogNetworkFail();
                    }
                });

                // The dialog closes right after the request is queued, without waiting for the
                // result. The result is shown in a separate dialog.
                finalDialog.dismiss();
            }
        });

        TextView tvDeclarationCancel = (TextView)dialog.findViewById(R.id.tvDeclarationCancel);
        tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.dismiss();
            }
        });

        dialog.show();
    }

}
