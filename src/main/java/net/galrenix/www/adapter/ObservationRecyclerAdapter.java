/*
 * Binds observation posts, each a server-supplied HashMap wrapped in Data, into feed rows whose
 * ItemView shows a media pager, writer, counts, text and order and habitat icons. The host first
 * calls setFields, setOrder and setHabitat, then registers listener interfaces, because binding
 * reads the activity, fragment, login state and both lookup lists. Like, comment, suggest and item
 * taps go to those listeners. Delete, edit, share, report and creator-ban are handled here through
 * dialogs and Server.api calls that refresh the fragment or show a result dialog. The report and
 * ban choices are kept in willDeclarationData and banData until their dialogs submit.
 */
package net.galrenix.www.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.base.BaseAdapter;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ErrorRes;
import net.galrenix.www.fragments.observe.NatureObserveDefaultFragment;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.model.MediaData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Generic row adapter over BaseAdapter: onCreateContentItemViewHolder always returns an ItemView,
 * and ItemView.refreshView fills that row from a Data, whose wrapped HashMap is what every
 * listener receives.
 */
public class ObservationRecyclerAdapter<DATA extends ObservationRecyclerAdapter.Data , VIEW extends ObservationRecyclerAdapter.ItemView> extends BaseAdapter< DATA, VIEW  >{
    private static final String TAG = "Galrenix";
    private final Context context;
    private final Handler handler;
    private final CustomPreference customPreference;
    private MainActivity activity;
    private NatureObserveDefaultFragment fragment;
    private ArrayList<HashMap> natureReportList;
    private ArrayList<Order> biology;
    private boolean bLogin;
    /**
     * Compared with a post's user_seq to decide whether the more-menu offers edit/delete (own
     * post) or report/ban (anyone else's).
     */
    private String currentUserId;
    private BtnLikeClickListener btnLikeClickListener;
    private RecommendNameClickListener recommendNameClickListener;
    private LikeLongClickListener likeLongClickListener;
    private OnClickItemListener onClickItemListener;
    private CommentClickListener commentClickListener;
    private OnEditListener onEditListener;
    private int deviceWidth;

    private static final int NATURE_DELETE_RESULT = 3000;

    /**
     * Lookup of habitat codes to icon URLs. It is used the same way as biology, but only when a
     * post has a habitat_code.
     */
    private ArrayList<Habitat> habitat;
    private String reportType;
    private String reportCause;

    /**
     * Post chosen for reporting from the popup menu; showDeclaraionDialog reads it only when the
     * confirm button is pressed, so a later menu choice replaces it.
     */
    private Data willDeclarationData;
    /**
     * Post whose author is to be banned; set from the popup menu and read by showCreatorBanDialog
     * when its confirm button is pressed.
     */
    private Data banData;

    /**
     * new Handler() binds to the calling thread's Looper, so the adapter must be constructed on a
     * thread that has one, such as the main thread.
     */
    public ObservationRecyclerAdapter(Context context) {
        this.context = context;
        handler = new Handler();
        customPreference = CustomPreference.getInstance();
    }

    /**
     * Must run before rows are bound: dialogs, loading indicators and edit launches go through
     * activity and fragment, and deviceWidth sizes every pager image. Each call also replaces
     * natureReportList with a new empty list.
     */
    public void setFields(MainActivity activity, boolean bLogin, String currentUserId, NatureObserveDefaultFragment fragment) {
        this.activity = activity;
        this.bLogin = bLogin;
        this.currentUserId = currentUserId;
        this.fragment = fragment;
        natureReportList = new ArrayList<>();
        // If reading the display metrics throws, the error is only printed and deviceWidth keeps
        // its earlier value, 0 on a fresh adapter.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            deviceWidth = metrics.widthPixels;
        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Order list used to map a post's order_code to an icon. refreshView iterates it whenever a
     * post has no media or has an order_code, so it has to be set before such rows are bound.
     */
    public void setOrder(ArrayList<Order> biology){
        this.biology = biology;
    }

    public void setHabitat(ArrayList<Habitat> habitat){
        this.habitat = habitat;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * Receives the raw post map when the row container or any pager image is tapped.
     */
    public interface OnClickItemListener {
        void onClickItem(HashMap item);
    }

    public void setBtnLikeClickListener(BtnLikeClickListener btnLikeClickListener) {
        this.btnLikeClickListener = btnLikeClickListener;
    }

    /**
     * Receives the post map after a like tap; the adapter only flips the heart locally and leaves
     * the server update to this listener.
     */
    public interface BtnLikeClickListener {
        void onBtnLikeClick(HashMap item);
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    /**
     * Receives the post map when the comment area of a row is tapped.
     */
    public interface CommentClickListener {
        void onCommentClick(HashMap item);
    }

    public void setRecommendNameClickListener(RecommendNameClickListener recommendNameClickListener) {
        this.recommendNameClickListener = recommendNameClickListener;
    }

    /**
     * Receives the post map when the name-suggestion area of a row is tapped.
     */
    public interface RecommendNameClickListener {
        void onSuggestNameClick(HashMap item);
    }

    public void setLikeLongClickListener(LikeLongClickListener likeLongClickListener) {
        this.likeLongClickListener = likeLongClickListener;
    }

    /**
     * Receives the post map on a long press of the like area.
     */
    public interface LikeLongClickListener {
        void onLongClickLike(HashMap item);
    }

    /**
     * Ignores viewType: every content row uses the same ItemView and layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemView(context, parent);
    }

    /**
     * Single-message dialog. It appears only while the fragment is attached, so a late network
     * callback for a detached screen shows nothing.
     */
    private void showDialog(String content){
        if(fragment != null && fragment.isAdded()) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);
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

    /**
     * Same dialog with a title. An empty title leaves the layout's own title text in place instead
     * of blanking it.
     */
    private void showDialog(String title, String content){
        if(fragment != null && fragment.isAdded()) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            if (!title.equalsIgnoreCase("")) {
                tvTitle.setText(title);
            }
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);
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
    // 자연관찰 삭제 다이얼로그
    private void showNatureDeleteDialog(Data data) {
        // The confirm button starts the delete request before dismissing. Cancel only dismisses,
        // and nothing is shown if the fragment is detached.
        if(fragment != null && fragment.isAdded()) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_delete_nature);
            TextView tvDeleteMissionOk = (TextView) dialog.findViewById(R.id.tvDeleteMissionOk);
            tvDeleteMissionOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteNatureRequest(data);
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
    //자연관찰 삭제요청
    private void deleteNatureRequest(Data data) {
        // The loading dialog is shown before the call and dismissed as the first step of
        // onResponse, for both success and error bodies.
        activity.showLoadingDialog();
        // observation_seq must be present and numeric; it is read through toString and parsed as a
        // long, so a missing key or non-number fails before the request is sent.
        Server.api.deleteNature(Long.parseLong(data.data.get("observation_seq").toString())).enqueue(new Callback<BaseRes>() {
            @Override
            public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                activity.dismissLoadingDialog();
                // On success the fragment reloads its list so the deleted row disappears, then a
                // completion dialog is shown. Otherwise the server's error description is shown.
                if(response.isSuccessful()){
                    fragment.callRefresh();
                    showDialog("자연관찰 삭제 완료", "자연관찰이 삭제되었습니다");
                    return;
                }else {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    showDialog(errorRes.description);
                    return;
                }
            }
            @Override
            public void onFailure(Call<BaseRes> call, Throwable t) {
                activity.showDialogNetworkFail();
            }
        });
    }
    /**
     * Shares the post as plain text: a fixed web address ending in the post's observation_seq,
     * offered through the system chooser so the user picks the target app.
     */
    private void shareMission(Data data) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.field-notes.example/o/"+data.data.get("observation_seq").toString());

        context.startActivity(Intent.createChooser(sendIntent, "공유"));
    }
    /**
     * One feed row. initView caches every child view once, and refreshView rebinds them and
     * re-registers all click handlers for whatever Data the recycled row now holds.
     */
    public class ItemView extends BaseAdapter<DATA, VIEW>.RecyclerItemView<Data>{

        CirclePageIndicator indicator;
        ViewPager squareImageViewPager;
        RelativeLayout relativeContainer;
        ImageView imgGood;
        TextView tvComment;
        TextView tvRecommand;
        TextView tvGood;
        TextView tvName;
        TextView tvAddress;
        TextView tvContent;
        CircleImageView imgWriterRoundImage;
        TextView tvWriterName;
        TextView tvDate;
        ImageView imgMore;

        SquareImageView imgMission;
        SquareImageView imgBiology;
        CircleImageView imgHabitat;

        LinearLayout lenearImgGood;
        LinearLayout linearLayoutComment;
        LinearLayout linearLayoutRecommend;
        ImageView imageView_more_people_add;

        WebView squareWebView;
        SquareImageView emptyImageView;

        ImageView imageView_share;
        View view_backTopBottomBlack;
        /**
         * Inflates row_natureobserve_default without attaching it to parent, as RecyclerView
         * requires, then caches its views.
         */
        public ItemView(Context context, ViewGroup parent) {
            super(context, LayoutInflater.from(context).inflate(R.layout.row_natureobserve_default, parent, false));
            initView();
        }

        private void initView() {
            View itemView = getItemView();
            relativeContainer = (RelativeLayout)itemView.findViewById(R.id.relativeContainer);
            emptyImageView = (SquareImageView) itemView.findViewById(R.id.emptyImageView);
            squareImageViewPager = (ViewPager) itemView.findViewById(R.id.squareImageViewPager);
            squareWebView = (WebView) itemView.findViewById(R.id.squareWebView);
            indicator = (CirclePageIndicator)itemView.findViewById(R.id.indicator);
            imgMission = (SquareImageView)itemView.findViewById(R.id.imgMission);
            imgBiology = (SquareImageView)itemView.findViewById(R.id.imgBiology);
            imgHabitat = (CircleImageView)itemView.findViewById(R.id.imgHabitat);
            imgGood = (ImageView) itemView.findViewById(R.id.imgGood);
            linearLayoutComment = (LinearLayout)itemView.findViewById(R.id.linearLayoutComment);
            linearLayoutRecommend = (LinearLayout)itemView.findViewById(R.id.linearLayoutRecommend);
            tvGood = (TextView)itemView.findViewById(R.id.tvGood);
            tvComment = (TextView)itemView.findViewById(R.id.tvComment);
            tvRecommand = (TextView)itemView.findViewById(R.id.tvRecommand);
            tvName = (TextView)itemView.findViewById(R.id.tvName);
            tvAddress = (TextView)itemView.findViewById(R.id.tvAddress);
            tvContent = (TextView)itemView.findViewById(R.id.tvContent);
            imgWriterRoundImage = (CircleImageView)itemView.findViewById(R.id.imgWriterRoundImage);
            imageView_more_people_add = (ImageView)itemView.findViewById(R.id.imageView_more_people_add);
            tvWriterName = (TextView)itemView.findViewById(R.id.tvWriterName);
            tvDate = (TextView)itemView.findViewById(R.id.tvDate);
            imgMore = (ImageView)itemView.findViewById(R.id.imgMore);
            imageView_share = (ImageView)itemView.findViewById(R.id.imageView_share);
            lenearImgGood = (LinearLayout) itemView.findViewById(R.id.lenearImgGood);
            view_backTopBottomBlack = (View)itemView.findViewById(R.id.view_backTopBottomBlack);

        }
        /**
         * Binds one post. The map must hold grade, user_seq, reg_name, like_count, comment_count
         * and suggest_count, because those values are read with toString without a null check.
         * Handlers are set again on every bind, and most of them call getData() at click time, so
         * a recycled row acts on its current post.
         */
        @Override
        protected void refreshView(Data data) {
            final HashMap<String,Object> hashMap = data.getData();
            relativeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickItemListener != null){
                        onClickItemListener.onClickItem(getData().data);
                    }
                }
            });
            // A grade of "1", in any letter case, shows the extra badge; any other grade hides it,
            // so a reused row never keeps the badge from a previous post.
            if("1".equalsIgnoreCase(hashMap.get("grade").toString())) {
                imageView_more_people_add.setVisibility(View.VISIBLE);
            }else{
                imageView_more_people_add.setVisibility(View.GONE);
            }
            // Tapping the writer name on one's own post switches the fragment to the user's own
            // page. For another writer it starts the profile activity with name and f_user_seq
            // extras. The check compares the stored user_seq with the post's user_seq, ignoring
            // case.
            tvWriterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", hashMap.get("reg_name").toString());
                    intent.putExtra("f_user_seq",hashMap.get("user_seq").toString());
                    if(CustomPreference.getInstance().getValue("user_seq", "").equalsIgnoreCase(String.valueOf(hashMap.get("user_seq")))){fragment.changeMyPage();
                    }else{fragment.startActivity(intent);}}
            });
            // Indicator dot radius of 5 density-independent pixels converted to pixels, e.g.
            // density 2.0 gives 10px.
            float radius = context.getResources().getDisplayMetrics().density*5;
            indicator.setRadius(radius);
            // Pager items are photos first, with type 0, then sounds, with type 1, both taken from
            // comma-separated URL lists. For example "a.jpg,b.jpg" plus "s.m4a" gives three pages,
            // and the dots show because the size 3 is above 1.
            if (!GalrenixTextUtil.isEmpty(hashMap.get("crop_photos_url"))) {
                ArrayList<MediaData> mediaDatas = new ArrayList<>();
                String[] imageUrls = hashMap.get("crop_photos_url").toString().split(",");
                for (String url : imageUrls) {
                    mediaDatas.add(new MediaData(Uri.parse(url), 0));
                }
                if (!GalrenixTextUtil.isEmpty(hashMap.get("sounds_url"))) {
                    String[] soundUrls = hashMap.get("sounds_url").toString().split(",");
                    for (String url : soundUrls) {
                        mediaDatas.add(new MediaData(Uri.parse(url), 1));
                    }
                }
                // A new CustomPagerAdapter is built on every bind and the pager is reset to page
                // 0, so a recycled row never shows the previous post's page.
                squareImageViewPager.setAdapter(new CustomPagerAdapter(context, mediaDatas, getData()));
                squareImageViewPager.setCurrentItem(0);
                indicator.setViewPager(squareImageViewPager);
                if (mediaDatas.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                } else {
                    indicator.setVisibility(View.GONE);
                }
            } else {
                // Without photos the pager still gets a page for each sound URL. With neither
                // photos nor sounds, no adapter is set here and the block below hides the pager.
                ArrayList<MediaData> mediaDatas = new ArrayList<>();
                if (!GalrenixTextUtil.isEmpty(hashMap.get("sounds_url"))) {
                    String[] soundUrls = hashMap.get("sounds_url").toString().split(",");
                    for (String url : soundUrls) {
                        mediaDatas.add(new MediaData(Uri.parse(url), 1));
                    }
                    squareImageViewPager.setAdapter(new CustomPagerAdapter(context, mediaDatas, getData()));
                    squareImageViewPager.setCurrentItem(0);
                    indicator.setViewPager(squareImageViewPager);
                    if (mediaDatas.size() > 1) {
                        indicator.setVisibility(View.VISIBLE);
                    } else {
                        indicator.setVisibility(View.GONE);
                    }
                }
            } if(GalrenixTextUtil.isEmpty(hashMap.get("crop_photos_url")) && GalrenixTextUtil.isEmpty(hashMap.get("sounds_url"))){

                // No media at all: the pager is made invisible and emptyImageView shows the white
                // variant of the post's order icon as a placeholder.
                squareImageViewPager.setVisibility(View.INVISIBLE);
                indicator.setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
                view_backTopBottomBlack.setVisibility(View.GONE);
                // For each Order whose code equals order_code, the icon URL is rebuilt from the
                // text before the code. For example image_url "icons/A01.png" with code "A01"
                // splits into "icons/" and ".png", and the load uses "icons/w_A01.png". split
                // treats the code as a regular expression.
                for (int i = 0; i < biology.size(); i++) {
                    String[] hangul = biology.get(i).image_url.split(biology.get(i).code);
                    if (biology.get(i).code.equals(hashMap.get("order_code"))) {
                        Glide.with(emptyImageView).load(hangul[0] + "w_" + biology.get(i).code + ".png").
                                into(emptyImageView);
                    }
                }
            }else{
                // When media exists, emptyImageView turns into a marker: a play icon if video_url
                // is set, else a wave icon if sound_yn is exactly "Y", else hidden.
                squareImageViewPager.setVisibility(View.VISIBLE);
                view_backTopBottomBlack.setVisibility(View.GONE);
                if (!GalrenixTextUtil.isEmpty(hashMap.get("video_url"))) {
                    emptyImageView.setVisibility(View.VISIBLE);
                    Glide.with(emptyImageView)
                            .load(R.drawable.ic_play_circle)
                            .into(emptyImageView);
                } else if ("Y".equals(hashMap.get("sound_yn"))) {
                    emptyImageView.setVisibility(View.VISIBLE);
                    emptyImageView.setImageResource(R.drawable.icon_wave_circle);
                } else {
                    emptyImageView.setVisibility(View.GONE);

                } }if(!GalrenixTextUtil.isEmpty(hashMap.get("like_yn")) && hashMap.get("like_yn").toString().equalsIgnoreCase("Y")){

                    // The heart's selected state and the count colour both follow like_yn ("Y" in
                    // any case means liked). They are set on every bind so a recycled row does not
                    // keep another post's state.
                    imgGood.setSelected(true);
                    tvGood.setTextColor(0xff1d2088);
                }else{
                    imgGood.setSelected(false);
                    tvGood.setTextColor(0xff797979);
                }

            // The heart flips locally only when a user_seq is stored in preferences. The listener
            // is called in every case, so it decides what to do for a logged-out user. The count
            // colour and text stay as they are until the next bind.
            lenearImgGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnLikeClickListener != null) {

                        if(!CustomPreference.getInstance().getValue("user_seq","").equals("")){
                            if(imgGood.isSelected()){
                                imgGood.setSelected(false);
                            }else{
                                imgGood.setSelected(true);
                            }
                        }
                        btnLikeClickListener.onBtnLikeClick(getData().data);
                    }
                }
            });
            lenearImgGood.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(likeLongClickListener != null){
                        likeLongClickListener.onLongClickLike(getData().data);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            linearLayoutComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(commentClickListener != null){
                        commentClickListener.onCommentClick(getData().data);
                    }
                }
            });
            linearLayoutRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recommendNameClickListener != null){
                        recommendNameClickListener.onSuggestNameClick(getData().data);
                    }
                }
            });
            // The three counters are shown exactly as the server sent them; these keys must be
            // present.
            tvGood.setText(hashMap.get("like_count").toString());
            tvComment.setText(hashMap.get("comment_count").toString());
            tvRecommand.setText(hashMap.get("suggest_count").toString());
            // A post without observation_name shows a fixed prompt asking for a name.
            if(!GalrenixTextUtil.isEmpty(hashMap.get("observation_name"))){
                tvName.setText(hashMap.get("observation_name").toString());
            }else{
                tvName.setText("이름을 알려주세요");
            }
            if(!GalrenixTextUtil.isEmpty(hashMap.get("address"))){
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(hashMap.get("address").toString());
            }else{
                tvAddress.setVisibility(View.GONE);
            }

           // Content is shown only when it is present and longer than zero characters; every other
           // case hides the view.
           if(!GalrenixTextUtil.isEmpty(hashMap.get("content"))){
               if(hashMap.get("content").toString().length()>0){
                   tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(hashMap.get("content").toString());
            }else{
                   tvContent.setVisibility(View.GONE);

               }}else{
               tvContent.setVisibility(View.GONE);

           }

            // The date is cleared as well as hidden when missing, so the "gbo" suffix below never
            // gets appended to a previous post's date.
            if(!GalrenixTextUtil.isEmpty(hashMap.get("reg_date"))){
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(hashMap.get("reg_date").toString());
            }else{
                tvDate.setText("");
                tvDate.setVisibility(View.GONE);
            }

            // For observation_type "gbo" a fixed suffix is appended and the date view is forced
            // visible. With no reg_date the text is just the separator and the suffix.
            if(!GalrenixTextUtil.isEmpty(hashMap.get("observation_type")) && hashMap.get("observation_type").toString().equals("gbo")){
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(tvDate.getText().toString()+"・갯벌키퍼스");
            }

            // reg_name must be present. With no user_photo_url, Glide loads the default avatar so
            // a recycled row does not keep another writer's photo.
            tvWriterName.setText(hashMap.get("reg_name").toString());
            if (!GalrenixTextUtil.isEmpty(hashMap.get("user_photo_url"))) {
                Glide.with(imgWriterRoundImage).load(hashMap.get("user_photo_url").toString()).into(imgWriterRoundImage);
            }else{
                Glide.with(imgWriterRoundImage).load(R.drawable.my_account_no_user_image).into(imgWriterRoundImage);
            }

            // The avatar always opens the profile activity, unlike the name tap, and marks one's
            // own profile with the "user"="me" extra and an empty follow_seq.
            imgWriterRoundImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PeopleProfileActivity.class);
                    intent.putExtra("name", hashMap.get("reg_name").toString());
                    intent.putExtra("f_user_seq",hashMap.get("user_seq").toString());
                    intent.putExtra("follow_seq","");
                    if(CustomPreference.getInstance().getValue("user_seq", "").equalsIgnoreCase(String.valueOf(hashMap.get("user_seq")))){
                        intent.putExtra("user","me");
                    }
                    context.startActivity(intent);
                }
            });
            // The more-menu is login-gated: a logged-out user gets a login prompt dialog.
            // Ownership is decided by comparing user_seq with currentUserId, ignoring case.
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bLogin) {
                        if (hashMap.get("user_seq").toString().equalsIgnoreCase(currentUserId)) { //나 자신 게시물 삭제, 수정
                            PopupMenu popup = new PopupMenu(context, imgMore);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.menu_popup_mission_founder,  popup.getMenu());

                            // Titles are replaced by menu position (0 update, 1 delete, 2 share)
                            // with primary-colour spans, so menu_popup_mission_founder must keep
                            // at least three items in that order, while actions below are matched
                            // by item id.
                            MenuItem item = popup.getMenu().getItem(0);
                            SpannableString spanString = new SpannableString(getContext().getString(R.string.popup_menu_update));
                            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, spanString.length(), 0);
                            item.setTitle(spanString);

                            MenuItem item1 = popup.getMenu().getItem(1);
                            SpannableString spanString1 = new SpannableString(getContext().getString(R.string.popup_menu_delete));
                            spanString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.colorPrimary)), 0, spanString1.length(), 0);
                            item1.setTitle(spanString1);

                            MenuItem item2 = popup.getMenu().getItem(2);
                            SpannableString spanString2 = new SpannableString(getContext().getString(R.string.popup_menu_share));
                            spanString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.colorPrimary)), 0, spanString2.length(), 0);
                            item2.setTitle(spanString2);

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.popup_mission_delete:
                                            showNatureDeleteDialog(getData());
                                            break;
                                        case R.id.popup_mission_modify:
                                            // Opens the edit screen for this observation_seq. When
                                            // it finishes, onEditListener gets the map captured at
                                            // bind time, not re-read through getData().
                                            ObserveUploadEditActivity.startEdit(activity,getData().data.get("observation_seq").toString(),new ObserveUploadEditActivity.Listener() {
                                                @Override
                                                public void onFinishUpload(boolean bPosted, boolean bEdited, long observationSeq) {
                                                    if(onEditListener != null){
                                                        onEditListener.onEdit(hashMap);
                                                    }
                                                }
                                            });
                                            break;
                                        case R.id.popup_mission_share:
                                            shareMission(getData());
                                            break;
                                    }
                                    // Returning false marks the menu click as not consumed.
                                    return false;
                                }
                            });
                            popup.show();
                        } else {//내가 아닌 게시물 신고
                            // For other people's posts, positions 0 to 2 are retitled share,
                            // report and ban, so menu_popup_natureobserve_else must list its items
                            // in that order.
                            PopupMenu popup = new PopupMenu(context, imgMore);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(R.menu.menu_popup_natureobserve_else, popup.getMenu());

                            MenuItem item = popup.getMenu().getItem(0);
                            SpannableString spanString = new SpannableString(getContext().getString(R.string.popup_menu_share));
                            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, spanString.length(), 0);
                            item.setTitle(spanString);

                            MenuItem item01 = popup.getMenu().getItem(1);
                            SpannableString spanString01 = new SpannableString(getContext().getString(R.string.popup_menu_report));
                            spanString01.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, spanString01.length(), 0);
                            item01.setTitle(spanString01);

                            MenuItem item02 = popup.getMenu().getItem(2);
                            SpannableString spanString02 = new SpannableString(getContext().getString(R.string.popup_menu_creator_ban));
                            spanString02.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)), 0, spanString02.length(), 0);
                            item02.setTitle(spanString02);

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.popup_menu_creator_ban:
                                            // The chosen post is stored in a field before the
                                            // dialog opens, because the ban and report dialogs
                                            // read banData and willDeclarationData only when
                                            // confirmed.
                                            banData = getData();
                                            showCreatorBanDialog();
                                            break;
                                        case R.id.popup_natureobserve_declaration:
                                            willDeclarationData = getData();
                                            showDeclaraionDialog();
                                            break;
                                        case R.id.popup_natureobserve_share:
                                            shareMission(getData());
                                            break;
                                    }
                                    return false;
                                }
                            });
                            popup.show();
                        }
                    } else {
                        showDialog("로그인", context.getString(R.string.dialog_check_login_content));
                    }
                }
            });



            imageView_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareMission(getData());

                }
            });
            // mission_yn of "y" or "Y" shows the mission badge; a missing value or anything else
            // hides it.
            if(hashMap.get("mission_yn") != null && hashMap.get("mission_yn").toString().equalsIgnoreCase("y")){
                imgMission.setVisibility(View.VISIBLE);
            }else{
                imgMission.setVisibility(View.GONE);
            }

            // Same order-icon lookup as the empty-media placeholder, loaded into the small biology
            // badge. If no Order matches, the badge stays visible but receives no new load.
            if(!GalrenixTextUtil.isEmpty(hashMap.get("order_code"))){
                imgBiology.setVisibility(View.VISIBLE);
                for (int i = 0; i < biology.size(); i++) {
                    if (biology.get(i).code.equals(hashMap.get("order_code"))) {
                        String[] hangul = biology.get(i).image_url.split(biology.get(i).code);
                        Glide.with(imgBiology).load(hangul[0] + "w_" + biology.get(i).code + ".png").
                                into(imgBiology);

                    }
                }
            }else{
                imgBiology.setVisibility(View.GONE);
            }

            // Habitat icon lookup: the habitat list is searched for habitat_code and the "w_"
            // variant of the matching icon URL is loaded with the same split rule.
            if(!GalrenixTextUtil.isEmpty(hashMap.get("habitat_code"))){
                imgHabitat.setVisibility(View.VISIBLE);
                for (int i = 0; i < habitat.size(); i++) {
                    if (habitat.get(i).code.equals(hashMap.get("habitat_code"))) {
                        String[] hangul = habitat.get(i).image_url.split(habitat.get(i).code);
                        Glide.with(imgHabitat).load(hangul[0] + "w_" + habitat.get(i).code + ".png").
                                into(imgHabitat);
                    }
                }
            }else{
                imgHabitat.setVisibility(View.GONE);
            }
        }
    }
    // 게시자 차단
    private void showCreatorBanDialog() {
        // Unlike the other dialogs, this one is shown without checking that the fragment is
        // attached. The confirm button parses the user_seq stored in banData and asks the server
        // to ban that author.
        final Dialog creatorDialog = new Dialog(context) ;
        creatorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        creatorDialog.setContentView(R.layout.dialog_creator_ban);
        final TextView tvBanOk = (TextView) creatorDialog.findViewById(R.id.tvBanOk);
        tvBanOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long fUserSeq = Long.parseLong(banData.data.get("user_seq").toString());
                Server.api.creatorBan(fUserSeq).enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        // On success the ban dialog closes and a follow-up dialog explains the
                        // result. On an error response the ban dialog stays open under an error
                        // dialog; a network failure goes to the activity's failure dialog.
                        if(response.isSuccessful()) {
                            creatorDialog.dismiss();
                            showBanAfaterDialog("완료", "이제부터 이 게시자의 모든 게시물이 보이지 않습니다.");
                        } else {
                            ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                            showDialog("에러", errorRes.description);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                        activity.showDialogNetworkFail();
                    }
                });
            }
        });
        TextView tvBanCancel  =(TextView) creatorDialog.findViewById(R.id.tvBanCancel);
        tvBanCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatorDialog.dismiss();
            }
        });
        creatorDialog.show();
    }

    /**
     * Result dialog for a ban. Its OK button refreshes the fragment before dismissing, so the
     * banned author's posts are reloaded away only once the user acknowledges.
     */
    private void showBanAfaterDialog(String title, String content){
        if(fragment != null&& fragment.isAdded()) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loginfail);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            if (!title.equalsIgnoreCase("")) {
                tvTitle.setText(title);
            }
            TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);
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

    //자연관찰 신고
    private void showDeclaraionDialog() {
        // Report dialog. It offers five reasons, where the fifth enables free text, and it submits
        // willDeclarationData's post to declarePosting.
        if(fragment != null && fragment.isAdded()) {
            final Dialog declarationDialog = new Dialog(context);
            declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            declarationDialog.setContentView(R.layout.dialog_declaration);
            declarationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            // Both are reset on each open so a type or free-text cause from an earlier report is
            // not sent again.
            reportType = null;
            reportCause = null;
            final EditText etDeclaration5 = (EditText) declarationDialog.findViewById(R.id.etDeclaration5);
            etDeclaration5.setEnabled(false);
            RadioGroup radioGroup = (RadioGroup) declarationDialog.findViewById(R.id.radioGroup);
            // Reasons 1 to 4 clear and disable the text box, so text typed under reason 5 is
            // dropped when another reason is picked. Reason 5 enables the box.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radioBtn_declaration1: {
                            reportType = activity.getString(R.string.main_mission_detail_report_type_1);
                            etDeclaration5.getText().clear();
                            etDeclaration5.setEnabled(false);
                            break;
                        }
                        case R.id.radioBtn_declaration2: {
                            reportType = activity.getString(R.string.main_mission_detail_report_type_2);
                            etDeclaration5.getText().clear();
                            etDeclaration5.setEnabled(false);
                            break;
                        }
                        case R.id.radioBtn_declaration3: {
                            reportType = activity.getString(R.string.main_mission_detail_report_type_3);
                            etDeclaration5.getText().clear();
                            etDeclaration5.setEnabled(false);
                            break;
                        }
                        case R.id.radioBtn_declaration4: {
                            reportType = activity.getString(R.string.main_mission_detail_report_type_4);
                            etDeclaration5.getText().clear();
                            etDeclaration5.setEnabled(false);
                            break;
                        }
                        case R.id.radioBtn_declaration5: {
                            reportType = activity.getString(R.string.main_mission_detail_report_type_5);
                            etDeclaration5.setEnabled(true);
                            etDeclaration5.setFocusable(true);
                            break;
                        }
                    }
                }
            });
            final TextView tvDeclarationOk = (TextView) declarationDialog.findViewById(R.id.tvDeclarationOk);
            tvDeclarationOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming with no reason picked shows a toast and keeps the dialog open.
                    if (reportType == null) {
                        Toast.makeText(context, "항목을 선택 해주세요", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // reportCause is filled only for reason 5 and stays null for reasons 1 to 4.
                    // The comparison uses the localized string, the same one stored when the radio
                    // was checked.
                    if (reportType.equals(activity.getString(R.string.main_mission_detail_report_type_5))) {
                        reportCause = etDeclaration5.getText().toString();
                    }
                    Long missionSeq = Long.parseLong(willDeclarationData.data.get("observation_seq").toString());
                    // A missing observation_name becomes "null" and then "". Every
                    // "null" substring is removed, e.g. "nullabc" becomes "abc".
                    String missionUid = String.valueOf(willDeclarationData.data.get("observation_name")).replace("null", "");
                    Long userSeq = Long.parseLong(willDeclarationData.data.get("user_seq").toString());
                    // The dialog closes right after the request is queued, and the outcome arrives
                    // later as a separate result or error dialog through showDialog.
                    Server.api.declarePosting(reportType, missionSeq, "0", missionUid, userSeq, reportCause).enqueue(new Callback<BaseRes>() {
                        @Override
                        public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                            if (response.isSuccessful()) {
                                showDialog("신고 접수 완료", "신고가 접수되었습니다");
                            } else {
                                ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                                showDialog("에러", errorRes.description);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseRes> call, Throwable t) {
                            activity.showDialogNetworkFail();
                        }
                    });

                    declarationDialog.dismiss();
                }
            });
            final TextView tvDeclarationCancel = (TextView) declarationDialog.findViewById(R.id.tvDeclarationCancel);
            tvDeclarationCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    declarationDialog.dismiss();
                }
            });
            declarationDialog.show();
        }
    }

    /**
     * Row item that wraps the server map. getData returns that same map, so listeners that change
     * it change what later binds show.
     */
    public static class Data extends BaseAdapter. ItemData {
        private final HashMap data;
        public Data(HashMap data) {
            this.data = data;
        }
        public HashMap getData() {
            return data;
        }
    }

    /**
     * Pager adapter for one row's media. It holds the row's Data so an image tap reports the whole
     * post through onClickItemListener.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        private Context mContext;
        private ArrayList<MediaData> mediaDatas;
        private Data data;
        public CustomPagerAdapter(Context context, ArrayList<MediaData> mediaDatas, Data data) {
            mContext = context;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mediaDatas = mediaDatas;
            this.data =data;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates layout_viewpager and uses its imgSquare view. The casts in
            // destroyItem and isViewFromObject require that layout's root to be an ImageView.
            View view = layoutInflater.inflate(R.layout.layout_viewpager, container, false);
            ImageView imageView = view.findViewById(R.id.imgSquare);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final MediaData mediaData = mediaDatas.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickItemListener != null){
                        onClickItemListener.onClickItem(data.data);
                    }
                }
            });

            // Pages with an empty URI get no image. Type 0 pages load the photo as a
            // deviceWidth-square request, with GIFs decoded as animations and their source data
            // disk-cached. Sound pages (type 1) have their image cleared.
            if (!GalrenixTextUtil.isEmpty(mediaData.uri)) {
                String url = mediaData.uri.toString();
                if(mediaData.type == 0){
                    if("gif".equals(MediaUtil.getFileExt(url))){
                        Glide.with(imageView)
                                .asGif()
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .override(deviceWidth,deviceWidth)
                                .into(imageView);
                    }else {
                        Glide.with(imageView)
                                .load(url)
                                .override(deviceWidth, deviceWidth)
                                .into(imageView);
                    }
                }else{
                    imageView.setImageResource(0);
                }
            }
            // The page must be added to the container here and removed again in destroyItem for
            // ViewPager to manage it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView)object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // A null media list counts as zero pages.
            return mediaDatas != null ? mediaDatas.size() : 0;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((ImageView) object);
        }
    }

    /**
     * 자연관찰 수정을 위해 게시물 정보 전달
     */
    public interface OnEditListener{
        public void onEdit(HashMap data);
    }
    /**
     * Registers the callback run after an edit started from the owner's menu finishes.
     */
    public void setOnEditListener(OnEditListener onEditListener){
        this.onEditListener = onEditListener;
    }

    /**
     * Creates an array of a's runtime component type with length aLen + bLen and copies a then b
     * into it. For example {"x","y"} and {"z"} give {"x","y","z"}. Elements of b that the
     * component type cannot hold cause an ArrayStoreException.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        // a fills indexes 0 to aLen-1 and b starts at index aLen, so order is preserved and either
        // input may be empty.
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }
}
