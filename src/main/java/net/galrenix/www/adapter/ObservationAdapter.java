/*
 * Binds a list of observation records, each a HashMap keyed by server field names, into feed rows
 * with a photo pager, like/comment/name-suggestion buttons, writer info, category icons and a
 * "more" menu. The like, comment and suggestion taps pass the row position to listeners supplied
 * by the fragment. A menu choice first stores its row in selPosition, which share, delete, report
 * and creator-ban then read through dataSet. The report dialog is built once in the constructor
 * and reused: its radio buttons set reportType and reportCause before ReportNatureAsyncTask sends
 * them. Delete and report run as AsyncTasks that return the response status code to onPostExecute,
 * while ban goes through a Retrofit callback; the message, delete and after-ban dialogs only open
 * while the fragment is added.
 */
package net.galrenix.www.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.fragments.observe.NatureObserveDefaultFragment;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 자연관찰 어답터
 */
@Deprecated
public class ObservationAdapter extends ArrayAdapter<HashMap> {
    private static final String TAG = "Galrenix";
    /**
     * Request code used when opening the detail screen from a row header or a pager photo, so the
     * hosting activity can match the result to that launch.
     */
    private static final int NATURE_DELETE_RESULT = 3000;

    private int lastPosition = -1;
    /**
     * The same list object is handed to the ArrayAdapter superclass, so the position passed to
     * getView indexes this list directly, and every later lookup by selPosition reads from it.
     */
    private final ArrayList<HashMap> dataSet;
    /**
     * Lookup table of biology categories; each entry's "code" is compared with a row's order_code,
     * and its "image_url" is a base onto which an icon suffix such as "_off.png" is appended.
     */
    private final ArrayList<HashMap> biology;
    /**
     * Lookup table of habitat categories, matched on "code" against a row's habitat_code, with
     * "_off.png" appended to "image_url" for the icon.
     */
    private final ArrayList<HashMap> habitat;
    private final Context context;
    private int resource;
    /**
     * Created in the report task if it is still null when that task runs.
     */
    private JSONParser jsonParser;
    private CustomPreference customPreference;
    private NatureObserveDefaultFragment.BtnLikeClickListener btnLikeClickListener;
    private NatureObserveDefaultFragment.CommentClickListener commentClickListener;
    private NatureObserveDefaultFragment.RecommendNameClickListener recommendNameClickListener;
    private final MainActivity activity;
    /**
     * Fixed at construction. bLogin decides between the login prompt and a popup menu; bFounder
     * decides which of the two menus is inflated.
     */
    private boolean bLogin, bFounder;
    private NatureObserveDefaultFragment fragment;
    /**
     * Filled from the array in a 200 report response; it is cleared before each fill, so it holds
     * only the latest response's entries.
     */
    private ArrayList<HashMap> natureReportList;
    private DeleteNatureAsyncTask deleteNatureAsyncTask;
    /**
     * Filled from the array in a 200 delete response; it is cleared before each fill in the same
     * way as natureReportList.
     */
    private ArrayList<HashMap> natureDeleteList;
    private ReportNatureAsyncTask reportNatureAsyncTask;
    private Dialog declarationDialog;
    private EditText etDeclaration5;
    private RadioGroup radioGroup;
    /**
     * Null while no radio button is checked, and the OK button then does nothing; set from string
     * resources in onCheckedChanged.
     */
    private String reportType;// 신고 유형
    /**
     * Holds the free-text box contents only when the fifth type is chosen; otherwise null is sent.
     */
    private String reportCause;// 신고 원인
    private TextView tvDeclarationOk, tvDeclarationCancel;// 신고

    /**
     * Written by the popup menu handlers just before share, delete, report or ban. The report and
     * delete tasks read it later on a background thread, so it must still point at the intended
     * row when they run.
     */
    private int selPosition;// 선택한 리스트 포지션

    public ObservationAdapter(ArrayList<HashMap> data, ArrayList<HashMap> biology, ArrayList<HashMap> habitat,
                              int resource, Context context,
                              MainActivity activity, JSONParser jsonParser,
                              NatureObserveDefaultFragment.BtnLikeClickListener btnLikeClickListener,
                              NatureObserveDefaultFragment.CommentClickListener commentClickListener,
                              NatureObserveDefaultFragment.RecommendNameClickListener recommendNameClickListener,
                              boolean bLogin, boolean bFounder,
                              NatureObserveDefaultFragment fragment) {
        // Passing data to super lets the ArrayAdapter base report the row count from the same list
        // used for binding.
        super(context, resource, data);
        this.dataSet = data;
        this.biology = biology;
        this.habitat = habitat;
        this.context = context;
        this.resource = resource;
        this.jsonParser = jsonParser;
        // Shared preference singleton; its userToken() is sent with the delete and report
        // requests.
        customPreference = CustomPreference.getInstance();
        this.btnLikeClickListener = btnLikeClickListener;
        this.commentClickListener = commentClickListener;
        this.recommendNameClickListener = recommendNameClickListener;
        this.activity = activity;
        this.bLogin = bLogin;
        this.bFounder = bFounder;
        this.fragment = fragment;
        natureReportList = new ArrayList<>();
        natureDeleteList = new ArrayList<>();

        //신고 다이얼로그
        declarationDialog = new Dialog(context);
        // The report dialog is created once here and reused for every row; only selPosition
        // changes which observation a report targets.
        declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        declarationDialog.setContentView(R.layout.dialog_declaration);
        // Cancelling with back or an outside tap clears the radio group. clearCheck fires
        // onCheckedChanged with -1, which hits the default branch and resets reportType to null.
        declarationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                radioGroup.clearCheck();
            }
        });
        // Free-text box for the fifth report type; it stays disabled unless that type is checked.
        etDeclaration5 = (EditText) declarationDialog.findViewById(R.id.etDeclaration5);
        etDeclaration5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the soft keyboard when the box gains focus and hides it when focus leaves,
                // each posted to the UI thread through the activity.
                if (hasFocus) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                        }
                    });
                }
            }
        });
        // Starts disabled because no report type is checked when the dialog first opens.
        etDeclaration5.setEnabled(false);
        radioGroup = (RadioGroup) declarationDialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Types 1 to 4 clear and disable the text box, so a cause typed earlier cannot
                // leak into a later report. Type 5 enables it and asks for the keyboard. Any other
                // id, including the -1 from clearCheck, sets reportType to null.
                switch (checkedId) {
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
                        reportType = activity.getString(R.string.main_mission_detail_report_type_4);
                        etDeclaration5.getText().clear();
                        etDeclaration5.setEnabled(false);
                        break;

                    case R.id.radioBtn_declaration5:
                        reportType = activity.getString(R.string.main_mission_detail_report_type_5);
                        etDeclaration5.setEnabled(true);
                        etDeclaration5.setFocusable(true);
                        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                                .showSoftInput(etDeclaration5, InputMethodManager.SHOW_IMPLICIT);
                        break;

                    default:
                        reportType = null;
                        break;
                }
            }
        });
        tvDeclarationOk = (TextView) declarationDialog.findViewById(R.id.tvDeclarationOk);
        tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                // With no type chosen the handler returns before dismiss, so the dialog stays open
                // for the user to pick one.
                if (reportType == null) return;
                // Only the free-text type takes its cause from the text box. The other four types
                // send no cause.
                if (reportType.equals(activity.getString(R.string.main_mission_detail_report_type_5))) {
                    reportCause = etDeclaration5.getText().toString();
                } else {
                    reportCause = null;
                }

                // A new task is needed for each report because an AsyncTask can execute only once;
                // the task reads reportType, reportCause and selPosition from the fields when it
                // runs.
                reportNatureAsyncTask = new ReportNatureAsyncTask();
                reportNatureAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // Dismissed right after the request starts; the result appears later in a separate
                // dialog from onPostExecute.
                declarationDialog.dismiss();
            }
        });
        tvDeclarationCancel = (TextView) declarationDialog.findViewById(R.id.tvDeclarationCancel);
        tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(etDeclaration5.getWindowToken(), 0);
                // Cancel keeps the current radio choice; the menu handler clears it before the
                // next show.
                declarationDialog.dismiss();
            }
        });
    }

    // 다이얼로그
    private void showDialog(String description) {
        // One-argument form: shows the message with the layout's default title, and only while the
        // fragment is added, so no dialog opens for a detached screen.
        if (fragment != null) {
            if (fragment.isAdded()) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_loginfail);

                TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
                tvContent.setText(description);

                TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    @Override
    public int getPosition(HashMap item) {
        // indexOf compares with HashMap.equals, which checks contents rather than identity, so two
        // rows with identical entries both report the index of the first.
        return dataSet.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row's data is read once here; the click listeners below look rows up again in
        // dataSet by the captured position.
        final HashMap dataModel = dataSet.get(position);
        final ViewHolder viewHolder;

        // View-holder pattern: a new row is inflated and its child views looked up once, then the
        // holder is stored in the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(resource, parent, false);

            //상단 프로파일 클릭 이벤트
            viewHolder.relativeContainer = (RelativeLayout) convertView.findViewById(R.id.relativeContainer);

            viewHolder.emptyImageView = (SquareImageView) convertView.findViewById(R.id.emptyImageView);
            viewHolder.squareImageViewPager = (ViewPager) convertView.findViewById(R.id.squareImageViewPager);
            viewHolder.squareWebView = (WebView) convertView.findViewById(R.id.squareWebView);
            viewHolder.indicator = (CirclePageIndicator) convertView.findViewById(R.id.indicator);
            viewHolder.imgMission = (SquareImageView) convertView.findViewById(R.id.imgMission);
            viewHolder.imgBiology = (SquareImageView) convertView.findViewById(R.id.imgBiology);
            viewHolder.imgHabitat = (CircleImageView) convertView.findViewById(R.id.imgHabitat);
            viewHolder.imgGood = (ImageView) convertView.findViewById(R.id.imgGood);
            viewHolder.linearLayoutComment = (LinearLayout) convertView.findViewById(R.id.linearLayoutComment);
            viewHolder.linearLayoutRecommend = (LinearLayout) convertView.findViewById(R.id.linearLayoutRecommend);
            viewHolder.tvGood = (TextView) convertView.findViewById(R.id.tvGood);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
            viewHolder.tvRecommand = (TextView) convertView.findViewById(R.id.tvRecommand);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHolder.imgWriterRoundImage = (CircleImageView) convertView.findViewById(R.id.imgWriterRoundImage);
            viewHolder.tvWriterName = (TextView) convertView.findViewById(R.id.tvWriterName);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.imgMore = (ImageView) convertView.findViewById(R.id.imgMore);
            viewHolder.lenearImgGood = (LinearLayout) convertView.findViewById(R.id.lenearImgGood);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind because recycled rows would otherwise keep the
        // position captured for an earlier row.
        viewHolder.relativeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects every row's observation_seq in list order so the detail screen receives
                // the whole feed along with the tapped row's seq and mission flag.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < dataSet.size(); i++) {
                    list.add((String) dataSet.get(i).get("observation_seq").toString());
                }
                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", dataSet.get(position).get("observation_seq").toString());
                intent.putExtra("seq_list", list);
                intent.putExtra("mission_yn", dataSet.get(position).get("mission_yn").toString());
                // Started for a result with NATURE_DELETE_RESULT, then the custom enter/exit
                // animation replaces the default transition.
                activity.startActivityForResult(intent, NATURE_DELETE_RESULT);
                activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
            }
        });
        // Populate the data into the template view using the data object
        //상단 uiprofile
        float density = activity.getResources().getDisplayMetrics().density;
        // The indicator radius is 5 density-independent pixels converted to pixels; on a screen
        // with density 2.0 that is 10 px.
        viewHolder.indicator.setRadius(5 * density);
        // No-op page listener on the indicator.
        viewHolder.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // 页面选择响应函数
            }

            @Override
            public void onPageScrolled(int index, float v, int i1) {
                // 滚动时调用
            }

            @Override
            public void onPageScrollStateChanged(int index) {
                // 滚动状态改变时调用

            }
        });
        // A fresh pager adapter is built on each bind from the row's comma-separated photo URLs,
        // and the pager is reset to page 0 so a recycled row does not open on a page from its
        // previous data.
        viewHolder.squareImageViewPager.setAdapter(
                new CustomPagerAdapter(context, dataModel.get("res_photos_url").toString(), position));
        viewHolder.squareImageViewPager.setCurrentItem(0);
        // Clears listeners left by earlier binds of this recycled pager before adding a new one,
        // so they do not pile up.
        viewHolder.squareImageViewPager.clearOnPageChangeListeners();
        viewHolder.squareImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The indicator is attached after the adapter is set, so it reads the page count of this
        // row's photos.
        viewHolder.indicator.setViewPager(viewHolder.squareImageViewPager);
        // A photo string of the text "null" or empty means the observation has no photo. The
        // placeholder is then shown with the icon of the biology entry whose code equals
        // order_code, with "_off.png" appended.
        if (dataModel.get("res_photos_url").toString().equals(null) ||
                dataModel.get("res_photos_url").toString().equals("null") ||
                dataModel.get("res_photos_url").toString().equals("")) {// 이미지가 없으면 빈 이미지
            viewHolder.emptyImageView.setVisibility(View.VISIBLE);
            for (int i = 0; i < biology.size(); i++) {
                if (biology.get(i).get("code").toString().equals(dataModel.get("order_code"))) {
                    Picasso.with(context)
                            .load(biology.get(i).get("image_url").toString() + "_off.png")
                            .into(viewHolder.emptyImageView);
                }
            }
        } else {// 이미지가 있으면
            // With photos present the placeholder is hidden and the pager shows through.
            viewHolder.emptyImageView.setVisibility(View.GONE);
        }

        //아래 동작 부분
        viewHolder.imgGood.setTag(Integer.valueOf(position));
        // Each action view carries its row position in its tag, and the click listeners pass
        // v.getTag() to the fragment callbacks.
        viewHolder.linearLayoutComment.setTag(Integer.valueOf(position));
        viewHolder.linearLayoutRecommend.setTag(Integer.valueOf(position));

        // like 상태 표시
        if (dataModel.get("like_yn").toString().equalsIgnoreCase("Y")) { // yes
            // like_yn of "Y" in any case draws the like icon as selected.
            viewHolder.imgGood.setSelected(true);
        } else {// no
            viewHolder.imgGood.setSelected(false);
        }
        viewHolder.imgGood.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (btnLikeClickListener != null) {// 좋아요 세팅
                    // The icon is toggled locally before the fragment listener receives the
                    // position, so the UI changes at once. Nothing toggles when no listener was
                    // supplied.
                    if (viewHolder.imgGood.isSelected()) { // like 눌려진 상태
                        viewHolder.imgGood.setSelected(false);
                    } else {// like 안눌려진 상태
                        viewHolder.imgGood.setSelected(true);
                    }
                    btnLikeClickListener.onBtnLikeClick((Integer) v.getTag());
                }
            }
        });
        viewHolder.linearLayoutComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick((Integer) v.getTag());
                }
            }
        });
        viewHolder.linearLayoutRecommend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (recommendNameClickListener != null) {
                    recommendNameClickListener.onSuggestNameClick((Integer) v.getTag());
                }
            }
        });

        // The counts are shown exactly as the server strings, with no formatting.
        viewHolder.tvGood.setText(dataModel.get("like_count").toString());
        viewHolder.tvComment.setText(dataModel.get("comment_count").toString());
        viewHolder.tvRecommand.setText(dataModel.get("suggest_count").toString());

        // 이름 표시
        if (!dataModel.get("observation_name").toString().equals("null")) {
            // The text "null" marks a missing name; the row then shows a prompt asking for one.
            viewHolder.tvName.setText(dataModel.get("observation_name").toString());
        } else {
            viewHolder.tvName.setText("이름을 알려주세요");
        }
        // The address line is hidden when the server sends the text "null".
        if (!dataModel.get("address").toString().equals("null")) {// 주소 표시
            viewHolder.tvAddress.setVisibility(View.VISIBLE);
            viewHolder.tvAddress.setText(dataModel.get("address").toString());
        } else {
            viewHolder.tvAddress.setVisibility(View.GONE);
        }

        // Content is hidden both for the text "null" and for an empty string.
        if (!dataModel.get("content").toString().equals("null")) {// 내용 표시
            if (dataModel.get("content").toString().length() > 0) {
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                viewHolder.tvContent.setText(dataModel.get("content").toString());
            } else {
                viewHolder.tvContent.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }
        // The registration date is shown as received, or hidden when it is the text "null".
        if (!dataModel.get("reg_date").toString().equals("null")) {// 날짜 표시
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvDate.setText(dataModel.get("reg_date").toString());
        } else {
            viewHolder.tvDate.setVisibility(View.GONE);
        }
        // 이름 표시
        viewHolder.tvWriterName.setText(dataModel.get("reg_name").toString());
        // The writer photo is only loaded when the URL is not the text "null"; otherwise the view
        // is left untouched.
        if (!dataModel.get("user_photo_url").toString().equals("null")) {// 이미지
            Glide.with(context)
                    .load(dataModel.get("user_photo_url").toString())
                    .into(viewHolder.imgWriterRoundImage);
        }
        // Opens the writer's profile with reg_name as name, user_seq as f_user_seq and an empty
        // follow_seq.
        viewHolder.imgWriterRoundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PeopleProfileActivity.class);
                intent.putExtra("name", dataSet.get(position).get("reg_name").toString());
                intent.putExtra("f_user_seq", dataSet.get(position).get("user_seq").toString());
                intent.putExtra("follow_seq", "");
                context.startActivity(intent);
            }
        });
        // The position tag is set here, but the menu handlers below use the captured position.
        viewHolder.imgMore.setTag(Integer.valueOf(position));
        viewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get a login prompt. Founders get a menu with share and delete.
                // Other logged-in users get share, report and creator ban.
                if (bLogin) {// 로그인 되어있는 상태 입니다.
                    if (bFounder) { // creator yes
                        PopupMenu popup = new PopupMenu(context, viewHolder.imgMore);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.menu_popup_mission_founder, popup.getMenu());

                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Returns false in every case after running the chosen action.
                                switch (item.getItemId()) {
                                    case R.id.popup_mission_share:
                                        // The row is recorded in selPosition before the action,
                                        // because shareMission and the delete task read only that
                                        // field.
                                        selPosition = position;
                                        shareMission();
                                        break;
                                    case R.id.popup_mission_delete:
                                        selPosition = position;
                                        showNatureDeleteDialog();
                                        break;
                                }
                                return false;
                            }
                        });
                        popup.show();//showing popup menu
                    } else { // creator no
                        PopupMenu popup = new PopupMenu(context, viewHolder.imgMore);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.menu_popup_mission_else, popup.getMenu());

                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.popup_mission_share:
                                        selPosition = position;
                                        shareMission();
                                        break;

                                    case R.id.popup_mission_declaration:
                                        selPosition = position;
                                        // Clearing the group first resets reportType to null
                                        // through the listener, so each report starts with no type
                                        // chosen.
                                        radioGroup.clearCheck();
                                        declarationDialog.show();
                                        break;

                                    case R.id.popup_menu_creator_ban:
                                        selPosition = position;
                                        showCreatorBanDialog();
                                        break;
                                }
                                return false;
                            }
                        });
                        popup.show();//showing popup menu
                    }
                } else {// 로그인 되어 있지 않는 상태 입니다
                    // Two-argument showDialog, with a title, shown only while the fragment is
                    // added.
                    showDialog("로그인",
                            activity.getString(R.string.dialog_check_login_content));
                }
            }
        });
        // The mission badge shows when mission_yn is "y" in any case.
        if (dataModel.get("mission_yn").toString().equalsIgnoreCase("y")) {// 미션이면
            viewHolder.imgMission.setVisibility(View.VISIBLE);
        } else {// 미션 아니면
            viewHolder.imgMission.setVisibility(View.GONE);
        }
        // order_code is compared with "null" ignoring case. On a match with a biology entry, the
        // circular icon is loaded by appending "_circle_off.png" to its image_url.
        if (!dataModel.get("order_code").toString().equalsIgnoreCase("null")) {// 생물학적 분류 유형 아이콘
            viewHolder.imgBiology.setVisibility(View.VISIBLE);
            for (int i = 0; i < biology.size(); i++) {
                if (biology.get(i).get("code").toString().equals(dataModel.get("order_code"))) {
                    Picasso.with(context).load(
                            biology.get(i).get("image_url").toString() + "_circle_off.png")
                            .into(viewHolder.imgBiology);
                }
            }
        } else {
            viewHolder.imgBiology.setVisibility(View.GONE);
        }
        // The habitat icon follows the same lookup with "_off.png"; it is hidden when habitat_code
        // is the text "null".
        if (!dataModel.get("habitat_code").toString().equalsIgnoreCase("null")) {// 서식지 유형 아이콘
            viewHolder.imgHabitat.setVisibility(View.VISIBLE);
            for (int i = 0; i < habitat.size(); i++) {
                if (habitat.get(i).get("code").toString().equals(dataModel.get("habitat_code"))) {
                    Picasso.with(context).load(
                            habitat.get(i).get("image_url").toString() + "_off.png")
                            .into(viewHolder.imgHabitat);
                }
            }
        } else {
            viewHolder.imgHabitat.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * An empty title leaves the layout's default title in place; any other title replaces it.
     */
    private void showDialog(String title, String description) {
        if (fragment != null) {
            if (fragment.isAdded()) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_loginfail);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                if (!title.equalsIgnoreCase("")) {
                    tvTitle.setText(title);
                }
                TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
                tvContent.setText(description);

                TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    // 크리에이터분 밴하기
    private void showCreatorBanDialog() {
        // Confirmation dialog for hiding every post by the selected row's writer; unlike the
        // message dialogs it is not gated on the fragment being added.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_creator_ban);

        TextView tvBanOk = (TextView) dialog.findViewById(R.id.tvBanOk);
        tvBanOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The writer's user_seq of the row chosen in the menu is parsed as a long for the
                // ban request.
                long creatorSeq = Long.parseLong(dataSet.get(selPosition).get("user_seq").toString());
                Server.api.creatorBan(creatorSeq).enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        // Only a successful response closes the confirmation and shows the
                        // completion dialog; on an error or a network failure it stays open.
                        if (response.isSuccessful()) {
                            dialog.dismiss();
                            showBanAfaterDialog("완료", "이제부터 이 게시자의 모든 게시물이 보이지 않습니다.");
                        } else {
                            // For an error status, the error body is parsed and its description
                            // shown under an error title.
                            showDialog("에러", ParseUtil.parseError(response.errorBody()).description);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                        // A failed call, such as no connection, is reported through the activity's
                        // network-failure dialog.
                        activity.showDialogNetworkFail();
                    }
                });
            }
        });

        TextView tvBanCancel = (TextView) dialog.findViewById(R.id.tvBanCancel);
        tvBanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // 차단 완료 안내, 확인 시 목록 새로고침
    private void showBanAfaterDialog(String title, String description) {
        // Shown after a ban succeeds. Pressing OK reloads the fragment's list before closing, so
        // the banned writer's posts drop out of the feed.
        if (fragment != null) {
            if (fragment.isAdded()) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_loginfail);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                if (!title.equalsIgnoreCase("")) {
                    tvTitle.setText(title);
                }
                TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
                tvContent.setText(description);

                TextView tvOk = (TextView) dialog.findViewById(R.id.tvOk);
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.callRefresh();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    // 자연관찰 삭제
    private void showNatureDeleteDialog() {
        // Delete confirmation, only while the fragment is added; OK starts the delete for
        // selPosition's row.
        if (fragment != null) {
            if (fragment.isAdded()) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_delete_nature);

                TextView tvDeleteMissionOk = (TextView) dialog.findViewById(R.id.tvDeleteMissionOk);
                tvDeleteMissionOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new task per delete is needed because an AsyncTask can execute only
                        // once.
                        deleteNatureAsyncTask = new DeleteNatureAsyncTask();
                        deleteNatureAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        dialog.dismiss();
                    }
                });

                TextView tvDeleteMissionCancel = (TextView) dialog.findViewById(R.id.tvDeleteMissionCancel);
                tvDeleteMissionCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    // 자연관찰 삭제 asyncTask
    private class DeleteNatureAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled from the error body in doInBackground and read in onPostExecute to choose what to
         * show.
         */
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each run so a previous error message cannot appear again.
            message = null;
            description = null;
            // The loading dialog covers the request and is dismissed first thing in onPostExecute.
            activity.showLoadingDialog();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            activity.dismissLoadingDialog();
            // "200" refreshes the list and confirms the delete, and "servernotresponse" shows the
            // network-failure dialog. Any other code shows the server description, unless it is
            // null or contains the phrase "요청하신 페이지".
            switch (result) {
                case "200":// 삭제 완료!
                    fragment.callRefresh();
                    showDialog("자연관찰 삭제 완료", "자연관찰이 삭제되었습니다");
                    break;
                case "servernotresponse":// server not response
                    activity.showDialogNetworkFail();
                    break;
                default:
                    if (description != null && !description.contains("요청하신 페이지")) {
                        showDialog(description);
                    }
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... arg0) {
            //만약 Cancel되었다면 background연산을 중지한다.
            if (isCancelled()) return null;

            // The helper returns "" when there is no server response; otherwise it returns the
            // status code and body joined by "@!", as the split below expects.
            String responseStr = JSONParser.deleteNature("https://www.observe-app.example/api/v1/observations",
                    dataSet.get(selPosition).get("observation_seq").toString(),
                    customPreference.userToken());

            if (!responseStr.equals("")) {// server 응답 있다면
                // With limit -1 the split keeps trailing empty parts, so "200@!" still yields two
                // elements, "200" and "". "404@!{...}" gives code "404" and the JSON body.
                String[] response = responseStr.split("@!", -1);
                String responseCode = response[0];
                String responseContent = response[1];
                switch (responseCode) {
                    case "200":
                        try {
                            JSONArray jsonArray = new JSONArray(responseContent);
                            // The list is cleared, then each object's fields are copied as
                            // strings. A missing field throws JSONException, which is logged and
                            // leaves the list holding only the objects read before it.
                            if (natureDeleteList != null) natureDeleteList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("report_seq", jsonArray.getJSONObject(i).getString("report_seq"));
                                hashMap.put("report_type", jsonArray.getJSONObject(i).getString("report_type"));
                                hashMap.put("report_user_seq", jsonArray.getJSONObject(i).getString("report_user_seq"));
                                hashMap.put("target_seq", jsonArray.getJSONObject(i).getString("target_seq"));
                                hashMap.put("target_type", jsonArray.getJSONObject(i).getString("target_type"));
                                hashMap.put("target_name", jsonArray.getJSONObject(i).getString("target_name"));
                                hashMap.put("target_user_seq", jsonArray.getJSONObject(i).getString("target_user_seq"));
                                hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                                hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                                hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                                hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                                natureDeleteList.add(hashMap);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // A non-200 body is read as an object with message and description; if
                        // parsing fails both stay null and onPostExecute shows nothing.
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseContent);
                            message = obj.getString("message");
                            description = obj.getString("description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Returns the raw status code string, which onPostExecute switches on.
                return responseCode;
            } else {
                return "servernotresponse";
            }
        }
    }

    // 공유하기
    private void shareMission() {
        // Builds a plain-text share message from the site address, "/o/" and the selected row's
        // observation_seq.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "https://www.observe-app.example" + "/o/" + dataSet.get(selPosition).get("observation_seq").toString());
        // Wraps the intent in a chooser so the user picks the target app.
        getContext().startActivity(Intent.createChooser(i, "공유")); // 공유할 대상앱을 선택하기 위한 창 띄우기
    }

    // 신고하기 asyncTask
    private class ReportNatureAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled from a non-200 response body and read in onPostExecute.
         */
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each run; unlike the delete task, no loading dialog is shown.
            message = null;
            description = null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same outcome handling as the delete task, except a "200" result only confirms the
            // report and does not refresh the list.
            switch (result) {
                case "200":// 신고 접수 완료!
                    showDialog("신고 접수 완료", "신고가 접수되었습니다");
                    break;
                case "servernotresponse":// server not response
                    activity.showDialogNetworkFail();
                    break;
                default:
                    if (description != null && !description.contains("요청하신 페이지")) {
                        showDialog(description);
                    }
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... arg0) {
            //만약 Cancel되었다면 background연산을 중지한다.
            if (isCancelled()) return null;

            // Creates the parser if the adapter was built without one.
            if (jsonParser == null) jsonParser = new JSONParser();

            // Sends reportType, the selected row's observation_seq as target, the literal "0", its
            // order_code, its writer's user_seq, reportCause (null except for the fifth type) and
            // the user token.
            String responseStr = JSONParser.reportMission("https://www.observe-app.example/api/v1/users/report",
                    reportType,
                    dataSet.get(selPosition).get("observation_seq").toString(),// target_seq
                    "0",
                    dataSet.get(selPosition).get("order_code").toString(),
                    dataSet.get(selPosition).get("user_seq").toString(),// target_user_seq
                    reportCause, // cause
                    customPreference.userToken());// token

            if (!responseStr.equals("")) {// server 응답 있다면
                // Same "@!" split as the delete task, with -1 so an empty body after the code
                // still gives a second element.
                String[] response = responseStr.split("@!", -1);
                String responseCode = response[0];
                String responseContent = response[1];
                switch (responseCode) {
                    case "200":
                        try {
                            JSONArray jsonArray = new JSONArray(responseContent);
                            // The list is replaced by the objects in a 200 response, with each
                            // field kept as a string.
                            if (natureReportList != null) natureReportList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HashMap hashMap = new HashMap();
                                hashMap.put("report_seq", jsonArray.getJSONObject(i).getString("report_seq"));
                                hashMap.put("report_type", jsonArray.getJSONObject(i).getString("report_type"));
                                hashMap.put("report_user_seq", jsonArray.getJSONObject(i).getString("report_user_seq"));
                                hashMap.put("target_seq", jsonArray.getJSONObject(i).getString("target_seq"));
                                hashMap.put("target_type", jsonArray.getJSONObject(i).getString("target_type"));
                                hashMap.put("target_name", jsonArray.getJSONObject(i).getString("target_name"));
                                hashMap.put("target_user_seq", jsonArray.getJSONObject(i).getString("target_user_seq"));
                                hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                                hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                                hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                                hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                                natureReportList.add(hashMap);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // On a non-200 code, message and description are taken from the body when
                        // it parses as an object.
                        JSONObject obj = null;
                        try {
                            obj = new JSONObject(responseContent);
                            message = obj.getString("message");
                            description = obj.getString("description");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // The status code string becomes the result checked in onPostExecute.
                return responseCode;
            } else {
                return "servernotresponse";
            }
        }
    }

    // 뷰 재활용
    private static class ViewHolder {
        /**
         * One holder per inflated row, stored in the row's tag; it caches the child views that
         * getView fills on every bind.
         */
        RelativeLayout relativeContainer;
        // 상단 pager
        SquareImageView emptyImageView, imgMission;
        ViewPager squareImageViewPager;
        WebView squareWebView;
        CirclePageIndicator indicator;
        SquareImageView imgBiology;
        CircleImageView imgHabitat;
        ImageView imgGood;
        LinearLayout linearLayoutComment, linearLayoutRecommend, lenearImgGood;
        TextView tvGood, tvComment, tvRecommand, tvName, tvAddress, tvContent,
                tvWriterName, tvDate;
        CircleImageView imgWriterRoundImage;
        ImageView imgMore;
    }

    //viewpager
    public class CustomPagerAdapter extends PagerAdapter {
        /**
         * Pager over one row's photos. Each page shows one URL, and a tap opens that row's detail
         * screen.
         */
        private Context mContext;
        /**
         * Page URLs split on ","; "a,b,c" gives three pages, and trailing empty parts are dropped,
         * so "a,b," gives two.
         */
        private String[] strList;
        private String arrayList;
        /**
         * Index of the owning list row; page taps use it to pick the observation, not the page
         * index.
         */
        private int mPosition;
        private LayoutInflater layoutInflater;

        public CustomPagerAdapter(Context context, String list, int position) {
            mContext = context;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            arrayList = list;
            strList = list.split(",");
            mPosition = position;
        }

        @Override
        public int getCount() {
            // The page count is the number of split URLs.
            if (strList != null) return strList.length;
            else return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page view to the key returned by instantiateItem, which is the view
            // itself.
            return view == ((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated from the pager layout. A tap sends the same seq list, seq and
            // mission flag as a row-header tap, with the same request code and transition.
            View view = layoutInflater.inflate(R.layout.layout_viewpager, container, false);
            ImageView pageImageView = (ImageView) view.findViewById(R.id.imgSquare);
            pageImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < dataSet.size(); i++) {
                        list.add((String) dataSet.get(i).get("observation_seq").toString());
                    }
                    Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", dataSet.get(mPosition).get("observation_seq").toString());
                    intent.putExtra("seq_list", list);
                    intent.putExtra("mission_yn", dataSet.get(mPosition).get("mission_yn").toString());
                    activity.startActivityForResult(intent, NATURE_DELETE_RESULT);
                    activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                }
            });
            // Loads the URL at this page's index into the page image.
            if (strList.length > 0) {
                Picasso.with(context)
                        .load(String.valueOf(strList[position]))
                        .into(pageImageView);
            }

            // The page view is added to the container and also returned as the page key, so
            // destroyItem and isViewFromObject receive that same view.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((ImageView) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the base class, which reports pages as unchanged, so existing pages are
            // not rebuilt on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are defined; the base implementation is used.
            return super.getPageTitle(position);
        }
    }
}
