package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.downloader.PRDownloader;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.galrenix.www.ActAddressInput;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.adapter.SimilarObservationHorizontalListAdatper;
import net.galrenix.www.adapter.SurroundingObservationHorizontalListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.common.server.req_res.Scrap;
import net.galrenix.www.databinding.FragmentNatureobserveDetailBackupBinding;
import net.galrenix.www.etc.FullscreenableChromeClient;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.etc.scrollview.OnScrollChangedListener;
import net.galrenix.www.etc.viewer.ImageViewerActivity;
import net.galrenix.www.fragments.LikerListDialog;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentBottomDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.CommentDialog;
import net.galrenix.www.fragments.observe.observe_detail.dialog.DeleteCommentDialog;
import net.galrenix.www.fragments.observe_upload_edit.ActSelectNameCreature;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.model.SimilarObservation;
import net.galrenix.www.model.SurroundingObservation;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Acts as its own click listener for the views wired to onClick, as the activity's back-key
 * listener through onBack, and as the map fragment's click listener through onMapClick; the
 * AdapterView item callback does nothing. Most state lives in fields shared between the UI thread
 * and the inner AsyncTasks, whose doInBackground methods read fields such as observation_seq,
 * token and the recommend* values directly, so those fields must be set before a task is executed.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    /**
     * Request codes for ActSelectNameCreature. onActivityResult switches on the literal values 0
     * (a new name suggestion, started from btnRecommand) and 1 (editing an existing suggestion
     * from a reply row), which equal these constants, so changing one here means changing the
     * switch too.
     */
    public static final int REQUEST_CODE_SELECT_NAME_CREATURE = 0;
    public static final int REQUEST_CODE_SELECT_NAME_CREATURE_RECOMMEND = 1;

    private static final String TAG = "Galrenix";
    public static final int MAP_FRAGMENT = 1;
    /**
     * Static, so it is shared by every instance of this fragment and outlives it.
     * DeleteNatureAsyncTask calls onDelete on it after a successful delete, once the activity has
     * already been told to finish.
     */
    public static DetailListener detailListener;
    /**
     * Static hook reassigned on each onResume to a lambda that calls onMenuClick(true), so whoever
     * holds it opens the popup menu of the fragment that resumed last.
     */
    public static MenuListener menuListener;

    /**
     * Public because scrolling is driven from several places: onClickReply, scrollToBottom and the
     * notification scroll call smoothScrollTo or fullScroll on it, and its scroll listener moves
     * linearRecommand.
     */
    public ObservableScrollView scrollView;
    /**
     * Sequence number of the observation record being shown (관찰기록 seq). The inner tasks pass it
     * to presenter.loadReplyList. This id is used to fetch the detail. The delete task instead reads
     * "observation_seq" from observationHash, so deleting needs observationHash to already hold that key.
     */
    public String observation_seq;
    /**
     * The same map object is kept for the fragment's whole life; NatureObserveAsyncTask clears and
     * refills it, so any reference taken elsewhere sees the new observation after a load. Values
     * are the strings read from the JSON, and the code tests for missing data by comparing against
     * the text "null" rather than Java null. Until the first load completes, get returns null for
     * every key, so toString calls on it throw.
     */
    public HashMap observationHash;
    /**
     * Read by toggleLike to choose between minusLikeCount and plusLikeCount; only likeThis and
     * unLikeThis change it, so it tracks the icon state.
     */
    public boolean isLikeThis = false;
    /**
     * Read by NatureObserveScrapClickAsyncTask after a successful request: true means the request
     * removed the scrap, false means it added one.
     */
    public boolean isMoabogiIt = false;
    /**
     * Rebuilt from the detail response's photos array on every load. CustomPagerAdapter copies it,
     * onClickToShowImage reads it by pager position, and its size sets the pager's offscreen
     * limit.
     */
    public ArrayList<HashMap> photoList;
    /**
     * Flickr photo maps written by FlickerAsyncTask; entry i is drawn into arrayImageView.get(i)
     * and its url_m is appended to flickerImageUrlList in the same order.
     */
    public ArrayList<HashMap> flickerPhotoList;
    /**
     * Read in onPostExecute only after the load returns "200". Only the first entry of
     * bioinfoList and of reqUserList is ever used.
     */
    public ArrayList<HashMap> bioinfoList;
    public ArrayList<HashMap> likeList;
    public ArrayList<HashMap> nearbyList;
    public ArrayList<HashMap> similarList;
    @BindView(R.id.linearGoodAnd)
    LinearLayout linearGoodAnd;
    @BindView(R.id.relativeLayout_writer)
    RelativeLayout relativeLayout_writer;
    @BindView(R.id.imageView_cc)
    ImageView imageView_cc;
    @BindView(R.id.imageView_more_people_add)
    ImageView imageView_more_people_add;
    @BindView(R.id.textView_onlyFounder)
    TextView textView_onlyFounder;
    @BindView(R.id.lenearTitle)
    RelativeLayout lenearTitle;
    @BindView(R.id.linearLayout_newAddress)
    LinearLayout linearLayout_newAddress;
    @BindView(R.id.linearRecommand)
    RelativeLayout linearRecommand;
    @BindView(R.id.viewLine)
    View viewLine;

    @BindView(R.id.textView_cc)
    TextView textView_cc;
    @BindView(R.id.tvNewAddress)
    TextView tvNewAddress;
    @BindView(R.id.imgElevationFaq)
    ImageView imgElevationFaq;
    @BindView(R.id.textView_beta)
    TextView textView_beta;

    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.linearBackAndForward)
    LinearLayout linearBackAndForward;
    @BindView(R.id.tvSubInterest)
    TextView tvSubInterest;
    @BindView(R.id.emptyImageView)
    ImageView emptyImageView;
    @BindView(R.id.frameLayoutSquareImageView)
    FrameLayout frameLayoutSquareImageView;

    /**
     * Holds zero or one map, the requesting user parsed from the reqUser object. A non-empty list
     * is what sets bLogin, and its first entry supplies the name, photo and user_seq used when the
     * current user is added to or removed from likerList and moabogiList.
     */
    public ArrayList<HashMap> reqUserList;
    /**
     * Habitat codes and image URLs assigned from outside this class; setHabitatImage matches
     * observationHash's habitat_code against them and iterates it directly, so it must be set
     * before that call.
     */
    public ArrayList<Habitat> habitatArrayList;

    /**
     * Created in onCreate with this fragment; loadData and many click handlers hand network work
     * to it and get called back through the public setters and listener callbacks.
     */
    public NatureObserveDetailPresenter presenter;
    // 앞 뒤 글로 이동 가능한 리스트
    public ArrayList<String> arrayList;
    private ArrayList<HashMap> natureReportList;
    /**
     * Likers shown by the long-press dialog on btnGood. plusLikeCount and minusLikeCount edit it
     * locally so the dialog reflects a like before any reload; while it is null, those edits are
     * skipped.
     */
    public ArrayList<Liker> likerList;
    public ArrayList<Scrap> scrapList;
    /**
     * Y position of subDivision below the status bar and toolbar, set once after layout. It is the
     * base y offset added to the selected row's offset when scrolling to a reply.
     */
    public int subDivisionOfY;
    /**
     * Mirrors tvReply and the count reported to NatureObserveDetailActivity.listener. It goes up
     * in the post callback of a comment and down as soon as a delete is confirmed, without waiting
     * for the server's answer.
     */
    int commentCount;
    /**
     * Parsed from like_count by setLikeCount and then moved by one on each local like or unlike.
     */
    private int likeCount;
    /**
     * Parsed from scrap_count by setMoabogiCount and then moved by one on each successful scrap
     * toggle.
     */
    private int moabogiCount;
    /**
     * Scroll position up to which linearRecommand is pushed down to stay on screen; computed 200
     * ms after layout in getLocationYOfSubDivision, and 0 until then.
     */
    int availArea;
    /**
     * Description text returned with the latest name-suggestion pick; ModifySuggestAsynTask sends
     * it as the suggestion body.
     */
    private String recommendDescription;
    /**
     * Copied from observationHash in NatureObserveAsyncTask.onPostExecute; orderName and orderCode
     * below come from the same response.
     */
    public String observation_name;
    public String orderName;
    public String orderCode;

    /**
     * From the reply_seq argument. ReplyAdapter tints the row with this reply_seq and
     * scrollToNotificationTarget scrolls to it; both compare it as text against
     * String.valueOf(reply.reply_seq).
     */
    public String reply_seq__toScroll;

    /**
     * Rebuilt from the scrap array of the detail response, one map per scrap holding only
     * observation_scrap_seq.
     */
    public ArrayList<HashMap> thisScrapList;
    @BindView(R.id.stickyView)
    LinearLayout stickyView;
    /**
     * The five Flickr thumbnail views in order; an index here matches the index given to
     * showDialogDetailImageView and the index of the flickerPhotoList entry drawn into it.
     */
    private ArrayList<ImageView> arrayImageView;
    /**
     * Users who scrapped the observation, shown by the long-press dialog on btnMoabogi and edited
     * locally after each successful scrap toggle.
     */
    public ArrayList<Liker> moabogiList;
    /**
     * Order list used to pick this observation's order image, given to both horizontal adapters,
     * and sent to ActSelectNameCreature as orderList.
     */
    public ArrayList<Order> ordersArrayList;
    /**
     * Suggestion count shown in tvRecommandName: raised after a suggestion is posted and lowered
     * as soon as a suggestion delete is confirmed.
     */
    private int recommendCount;
    /**
     * Position of observation_seq in arrayList, or -1 when it is not in the list.
     */
    private int mIndex;
    private int namePosition;
    /**
     * Recreated for every delete because an AsyncTask instance can execute only once; cancelAsync
     * checks whichever instance is current.
     */
    DeleteComment deleteComment;
    /**
     * View binding over the same root that ButterKnife binds; used for the scrap (moabogi) icon
     * and count views.
     */
    private FragmentNatureobserveDetailBackupBinding binding;
    /**
     * The order whose code equals this observation's order_code, found by setOrderImage and null
     * until then. It is sent as selectedOrder for a new suggestion and cloned when a suggestion is
     * edited.
     */
    private Order orderOfThisObservation;
    /**
     * Order and name picked in ActSelectNameCreature for the latest suggestion;
     * ModifySuggestAsynTask reads both from its background thread.
     */
    private Order recommendOrder;
    /**
     * Suggestion chosen for deletion in a reply row; read when the confirm button of
     * dialogDeleteSuggest is tapped.
     */
    private Reply deletedSuggestReply;
    // 수정할 이름 제안 댓글
    private Reply modifySuggestReply;
    /**
     * Reply being reported; showDeclaraionCommentDialog takes its seq, observation name and user
     * from here.
     */
    private Reply declareReply;
    private Activity activity;
    private LayoutInflater mInflater;
    private View rootView;
    private ListView listReply;
    /**
     * Replaced with a new adapter each time setReplyDataList runs; addReplyDataList and
     * scrollToNotificationTarget work on whichever instance is current.
     */
    private ReplyAdapter replyAdapter;
    private TextView tvName;
    private TextView tvScientificName;
    private TextView tvDate;
    private TextView tvAddress;
    private TextView tvElevationContent;
    private TextView tvWeatherContent;

    private TextView tvRecommandName;
    private TextView tvTimeContent;
    private TextView tvContent;
    private TextView tvWriterName;
    private TextView tvFlickerAll;
    private TextView tvGood;
    private TextView tvReply;
    private TextView tvSimilarEmpty;
    private TextView tvNearbyEmpty;
    private TextView tvReplyEmpty;
    private TextView tvCsEmpty;
    private TextView tvCsOption;
    private TextView tvSubReply;
    private TextView tvMissionEmpty;

    private ImageView imgGood;
    private ImageView imgReply;
    private ImageView imgInterest;
    private ImageView imgRelative1;
    private ImageView imgRelative2;
    private ImageView imgRelative3;
    private ImageView imgRelative4;
    private ImageView imgRelative5;

    private ImageView imgWeatherFaq;
    private ImageView imgLocationFaq;
    private ImageView imgEcFaq;

    private SquareImageView imgMission;
    private SquareImageView imgBiology;

    private CircleImageView imgHabitat;
    private CircleImageView imgWriterRoundImage;

    private FrameLayout mapContainer;
    /**
     * Target of a reply-to-reply post. The text "null" is the reset value; the reply handlers set
     * all three before opening the comment dialog, with relationUserName holding the URL-encoded
     * writer name.
     */
    private String relationSeq = "null";
    private String relationUserSeq = "null";
    private String relationUserName = "null";
    /**
     * Copied from preferences in onCreate; the reply rows read the preference again at tap time
     * instead of using this field.
     */
    private String user_seq = "";
    /**
     * An empty token means nobody is logged in. Every posting action checks it and shows the login
     * dialog instead. It is also sent with the suggestion modify, delete and agree requests, which
     * carry an empty token until it is set. RegisterCommentLike reads CustomPreference's user token
     * instead.
     */
    private String token = "";

    private LinearLayout linearMission;
    private RelativeLayout relativeCs;
    private RelativeLayout relativeFliker;
    private RelativeLayout relativeInterestInformation;
    private RelativeLayout relativeReplyAndRecommand;
    private RelativeLayout relativeMap;

    private TextView tvRelativeMission;
    private RelativeMissionAdapter relativeMissionAdapter;
    private ListView listRelativeMission;
    /**
     * 참고자료 디테일 이미지사진 주소들 String list. Each successful Flickr result appends its url_m
     * values here, in the same order as the image views.
     */
    private ArrayList<String> flickerImageUrlList = new ArrayList<>();
    private NaverMapFragment naverMapFragment;
    private Context context;
    private LinearLayout subDivision;
    private WebView squareWebView;

    private CirclePageIndicator indicator;
    private ViewPager squareImageViewPager;

    private int totalHeight;
    private int minListViewHeight;
    private int visibleHeight;
    /**
     * flag_b becomes true once the subdivision position has been measured after a load, flag_a
     * once a reply list has been set; scrollToNotificationTarget acts only when both are true.
     */
    private boolean flag_b = false;
    private boolean flag_a = false;
    /**
     * Guard flags for load-more. While a load of that list is running its flag must be true, or
     * every onLoadMore call starts another task. Each task clears only its own flag, and the loading
     * dialog stays up until both are false. Both are also cleared at the end of
     * NatureObserveAsyncTask.onPostExecute, whatever the load result was.
     */
    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;
    /**
     * True when the activity was opened from a comment or suggestion notification. It is cleared
     * after the first scroll attempt and by the back and forward arrows, so the jump happens at
     * most once.
     */
    private boolean isScrollToReply = false;
    // 작성자 여부 (글쓴이와 게시물 로그인된 계정 정보 같은지)
    private boolean bFounder;
    // 로그인 여부
    private boolean bLogin;
    /**
     * The bReply argument, or an empty string when absent; the value "true" makes each successful
     * load switch to the reply tab.
     */
    private String bReply;
    /**
     * Set by loadData; dismissProgressDialog2 compares it with the clock to keep the loading
     * dialog up for a minimum time.
     */
    private long startingTimestamp = 0;
    /**
     * onPause stops and releases it whenever it is set, then drops the reference.
     */
    private MediaPlayer mediaPlayer;

    private TextView tvClassificationSystem;

    private Button btnInfoMoE;
    private Button btnInfoWiki;

    private RecyclerView similarRecyclerView;
    private RecyclerView nearRecyclerView;

    private LinearLayout linearGallerySimilar;
    private LinearLayout linearGalleryNearBy;

    private LinearLayout btnComment;
    private LinearLayout btnRecommand;

    private LinearLayout linearFoward;
    private LinearLayout linearBack;

    private String reportCause;
    private String reportType;

    /**
     * Each task field holds the latest instance so cancelAsync can reach it; new instances are
     * made before each execute because an AsyncTask runs only once.
     */
    private NearByAsyncTask nearByAsyncTask;
    private SimilarAsyncTask similarAsyncTask;
    private NatureObserveAsyncTask natureObserveAsyncTask;
    private NatureObserveScrapClickAsyncTask natureObserveScrapClickAsyncTask;
    private FlickerAsyncTask flickerAsyncTask;
    private DeleteNatureAsyncTask deleteNatureAsyncTask;
    private DeleteSuggestAsynTask deleteSuggestAsyncTask;
    private RegisterSuggestAgreeAsyncTask registerSuggestAgreeAsync;
    private ModifySuggestAsynTask modifySuggestAsynTask;

    /**
     * Confirmation dialog for deleting a suggestion, built once in onCreate and reused for every
     * row; its OK and cancel views route through onClick.
     */
    private Dialog dialogDeleteSuggest;
    private TextView tvDeleteSuggestCancel;
    private TextView tvDeleteSuggestOk;

    private String strName;
    private RegisterCommentLike registerCommentLike;
    /**
     * "naturereply" or "naturesuggest" for reports on reply rows, "natureobservation" for the
     * whole post; showDeclaraionCommentDialog switches on it to choose target_type.
     */
    private String declarationType;
    // 추천 이름
    private ObserveName recommendObserveName;

    /**
     * The current user's acts on replies, matched by reply_seq. ReplyAdapter colors a row's like
     * or agree label when its reply_seq is present and adds or removes entries locally on each
     * tap.
     */
    private ArrayList<ReplyRes.MyAct> myActList = new ArrayList<>();
    /**
     * Reassigned for the second RecyclerView, so after onCreateView it refers to the similar
     * list's manager.
     */
    private RecyclerView.LayoutManager layoutManager;
    private SurroundingObservationHorizontalListAdatper surroundingObservationHorizontalListAdatper;
    private SimilarObservationHorizontalListAdatper similarObservationHorizontalListAdatper;

    private int replyPosition = 0;

    /**
     * Registers this fragment for back presses with its host. The cast requires the host to be
     * NatureObserveDetailActivity; any other activity makes attaching fail with
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((NatureObserveDetailActivity) activity).setOnKeyBackPressedListener(this);
    }

    /**
     * Reads the arguments and preferences and creates every helper before any view exists, so
     * onCreateView and loadData can use the presenter, the task objects and the suggestion dialog
     * without null checks. getArguments must be non-null, since observation_seq, seq_list, bReply
     * and reply_seq are read from it directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        this.presenter = new NatureObserveDetailPresenter(this);

        this.token = CustomPreference.getInstance().userToken();
        bFounder = false;
        bLogin = false;
        context = getActivity();
        activity = getActivity();

        arrayList = new ArrayList<>();
        observation_seq = getArguments().getString("observation_seq");
        // Replaces the list made just above; when seq_list is present, its order decides which
        // observation the back and forward arrows move to.
        arrayList = getArguments().getStringArrayList("seq_list");
        bReply = getArguments().getString("bReply");
        // Normalized so the later bReply.equals("true") check in onPostExecute never meets null.
        if (bReply == null) {
            bReply = "";
        }

        reqUserList = new ArrayList<>();
        photoList = new ArrayList<>();
        flickerPhotoList = new ArrayList<>();
        bioinfoList = new ArrayList<>();
        arrayImageView = new ArrayList<>();
        nearbyList = new ArrayList<>();
        similarList = new ArrayList<>();
        likeList = new ArrayList<>();
        natureReportList = new ArrayList<>();
        observationHash = new HashMap<>();

        // Created here so cancelAsync never finds a null field; each load or tap still makes fresh
        // instances before executing them.
        natureObserveAsyncTask = new NatureObserveAsyncTask();
        flickerAsyncTask = new FlickerAsyncTask();
        similarAsyncTask = new SimilarAsyncTask();
        nearByAsyncTask = new NearByAsyncTask();
        registerCommentLike = new RegisterCommentLike();
        deleteSuggestAsyncTask = new DeleteSuggestAsynTask();
        registerSuggestAgreeAsync = new RegisterSuggestAgreeAsyncTask();
        modifySuggestAsynTask = new ModifySuggestAsynTask();
        deleteComment = new DeleteComment();

        natureObserveScrapClickAsyncTask = new NatureObserveScrapClickAsyncTask();

        mInflater = LayoutInflater.from(context);
        user_seq = CustomPreference.getInstance().getValue("user_seq", "").toString();

        // The dialog's buttons use this fragment as listener, so their taps arrive in onClick
        // under tvDeleteSuggestOk and tvDeleteSuggestCancel.
        dialogDeleteSuggest = new Dialog(context);
        dialogDeleteSuggest.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDeleteSuggest.setContentView(R.layout.dialog_delete_suggest);
        tvDeleteSuggestOk = (TextView) dialogDeleteSuggest.findViewById(R.id.tvDeleteSuggestOk);
        tvDeleteSuggestOk.setOnClickListener(this);
        tvDeleteSuggestCancel = (TextView) dialogDeleteSuggest.findViewById(R.id.tvDeleteSuggestCancel);
        tvDeleteSuggestCancel.setOnClickListener(this);

        strName = "";
        // Read from the activity's intent, not the fragment arguments, while the target reply_seq
        // on the next line comes from the arguments.
        isScrollToReply = activity.getIntent().getBooleanExtra("fromToClickCommentOrRecommend", false);
        reply_seq__toScroll = getArguments().getString("reply_seq");
    }

    /**
     * Refreshes the activity references, takes over menuListener and sends the position to the map
     * again. Before the first load finishes the map has no latitude, so String.valueOf gives
     * "null" and setLocation skips the call.
     */
    @Override
    public void onResume() {
        super.onResume();
        context = getActivity();
        activity = getActivity();
        menuListener = () -> onMenuClick(true);
        if (observationHash != null) {
            setLocation(String.valueOf(observationHash.get("latitude")), String.valueOf(observationHash.get("longitude")));
        }
    }

    /**
     * Stops any playing sound and drops the player so it holds no resources while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels every PRDownloader download, then reports the current observationHash to the
     * activity listener if one is set. The try/catch keeps an exception thrown by the listener
     * from breaking view teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PRDownloader.cancelAll();

        try {
            if (NatureObserveDetailActivity.listener != null) {
                NatureObserveDetailActivity.listener.onChangeObservation(observationHash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels each task that is in RUNNING state, with interruption; tasks still PENDING or
     * already FINISHED are left alone. A cancelled task runs its onCancelled instead of
     * onPostExecute.
     */
    private void cancelAsync() {
        if (natureObserveAsyncTask != null && natureObserveAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            natureObserveAsyncTask.cancel(true);
        }
        if (flickerAsyncTask != null && flickerAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            flickerAsyncTask.cancel(true);
        }
        if (similarAsyncTask != null && similarAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            similarAsyncTask.cancel(true);
        }
        if (nearByAsyncTask != null && nearByAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            nearByAsyncTask.cancel(true);
        }
        if (registerCommentLike != null && registerCommentLike.getStatus() == AsyncTask.Status.RUNNING) {
            registerCommentLike.cancel(true);
        }
        if (deleteSuggestAsyncTask != null && deleteSuggestAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            deleteSuggestAsyncTask.cancel(true);
        }
        if (registerSuggestAgreeAsync != null && registerSuggestAgreeAsync.getStatus() == AsyncTask.Status.RUNNING) {
            registerSuggestAgreeAsync.cancel(true);
        }
        if (modifySuggestAsynTask != null && modifySuggestAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
            modifySuggestAsynTask.cancel(true);
        }
        if (deleteComment != null && deleteComment.getStatus() == AsyncTask.Status.RUNNING) {
            deleteComment.cancel(true);
        }
        if (natureObserveScrapClickAsyncTask != null && natureObserveScrapClickAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            natureObserveScrapClickAsyncTask.cancel(true);
        }
    }

    /**
     * Callback type for menuListener; onResume installs an implementation that opens the popup
     * menu.
     */
    public interface MenuListener {
        void onMenuClick();
    }

    /**
     * Callback type for detailListener, fired after the observation has been deleted.
     */
    public interface DetailListener {
        void onDelete();
    }

    /**
     * Passed to SurroundingObservationHorizontalListAdatper; position indexes that adapter's data
     * set.
     */
    public interface BtnNearByClickListener {
        void onBtnNearByClick(int position);
    }

    /**
     * Passed to SimilarObservationHorizontalListAdatper; position indexes that adapter's data set.
     */
    public interface BtnSimilarClickListener {
        void onBtnSimilarClick(int position);
    }

    /**
     * Inflates the binding, runs ButterKnife over the same root, looks up the remaining views and
     * attaches their listeners, then sets up the map, the two horizontal adapters and the first
     * load. The interest-information tab is the one shown first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNatureobserveDetailBackupBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        ButterKnife.bind(this, rootView);

        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView);
        // While tvElevationContent is visible inside the scroll view's bounds, the scroll view
        // asks its parents not to intercept touches; once it scrolls out of sight, interception is
        // allowed again.
        scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
                Rect scrollBounds = new Rect();
                who.getHitRect(scrollBounds);
                if (!tvElevationContent.getLocalVisibleRect(scrollBounds)) {
                    who.requestDisallowInterceptTouchEvent(false);
                }else{
                    who.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
        // A listener of ObservableScrollView's own single-argument type, keeping the suggestion
        // bar pinned at the bottom of the visible area while the header is scrolled.
        scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int yy) {
                // Example: with availArea 700 and scroll y 500, deltaY is -200 and the bar is
                // moved down 200 px; at y 700 or beyond, it returns to its layout position.
                int deltaY = yy - availArea;

                if(deltaY <= 0) {
                    linearRecommand.setTranslationY(-deltaY);
                } else {
                    linearRecommand.setTranslationY(0);
                }
            }
        });
        subDivision = (LinearLayout) rootView.findViewById(R.id.subDivision);
        tvSubReply = (TextView) rootView.findViewById(R.id.tvSubReply);
        tvSubReply.setOnClickListener(this);
        imgInterest = (ImageView) rootView.findViewById(R.id.imgInterest);
        imgReply = (ImageView) rootView.findViewById(R.id.imgReply);

        squareImageViewPager = (ViewPager) rootView.findViewById(R.id.squareImageViewPager);
        squareWebView = (WebView) rootView.findViewById(R.id.squareWebView);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvScientificName = (TextView) rootView.findViewById(R.id.tvScientificName);
        tvContent = (TextView) rootView.findViewById(R.id.tvContent);
        imgWriterRoundImage = (CircleImageView) rootView.findViewById(R.id.imgWriterRoundImage);
        tvWriterName = (TextView) rootView.findViewById(R.id.tvWriterName);
        tvDate = (TextView) rootView.findViewById(R.id.tvDate);
        imgGood = (ImageView) rootView.findViewById(R.id.imgGood);
        tvGood = (TextView) rootView.findViewById(R.id.tvGood);
        tvReply = (TextView) rootView.findViewById(R.id.tvReply);
        tvRecommandName = (TextView) rootView.findViewById(R.id.tvRecommandName);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress);
        tvElevationContent = (TextView) rootView.findViewById(R.id.tvElevationContent);

        tvWeatherContent = (TextView) rootView.findViewById(R.id.tvWeatherContent);
        tvTimeContent = (TextView) rootView.findViewById(R.id.tvTimeContent);
        tvClassificationSystem = (TextView) rootView.findViewById(R.id.tvClassificationSystem);
        tvCsOption = (TextView) rootView.findViewById(R.id.tvCsOption);
        tvReplyEmpty = (TextView) rootView.findViewById(R.id.tvReplyEmpty);

        imgRelative1 = (ImageView) rootView.findViewById(R.id.imgRelative1);
        imgRelative2 = (ImageView) rootView.findViewById(R.id.imgRelative2);
        imgRelative3 = (ImageView) rootView.findViewById(R.id.imgRelative3);
        imgRelative4 = (ImageView) rootView.findViewById(R.id.imgRelative4);
        imgRelative5 = (ImageView) rootView.findViewById(R.id.imgRelative5);
        imgLocationFaq = (ImageView) rootView.findViewById(R.id.imgLocationFaq);

        mapContainer = (FrameLayout) rootView.findViewById(R.id.mapContainer);
        //네이버 지도연동을 위한 변수
        mapContainer.setClickable(false);

        // Picks which location FAQ page to open from the visibility rules. A hidden location
        // (area_status other than "0") seen by someone other than the founder gets locationfaq2
        // only when area_option_status is "0"; otherwise a known address, or else
        // area_option_status "0", gets locationfaq1. In the remaining cases no morelist extra is
        // set, but the activity still starts. Values are read with toString, so the detail must
        // already be loaded.
        imgLocationFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(activity, MoreListWebViewActivity.class);
                if (!observationHash.get("area_status").toString().equals("0") && !bFounder) {
                    if (observationHash.get("area_option_status").toString().equals("0")) {
                        n.putExtra("morelist", "locationfaq2");
                    }
                } else if (!String.valueOf(observationHash.get("address")).equals("null") && !String.valueOf(observationHash.get("address")).equals("")) {
                    n.putExtra("morelist", "locationfaq1");
                } else if (observationHash.get("area_option_status").toString().equals("0")) {
                    n.putExtra("morelist", "locationfaq1");
                }
                startActivity(n);
            }

        });
        imgElevationFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(activity, MoreListWebViewActivity.class);
                n.putExtra("morelist", "faq");
                startActivity(n);
            }
        });

        imgWeatherFaq = (ImageView) rootView.findViewById(R.id.imgWeatherFaq);
        imgWeatherFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(activity, MoreListWebViewActivity.class);
                n.putExtra("morelist", "weatherfaq");
                startActivity(n);
            }
        });
        imgEcFaq = (ImageView) rootView.findViewById(R.id.imgEcFaq);
        imgEcFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(activity, MoreListWebViewActivity.class);
                n.putExtra("morelist", "etcfaq");
                startActivity(n);
            }
        });

        imgMission = (SquareImageView) rootView.findViewById(R.id.imgMission);

        imgBiology = (SquareImageView) rootView.findViewById(R.id.imgBiology);
        imgHabitat = (CircleImageView) rootView.findViewById(R.id.imgHabitat);

        // Each thumbnail opens the image viewer at its own index into flickerImageUrlList.
        imgRelative1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailImageView(0);
            }
        });

        imgRelative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailImageView(1);
            }
        });
        imgRelative3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailImageView(2);
            }
        });
        imgRelative4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailImageView(3);
            }
        });
        imgRelative5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailImageView(4);
            }
        });
        // Kept in the same order as the click indices above, so FlickerAsyncTask can draw photo i
        // into view i.
        arrayImageView.add(0, imgRelative1);
        arrayImageView.add(1, imgRelative2);
        arrayImageView.add(2, imgRelative3);
        arrayImageView.add(3, imgRelative4);
        arrayImageView.add(4, imgRelative5);

        tvFlickerAll = (TextView) rootView.findViewById(R.id.tvFlickerAll);
        tvFlickerAll.setOnClickListener(this);
        btnInfoMoE = (Button) rootView.findViewById(R.id.btnInfoMoE);
        btnInfoMoE.setOnClickListener(this);
        btnInfoWiki = (Button) rootView.findViewById(R.id.btnInfoWiki);
        btnInfoWiki.setOnClickListener(this);

        linearGalleryNearBy = (LinearLayout) rootView.findViewById(R.id.linearGalleryNearBy);
        linearGallerySimilar = (LinearLayout) rootView.findViewById(R.id.linearGallerySimilar);

        //미션
        tvRelativeMission = (TextView) rootView.findViewById(R.id.tvRelativeMission);

        relativeInterestInformation = (RelativeLayout) rootView.findViewById(R.id.relativeInterestInformation);
        relativeReplyAndRecommand = (RelativeLayout) rootView.findViewById(R.id.relativeReplyAndRecommand);

        listReply = (ListView) rootView.findViewById(R.id.listReply);

        linearMission = (LinearLayout) rootView.findViewById(R.id.linearMission);
        listRelativeMission = (ListView) rootView.findViewById(R.id.listRelativeMission);
        // Opens the mission screen for the tapped row using that row's data map; the count extras
        // are sent empty.
        listRelativeMission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                intent.putExtra("type", "mission");
                intent.putExtra("mission_seq", relativeMissionAdapter.getDataSet().get(position).get("mission_seq").toString());
                intent.putExtra("mission_title", relativeMissionAdapter.getDataSet().get(position).get("mission_title").toString());
                intent.putExtra("observation_count", "");
                intent.putExtra("entry_count", "");
                startActivity(intent);
            }
        });

        // Starts on the interest-information tab; onClickReply and onClickInterest swap these
        // panels and colors.
        relativeInterestInformation.setVisibility(View.VISIBLE);
        relativeReplyAndRecommand.setVisibility(View.GONE);
        tvSubInterest.setTextColor(Color.parseColor("#1d2088"));
        tvSubReply.setTextColor(Color.parseColor("#797979"));
        imgInterest.setBackgroundColor(Color.parseColor("#1d2088"));
        imgReply.setBackgroundColor(Color.parseColor("#c2c2c2"));

        linearBack = (LinearLayout) rootView.findViewById(R.id.linearBack);
        linearBack.setOnClickListener(this);
        linearFoward = (LinearLayout) rootView.findViewById(R.id.linearFoward);
        linearFoward.setOnClickListener(this);

        relativeMap = (RelativeLayout) rootView.findViewById(R.id.relativeMap);
        // Sets arrow visibility from observation_seq's position before any data arrives; loadData
        // later hides the whole bar when the list is empty.
        showBackAndFoward();
        relativeCs = (RelativeLayout) rootView.findViewById(R.id.relativeCs);

        relativeFliker = (RelativeLayout) rootView.findViewById(R.id.relativeFliker);

        tvCsEmpty = (TextView) rootView.findViewById(R.id.tvCsEmpty);
        tvNearbyEmpty = (TextView) rootView.findViewById(R.id.tvNearbyEmpty);
        tvSimilarEmpty = (TextView) rootView.findViewById(R.id.tvSimilarEmpty);
        tvMissionEmpty = (TextView) rootView.findViewById(R.id.tvMissionEmpty);

        btnComment = (LinearLayout) rootView.findViewById(R.id.btnComment);
        btnComment.setOnClickListener(this);
        // Both buttons start selected; opening the comment dialog deselects btnRecommand until the
        // dialog is closed by any path.
        btnComment.setSelected(true);

        btnRecommand = (LinearLayout) rootView.findViewById(R.id.btnRecommand);
        btnRecommand.setOnClickListener(this);
        btnRecommand.setSelected(true);

        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // Opens the writer's profile; reg_name and user_seq are read with toString, so a tap
        // before the first load completes throws.
        relativeLayout_writer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //타인 프로필로 이동하는 기능
                Intent intent = new Intent(context, PeopleProfileActivity.class);
                intent.putExtra("name", observationHash.get("reg_name").toString());
                intent.putExtra("f_user_seq", observationHash.get("user_seq").toString());
                startActivity(intent);
            }
        });

        nearRecyclerView = (RecyclerView) rootView.findViewById(R.id.nearRecyclerView);
        nearRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        nearRecyclerView.setLayoutManager(layoutManager);

        similarRecyclerView = (RecyclerView) rootView.findViewById(R.id.similarRecyclerView);
        similarRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        similarRecyclerView.setLayoutManager(layoutManager);

        // Shorten the fling distance of the image pager through reflection
        try {
            // If the private field cannot be found or set, the exception is only logged and the
            // pager keeps its default fling threshold.
            Field mFlingDistance = ViewPager.class.getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            mFlingDistance.set(squareImageViewPager, 30);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Order matters: the adapters must exist before loadData, which calls notifyDataSetChanged
        // on both RecyclerViews' adapters.
        setMapView();
        initSimilarAndSurroundingObservationRecyclerView();
        loadData();

        return rootView;
    }

    /**
     * Builds fresh, empty adapters for the similar and nearby rows, dropping any items of the
     * previous observation; the back and forward arrows call it again before loadData. Tapping an
     * item opens a new NatureObserveDetailActivity for that observation with the same seq_list.
     */
    void initSimilarAndSurroundingObservationRecyclerView() {
        similarObservationHorizontalListAdatper = new SimilarObservationHorizontalListAdatper(new ArrayList<SimilarObservation>(), context, activity, similarRecyclerView, new BtnSimilarClickListener() {
            @Override
            public void onBtnSimilarClick(int position) {
                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", similarObservationHorizontalListAdatper.getDataSet().get(position).getObservation_seq());
                intent.putExtra("seq_list", arrayList);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
            }
        });
        // Load-more asks for the page after the last loaded item by passing that item's
        // observation_seq as the cursor. It runs only while the fragment is attached and
        // startingLoadSimilar is false.
        similarObservationHorizontalListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isAdded() && !startingLoadSimilar) {
                    similarAsyncTask = new SimilarAsyncTask();
                    // Argument order must match SimilarAsyncTask.doInBackground: observation seq,
                    // genus code, observation name, last seq, then the mode "loadMore", which
                    // keeps the current items instead of clearing them.
                    similarAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observationHash.get("observation_seq").toString(), observationHash.get("genus_code").toString(), observationHash.get("observation_name").toString(), similarObservationHorizontalListAdatper.getDataSet().get(similarObservationHorizontalListAdatper.getDataSet().size() - 1).getObservation_seq(), "loadMore");
                }
            }
        });
        similarRecyclerView.setAdapter(similarObservationHorizontalListAdatper);

        surroundingObservationHorizontalListAdatper = new SurroundingObservationHorizontalListAdatper(new ArrayList<SurroundingObservation>(), context, activity, nearRecyclerView, new BtnNearByClickListener() {
            @Override
            public void onBtnNearByClick(int position) {
                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", surroundingObservationHorizontalListAdatper.getDataSet().get(position).getObservation_seq());
                intent.putExtra("seq_list", arrayList);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
            }
        });
        // Same cursor scheme for nearby observations, guarded by startingLoad instead.
        surroundingObservationHorizontalListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isAdded() && !startingLoad) {
                    nearByAsyncTask = new NearByAsyncTask();
                    // Argument order matches NearByAsyncTask.doInBackground: observation seq,
                    // address, last seq, then the mode.
                    nearByAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observationHash.get("observation_seq").toString(), observationHash.get("address").toString(), surroundingObservationHorizontalListAdatper.getDataSet().get(surroundingObservationHorizontalListAdatper.getDataSet().size() - 1).getObservation_seq(), "loadMore");
                }
            }
        });
        nearRecyclerView.setAdapter(surroundingObservationHorizontalListAdatper);
    }

    /**
     * Resets the screen for the current observation_seq and starts every load for it. If either
     * loading flag is still set, the call returns at once and does nothing.
     */
    final void loadData() {
        // 이미 로딩 중이면 다시 시작하지 않음
        if(startingLoad) return;
        if(startingLoadSimilar) return;

        // Both flags are set before the attachment check below; the timestamp lets
        // dismissProgressDialog2 enforce its minimum display time.
        startingLoad = true;
        startingLoadSimilar = true;
        startingTimestamp = System.currentTimeMillis();

        // Cleared now so btnInfoMoE finds no reference page while the new detail is loading.
        if(bioinfoList !=  null)
            bioinfoList.clear();

        if(!isAdded())
            return;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The reply list gets at least the visible area minus 98 dp. Example: a 2000 px display,
        // 168 px toolbar, 72 px status bar, no soft-key bar and density 3 give 2000 - 168 - 72 - 0
        // - 294 = 1466 px, and visibleHeight becomes 1760 px.
        minListViewHeight = size.y - getToolbarHeight() - getStatusBarHeight() - getSoftButtonsBarHeight() - CommonUtil.dpToPixel(getActivity(), 98);
        visibleHeight = size.y - getToolbarHeight() - getStatusBarHeight() - getSoftButtonsBarHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listReply.getLayoutParams();
        params.height = minListViewHeight;
        listReply.setLayoutParams(params);
        // Empties the pager adapter's own copy of the photo list, so pages of the previous
        // observation are removed before the new ones arrive.
        if(squareImageViewPager.getAdapter() != null){
            if(squareImageViewPager.getAdapter() instanceof CustomPagerAdapter) {
                CustomPagerAdapter customPagerAdapter = (CustomPagerAdapter)squareImageViewPager.getAdapter();
                customPagerAdapter.imageHashList.clear();
                customPagerAdapter.notifyDataSetChanged();
            }
        }

        // Drops recycled item views so views bound to the previous observation are not reused for
        // the new lists.
        similarRecyclerView.getRecycledViewPool().clear();
        nearRecyclerView.getRecycledViewPool().clear();

        similarRecyclerView.getAdapter().notifyDataSetChanged();
        nearRecyclerView.getAdapter().notifyDataSetChanged();

        // A new, empty mission adapter; NatureObserveAsyncTask fills its data set in the
        // background and onPostExecute wraps that data set in another adapter.
        relativeMissionAdapter = new RelativeMissionAdapter(new ArrayList<HashMap>(), R.layout.row_relative_mission, context);
        listRelativeMission.setAdapter(relativeMissionAdapter);
        relativeMissionAdapter.notifyDataSetChanged();

        // Blanks the five Flickr thumbnails, and clearing the URL list keeps its indices aligned
        // with the next Flickr result.
        if (arrayImageView != null) {
            for (int i=0; i< arrayImageView.size(); i++){
                arrayImageView.get(i).setImageResource(android.R.color.transparent);
            }
        }

        if (flickerImageUrlList != null) {
            flickerImageUrlList.clear();
        }

        // No neighbour list means no arrows at all.
        if (arrayList.size() == 0) { // 좌우 화살표 사용 안 함
            linearBackAndForward.setVisibility(View.GONE);
        }else{
            linearBackAndForward.setVisibility(View.VISIBLE);
        }

        // A new task each time because an AsyncTask runs only once; the thread-pool executor lets
        // it run alongside the other tasks instead of queueing behind them.
        natureObserveAsyncTask = new NatureObserveAsyncTask();
        natureObserveAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // These presenter requests start in parallel with the detail task; replies are read from
        // offset 0.
        presenter.loadOrderAndHabitat();
        presenter.loadLikerList();
        presenter.loadMoabogiList();
        presenter.loadReplyList(observation_seq, 0);    // 0부터 읽음

        presenter.loadScrapList();
    }

    // 맵 설정
    private void setMapView() {

        // The map fragment is created once and reused across loads; the replace goes through the
        // activity's fragment manager and is allowed to lose state if the activity is already
        // saving it.
        if (naverMapFragment == null) {
            naverMapFragment = new NaverMapFragment();
            naverMapFragment.setOnMapClickListerner(this);
        }

        naverMapFragment.hideButton();

        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, naverMapFragment).commitAllowingStateLoss();
    }

    /**
     * Examples with list [a, b, c]: at a, index 0 hides back; at c, index 2 hides forward; at b
     * both show. With a single entry, index 0 takes the first branch, so forward stays visible,
     * and onClick finds no next entry when it is tapped.
     */
    private void showBackAndFoward() {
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

    /**
     * Measures two things for the new content: the subdivision's y position after the next layout,
     * and 200 ms later the summed height of the header views. It runs after every successful load,
     * and each call adds its own one-shot layout listener.
     */
    private void getLocationYOfSubDivision(final View view){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A detached fragment returns before the listener is removed, so it stays
                // registered and runs again on the next layout pass.
                if(!isAdded())
                    return;

                // Removed first so the measurement runs once per registration.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int[] location = new int[2];
                subDivision.getLocationOnScreen(location);
                // Example: the subdivision at screen y 1400 with a 72 px status bar and a 168 px
                // toolbar gives 1160.
                subDivisionOfY = location[1] -getStatusBarHeight() - getToolbarHeight();

                // flag_b must be set before the call, since scrollToNotificationTarget checks it
                // together with flag_a.
                flag_b = true;
                scrollToNotificationTarget();
            }
        });

        // Heights include top and bottom margins through getTotalHeight. Example: header views
        // totalling 2400 px with visibleHeight 1760 and 51 dp at density 3 (153 px) give availArea
        // 2400 - 1760 + 153 = 793. Views not yet laid out when the delay ends report height 0.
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

    /**
     * Requires RelativeLayout.LayoutParams on the view, otherwise the cast throws
     * ClassCastException.
     */
    private int getTotalHeight(View view){
        return  ((RelativeLayout.LayoutParams)view.getLayoutParams()).topMargin
                + ((RelativeLayout.LayoutParams)view.getLayoutParams()).bottomMargin
                + view.getHeight();
    }

    /**
     * Opens the Creative Commons license page inside MoreWebViewActivity.
     */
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
        // The popup anchors to the toolbar view R.id.action_more, and menu items are addressed by
        // index, so the menu resources must keep their order: modify, delete, share for the
        // founder and share, report, ban for others. Titles are recolored with a span over the
        // whole string. With bShow false the popup is built and its listener set but it is never
        // shown. Logged-out users get the login dialog instead.
        if(bLogin){
            if(bFounder){
                PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup_natureobserve_founder, popup.getMenu());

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
                            // The edit screen's finish callback shows a confirmation dialog, and
                            // loadData reloads this screen only when that dialog is dismissed.
                            if(isAdded())
                                ObserveUploadEditActivity.startEdit(getActivity(), observation_seq, new ObserveUploadEditActivity.Listener() {
                                    @Override
                                    public void onFinishUpload(boolean isSiteModify, boolean isUseLive, long stadtpunktId) {
                                        SimpleDialog.newInstance()
                                                .setTitle("자연관찰 수정 완료")
                                                .setContent("자연관찰이 수정되었습니다")
                                                .showDialogWithDissmissListener(getFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                                    @Override
                                                    public void onClickOk() {

                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        loadData();
                                                    }
                                                });
                                    }
                                });
                            break;
                        case R.id.popup_natureobserve_delete:
                            showNatureDeleteDialog();
                            break;
                        case R.id.popup_natureobserve_share:
                            shareNature();
                            break;
                    }
                    // Returning false does not mark the menu click as consumed.
                    return false;
                });

                if(bShow) popup.show();
            }
            else {
                PopupMenu popup = new PopupMenu(context, activity.findViewById(R.id.action_more));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popup_natureobserve_else, popup.getMenu());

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
            showLoginDialog();
        }
    }

    /**
     * Bans the observation's author for the current user. On success the dialog closes and
     * showBanAfaterDialog offers to leave the screen; an error response shows the server's
     * description; a network failure is ignored.
     */
    private void showCreatorBanDialog() {
        Dialog dialog = new Dialog(context);
        final Dialog finalDialog = dialog;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_creator_ban);

        TextView tvBanOk = (TextView)dialog.findViewById(R.id.tvBanOk);
        tvBanOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user_seq must parse as a long, or the tap throws NumberFormatException.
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

    /**
     * Reuses the login-failure layout as a plain message dialog; an empty title keeps the layout's
     * default title.
     */
    private void showBanAfaterDialog(String strTitle, String strContent) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loginfail);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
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
                // MainActivity's logo action when a MainActivity is alive (contextMain is cleared
                // when it is destroyed).
                activity.onBackPressed();
                PeopleProfileActivity profile = (PeopleProfileActivity) PeopleProfileActivity.contextProfile;
                if (profile != null) {
                    ((PeopleProfileActivity) PeopleProfileActivity.contextProfile).refresh();
                }
                if (MainActivity.contextMain != null) {
                    ((MainActivity) MainActivity.contextMain).onClickLogo();
                }
            }
        });
        dialog.show();
    }

    /**
     * 신고 대화상자 표시
     */
    private void showDeclaraionDialog() {
        // Reports the observation itself. reportType is reset to null on every open, so OK is
        // refused until a radio button is chosen; options 1 to 4 clear and disable the text box
        // and only option 5 enables it.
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

                if (reportType == null) {
                    SimpleDialog.newInstance().setContent("항목을 선택 해주세요").showDialog(getActivity().getSupportFragmentManager(), null);
                    return;
                }

                // The free text becomes reportCause only when the fifth type is chosen.
                if(reportType.equals(activity.getString(R.string.main_mission_detail_report_type_5))) {
                    reportCause = etDeclaration5.getText().toString();
                }
                // Target type "0" marks an observation report; observation_seq and user_seq must
                // parse as longs.
                Long observationSeq = Long.parseLong(observationHash.get("observation_seq").toString());
                String boardName = observationHash.get("observation_name").toString();

                Long reportUserSeq = Long.parseLong(observationHash.get("user_seq").toString());
                // replaceAll removes every occurrence of the text "null", so a name of "null" is
                // sent as an empty string.
                if(boardName != null){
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

                // The dialog closes right after the request is queued; the result appears in a
                // separate dialog from the callback.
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

    /**
     * Reports the comment or suggestion held in declareReply. It offers six options, the last
     * enabling free text, and declarationType picks target_type "2" for comments or "3" for
     * suggestions; any other value leaves type "0" with null seq and user.
     */
    private void showDeclaraionCommentDialog() {
        if ( ! isAdded()) return;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_declaration_comment);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        // Reset on every open so OK is refused until an option is chosen.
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
                // Same "null" stripping as the observation report, applied to the reply's
                // observation_name.
                if(orderName != null){
                    orderName = orderName.replaceAll("null","");
                }

                // The dialog closes right after queuing; success or failure is reported by a
                // separate dialog.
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

    /**
     * Shares the order list with both horizontal adapters, then finds the order whose code equals
     * this observation's order_code, remembers it and loads its two images. Nothing is drawn when
     * no code matches.
     */
    public void setOrderImage() {
        if (!isAdded())
            return;

        // Only the similar adapter is null-checked; both are created together in
        // initSimilarAndSurroundingObservationRecyclerView.
        if ( null != similarObservationHorizontalListAdatper) {
            similarObservationHorizontalListAdatper.setOrdersArray(ordersArrayList);
            surroundingObservationHorizontalListAdatper.setOrdersArray(ordersArrayList);
        }

        for (int i = 0; i < ordersArrayList.size(); i++) {
            if (ordersArrayList.get(i).code.equals(String.valueOf(observationHash.get("order_code")))) {
                orderOfThisObservation = ordersArrayList.get(i);
                // split treats the code as a regular expression and drops trailing empty pieces,
                // so parts[0] is the URL before the first occurrence of the code. Example:
                // image_url "base/AB12" with code "AB12" gives "base/", and the empty-state image
                // becomes "base/w_AB12.png".
                String[] parts = ordersArrayList.get(i).image_url.toString().split(ordersArrayList.get(i).code);

                // The circle variant appends "_circle.png" to the order's URL.
                RequestBuilder<Drawable> glide = Glide.with(context).load(ordersArrayList.get(i).image_url + "_circle.png").fitCenter();
                glide.into(imgBiology);

                RequestBuilder<Drawable> glide1 = Glide.with(context).load(parts[0] +"w_"+ ordersArrayList.get(i).code + ".png").override(CommonUtil.dpToPixel(getActivity(), 100), CommonUtil.dpToPixel(getActivity(), 100));
                glide1.into(emptyImageView);

                break;
            }
        }
    }

    /**
     * Linear search by order code; returns an empty string when no order matches.
     */
    public String getOrderImage(String seq) {
        for(int i=0; i<ordersArrayList.size(); i++) {
            if(ordersArrayList.get(i).code.equals(seq)) {
                return ordersArrayList.get(i).image_url;
            }
        }
        return "";
    }

    /**
     * Loads the image of the habitat whose code matches habitat_code, stopping at the first match.
     */
    public void setHabitatImage() {
        if (!isAdded())
            return;

        for (int i = 0; i < habitatArrayList.size(); i++) {
            if (habitatArrayList.get(i).code.equals(String.valueOf(observationHash.get("habitat_code")))) {
                Glide.with(context).load(habitatArrayList.get(i).image_url + ".png").fitCenter().into(imgHabitat);
                break;
            }
        }
    }

    /**
     * Replaces the reply adapter, so the ListView's height is recomputed from the new rows and
     * kept at least minListViewHeight. It then marks the reply half of the notification-scroll
     * condition.
     */
    public void setReplyDataList(ArrayList<ReplyData> replyDataList) {
        if (!isAdded()) return;

        replyAdapter = new ReplyAdapter(replyDataList, R.layout.row_natureobserve_detail_reply, getActivity());
        // A new list starts with the "more" row enabled; addReplyDataList sets isLoadFinish once
        // paging ends.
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
        // Needs all three conditions, so whichever of setReplyDataList and the layout listener
        // runs second performs the scroll. onClickReply switches to the reply tab first so the
        // list is visible.
        if ( flag_a && flag_b && isScrollToReply ) {
            onClickReply();


            // With an empty list or no target, only the tab switch happens.
            if ( !replyAdapter.replyDataList.isEmpty() && reply_seq__toScroll != null) {
                int selectedItemPosition = 0;
                boolean bFound= false;

                int idx = 0;
                // The loop does not stop at a match, so if the same reply_seq appears twice the
                // later row wins.
                for ( ReplyData replyData : replyAdapter.replyDataList ) {
                    if ( replyData.reply != null ) {
                        if ( String.valueOf(replyData.reply.reply_seq).contentEquals(reply_seq__toScroll) ) {
                            selectedItemPosition = idx;
                            bFound = true;

                        }
                    }

                    idx++;
                }

                // Example: subDivisionOfY 1160 and rows above the match of 120, 80 and 100 px give
                // a target of 1460, scrolled to 240 ms later on the main thread.
                if ( bFound ) {
                    int height = getSelectedItemHeight(listReply, selectedItemPosition);

                    AndroidSchedulers.mainThread()
                            .createWorker()
                            .schedule( () -> scrollView.smoothScrollTo(0, subDivisionOfY + height), 240, TimeUnit.MILLISECONDS);
                }

            }

            // Cleared whether or not a row was found, so later reply reloads do not scroll again.
            isScrollToReply = false;
        }
    }

    /**
     * Merges an older page at the top. Row 0 of the current list is removed first because it is
     * the slot getView draws as the "more" button, then the new page goes in front of the
     * remaining rows.
     */
    public void addReplyDataList(ArrayList<ReplyData> replyDataList) {
        replyAdapter.replyDataList.remove(0);
        replyAdapter.replyDataList.addAll(0, replyDataList);
        // Example: 11 rows lose one to give 10; a full page of 11 makes 21, and (21 + 1) % 11 is
        // 0, so "more" stays. A short page of 6 makes 16, 17 % 11 is 6, so isLoadFinish is set. A
        // page of exactly one row also ends paging.
        if ( ((replyAdapter.replyDataList.size() + 1) % 11 != 0) || (replyDataList.size() == 1) ) {
            replyAdapter.isLoadFinish = true;
        }
        replyAdapter.notifyDataSetChanged();
        // Recomputed because the ListView sits inside the scroll view and is sized to its rows.
        setListViewHeightBasedOnChildren(listReply, minListViewHeight);
    }

    /**
     * Replaces the whole list; ReplyAdapter reads this field each time it draws a row.
     */
    public void setMyActList(ArrayList<ReplyRes.MyAct> myActList) {
        this.myActList = myActList;
    }

    /**
     * Appends to the current list, for later pages of replies.
     */
    public void addMyActList(ArrayList<ReplyRes.MyAct> myActList) {
        this.myActList.addAll(myActList);
    }

    /**
     * Decides how the location section looks and whether nearby observations load. isReqUser is
     * true when any related mission's user_seq matches the requesting user. In order: no address
     * shows the input prompt; area_status "0" is public; area_status "1" is shown, with the
     * founder-only label, to the founder or such a mission's owner; otherwise area_option_status
     * "0" or "1" picks one of two hidden-location messages. Other combinations leave the views as
     * they were.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        if (!isAdded())
            return;

        boolean isReqUser = false;
        for (HashMap item : relativeMissionAdapter.getDataSet()) {
            if(reqUserList.size() > 0 && item.get("user_seq").toString().equalsIgnoreCase(reqUserList.get(0).get("user_seq").toString())) {
                isReqUser = true;
            }
        }

        Log.wtf("aaaa", "area_status : " + observationHash.get("area_status"));
        Log.wtf("aaaa", "address : " + observationHash.get("address"));
        Log.wtf("aaaa", "full_address : " + observationHash.get("full_address"));
        Log.wtf("aaaa", "area_option_status : " + observationHash.get("area_option_status"));

        if ( !observationHash.get("area_option_text").toString().equals("null") ) {
            tvCsOption.setVisibility(View.VISIBLE);
            tvCsOption.setText(observationHash.get("area_option_text").toString());
        }
        else
            tvCsOption.setVisibility(View.GONE);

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
            // First page: the cursor string is the same starting value SimilarAsyncTask's first
            // load uses, and "firstLoad" clears old items.
            nearByAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    observationHash.get("observation_seq").toString(),
                    observationHash.get("address").toString(),
                    "10000000000", "firstLoad");

            relativeMap.setVisibility(View.VISIBLE);
            textView_onlyFounder.setVisibility(View.GONE);
            tvAddress.setText(String.valueOf(observationHash.get("address")));
            // new_address is shown only when it is neither "null" nor empty.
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
            // Same as the public case, except textView_onlyFounder marks the location as visible
            // only to this viewer.
            textView_onlyFounder.setVisibility(View.VISIBLE);
            tvAddress.setText(String.valueOf(observationHash.get("address")));
            if("null".equalsIgnoreCase(String.valueOf(observationHash.get("new_address"))) || "".equalsIgnoreCase(String.valueOf(observationHash.get("new_address")))) {
                linearLayout_newAddress.setVisibility(View.GONE);
            } else {
                linearLayout_newAddress.setVisibility(View.VISIBLE);
                tvNewAddress.setText(String.valueOf(observationHash.get("new_address")));
            }
        } else if ( observationHash.get("area_option_status").toString().equals("0")) {
            // Location hidden at the poster's choice; the FAQ icon explains it and nearby
            // observations are not requested.
            linearLayout_newAddress.setVisibility(View.GONE);
            relativeMap.setVisibility(View.GONE);
            textView_onlyFounder.setVisibility(View.GONE);
            imgLocationFaq.setVisibility(View.VISIBLE);
            tvAddress.setText("게시자의 요청에 따라 위치 정보가 공개되지 않습니다");
            nearRecyclerView.setVisibility(View.GONE);
            tvNearbyEmpty.setVisibility(View.VISIBLE);
            tvNearbyEmpty.setText("게시자의 관찰위치 비공개로 주변관찰이 표시되지 않습니다");
        } else if ( observationHash.get("area_option_status").toString().equals("1")) {
            // Location hidden by the habitat-protection rule; unlike the branch above, the FAQ
            // icon is hidden.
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

    /**
     * Opens the address screen on this observation's coordinates with any '+' signs removed;
     * order_code is sent as both pin name and order, and flag is "detail".
     */
    @Override
    public void onMapClick() {
        Intent goToAddressInput = new Intent(activity, ActAddressInput.class);
        goToAddressInput.putExtra("title", "관찰위치");
        goToAddressInput.putExtra("latitude", observationHash.get("latitude").toString().replace("+", ""));
        goToAddressInput.putExtra("longitude", observationHash.get("longitude").toString().replace("+", ""));
        goToAddressInput.putExtra("isRadious", false);
        goToAddressInput.putExtra("pinname", observationHash.get("order_code").toString());
        goToAddressInput.putExtra("order", observationHash.get("order_code").toString());
        goToAddressInput.putExtra("flag", "detail");
        startActivity(goToAddressInput);
    }

    // 관찰기록 삭제 확인 Dialog
    private void showNatureDeleteDialog() {
        // Confirming starts a new DeleteNatureAsyncTask and closes the dialog; the task itself
        // shows and dismisses the loading dialog.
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

        // Shares a plain-text link built from this observation's observation_seq through the
        // system chooser.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.observe-share.example/o/" + observationHash.get("observation_seq").toString());
        getContext().startActivity(Intent.createChooser(sendIntent, "공유"));

    }

    /**
     * Handles the two name-suggestion results; anything other than RESULT_OK, such as a cancelled
     * picker, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // "이름제안하기" 버튼 클릭
            case 0:
                // 생물분류체계에서 받아온 데이터
                Order order = data.getParcelableExtra("selectedOrder");
                // Both cases read the same extras; areaOptionStatus is read, but the request sends
                // the picked name's own area_option_status.
                ObserveName observeName = data.getParcelableExtra("selectedObserveName");
                String areaOptionStatus = data.getStringExtra("areaOptionStatus");
                String description = data.getStringExtra("description");

                // Re-selects both buttons, the resting state they have outside the comment dialog.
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


                // A name without a species name is posted under the placeholder that onPostExecute
                // also treats as unnamed.
                if (GalrenixTextUtil.isEmpty(observeName.species_name)) {
                    show_name = "이름을 알려주세요";
                } else {
                    show_name = observeName.species_name;
                }
                biology_seq = recommendObserveName.biology_seq;
                order_code = recommendOrder.code;
                order_name = recommendOrder.name;
                // Null fields become empty strings before the request, and each code or name has
                // any "null" text stripped.
                family_code = observeName.family_code == null ? "" : observeName.family_code;
                family_name = observeName.family_name == null ? "" : observeName.family_name;
                genus_code = observeName.genus_code == null ? "" : observeName.genus_code;
                genus_name = observeName.genus_name == null ? "" : observeName.genus_name;
                species_code = observeName.species_code == null ? "" : observeName.species_code;
                // The sub_species_code parameter receives the shown name, placeholder included.
                sub_species_code = show_name;
                etc_code = observeName.etc_code == null ? "" : observeName.etc_code;
                etc_name = observeName.etc_name == null ? "" : observeName.etc_name;
                description2 = description;
                ref_url = observeName.ref_url == null ? "" : observeName.ref_url;
                area_option_status = observeName.area_option_status == null ? "" : observeName.area_option_status;
                area_option_text = observeName.area_option_text == null ? "" : observeName.area_option_text;

                // observation_seq must parse as a long. A non-success HTTP response shows the
                // network-failure dialog; a transport failure is ignored.
                Server.api.registerSuggest(Long.parseLong(observation_seq), show_name, order_code, order_name, biology_seq, family_code.replaceAll("null", ""), family_name.replaceAll("null", ""), genus_code.replaceAll("null", ""), genus_name.replaceAll("null", ""), species_code.replaceAll("null", ""), sub_species_code, etc_code.replaceAll("null", ""), etc_name.replaceAll("null", ""), description2, ref_url.replaceAll("null", ""), area_option_status, area_option_text).enqueue(new Callback<ArrayList<BaseRes>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BaseRes>> call, Response<ArrayList<BaseRes>> response) {
                        if (!response.isSuccessful()) {
                            showDialogNetworkFail();
                            return;
                        }

                        SimpleDialog.newInstance()
                                .setTitle("이름제안 게시 완료")
                                .setContent("이름제안이 게시되었습니다")
                                .showDialog(getActivity().getSupportFragmentManager(), null);

                        // On success the local count rises by one without a detail reload, replies
                        // are reread from offset 0, and the view scrolls to the bottom.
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

                recommendOrder = order;
                recommendObserveName = observeName;
                recommendDescription = description;

                // The edit is sent by ModifySuggestAsynTask, which reads recommendOrder,
                // recommendObserveName, recommendDescription and modifySuggestReply rather than
                // its "modify" argument.
                modifySuggestAsynTask = new ModifySuggestAsynTask();
                modifySuggestAsynTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "modify");

                break;
        }

    }

    /**
     * Routes the views that have this fragment as their click listener, including the two buttons
     * of dialogDeleteSuggest.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubReply:
                onClickReply();
                break;
            case R.id.btnComment:
                // An empty token means nobody is logged in, so the login dialog is shown instead.
                if (!token.equals("")) {
                    // A top-level comment has no relation, so the reply-to fields go back to the
                    // text "null".
                    relationSeq = "null";
                    relationUserSeq = "null";
                    relationUserName = "null";

                    // btnRecommand is deselected while the dialog is open; OK, cancel and dismiss
                    // each select both again.
                    btnComment.setSelected(true);
                    btnRecommand.setSelected(false);
                    CommentBottomDialog.newInstance()
                            .setOnClickListener(new CommentBottomDialog.OnClickListener() {
                                @Override
                                public void onClickOk(String content) {
                                    btnComment.setSelected(true);
                                    btnRecommand.setSelected(true);

                                    // Whitespace-only text is refused with a toast. The success
                                    // dialog appears before the post finishes; the callback then
                                    // rereads replies from offset 0 and raises the count.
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
                    // Sends the full order list and this observation's order so the picker can
                    // start from it; the result returns with request code 0.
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
                // The page title joins the genus, species and etc codes with spaces, after
                // removing spaces, dots and the text "null" from genus and species. Example: genus
                // "Abc", species "def" and etc "null" give the path "Abc def ".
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
                // Opens the reference page only when the detail returned bio info; otherwise the
                // tap does nothing.
                if (bioinfoList.size() > 0) {
                    ref_url = bioinfoList.get(0).get("ref_url").toString();
                    startActivity((new Intent(context, MoreWebViewActivity.class)).putExtra("url", ref_url).putExtra("title", getString(R.string.main_nature_observe_detail_ministry_of_environment)));
                }
                break;
            case R.id.linearBack:
                // With the activity listener cleared, later count changes and onDestroyView no
                // longer report to it.
                NatureObserveDetailActivity.listener = null;
                isScrollToReply = false;
                // Example with [a, b, c] at c: position 2 loads b and keeps back visible; from b,
                // position 1 loads a and hides back. At a nothing is loaded. Both branches run the
                // same load, differing only in the back arrow's visibility.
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
                // Recomputes both arrows from the new position, after the branch above.
                showBackAndFoward();
                break;
            case R.id.linearFoward:
                NatureObserveDetailActivity.listener = null;
                isScrollToReply = false;
                int posistion = arrayList.indexOf(observation_seq);
                natureObserveAsyncTask = new NatureObserveAsyncTask();
                // Mirror of the back arrow: in [a, b, c] from a it loads b, and reaching the last
                // index hides forward.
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
                // The Flickr search tag joins the cleaned genus, species and etc codes with no
                // separator: "Abc", "def" and "null" give "Abcdef". FlickerAsyncTask searches with
                // the same tag.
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
                // The suggestion is removed through DeleteSuggestAsynTask with its reply_seq and
                // observation_seq, and the count drops at once, before the server answers.
                dialogDeleteSuggest.dismiss();
                deleteSuggestAsyncTask = new DeleteSuggestAsynTask();
                deleteSuggestAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(deletedSuggestReply.reply_seq), String.valueOf(deletedSuggestReply.observation_seq));
                setRecommendCount(--recommendCount);
                break;

        }
    }

    /**
     * Either bound view opens the reply tab.
     */
    @OnClick({2131362452, 2131362455})
    public void onClickReplyAndRecommandName() {
        onClickReply();
    }

    /**
     * A like goes through the presenter only when logged in.
     */
    @OnClick(R.id.btnGood)
    public void onClickLike() {
        if (!token.equals("")) {
            presenter.postLike();
        } else {
            showLoginDialog();
        }
    }

    /**
     * Each tap makes a new scrap task; its result decides whether the scrap was added or removed.
     */
    @OnClick(R.id.btnMoabogi)
    public void onClickMoabogi() {
        if (!token.equals("")) {
            natureObserveScrapClickAsyncTask = new NatureObserveScrapClickAsyncTask();
            natureObserveScrapClickAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observation_seq);
        } else {
            showLoginDialog();
        }

    }

    /**
     * Switches to the interest tab and hides the sticky suggestion bar.
     */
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

    /**
     * Switches to the reply tab. The scroll runs only once subDivisionOfY has been measured above
     * 0, and 240 ms later on the main thread.
     */
    private void onClickReply() {
        CommonUtil.myLog("onClickReply is called");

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

    /**
     * Shows likerList; tapping a liker opens their profile, marked as the user's own when the seq
     * equals the stored user seq. Returning true consumes the long press, so no click follows.
     */
    @OnLongClick(R.id.btnGood)
    public boolean onLongClickLike() {
        LikerListDialog.newInstance()
                .setDialogType(LikerListDialog.TYPE_LIKE)
                .setLikerArrayList(likerList)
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

    /**
     * Same as the like dialog, over moabogiList.
     */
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

    /**
     * Pops the framework fragment back stack if it has entries. Otherwise it unregisters itself
     * from the activity first and then lets the activity handle the back press without this
     * listener.
     */
    private void onGoBack() {
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.getFragmentManager().popBackStack();
        } else {
            NatureObserveDetailActivity activity = (NatureObserveDetailActivity) this.activity;
            activity.setOnKeyBackPressedListener(null);
            activity.onBackPressed();
        }
    }

    /**
     * The Added variants also scroll to the bottom, for counts changed by a new post.
     */
    private void setCommentCountAdded(int cnt) {
        commentCount = cnt;
        tvReply.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeComment(cnt);
        }
        scrollToBottom();

    }

    /**
     * Sets the count without scrolling; used by the loader and after a delete.
     */
    final void setCommentCount(int cnt) {
        commentCount = cnt;
        tvReply.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeComment(cnt);
        }
    }

    /**
     * Sets the suggestion count and reports it, without scrolling.
     */
    private void setRecommendCount(int cnt) {
        recommendCount = cnt;
        tvRecommandName.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeSuggest(cnt);
        }
    }

    private void setRecommendCountAdded(int cnt) {
        recommendCount = cnt;
        tvRecommandName.setText(String.valueOf(cnt));
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeSuggest(cnt);
        }
        scrollToBottom();

    }

    /**
     * like_count must be an integer string; "null" or empty text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void setLikeCount(String likeCount) {
        this.likeCount = Integer.valueOf(likeCount);
        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);
    }

    public void toggleLike() {
        if (isLikeThis) { //이미 좋아요를 누른 사람
            minusLikeCount();
        } else {
            plusLikeCount();
        }
    }

    // 좋아요  +1
    public void plusLikeCount() {
        // Marks the icon, raises the count, reports it and appends the requesting user to
        // likerList. reqUserList must hold an entry, since its first element supplies the liker's
        // fields.
        likeThis();
        likeCount++;
        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);
        postLikeCountToList(likeCount, true);
        if (likerList != null) {
            Liker liker = new Liker();
            liker.reg_name = reqUserList.get(0).get("name").toString();
            liker.crop_photo_url = reqUserList.get(0).get("crop_photo_url").toString();
            liker.user_seq = Long.parseLong(reqUserList.get(0).get("user_seq").toString());
            likerList.add(liker);
        }

    }

    /**
     * Reverses plusLikeCount. The user is found in likerList by reg_name compared without case; if
     * several match, the last one is removed.
     */
    public void minusLikeCount() {
        unLikeThis();

        likeCount--;

        tvGood.setText(getString(R.string.main_nature_observe_detail_good) + " " + likeCount);

        postLikeCountToList(likeCount, false);

        if (likerList != null) {
            Liker removeLiker = null;
            for (Liker liker : likerList) {
                if (liker.reg_name.equalsIgnoreCase(reqUserList.get(0).get("name").toString())) {
                    removeLiker = liker;
                }
            }
            if (removeLiker != null) likerList.remove(removeLiker);
        }
    }

    private void postLikeCountToList(int count, boolean isLikeThis) {
        if (NatureObserveDetailActivity.listener != null) {
            NatureObserveDetailActivity.listener.onChangeLike(count, isLikeThis);
        }
    }

    /**
     * Only the icon state and label color change; callers handle the count.
     */
    public void likeThis() {
        isLikeThis = true;
        imgGood.setSelected(true);
        tvGood.setTextColor(0xff1d2088);
    }

    public void unLikeThis() {
        isLikeThis = false;
        imgGood.setSelected(false);
        tvGood.setTextColor(0xff797979);
    }

    /**
     * Parses and shows the scrap count; the text must be an integer string.
     */
    private void setMoabogiCount(String countText) {
        moabogiCount = Integer.valueOf(countText);
        binding.tvMoabogi.setText("모아보기 " + countText);
    }

    public void plusMoabogiCount() {
        moabogiCount++;
        setMoabogiCount("" + moabogiCount);
    }

    public void minusMoabogiCount() {
        moabogiCount--;
        setMoabogiCount("" + moabogiCount);
    }

    public void moabogiThis() {
        isMoabogiIt = true;
        binding.imgMoabogi.setSelected(true);
        binding.tvMoabogi.setTextColor(0xff1d2088);
    }

    public void unMoabogiThis() {
        isMoabogiIt = false;
        binding.imgMoabogi.setSelected(false);
        binding.tvMoabogi.setTextColor(0xff797979);
    }

    /**
     * Keeps the loading dialog up for a minimum time. Example: 300 ms after loadData it is
     * dismissed 500 ms later, near 800 ms; after 900 ms it closes at once. The delayed path checks
     * attachment again.
     */
    void dismissProgressDialog2() {
        if (!isAdded()) return;

        if (System.currentTimeMillis() - startingTimestamp < 800) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) return;

                    dismissLoadingDialog();
                }
            }, 500);
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Pixel height from the theme's actionBarSize, or 0 when the theme does not define it.
     */
    private int getToolbarHeight() {
        int toolbarHeight = 0;
        final TypedValue styledAttributes = new TypedValue();
        if (this.activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(styledAttributes.data,getResources().getDisplayMetrics());

        }
        return toolbarHeight;
    }

    /**
     * Reads the platform's status_bar_height dimension by name; returns 0 if the resource is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Difference between the real display height and the usable height. Example: real 2220 px and
     * usable 2094 px give 126 px. Below API 17, where getRealMetrics is missing, it returns 0.
     */
    private int getSoftButtonsBarHeight() {
        int softButtonHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int usableHeight = metrics.heightPixels;
            this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;

            if (realHeight > usableHeight)
                softButtonHeight = realHeight - usableHeight;
        }
        return softButtonHeight;
    }

    /**
     * Called with a pager position. When the observation is a sound (sound_yn "Y"), that photo's
     * sound_url goes to any audio player. Otherwise the viewer gets the general_url of each photo
     * whose sound_url is empty, opening at the given position.
     */
    public void onClickToShowImage(int position) {
        if ("Y".equals(observationHash.get("sound_yn"))) {
            String sound_url = photoList.get(position).get("sound_url").toString();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(sound_url), "audio/*");
            startActivity(intent);

        } else {
            ArrayList<String> imageArr = new ArrayList<>();
            for (HashMap<String, String> photo : photoList) {
                if (GalrenixTextUtil.isEmpty(photo.get("sound_url").toString()))
                    imageArr.add(photo.get("general_url").toString());
            }
            Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
            intent.putStringArrayListExtra("imageNameArray", imageArr);
            intent.putExtra("imagePosition", position);
            getActivity().startActivity(intent);
        }
    }

    /**
     * setCommentCountAdded and setRecommendCountAdded call this, so a new post ends with the
     * screen at the bottom of the reply list.
     */
    void scrollToBottom() {
        // Each layout pass scrolls the scroll view to the bottom until the reloaded reply list,
        // which setReplyDataList gives a new adapter, has been laid out; then the listener is
        // removed.
        final ListAdapter adapterBefore = listReply.getAdapter();
        listReply.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        if (listReply.getAdapter() != adapterBefore)
                            listReply.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Both coordinates must be non-null, non-empty and not the text "null"; lat "37.5" with lng
     * "null" is skipped. order_code is read with toString, so it must be present whenever
     * coordinates are.
     */
    public void setLocation(String lat, String lng) {
        if (lat != null &&
                lng != null &&
                !"null".equals(lng) &&
                !"null".equals(lat) &&
                !lat.isEmpty() &&
                !lng.isEmpty()) {
            if (isAdded()) {
                naverMapFragment.setOrderCode(observationHash.get("order_code").toString());
                naverMapFragment.setLocation(lat, lng);
            }
        }
    }

    /**
     * flickerImageUrlList fills only after a Flickr result, in thumbnail order, and the viewer
     * opens at the tapped thumbnail's index.
     */
    private void showDialogDetailImageView(int position) {
        Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
        intent.putStringArrayListExtra("imageNameArray", flickerImageUrlList);
        intent.putExtra("imagePosition", position);
        getActivity().startActivity(intent);
    }

    /**
     * Sizes a ListView inside a scroll view to its content. Each row is measured at most 300 dp
     * wide with unlimited height, heights are summed, and one divider is added between each pair
     * of rows. With end 0 the result gets 80 extra px; otherwise it is the larger of end and the
     * content height. Example: three 100 px rows with 2 px dividers give 304; end 0 gives 384 and
     * end 1466 gives 1466.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int end) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The requested width is applied only to the first row's layout params; every row is
        // measured against the 300 dp bound below.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        float fWidth = listView.getResources().getDisplayMetrics().density * 300f;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(View.MeasureSpec.makeMeasureSpec((int) fWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (end == 0) {
            params.height = totalHeight + (listView.getDividerHeight()) * (listAdapter.getCount() - 1) + 80;
        } else {
            if (end < listView.getDividerHeight() * (listAdapter.getCount()-1) + totalHeight) {
                params.height = totalHeight + (listView.getDividerHeight()) * (listAdapter.getCount() - 1);
            }else {
                params.height = end;
            }
        }
        listView.setLayoutParams(params);
        listView.setFocusable(false);
    }

    /**
     * Sums the measured heights of the rows before position, measured as in
     * setListViewHeightBasedOnChildren but without dividers. Position 0 gives 0; rows of 120, 80
     * and 100 px give 300 for position 3.
     */
    public static int getSelectedItemHeight(ListView listView, int position) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return 0;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        float fWidth = listView.getResources().getDisplayMetrics().density * 300f;
        for (int i = 0; i < position; i++) {
            view = listAdapter.getView(i, null, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(View.MeasureSpec.makeMeasureSpec((int) fWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        return totalHeight;
    }

    /**
     * One reply row: the server Reply plus its formatted comment text. reply may be null, which
     * scrollToNotificationTarget allows for.
     */
    public static class ReplyData {
        public SpannableStringBuilder commentSpannable;
        public Reply reply;
    }

    /**
     * Inner, not static, so rows read fragment state directly: presenter, bFounder, token,
     * myActList, reply_seq__toScroll and the counts their actions update.
     */
    public class ReplyAdapter extends ArrayAdapter<ReplyData> {
        private static final String TAG = "ReplyAdapter";

        /**
         * Reassigned on every getView call; click lambdas capture the row's reply and replyData,
         * not this field.
         */
        private ViewHolder viewHolder;
        private final Context context;
        private final ArrayList<ReplyData> replyDataList;
        private int resource;
        public boolean isLoadFinish = false;

        public ReplyAdapter(ArrayList<ReplyData> replyDataList, int resource, Context context) {
            super(context, resource, replyDataList);
            this.replyDataList = replyDataList;
            this.context = context;
            this.resource = resource;
        }

        /**
         * Counts the backing list directly, the same list addReplyDataList edits.
         */
        public int getCount() {
            return replyDataList.size();
        }


        /**
         * Draws one row. Row 0 may become a "more" button; otherwise the row shows a comment or a
         * name suggestion, with actions that depend on whether the viewer wrote it.
         */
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

            // The "more" row appears only when the list length matches the paging pattern, 11 or
            // over 10 with (size + 1) divisible by 11 (21, 32, ...), and paging is not finished. A
            // list of 15 shows no button.
            if( (replyDataList.size() == 11) || (replyDataList.size() > 10 && (replyDataList.size() + 1)%11 == 0)) {
                if( position == 0) {
                    if(!isLoadFinish) {
                        viewHolder.textView_more.setVisibility(View.VISIBLE);
                        viewHolder.textView_more.setOnClickListener(v -> {
                            // Next page offset is (size + 1) / 11 * 10 in integer math: 11 rows
                            // ask for offset 10, 21 rows for offset 20.
                            presenter.loadReplyList(observation_seq, (replyDataList.size() + 1)/11*10);
                        });

                        viewHolder.linearWriterInfo.setVisibility(View.GONE);
                        viewHolder.linearContent.setVisibility(View.GONE);
                        viewHolder.imgWriterRoundImage.setVisibility(View.GONE);
                        // Returns early with the writer and content sections hidden, so the rest
                        // of this row's setup does not run.
                        return view;
                    }

                }
            }
            // Restores the sections hidden above, since the view may be recycled from a "more"
            // row.
            viewHolder.textView_more.setVisibility(View.GONE);
            viewHolder.linearWriterInfo.setVisibility(View.VISIBLE);
            viewHolder.linearContent.setVisibility(View.VISIBLE);
            viewHolder.imgWriterRoundImage.setVisibility(View.VISIBLE);


            // Tints the reply named in the notification; others get a transparent background so
            // recycled views lose the tint.
            if (reply_seq__toScroll != null) {
                if (reply_seq__toScroll.contentEquals(String.valueOf(reply.reply_seq))) {
                    viewHolder.relativeLayoutContainer.setBackgroundColor(0x111D2088);
                } else {
                    viewHolder.relativeLayoutContainer.setBackgroundColor(0x00FFFFFF);
                }
            } else {
                viewHolder.relativeLayoutContainer.setBackgroundColor(0x00FFFFFF);
            }

            // A chosen suggestion always shows its marked select button; on other rows only the
            // observation's founder sees the button.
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
            // Clicking an already chosen reply does nothing. On success the whole detail is
            // reloaded; on failure the presenter closes the loading dialog.
            viewHolder.btnSelect.setOnClickListener(v -> {
                if(!"Y".equalsIgnoreCase(reply.choice_yn)) {
                    showLoadingDialog();
                    presenter.choiceRecommend(context, reply.reply_seq, observation_seq, new NatureObserveDetailPresenter.Listener() {
                        @Override
                        public void callback() {
                            dismissLoadingDialog();
                            loadData();
                        }
                    });
                }

            });

            // Comments show plain text; suggestions show the name block instead.
            if (reply.category.equals("comment")) {
                viewHolder.tvContentComment.setVisibility(View.VISIBLE);
                viewHolder.linearSuggest.setVisibility(View.GONE);
            } else {
                viewHolder.tvContentComment.setVisibility(View.GONE);
                viewHolder.linearSuggest.setVisibility(View.VISIBLE);
            }

            String writerImageUrl = reply.crop_photo_url; //writer image
            // A user_seq of -1 or 0 gets the launcher icon and no profile link.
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

                    // Marks the profile as the viewer's own when the seqs match.
                    String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                    if (user_seq.equalsIgnoreCase(String.valueOf(reply.user_seq))) {
                        intent.putExtra("user", "me");
                    }

                    startActivity(intent);
                });
            }

            // Grade "1" shows the badge image.
            if ("1".equalsIgnoreCase(reply.grade)) {
                viewHolder.imageView_more_people_add.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView_more_people_add.setVisibility(View.GONE);
            }

            // Replies to another user start with a colored "@name | " prefix before the comment
            // text.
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

            // Joins genus, species and etc codes and removes the text "null", then italicizes each
            // token not starting with one of the qualifiers in the pattern (x, cf, var., f.,
            // subsp. or a dot). Example: "Abc def var. ghi" italicizes Abc, def and ghi but not
            // var.; "Abc def null" becomes "Abc def ".
            String fullName = reply.genus_code + " " + reply.species_code + " " + reply.etc_code;
            fullName = fullName.replaceAll("null", "");
            SpannableStringBuilder strBuildb = new SpannableStringBuilder(fullName);
            Matcher matcher = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+").matcher(fullName);
            while(matcher.find()){
                SpannableString ss = new SpannableString(matcher.group());
                ss.setSpan(new StyleSpan(Typeface.ITALIC),0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Replacing a match with the same text keeps the length, so the matcher's later
                // offsets stay valid.
                strBuildb.replace(matcher.start(),matcher.end(),ss);
            }
            viewHolder.tvScientificName.setTypeface(null, Typeface.NORMAL);
            viewHolder.tvScientificName.setText(strBuildb, TextView.BufferType.SPANNABLE);

            SpannableString content = new SpannableString(reply.species_name + "에 대한 환경부 국립생물자원관 " + "정보보기");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

            // The reference link shows only when ref_url is non-null, non-empty and not the text
            // "null".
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

            // A suggestion's own description is shown when content is present.
            if (reply.content != null && !reply.content.isEmpty()) {
                viewHolder.tvSuggestComment.setVisibility(View.VISIBLE);
                viewHolder.tvSuggestComment.setText(commentSpannable);
            } else {
                viewHolder.tvSuggestComment.setVisibility(View.GONE);
                viewHolder.tvSuggestComment.setText("");
            }

            // Colored when the viewer has acted on this reply; the loop stops at the first match
            // and otherwise leaves the label gray. An empty list skips the loop, so the check
            // below sets gray.
            for (ReplyRes.MyAct act : myActList) {
                if (act.reply_seq == reply.reply_seq) {
                    viewHolder.tvGoodAndRecommand.setTextColor(0xFF1D2088);
                    break;
                } else {
                    viewHolder.tvGoodAndRecommand.setTextColor(0xFF7F7F7F);
                }
            }
            if (myActList.size() == 0) {
                viewHolder.tvGoodAndRecommand.setTextColor(0xFF7F7F7F);
            }

            viewHolder.tvWriterNameAndDate.setText(reply.reg_name + " | " + reply.reg_date);


            // Comment rows: the counter is a like count, with a reply action, and report or edit
            // and delete depending on the writer.
            if (reply.category.equals("comment")) {
                viewHolder.tvGoodAndRecommand.setText("공감" + " " + reply.act_count);
                viewHolder.tvGoodAndRecommand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Login is checked against the stored user seq, not the token.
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

                        // Optimistic toggle: the count and myActList change and the row is redrawn
                        // before the request is sent. Example: act_count 3 with no entry becomes 4
                        // plus a new entry; tapping again returns to 3 and removes it.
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

                        // The request carries the reply and observation seqs; the listener is
                        // attached after execution starts and both its callbacks are empty.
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
                        // Reset first so an earlier, abandoned reply does not leave its relation
                        // behind.
                        relationSeq = "null";
                        relationUserSeq = "null";
                        relationUserName = "null";

                        if (!token.equals("")) {
                            String comment = null;
                            // A writer with no name, or the text "null", gets no @ prefix; the
                            // dialog then starts empty and the post has no relation.
                            if (reply.reg_name != null && !reply.reg_name.equalsIgnoreCase("null")) {
                                comment = "@" + reply.reg_name + " ";
                            }
                            relationSeq = String.valueOf(reply.reply_seq);
                            relationUserSeq = String.valueOf(reply.user_seq);
                            // Encoded with URLEncoder's one-argument form, which uses the platform
                            // default charset.
                            relationUserName = URLEncoder.encode(String.valueOf(reply.reg_name));

                            final String finalComment = comment;
                            CommentDialog.newInstance().setComment(finalComment).setOnClickListener(new CommentDialog.OnClickListener() {
                                @Override
                                public void onClickOk(final String comment) {

                                    SimpleDialog.newInstance().setTitle("댓글 게시 완료").setContent("댓글이 게시되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);

                                    // If the user kept the "@name " prefix, it is stripped and the
                                    // post is linked to the replied-to reply and user. For
                                    // example, "@kim hello" is sent as "hello". If the prefix was
                                    // edited away, or the writer has no name to prefix, the text
                                    // is posted as a plain comment with no relation.
                                    if (finalComment != null && comment.startsWith(finalComment)) {
                                        String commentBody = comment.substring(finalComment.length(), comment.length());
                                        presenter.postComment(commentBody, relationSeq, relationUserSeq, relationUserName, new NatureObserveDetailPresenter.Listener() {
                                            @Override
                                            public void callback() {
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

                // Other users' rows offer report; the viewer's own rows offer edit and delete. A
                // logged-out viewer's empty seq never matches, so they see report and are asked to
                // log in on tap.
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
                            showDeclaraionCommentDialog();
                        }
                    });
                } else {
                    viewHolder.tvReport.setVisibility(View.GONE);
                    viewHolder.tvDelete.setVisibility(View.VISIBLE);
                    viewHolder.tvModify.setVisibility(View.VISIBLE);

                    viewHolder.tvModify.setText("수정");
                    // Edits in place: the dialog starts with the current text, and after the
                    // presenter's put succeeds the row's formatted text is rebuilt and redrawn
                    // without reloading the list.
                    viewHolder.tvModify.setOnClickListener(v -> {
                        CommentDialog.newInstance().setTitle(getString(R.string.main_nature_observe_detail_reply_modify)).setComment(commentSpannable.toString()).setOnClickListener(new CommentDialog.OnClickListener() {
                            @Override
                            public void onClickOk(String text) {
                                SimpleDialog.newInstance()
                                        .setTitle("댓글 수정 완료")
                                        .setContent("댓글이 수정되었습니다")
                                        .showDialog(getActivity().getSupportFragmentManager(), null);
                                presenter.putComment(reply.reply_seq, text, () -> {
                                    replyData.commentSpannable = presenter.makeCommentContent(text);
                                    notifyDataSetChanged();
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
                            public void onClickOk() {
                                SimpleDialog.newInstance()
                                        .setTitle("댓글 삭제 완료")
                                        .setContent("댓글이 삭제되었습니다")
                                        .showDialog(getActivity().getSupportFragmentManager(), null);
                                // The success dialog shows before the request runs and the count
                                // drops at once; DeleteComment rereads the list from offset 0 on
                                // success.
                                deleteComment = new DeleteComment();
                                deleteComment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{String.valueOf(reply.reply_seq), String.valueOf(reply.observation_seq)});
                                commentCount -=1;
                                setCommentCount(commentCount);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }).showDialog(getActivity().getSupportFragmentManager());
                    });

                }

                // A long press loads this comment's likers. Returning false leaves the press
                // unconsumed, so the view's click handler may also run on release.
                viewHolder.tvGoodAndRecommand.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        presenter.loadCommentLikerList(reply.reply_seq);
                        return false;
                    }
                });

            } else if (reply.category.equals("suggest")) {
                // Suggestion rows: the counter is an agree count, sent through
                // RegisterSuggestAgreeAsyncTask instead of the comment like task.
                viewHolder.tvGoodAndRecommand.setText("추천" + " " + reply.act_count);
                viewHolder.tvGoodAndRecommand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String user_seq = CustomPreference.getInstance().getValue("user_seq", "");
                        if (user_seq.equals("")) {
                            showLoginDialog();
                            return;
                        }

                        // Same optimistic toggle as for comments, recorded with category
                        // "suggest".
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

                        // Both the stored user seq and the token must be non-empty before the
                        // reply dialog opens.
                        relationSeq = "null";
                        relationUserSeq = "null";
                        relationUserName = "null";

                        if (!token.equals("")) {
                            String comment2 = null;
                            if (reply.reg_name != null && !reply.reg_name.equalsIgnoreCase("null")) {
                                comment2 = "@" + reply.reg_name + " ";
                            }
                            relationSeq = String.valueOf(reply.reply_seq);
                            relationUserSeq = String.valueOf(reply.user_seq);
                            relationUserName = URLEncoder.encode(String.valueOf(reply.reg_name));

                            final String finalComment2 = comment2;
                            CommentDialog.newInstance().setComment(finalComment2).setOnClickListener(new CommentDialog.OnClickListener() {
                                @Override
                                public void onClickOk(final String comment) {

                                    SimpleDialog.newInstance().setTitle("댓글 게시 완료").setContent("댓글이 게시되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);

                                    // Same prefix handling as for comments, but posted as a reply
                                    // to a suggestion through postRecommendComment.
                                    if (finalComment2 != null && comment.startsWith(finalComment2)) {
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
                            showDeclaraionCommentDialog();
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
                            // Copies the suggestion's taxonomy into an ObserveName so the picker
                            // opens on it, with order and description passed separately; the
                            // result returns as request code 1. Any exception while building the
                            // intent, such as a null orderOfThisObservation, is logged and nothing
                            // opens.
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
                            // Remembers the suggestion and opens the shared confirmation dialog;
                            // the delete itself runs from onClick.
                            deletedSuggestReply = reply;
                            dialogDeleteSuggest.show();
                        }
                    });
                }
            }

            // Status "1" replaces the content with a notice that the comment or suggestion is on
            // hold and hides its actions and the suggestion block.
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
         * Views of one row, stored as the row view's tag so recycled views skip the lookups.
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

    // 슬라이더 Fragment Adapter
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Its own copy of the list, so clearing photoList for a reload leaves current pages intact
         * until loadData clears this copy.
         */
        ArrayList<HashMap> imageHashList;

        public CustomPagerAdapter(FragmentManager fm, int behavior, Context context, ArrayList<HashMap> imageHashList) {
            super(fm, behavior);
            this.imageHashList = new ArrayList<>();
            this.imageHashList.addAll(imageHashList);
        }

        /**
         * A photo map with a non-empty sound_url becomes a sound page; otherwise a picture page
         * that also receives the whole list and its position.
         */
        @Override
        public Fragment getItem(int position) {
            HashMap hashMap = imageHashList.get(position);

            // 사운드 파일이 있는 경우
            if (!GalrenixTextUtil.isEmpty(String.valueOf(hashMap.get("sound_url")))) {
                return NatureObserveSoundFragment.newInstance(hashMap);
            } else {
                return NatureObservePictureFragment.newInstance(hashMap, position, imageHashList);
            }
        }

        @Override
        public int getCount() {
            return imageHashList != null ? imageHashList.size() : 0;
        }
    }

    /**
     * Sends a like for one comment. Static, so it touches no fragment state; the result code goes
     * to the listener if one is set by then.
     */
    private static class RegisterCommentLike extends AsyncTask<String, String, String> {


        Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        interface Listener {
            void onSuccess();

            void onFail();
        }

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            if (resultCode.equals("200")) {
                //  성공 했다는 메시지를 넘겨주면 된다.
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onFail();
                }

            }
        }

        @Override
        protected String doInBackground(String... params) {

            // params are the reply seq and the observation seq; "like" is the action sent.
            String responseStr = JSONParser.registerCommentLike("https://www.observe.example/api/v1/observations/comment",
                    params[0], params[1], CustomPreference.getInstance().userToken(), "like");


            // JSONParser returns an empty string when the server did not respond; otherwise the
            // text is a status code and body separated by "@!". The limit -1 keeps empty pieces,
            // but text without the separator makes responseArray[1] throw.
            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!", -1);
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                // On 200 the body is parsed into maps that stay local; only the code is returned.
                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_comment_seq", jsonArray.getJSONObject(i).getString("observation_comment_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("like_count", jsonArray.getJSONObject(i).getString("like_count"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("comment_count", jsonArray.getJSONObject(i).getString("comment_count"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("obs_user_seq", jsonArray.getJSONObject(i).getString("obs_user_seq"));
                            hashMap.put("obs_user_name", jsonArray.getJSONObject(i).getString("obs_user_name"));
                            hashMap.put("obs_user_email", jsonArray.getJSONObject(i).getString("obs_user_email"));
                            hashMap.put("obs_comment_mail_yn", jsonArray.getJSONObject(i).getString("obs_comment_mail_yn"));       // 댓글달렸을때 이메일 수신
                            hashMap.put("obs_comment_push_yn1", jsonArray.getJSONObject(i).getString("obs_comment_push_yn1"));        // 댓글달렸을때 푸시 수신
                            hashMap.put("obs_comment_push_yn2", jsonArray.getJSONObject(i).getString("obs_comment_push_yn2"));        // 댓글에서 이름제지정(이름선택) 했을때 푸시 수신
                            hashMap.put("comment_like_push_yn", jsonArray.getJSONObject(i).getString("comment_like_push_yn"));        // 댓글 공감했을때 푸시 수신
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    // 이름 제안 수정 asyncTask
    private class ModifySuggestAsynTask extends AsyncTask<String, String, String> {

        String message;
        String description;
        // 수정한 내용 저장
        String edited_speices_name;
        String edited_order_code;
        String edited_order_name;
        String edited_order_image_url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * On 200 shows a confirmation and rereads replies from offset 0; other results change
         * nothing on screen.
         */
        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            if (resultCode.equals("200")) {
                SimpleDialog.newInstance().setTitle("이름제안 수정 완료").setContent("이름제안이 수정되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);
                presenter.loadReplyList(observation_seq, 0);
            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        /**
         * Reads the picked order, name, description and modifySuggestReply from fragment fields on
         * the background thread, so all must be set before execute. A missing species name is sent
         * as the placeholder, in both the species and sub-species slots.
         */
        @Override
        protected String doInBackground(String... params) {
                String species_name = (recommendObserveName.species_name == null ? "이름을 알려주세요" : recommendObserveName.species_name);
            String responseStr = JSONParser.modifySuggest("https://www.observe.example/api/v1/observations",
                    String.valueOf(modifySuggestReply.reply_seq),
                    (species_name),
                    recommendOrder.code, recommendOrder.name,
                    token,
                    "suggest",
                    recommendObserveName != null ? String.valueOf(recommendObserveName.biology_seq) : "",
                    (recommendObserveName.family_code != null ? recommendObserveName.family_code : "").replaceAll("null", ""),
                    (recommendObserveName.family_name != null ? recommendObserveName.family_name : "").replaceAll("null", ""),
                    (recommendObserveName.genus_code != null ? recommendObserveName.genus_code : "").replaceAll("null", ""),
                    (recommendObserveName.genus_name != null ? recommendObserveName.genus_name : "").replaceAll("null", ""),
                    (recommendObserveName.species_code != null ? recommendObserveName.species_code : "").replaceAll("null", ""),
                    (species_name),
                    (recommendObserveName.etc_code != null ? recommendObserveName.etc_code : "").replaceAll("null", ""),
                    (recommendObserveName.etc_name != null ? recommendObserveName.etc_name : "").replaceAll("null", ""),
                    recommendDescription,
                    recommendObserveName.ref_url != null ? recommendObserveName.ref_url : "",
                    recommendObserveName.area_option_status != null ? recommendObserveName.area_option_status : "",
                    recommendObserveName.area_option_text != null ? recommendObserveName.area_option_text : ""
            );
                edited_speices_name = recommendObserveName.species_name;
                edited_order_code = recommendOrder.code;
                edited_order_name = recommendOrder.name;
                edited_order_image_url = recommendOrder.image_url;
            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!", -1);
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).getString("choice_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    // 이름 제안 삭제 asyncTask
    private class DeleteSuggestAsynTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * On success a confirmation shows and replies are reread; the count was already lowered in
         * onClick.
         */
        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            if (resultCode.equals("200")) {
                SimpleDialog.newInstance().setTitle("이름제안 삭제 완료").setContent("이름제안이 삭제되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);
                presenter.loadReplyList(observation_seq, 0);
            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        /**
         * params are the reply seq and the observation seq of the suggestion, sent with the
         * fragment's token.
         */
        @Override
        protected String doInBackground(String... params) {
            String responseStr = JSONParser.deleteSuggest("https://www.observe.example/api/v1/observations/suggest",
                    params[0], params[1],
                    token);
            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!", -1);
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).getString("choice_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    // 이름제안 동의 asyncTask
    private class RegisterSuggestAgreeAsyncTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * No result changes the screen: the count and myActList were already updated in getView
         * before the request.
         */
        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            if (resultCode.equals("200")) {

            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        @Override
        protected String doInBackground(String... params) {

            // params are the reply seq and the observation seq, with action "agree".
            String responseStr = JSONParser.registerSuggestAgree("https://www.observe.example/api/v1/observations/suggest",
                    params[0], params[1],
                    token,
                    "agree"
            );

            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!", -1);
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            // Unlike the other parsers here, optional keys are read with has() and
                            // stored as null when missing.
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).has("choice_yn") ? jsonArray.getJSONObject(i).getString("choice_yn") : null);
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).has("status") ? jsonArray.getJSONObject(i).getString("status") : null);
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).has("area_option_status") ? jsonArray.getJSONObject(i).getString("area_option_status") : null);
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).has("area_option_text") ? jsonArray.getJSONObject(i).getString("area_option_text") : null);
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    
    /**
     * Deletes one comment. On 200 replies are reread from offset 0; other results leave the screen
     * as it is, since the count was already lowered.
     */
    class DeleteComment extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (str.equals("200")) {
                presenter.loadReplyList(observation_seq, 0);
            } else if (str.equals("servernotresponse")) {

            } else {

            }
        }

        /**
         * strings are the comment seq and the observation seq; the token is the fragment's field.
         */
        protected String doInBackground(String... strings) {
            String[] strs;
            JSONArray jSONArray;
            HashMap hashMap;
            int i;
            String url = "https://api.observe-app.example/api/v1/observations/comment";

            String commentSeq = strings[0];
            String observationSeq = strings[1];

            String deleteComment = JSONParser.deleteComment(url, commentSeq, observationSeq, token);
            if (deleteComment.equals("")) {
                return "servernotresponse";
            }

            // The response is a status code and body separated by "@!"; text without the separator
            // makes strs[1] throw.
            strs = deleteComment.split("@!", -1);
            String statusCode = strs[0];
            deleteComment = strs[1];
            // Parsed maps stay local on success; on failure the server's message and description
            // are kept on the task.
            if (statusCode.equals("200")) {
                try {
                    jSONArray = new JSONArray(deleteComment);
                    i = 0;
                    while (i < jSONArray.length()) {
                        hashMap = new HashMap();
                        hashMap.put("observation_comment_seq", jSONArray.getJSONObject(i).getString("observation_comment_seq"));
                        hashMap.put("user_seq", jSONArray.getJSONObject(i).getString("user_seq"));
                        hashMap.put("observation_seq", jSONArray.getJSONObject(i).getString("observation_seq"));
                        hashMap.put("content", jSONArray.getJSONObject(i).getString("content"));
                        hashMap.put("like_count", jSONArray.getJSONObject(i).getString("like_count"));
                        hashMap.put("status", jSONArray.getJSONObject(i).getString("status"));
                        hashMap.put("reg_date", jSONArray.getJSONObject(i).getString("reg_date"));
                        hashMap.put("reg_name", jSONArray.getJSONObject(i).getString("reg_name"));
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    JSONObject jSONObject2 = new JSONObject(deleteComment);
                    this.message = jSONObject2.getString("message");
                    this.description = jSONObject2.getString("description");
                    return statusCode;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return statusCode;
                }
            }

            return statusCode;
        }
    }

    /**
     * Loads observations near the address into the nearby adapter. Its data set is edited in
     * doInBackground and shown in onPostExecute.
     */
    private class NearByAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        /**
         * A cancelled load still clears its flag and the loading dialog.
         */
        protected void onCancelled() {
            super.onCancelled();
            startingLoad = false;
            dismissLoadingDialog();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // The dialog closes only when the similar load has also finished.
            startingLoad = false;
            if (!startingLoad && !startingLoadSimilar) {
                dismissLoadingDialog();
            }

            // A 200 response with no items, and any other result, show the empty message.
            if (str.equals("200")) {
                if (surroundingObservationHorizontalListAdatper.getDataSet().size() > 0) {
                    nearRecyclerView.setVisibility(View.VISIBLE);
                    tvNearbyEmpty.setVisibility(View.GONE);
                    surroundingObservationHorizontalListAdatper.notifyDataSetChanged();
                    surroundingObservationHorizontalListAdatper.setLoaded();
                } else {
                    nearRecyclerView.setVisibility(View.GONE);
                    tvNearbyEmpty.setText("표시할 주변관찰이 없습니다");
                    tvNearbyEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                nearRecyclerView.setVisibility(View.GONE);
                tvNearbyEmpty.setText("표시할 주변관찰이 없습니다");
                tvNearbyEmpty.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... strings) {
            // Returning null is harmless here: a cancelled AsyncTask runs onCancelled instead of
            // onPostExecute.
            if (isCancelled()) {
                return null;
            }

            // strings: observation seq, address, last seq (the paging cursor) and mode; any mode
            // other than "loadMore" replaces the list.
            boolean isLoadMore = strings[3].equalsIgnoreCase("loadMore");

            String url = "https://api.observe-app.example/api/v1/observations";
            String observationSeq = strings[0];
            String address = strings[1];
            String lastSeq = strings[2];

            String userToken = CustomPreference.getInstance().userToken();
            String nearByImages = JSONParser.getNearByImages(url, observationSeq, address, lastSeq, userToken);

            if (nearByImages.equals("")) {
                return "servernotresponse";
            }
            // Cleared only after a non-empty response, so a server with no reply leaves the old
            // items in place.
            if (!isLoadMore) {
                surroundingObservationHorizontalListAdatper.getDataSet().clear();
            }
            String[] split = nearByImages.split("@!", -1);
            String statusCode =  split[0];
            nearByImages = split[1];

            if (statusCode.equals("200")) {
                try {
                    JSONArray array = new JSONArray(nearByImages);
                    int i = 0;
                    while (i < array.length()) {
                        SurroundingObservation loadSurroundingModel = new SurroundingObservation();

                        loadSurroundingModel.setObservation_seq(array.getJSONObject(i).getString("observation_seq"));
                        loadSurroundingModel.setUser_seq(array.getJSONObject(i).getString("user_seq"));
                        loadSurroundingModel.setBiology_seq(array.getJSONObject(i).getString("biology_seq"));
                        loadSurroundingModel.setObservation_name(array.getJSONObject(i).getString("observation_name"));
                        loadSurroundingModel.setOrder_code(array.getJSONObject(i).getString("order_code"));
                        loadSurroundingModel.setOrder_name(array.getJSONObject(i).getString("order_name"));
                        loadSurroundingModel.setFamily_code(array.getJSONObject(i).getString("family_code"));
                        loadSurroundingModel.setFamily_name(array.getJSONObject(i).getString("family_name"));
                        loadSurroundingModel.setGenus_code(array.getJSONObject(i).getString("genus_code"));
                        loadSurroundingModel.setGenus_name(array.getJSONObject(i).getString("genus_name"));
                        loadSurroundingModel.setSpecies_code(array.getJSONObject(i).getString("species_code"));
                        loadSurroundingModel.setSpecies_name(array.getJSONObject(i).getString("species_name"));
                        loadSurroundingModel.setEtc_code(array.getJSONObject(i).getString("etc_code"));
                        loadSurroundingModel.setEtc_name(array.getJSONObject(i).getString("etc_name"));
                        loadSurroundingModel.setPhoto_seq(array.getJSONObject(i).getString("photo_seq"));
                        loadSurroundingModel.setGeneral_photo_url(array.getJSONObject(i).getString("general_photo_url"));
                        loadSurroundingModel.setCrop_photo_url(array.getJSONObject(i).getString("crop_photo_url"));
                        loadSurroundingModel.setAddress(array.getJSONObject(i).getString("address"));
                        loadSurroundingModel.setLatitude(array.getJSONObject(i).getString("latitude"));
                        loadSurroundingModel.setLongitude(array.getJSONObject(i).getString("longitude"));
                        loadSurroundingModel.setReg_name(array.getJSONObject(i).getString("reg_name"));
                        loadSurroundingModel.setUpd_name(array.getJSONObject(i).getString("upd_name"));
                        loadSurroundingModel.setVideo_url(array.getJSONObject(i).getString("video_url"));
                        loadSurroundingModel.setSound_yn(array.getJSONObject(i).getString("sound_yn"));
                        // Items are added on the background thread and the adapter is notified
                        // later in onPostExecute.
                        surroundingObservationHorizontalListAdatper.getDataSet().add(loadSurroundingModel);
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return statusCode;
            }
            // Non-200 bodies are parsed for message and description.
            try {
                JSONObject jSONObject = new JSONObject(nearByImages);
                message = jSONObject.getString("message");
                description = jSONObject.getString("description");

            } catch (JSONException e4) {
                e4.printStackTrace();
            }

            return statusCode;
        }
    }

    /**
     * Same structure as NearByAsyncTask, for observations of the same genus, guarded by
     * startingLoadSimilar.
     */
    private class SimilarAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
            startingLoadSimilar = false;
            dismissLoadingDialog();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        /**
         * Clears its own flag before checking the other; a non-200 result leaves the views
         * unchanged.
         */
        protected void onPostExecute(String str) {
            startingLoadSimilar = false;
            if (!startingLoad && !startingLoadSimilar) {
                dismissLoadingDialog();
            }

            super.onPostExecute(str);
            if (str.equals("200")) {
                if (similarObservationHorizontalListAdatper.getDataSet().size() > 0) {
                    similarObservationHorizontalListAdatper.notifyDataSetChanged();
                    similarObservationHorizontalListAdatper.setLoaded();
                    similarRecyclerView.setVisibility(View.VISIBLE);
                    tvSimilarEmpty.setVisibility(View.GONE);
                } else {
                    similarRecyclerView.setVisibility(View.GONE);
                    tvSimilarEmpty.setVisibility(View.VISIBLE);
                }
            }
        }

        // 유사 관찰 목록 가져오기
        protected String doInBackground(String... strings) {
            if (isCancelled()) {
                return null;
            }

            // strings: observation seq, genus code, observation name, last seq, mode; "firstLoad"
            // clears the list.
            boolean isLoadMore = strings[4].equalsIgnoreCase("loadMore");

            String url = "https://api.observe-app.example/api/v1/observations";
            String observation_seq = strings[0];
            String genus_code = strings[1];
            String observation_name = strings[2];
            String last_seq = strings[3];

            String similarImages = JSONParser.getSimilarImages(url, observation_seq, genus_code, observation_name, last_seq);
            if (similarImages.equals("")) {
                return "servernotresponse";
            }

            if (!isLoadMore) {
                similarObservationHorizontalListAdatper.getDataSet().clear();
            }

            String[] split = similarImages.split("@!", -1);
            String statusCode = split[0];
            similarImages = split[1];

            if (statusCode.equals("200")) {
                try {
                    JSONArray array = new JSONArray(similarImages);
                    int i = 0;
                    while (i < array.length()) {
                        SimilarObservation loadSimilarModel = new SimilarObservation();
                        loadSimilarModel.setObservation_seq(array.getJSONObject(i).getString("observation_seq"));
                        loadSimilarModel.setUser_seq(array.getJSONObject(i).getString("user_seq"));
                        loadSimilarModel.setBiology_seq(array.getJSONObject(i).getString("biology_seq"));
                        loadSimilarModel.setObservation_name(array.getJSONObject(i).getString("observation_name"));
                        loadSimilarModel.setOrder_code(array.getJSONObject(i).getString("order_code"));
                        loadSimilarModel.setOrder_name(array.getJSONObject(i).getString("order_name"));
                        loadSimilarModel.setFamily_code(array.getJSONObject(i).getString("family_code"));
                        loadSimilarModel.setFamily_name(array.getJSONObject(i).getString("family_name"));
                        loadSimilarModel.setGenus_code(array.getJSONObject(i).getString("genus_code"));
                        loadSimilarModel.setGenus_name(array.getJSONObject(i).getString("genus_name"));
                        loadSimilarModel.setSpecies_code(array.getJSONObject(i).getString("species_code"));
                        loadSimilarModel.setSpecies_name(array.getJSONObject(i).getString("species_name"));
                        loadSimilarModel.setEtc_code(array.getJSONObject(i).getString("etc_code"));
                        loadSimilarModel.setEtc_name(array.getJSONObject(i).getString("etc_name"));
                        loadSimilarModel.setPhoto_seq(array.getJSONObject(i).getString("photo_seq"));
                        loadSimilarModel.setGeneral_photo_url(array.getJSONObject(i).getString("general_photo_url"));
                        loadSimilarModel.setCrop_photo_url(array.getJSONObject(i).getString("crop_photo_url"));
                        loadSimilarModel.setReg_name(array.getJSONObject(i).getString("reg_name"));
                        loadSimilarModel.setUpd_name(array.getJSONObject(i).getString("upd_name"));
                        loadSimilarModel.setVideo_url(array.getJSONObject(i).getString("video_url"));
                        loadSimilarModel.setSound_yn(array.getJSONObject(i).getString("sound_yn"));
                        similarObservationHorizontalListAdatper.getDataSet().add(loadSimilarModel);
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(similarImages);
                    message = jSONObject.getString("message");
                    description = jSONObject.getString("description");
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    return statusCode;
                }
            }

            return statusCode;
        }
    }

    /**
     * Fetches Flickr photos for a tag string and shows them in the five thumbnails.
     */
    private class FlickerAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Photo i goes into thumbnail i and its url_m is appended, so thumbnail and URL
            // indices agree; the posted runnable also checks that the fragment is still attached.
            if (str.equals("200")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }

                        // An empty result hides the Flickr section.
                        if (flickerPhotoList.size() > 0) {
                            relativeFliker.setVisibility(View.VISIBLE);
                            for (int i = 0; i < flickerPhotoList.size(); i++) {
                                Glide.with(context).load(flickerPhotoList.get(i).get("url_m") + "").fitCenter().into((ImageView) arrayImageView.get(i));
                                flickerImageUrlList.add(flickerPhotoList.get(i).get("url_m").toString());
                            }
                        } else {
                            relativeFliker.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        /**
         * strings[0] is the tag built from the genus, species and etc codes.
         */
        protected String doInBackground(String... strings) {
            if (isCancelled()) {
                return null;
            }

            String flickerImages = JSONParser.getFlickerImages("https://api.flickr.com/services/rest/", strings[0]);
            if (flickerImages.equals("")) {
                return "servernotresponse";
            }

            String[] split = flickerImages.split("@!", -1);
            String statusCode = split[0];
            flickerImages =  split[1];
            int i = 0;
            if (statusCode.equals("200")) {
                try {
                    // The photo array sits under photos.photo in the response.
                    JSONArray jSONArray = new JSONObject(flickerImages).getJSONObject("photos").getJSONArray("photo");
                    int length = jSONArray.length();
                    HashMap hashMap;

                    // Cleared only once a 200 body is parsed; a failed request keeps the previous
                    // list.
                    if (flickerPhotoList != null) {
                        flickerPhotoList.clear();
                    }

                    while (i < length) {
                        hashMap = new HashMap();

                        hashMap.put("id", jSONArray.getJSONObject(i).getString("id"));
                        hashMap.put("owner", jSONArray.getJSONObject(i).getString("owner"));
                        hashMap.put("secret", jSONArray.getJSONObject(i).getString("secret"));
                        hashMap.put("server", jSONArray.getJSONObject(i).getString("server"));
                        hashMap.put("farm", jSONArray.getJSONObject(i).getString("farm"));
                        hashMap.put("title", jSONArray.getJSONObject(i).getString("title"));
                        hashMap.put("ispublic", jSONArray.getJSONObject(i).getString("ispublic"));
                        hashMap.put("isfriend", jSONArray.getJSONObject(i).getString("isfriend"));
                        hashMap.put("isfamily", jSONArray.getJSONObject(i).getString("isfamily"));
                        hashMap.put("url_sq", jSONArray.getJSONObject(i).getString("url_sq"));
                        hashMap.put("url_m", jSONArray.getJSONObject(i).getString("url_m"));
                        hashMap.put("height_m", jSONArray.getJSONObject(i).getString("height_m"));
                        hashMap.put("height_sq", jSONArray.getJSONObject(i).getString("height_sq"));
                        flickerPhotoList.add(hashMap);
                        i++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return statusCode;

            } else {
                try {
                    JSONObject jSONObject = new JSONObject(flickerImages);
                    message = jSONObject.getString("message");
                    description = jSONObject.getString("description");

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                return statusCode;
            }
        }
    }

    /**
     * Toggles the scrap (moabogi) of this observation for the current user.
     */
    private class NatureObserveScrapClickAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // 스크랩 성공시  표시
            if (str.equals("200")) {
                // isMoabogiIt still holds the state before the request: true means it removed the
                // scrap, so the user leaves moabogiList by name, the icon is unmarked and the
                // count lowered; false adds the user and raises the count. reqUserList must hold
                // the user.
                if (isMoabogiIt) {
                    if (moabogiList != null) {
                        Liker loadLiker2 = null;
                        for (Liker loadLiker3 : moabogiList) {
                            if (loadLiker3.reg_name.equalsIgnoreCase(reqUserList.get(0).get("name").toString())) {
                                loadLiker2 = loadLiker3;
                            }
                        }
                        if (loadLiker2 != null) {
                            moabogiList.remove(loadLiker2);
                        }
                    }

                    unMoabogiThis();  // 모아보기
                    minusMoabogiCount();

                } else {
                    if (moabogiList != null) {
                        Liker loadLiker = new Liker();
                        loadLiker.reg_name = reqUserList.get(0).get("name").toString();
                        loadLiker.crop_photo_url = reqUserList.get(0).get("crop_photo_url").toString();
                        loadLiker.user_seq = Long.parseLong(reqUserList.get(0).get("user_seq").toString());
                        moabogiList.add(loadLiker);
                    }

                    moabogiThis();  // 모아보기
                    plusMoabogiCount();
                }

                // Rebuilds the popup without showing it.
                onMenuClick(false);

            } else if (str.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                // Other codes show the server's message and description.
                showDialog(message, description);
            }
        }

        protected String doInBackground(String... strings) {
            String url = "https://api.observe-app.example/api/v1/observations";

            String observation_seq = strings[0];
            String clickType = "scrap";

            // The click type "scrap" is sent with the observation seq and token.
            String natureObserveClick = JSONParser.getNatureObserveClick(url, observation_seq, clickType, token);
            if (natureObserveClick.equals("")) {
                return "servernotresponse";
            }

            String[] split = natureObserveClick.split("@!", -1);
            String statusCode = split[0];
            natureObserveClick = split[1];
            // A 200 response needs no parsing.
            if (statusCode.equals("200")) {
                return statusCode;
            }
            try {
                JSONObject jSONObject = new JSONObject(natureObserveClick);
                message = jSONObject.getString("message");
                description = jSONObject.getString("description");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return statusCode;
        }
    }

    /**
     * Loads the observation detail and renders it. The background step fills observationHash,
     * photoList, bioinfoList, the mission adapter's data set, thisScrapList and reqUserList;
     * onPostExecute reads them on the UI thread.
     */
    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Holds the last parsed observation before it is copied into observationHash.
         */
        HashMap observationHashTemp;
        String message;
        String description;

        /**
         * A cancelled load only dismisses the loading dialog.
         */
        protected void onCancelled() {
            super.onCancelled();
            dismissLoadingDialog();
        }

        /**
         * Clears the content text before the request; the new text is set in onPostExecute.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            observationHashTemp = new HashMap();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    tvContent.setText("");
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // API 호출 및 JSON 받아오기
            String responseText = JSONParser.getNatureObserveDetail("https://www.observation-api.example/api/v1/observations", observation_seq, token);

            // An empty response means no server reply; anything else is a status code and body
            // separated by "@!".
            if (!responseText.equals("")) {
                String[] separated = responseText.split("@!", -1);
                String responseCode = separated[0];
                String responseBody = separated[1];

                // JSON 파싱
                if (responseCode.equals("200")) {
                    try {
                        JSONObject jObject = new JSONObject(responseBody);
                        int i;
                        JSONArray jsonArray, jsonArray2, jsonArray3;
                        HashMap hashMap;
                        JSONObject jsonObj;

                        // If the array has several entries, the last one wins, since each
                        // iteration overwrites observationHashTemp.
                        jsonArray = jObject.getJSONObject("result").getJSONArray("observation");
                        int size = jsonArray.length();

                        for (i = 0; i < size; i++) {
                            hashMap = new HashMap<>();
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("observation_name", jsonArray.getJSONObject(i).getString("observation_name"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("help_name_yn", jsonArray.getJSONObject(i).getString("help_name_yn"));
                            hashMap.put("photo_seq", jsonArray.getJSONObject(i).getString("photo_seq"));
                            hashMap.put("obs_date", jsonArray.getJSONObject(i).getString("obs_date"));
                            hashMap.put("altitude", jsonArray.getJSONObject(i).getString("altitude"));
                            hashMap.put("weather", jsonArray.getJSONObject(i).getString("weather"));
                            hashMap.put("temperature", jsonArray.getJSONObject(i).getString("temperature"));
                            hashMap.put("rainfall", jsonArray.getJSONObject(i).getString("rainfall"));
                            hashMap.put("humidity", jsonArray.getJSONObject(i).getString("humidity"));
                            hashMap.put("wind_speed", jsonArray.getJSONObject(i).getString("wind_speed"));
                            hashMap.put("sound_yn", jsonArray.getJSONObject(i).getString("sound_yn"));
                            hashMap.put("general_photo_url", jsonArray.getJSONObject(i).getString("general_photo_url"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("observe_date", jsonArray.getJSONObject(i).getString("observe_date"));
                            hashMap.put("area_status", jsonArray.getJSONObject(i).getString("area_status"));
                            hashMap.put("address", jsonArray.getJSONObject(i).getString("address"));
                            hashMap.put("new_address", jsonArray.getJSONObject(i).getString("new_address"));
                            hashMap.put("full_address", jsonArray.getJSONObject(i).getString("full_address"));
                            hashMap.put("area", jsonArray.getJSONObject(i).getString("area"));
                            hashMap.put("share_count", jsonArray.getJSONObject(i).getString("share_count"));
                            hashMap.put("suggest_count", jsonArray.getJSONObject(i).getString("suggest_count"));
                            hashMap.put("draft_date", jsonArray.getJSONObject(i).getString("draft_date"));
                            hashMap.put("latitude", jsonArray.getJSONObject(i).getString("latitude"));
                            hashMap.put("longitude", jsonArray.getJSONObject(i).getString("longitude"));
                            hashMap.put("video_url", jsonArray.getJSONObject(i).getString("video_url"));
                            hashMap.put("habitat_code", jsonArray.getJSONObject(i).getString("habitat_code"));
                            hashMap.put("habitat_name", jsonArray.getJSONObject(i).getString("habitat_name"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("like_count", jsonArray.getJSONObject(i).getString("like_count"));
                            hashMap.put("comment_count", jsonArray.getJSONObject(i).getString("comment_count"));
                            hashMap.put("scrap_count", jsonArray.getJSONObject(i).getString("scrap_count"));
                            hashMap.put("draft_yn", jsonArray.getJSONObject(i).getString("draft_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("upd_date", jsonArray.getJSONObject(i).getString("upd_date"));
                            hashMap.put("upd_name", jsonArray.getJSONObject(i).getString("upd_name"));
                            hashMap.put("user_photo_url", jsonArray.getJSONObject(i).getString("user_photo_url"));
                            hashMap.put("grade", jsonArray.getJSONObject(i).getString("grade"));
                            hashMap.put("obs_like_push_yn", jsonArray.getJSONObject(i).getString("obs_like_push_yn"));
                            hashMap.put("obs_scrap_push_yn", jsonArray.getJSONObject(i).getString("obs_scrap_push_yn"));
                            hashMap.put("observation_type", jsonArray.getJSONObject(i).getString("observation_type"));
                            observationHashTemp = hashMap;
                        }

                        // Clearing and refilling keeps the same map object that other code holds.
                        observationHash.clear();
                        observationHash.putAll(observationHashTemp);

                        /* photo */

                        jsonArray2 = jObject.getJSONObject("result").getJSONArray("photos");
                        int size2 = jsonArray2.length();

                        if(photoList != null) {
                            photoList.clear();
                        }

                        for (int j = 0; j < size2; j++) {
                            hashMap = new HashMap<>();
                            // 원본 사진 정보는 없을 수 있음
                            try {
                                // Original-photo fields may be missing; the inner catch skips the
                                // rest of these seven when one is absent, and the photo is still
                                // added.
                                hashMap.put("observation_photo_seq", jsonArray2.getJSONObject(j).getString("observation_photo_seq"));
                                hashMap.put("origin_name", jsonArray2.getJSONObject(j).getString("origin_name"));
                                hashMap.put("origin_url", jsonArray2.getJSONObject(j).getString("origin_url"));
                                hashMap.put("device_make", jsonArray2.getJSONObject(j).getString("device_make"));
                                hashMap.put("device_model", jsonArray2.getJSONObject(j).getString("device_model"));
                                hashMap.put("lens_make", jsonArray2.getJSONObject(j).getString("lens_make"));
                                hashMap.put("lens_model", jsonArray2.getJSONObject(j).getString("lens_model"));
                            } catch(JSONException e) {
                            }

                            hashMap.put("observation_seq", jsonArray2.getJSONObject(j).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray2.getJSONObject(j).getString("user_seq"));
                            hashMap.put("sort_seq", jsonArray2.getJSONObject(j).getString("sort_seq"));
                            hashMap.put("general_url", jsonArray2.getJSONObject(j).getString("general_url"));
                            hashMap.put("crop_url", jsonArray2.getJSONObject(j).getString("crop_url"));
                            hashMap.put("address", jsonArray2.getJSONObject(j).getString("address"));
                            hashMap.put("new_address", jsonArray2.getJSONObject(j).getString("new_address"));
                            hashMap.put("full_address", jsonArray2.getJSONObject(j).getString("full_address"));
                            hashMap.put("area", jsonArray2.getJSONObject(j).getString("area"));
                            hashMap.put("latitude", jsonArray2.getJSONObject(j).getString("latitude"));
                            hashMap.put("longitude", jsonArray2.getJSONObject(j).getString("longitude"));
                            hashMap.put("altitude", jsonArray2.getJSONObject(j).getString("altitude"));
                            hashMap.put("weather", jsonArray2.getJSONObject(j).getString("weather"));
                            hashMap.put("temperature", jsonArray2.getJSONObject(j).getString("temperature"));
                            hashMap.put("rainfall", jsonArray2.getJSONObject(j).getString("rainfall"));
                            hashMap.put("humidity", jsonArray2.getJSONObject(j).getString("humidity"));
                            hashMap.put("wind_speed", jsonArray2.getJSONObject(j).getString("wind_speed"));
                            hashMap.put("sound_url", jsonArray2.getJSONObject(j).getString("sound_url"));
                            hashMap.put("take_date", jsonArray2.getJSONObject(j).getString("take_date"));
                            hashMap.put("reg_name", jsonArray2.getJSONObject(j).getString("reg_name"));
                            photoList.add(hashMap);
                        }

                        /* Biology */
                        try {
                            // Bio info has its own try, so missing or bad bio info leaves
                            // bioinfoList partly or wholly empty while missions, scraps and the
                            // user are still parsed.
                            jsonArray = jObject.getJSONObject("result").getJSONArray("bioInfo");
                            int size3 = jsonArray.length();
                            if(bioinfoList != null) {
                                bioinfoList.clear();
                            }

                            for (int j = 0; j < size3; j++) {
                                hashMap = new HashMap<>();
                                hashMap.put("biology_seq", jsonArray.getJSONObject(j).getString("biology_seq"));
                                hashMap.put("order_code", jsonArray.getJSONObject(j).getString("order_code"));
                                hashMap.put("order_name", jsonArray.getJSONObject(j).getString("order_name"));
                                hashMap.put("kingdom_code", jsonArray.getJSONObject(j).getString("kingdom_code"));
                                hashMap.put("kingdom_name", jsonArray.getJSONObject(j).getString("kingdom_name"));
                                hashMap.put("phylum_code", jsonArray.getJSONObject(j).getString("phylum_code"));
                                hashMap.put("phylum_name", jsonArray.getJSONObject(j).getString("phylum_name"));
                                hashMap.put("class_code", jsonArray.getJSONObject(j).getString("class_code"));
                                hashMap.put("class_name", jsonArray.getJSONObject(j).getString("class_name"));
                                hashMap.put("ordo_code", jsonArray.getJSONObject(j).getString("ordo_code"));
                                hashMap.put("ordo_name", jsonArray.getJSONObject(j).getString("ordo_name"));
                                hashMap.put("family_code", jsonArray.getJSONObject(j).getString("family_code"));
                                hashMap.put("family_name", jsonArray.getJSONObject(j).getString("family_name"));
                                hashMap.put("genus_code", jsonArray.getJSONObject(j).getString("genus_code"));
                                hashMap.put("genus_name", jsonArray.getJSONObject(j).getString("genus_name"));
                                hashMap.put("species_code", jsonArray.getJSONObject(j).getString("species_code"));
                                hashMap.put("species_name", jsonArray.getJSONObject(j).getString("species_name"));
                                hashMap.put("species_normal", jsonArray.getJSONObject(j).getString("species_normal"));
                                hashMap.put("etc_code", jsonArray.getJSONObject(j).getString("etc_code"));
                                hashMap.put("etc_name", jsonArray.getJSONObject(j).getString("etc_name"));
                                hashMap.put("etc_normal", jsonArray.getJSONObject(j).getString("etc_normal"));
                                hashMap.put("etc_author", jsonArray.getJSONObject(j).getString("etc_author"));
                                hashMap.put("year", jsonArray.getJSONObject(j).getString("year"));
                                hashMap.put("ref_url", jsonArray.getJSONObject(j).getString("ref_url"));
                                hashMap.put("area_option_status", jsonArray.getJSONObject(j).getString("area_option_status"));
                                hashMap.put("area_option_text", jsonArray.getJSONObject(j).getString("area_option_text"));
                                hashMap.put("ktsn", jsonArray.getJSONObject(j).getString("ktsn"));
                                hashMap.put("status", jsonArray.getJSONObject(j).getString("status"));
                                hashMap.put("reg_date", jsonArray.getJSONObject(j).getString("reg_date"));
                                hashMap.put("reg_name", jsonArray.getJSONObject(j).getString("reg_name"));
                                hashMap.put("upd_date", jsonArray.getJSONObject(j).getString("upd_date"));
                                hashMap.put("upd_name", jsonArray.getJSONObject(j).getString("upd_name"));

                                bioinfoList.add(hashMap);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        /* Mission */
                        jsonArray = jObject.getJSONObject("result").getJSONArray("mission");
                        size = jsonArray.length();

                        // Missions are collected in a local list and swapped into the adapter's
                        // data set in one step; each map also carries this observation's seq.
                        ArrayList<HashMap> missionItems = new ArrayList<>();
                        for (i = 0; i < size; i++) {
                            hashMap = new HashMap<>();
                            hashMap.put("mission_seq", jsonArray.getJSONObject(i).getString("mission_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("mission_title", jsonArray.getJSONObject(i).getString("mission_title"));
                            hashMap.put("image_crop_url", jsonArray.getJSONObject(i).getString("image_crop_url"));
                            hashMap.put("add_item_count", jsonArray.getJSONObject(i).getString("add_item_count"));
                            hashMap.put("observation_seq", observation_seq);
                            missionItems.add(hashMap);
                        }
                        relativeMissionAdapter.getDataSet().clear();
                        relativeMissionAdapter.getDataSet().addAll(missionItems);

                        jsonArray3 = jObject.getJSONObject("result").getJSONArray("scrap");

                        /* Scrap */
                        if(thisScrapList != null) {
                            // Created on first use and cleared on later loads.
                            thisScrapList.clear();
                        } else {
                            thisScrapList = new ArrayList<>();
                        }

                        for(int j=0; j<jsonArray3.length(); j++){
                            hashMap = new HashMap<>();
                            hashMap.put("observation_scrap_seq", jsonArray3.getJSONObject(j).getString("observation_scrap_seq"));
                            thisScrapList.add(hashMap);
                        }

                        // 추가정보(req 사용자)
                        jsonObj = jObject.getJSONObject("reqUser");

                        // getJSONObject throws when the key is missing rather than returning null,
                        // so a response without reqUser ends parsing in the outer catch and
                        // reqUserList keeps its previous contents.
                        if(jsonObj != null) {
                            if(reqUserList != null) {
                                reqUserList.clear();
                            }

                            hashMap = new HashMap<>();
                            hashMap.put("user_seq", jsonObj.getString("user_seq"));
                            hashMap.put("email", jsonObj.getString("email"));
                            hashMap.put("fb_id", jsonObj.getString("fb_id"));

                            // 카카오 아이디는 둘 중 한 키로만 올 수 있음
                            try {
                                // Either of two keys may carry this id; when both are present, the
                                // second read overwrites the first.
                                hashMap.put("kakao_id", jsonObj.getString("kakao_id"));
                            } catch(JSONException e) {
                            }

                            try {
                                hashMap.put("kakao_id", jsonObj.getString("kakao"));
                            } catch(JSONException e) {
                            }

                            hashMap.put("name", jsonObj.getString("name"));
                            hashMap.put("general_photo_url", jsonObj.getString("general_photo_url"));
                            hashMap.put("crop_photo_url", jsonObj.getString("crop_photo_url"));

                            hashMap.put("activation_yn", jsonObj.getString("activation_yn"));
                            reqUserList.add(hashMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jObject = new JSONObject(responseBody);
                        message = jObject.getString("message");
                        description = jObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The response code is returned whatever the parse outcome; parse errors are only
                // logged.
                return responseCode;

            } else {
                return "servernotresponse";
            }
        }

        /**
         * Renders the loaded detail. A detached fragment returns at once. A 200 result fills every
         * section and starts the dependent loads; any other result, including no server reply,
         * closes the activity.
         */
        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if(!isAdded()) return;
            if (str.equals("200")) {
                // Remeasures the subdivision and header heights for the new content.
                getLocationYOfSubDivision(rootView);
                // Logged in means the response carried a requesting user; founder means that user
                // wrote the observation.
                if (reqUserList.size() > 0) {
                    bLogin = true;
                    if (observationHash.get("user_seq").toString().equals(reqUserList.get(0).get("user_seq"))) {
                        bFounder = true;
                    } else {
                        bFounder = false;
                    }
                } else {
                    bLogin = false;
                }

                if (observationHash.size() > 0) {
                    // Flickr uses the same tag as the Flickr link: cleaned genus, species and etc
                    // codes joined with nothing between.
                    flickerAsyncTask = new FlickerAsyncTask();
                    flickerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            observationHash.get("genus_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                            + observationHash.get("species_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                            + observationHash.get("etc_code").toString().replace(" ", "").replace(".", "").replace("null", ""));
                    
                    // Similar observations need a genus; without one the empty message shows.
                    if (!"null".equalsIgnoreCase(observationHash.get("genus_code").toString())) {
                        similarAsyncTask = new SimilarAsyncTask();
                        similarAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                observationHash.get("observation_seq").toString(), observationHash.get("genus_code").toString(),
                                observationHash.get("observation_name").toString(), "10000000000", "firstLoad");
                    } else {
                        similarRecyclerView.setVisibility(View.GONE);
                        tvSimilarEmpty.setVisibility(View.VISIBLE);
                    }

                    // With an address, presenter.loadPlace handles the location section; without
                    // one, the prompt state is set here.
                    if (!String.valueOf(observationHash.get("address")).equals("null") && !String.valueOf(observationHash.get("address")).equals("")) {
                        presenter.loadPlace(observationHash.get("address").toString(), null);
                    } else {
                        tvAddress.setText("관찰위치를 입력하면 정보가 제공됩니다");
                        linearLayout_newAddress.setVisibility(View.GONE);
                        relativeMap.setVisibility(View.GONE);
                        textView_onlyFounder.setVisibility(View.GONE);
                        imgLocationFaq.setVisibility(View.VISIBLE);
                        imgLocationFaq.setVisibility(View.VISIBLE);
                        tvNearbyEmpty.setText("관찰위치를 입력하면 주변관찰이 표시될 수 있습니다");
                        nearRecyclerView.setVisibility(View.GONE);
                        tvNearbyEmpty.setVisibility(View.VISIBLE);
                    }
                    // Moves the map pin; skipped when coordinates are missing.
                    setLocation(String.valueOf(observationHash.get("latitude")), String.valueOf(observationHash.get("longitude")));
                    // Marks the detail part of the presenter's loading as done.
                    presenter.isFinish_loadObservation = true;
                    presenter.finishLoadAll();
                    presenter.setIsScarp();

                    observation_name = observationHash.get("observation_name").toString();
                    orderCode = observationHash.get("order_code").toString();
                    orderName = observationHash.get("order_name").toString();
                    Log.wtf("aaaa a", "observation_name : " + observation_name);
                    Log.wtf("aaaa a", "genus_code : " + observationHash.get("genus_code").toString());


                    // A name counts as unnamed when it is the placeholder, empty, or the text
                    // "null"; unnamed observations hide the classification block and the similar
                    // list.
                    if (!observation_name.equals("이름을 알려주세요") && observation_name.length() > 0 && !observation_name.equalsIgnoreCase("null")) {
                        relativeCs.setVisibility(View.VISIBLE);
                        tvCsEmpty.setVisibility(View.GONE);

                        tvName.setText(String.valueOf(observationHash.get("observation_name")));
                        // A name without a genus code still hides the classification block and the
                        // wiki button.
                        if (observationHash.get("genus_code").toString().equalsIgnoreCase("null")) {
                            btnInfoWiki.setVisibility(View.GONE);
                            imgEcFaq.setVisibility(View.VISIBLE);
                            relativeCs.setVisibility(View.GONE);
                            tvCsEmpty.setVisibility(View.VISIBLE);
                        } else {
                            btnInfoWiki.setVisibility(View.VISIBLE);
                            imgEcFaq.setVisibility(View.GONE);
                            tvCsEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        relativeCs.setVisibility(View.GONE);
                        imgEcFaq.setVisibility(View.VISIBLE);
                        btnInfoWiki.setVisibility(View.GONE);
                        tvCsEmpty.setVisibility(View.VISIBLE);
                        tvName.setText("이름을 알려주세요");
                        similarRecyclerView.setVisibility(View.GONE);
                        tvSimilarEmpty.setVisibility(View.VISIBLE);
                    }

                    if (!observationHash.get("area_option_text").toString().equals("null")) {
                        tvCsOption.setVisibility(View.VISIBLE);
                        tvCsOption.setText(observationHash.get("area_option_text").toString());
                    } else {
                        tvCsOption.setVisibility(View.GONE);
                    }

                    // Only the first bio info entry is shown; the MoE button needs a ref_url that
                    // is neither empty nor "null".
                    if (bioinfoList.size() > 0) {
                        String ref_url = String.valueOf(bioinfoList.get(0).get("ref_url"));
                        if (!"null".equalsIgnoreCase(ref_url) && !ref_url.isEmpty()) btnInfoMoE.setVisibility(View.VISIBLE);
                        else btnInfoMoE.setVisibility(View.GONE);

                        // Built and italicized with the same rule as the reply rows.
                        String sScientificName = String.valueOf(bioinfoList.get(0).get("genus_code")+" "+bioinfoList.get(0).get("species_code")+" "+bioinfoList.get(0).get("etc_code")).replaceAll("null", "");
                        SpannableStringBuilder spannableStringBuilderTemp = new SpannableStringBuilder(sScientificName);

                        Pattern pattern = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+");
                        Matcher matcher = pattern.matcher(sScientificName);

                        while (matcher.find()) {
                            String matchString = matcher.group();
                            SpannableString spannableString = new SpannableString(matchString);
                            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilderTemp.replace(matcher.start(), matcher.end(), spannableString);
                        }
                        tvScientificName.setTypeface(null, Typeface.NORMAL);
                        tvScientificName.setText(spannableStringBuilderTemp, TextView.BufferType.SPANNABLE);

                        // Each level adds its name, then a space, its code and " > ", skipping
                        // empty parts. Example: kingdom name "A", code "a", phylum name "B" and
                        // everything else empty give "A a > B".
                        tvClassificationSystem.setText(
                                String.valueOf(
                                        (
                                                bioinfoList.get(0).get("kingdom_name").toString().equals("")?"":bioinfoList.get(0).get("kingdom_name")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("kingdom_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("kingdom_code")+" > ")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("phylum_name").toString().equals("")?"":bioinfoList.get(0).get("phylum_name")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("phylum_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("phylum_code")+" > ")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("class_name").toString().equals("")?"":(""+bioinfoList.get(0).get("class_name"))
                                        ) +
                                        (
                                                bioinfoList.get(0).get("class_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("class_code")+" > ")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("ordo_name").toString().equals("")?"":(""+bioinfoList.get(0).get("ordo_name"))
                                        ) +
                                        (
                                                bioinfoList.get(0).get("ordo_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("ordo_code")+" > ")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("family_name").toString().equals("")?"":(""+bioinfoList.get(0).get("family_name"))
                                        ) +
                                        (
                                                bioinfoList.get(0).get("family_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("family_code")+" > ")
                                        ) +
                                        (
                                                bioinfoList.get(0).get("genus_name").toString().equals("")?"":(""+bioinfoList.get(0).get("genus_name"))
                                        ) +
                                        (
                                                bioinfoList.get(0).get("genus_code").toString().equals("")?"":(" "+bioinfoList.get(0).get("genus_code"))
                                        )
                        )
                        );
                    } else {
                        tvScientificName.setText("");
                        btnInfoMoE.setVisibility(View.GONE);
                    }

                    if (!observationHash.get("content").toString().equals("null")) {
                        tvContent.setText(String.valueOf(observationHash.get("content")));
                    } else {
                        tvContent.setVisibility(View.GONE);
                    }

                    if (!(observationHash.get("user_photo_url").toString().equals("null"))) {
                        Glide.with(context).load(String.valueOf(observationHash.get("user_photo_url").toString())).fitCenter().into(imgWriterRoundImage);
                    } else {
                        Glide.with(context).load(R.drawable.my_account_no_user_image).fitCenter().into(imgWriterRoundImage);
                    }

                    if ("1".equalsIgnoreCase(observationHash.get("grade").toString())) imageView_more_people_add.setVisibility(View.VISIBLE);
                    else imageView_more_people_add.setVisibility(View.GONE);

                    if (!(observationHash.get("reg_name").toString().equals("null"))) {
                        String user = String.valueOf(observationHash.get("reg_name"));
                        tvWriterName.setText(user);
                        textView_cc.setText("Photo/Video/Sound&Writing \u24d2 "+user);
                    }

                    tvDate.setText(String.valueOf(observationHash.get("reg_date")));
                    if (!observationHash.get("reg_date").toString().equals("null")) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvDate.setText(String.valueOf(observationHash.get("reg_date")));
                    } else {
                        tvDate.setVisibility(View.GONE);
                    }
                    // Observations of type "gbo" get a suffix appended to the date text.
                    if (!GalrenixTextUtil.isEmpty(observationHash.get("observation_type"))) {
                        if (observationHash.get("observation_type").toString().equals("gbo")) {
                            tvDate.setVisibility(View.VISIBLE);
                            tvDate.setText(tvDate.getText().toString() + "・갯벌키퍼스");
                        }
                    }

                    // Indicator dots get a 5 dp radius.
                    float dp = getResources().getDisplayMetrics().density;
                    indicator.setRadius(5 * dp);

                    if (observationHash.get("scrap_count") != null) {
                        setMoabogiCount(String.valueOf(observationHash.get("scrap_count")));
                    }

                    setLikeCount(String.valueOf(observationHash.get("like_count")));
                    // comment_count and suggest_count must be integer strings, or Integer.valueOf
                    // throws.
                    setCommentCount(Integer.valueOf(String.valueOf(observationHash.get("comment_count"))));
                    setRecommendCount(Integer.valueOf(String.valueOf(observationHash.get("suggest_count"))));

                    // Altitude keeps the part before the first dot: "123.45" shows as "해발 123m".
                    if (!(observationHash.get("altitude").equals("null")) && !(observationHash.get("altitude").equals(""))) {
                        tvElevationContent.setText(String.valueOf("해발 " + (observationHash.get("altitude").toString().split("\\.")[0]) + "m"));
                        imgElevationFaq.setVisibility(View.GONE);
                    } else {
                        tvElevationContent.setText("정보가 없습니다");
                        imgElevationFaq.setVisibility(View.GONE);
                    }

                    // Weather text is built from whichever of the five values are not "null", each
                    // followed by " | " except wind speed. Example: weather "clear" and
                    // temperature "20" alone give "clear | 기온 20℃ | ".
                    if (!observationHash.get("weather").equals("null") || !observationHash.get("temperature").equals("null") || !observationHash.get("rainfall").equals("null") || !observationHash.get("humidity").equals("null") || !observationHash.get("wind_speed").equals("null")) {
                        String weatherStr = "";
                        if (!(observationHash.get("weather").equals("null"))) {
                            weatherStr = weatherStr + (observationHash.get("weather").toString().replace("null", "") + " | ");
                        }
                        if (!(observationHash.get("temperature").equals("null"))) {
                            weatherStr = weatherStr + ("기온 " + (observationHash.get("temperature").toString().replace("null", "0")) + "℃ | ");
                        }
                        if (!(observationHash.get("rainfall").equals("null"))) {
                            weatherStr = weatherStr + ("강수량 " + (observationHash.get("rainfall").toString().replace("null", "0")) + "mm | ");
                        }
                        if (!(observationHash.get("humidity").equals("null"))) {
                            weatherStr = weatherStr + ("습도 " + (observationHash.get("humidity").toString().replace("null", "0")) + "% | ");
                        }
                        if (!(observationHash.get("wind_speed").equals("null"))) {
                            weatherStr = weatherStr + ("풍속 " + (observationHash.get("wind_speed").toString().replace("null", "0")) + "m/s");
                        }
                        tvWeatherContent.setText(weatherStr);
                    } else {
                        tvWeatherContent.setText("정보가 없습니다");
                        imgWeatherFaq.setVisibility(View.VISIBLE);
                    }


                    tvTimeContent.setText(String.valueOf(observationHash.get("observe_date")));

                    tvRelativeMission.setText("이 관찰이 속한 미션");
                    // A non-empty mission list gets a new adapter over the same data set.
                    if (relativeMissionAdapter.getDataSet().size() > 0) {
                        imgMission.setVisibility(View.GONE);
                        listRelativeMission.setVisibility(View.VISIBLE);
                        tvMissionEmpty.setVisibility(View.GONE);
                        relativeMissionAdapter = new RelativeMissionAdapter(relativeMissionAdapter.getDataSet(), R.layout.row_relative_mission, context);
                        listRelativeMission.setAdapter(relativeMissionAdapter);
                    } else {
                        imgMission.setVisibility(View.GONE);
                        listRelativeMission.setVisibility(View.GONE);
                        tvMissionEmpty.setVisibility(View.VISIBLE);
                    }

                    // An empty list gets a 100 dp box. Otherwise the list is sized to its rows,
                    // and 700 ms later each row whose data map has a numeric "height" above 47
                    // adds the excess: heights 60 and 40 add 13 px; a missing or non-numeric
                    // height counts as 0.
                    if (relativeMissionAdapter.getDataSet().size() == 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listRelativeMission.getLayoutParams();
                        params.height = CommonUtil.dpToPixel(getActivity(), 100);
                        listRelativeMission.setLayoutParams(params);
                    } else {
                        scrollView.setFocusableInTouchMode(true);
                        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        NatureObserveDetailFragmentBackup.setListViewHeightBasedOnChildren(listRelativeMission, 0);
                        int[] plusHeight = {0};
                        // After the rows are laid out, add the extra height of rows taller than 47
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                for (HashMap hash : relativeMissionAdapter.getDataSet()) {
                                    int height = 0;
                                    try {
                                        height = Integer.parseInt(String.valueOf(hash.get("height")));
                                    }catch (Exception e) {}
                                    if (height > 47) {
                                        plusHeight[0] += height-47;
                                    }
                                }
                                ViewGroup.LayoutParams params = listRelativeMission.getLayoutParams();
                                params.height += plusHeight[0];
                                listRelativeMission.setLayoutParams(params);
                            }
                        }, 700, TimeUnit.MILLISECONDS);
                    }

                    // A video replaces the photo pager with a WebView embedding the URL in an
                    // iframe; the URL is HTML-escaped before it goes into the src attribute.
                    String video_url = String.valueOf(observationHash.get("video_url").toString());
                    if (!video_url.equalsIgnoreCase("null")) {
                        textView_beta.setVisibility(View.VISIBLE);
                        emptyImageView.setVisibility(View.GONE);
                        squareImageViewPager.setVisibility(View.GONE);
                        squareWebView.setVisibility(View.VISIBLE);

                        squareWebView.getSettings().setJavaScriptEnabled(true);
                        squareWebView.getSettings().setAppCacheEnabled(true);
                        squareWebView.getSettings().setDomStorageEnabled(true);
                        squareWebView.setWebChromeClient(new FullscreenableChromeClient(getActivity()));
                        squareWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                        squareWebView.setWebViewClient(new WebViewClient());
                        squareWebView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.defaultGray));
                        String frameVideo = "<body style=\"margin:0\"><iframe width=100% height=100% src=\"" + TextUtils.htmlEncode(video_url) + "?badge=" + 0 + "&autopause=" + 0 + "&player_id=" + 0 + "\" frameborder=\"0\" title=\"자연관찰 동영상\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe></body>";
                        squareWebView.loadData(frameVideo, "text/html", "UTF-8");
                    } else {
                        squareWebView.setVisibility(View.GONE);
                        textView_beta.setVisibility(View.GONE);
                        // Photos fill the pager; a single photo whose general_url and sound_url
                        // are both "null" shows the empty image instead.
                        if (photoList.size() > 0) {
                            emptyImageView.setVisibility(View.GONE);
                            squareImageViewPager.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);

                            if (photoList.size() == 1 && photoList.get(0).get("general_url").toString().equalsIgnoreCase("null") && photoList.get(0).get("sound_url").toString().equalsIgnoreCase("null")) {
                                emptyImageView.setVisibility(View.VISIBLE);
                                squareImageViewPager.setVisibility(View.GONE);
                                indicator.setVisibility(View.GONE);
                            }

                            squareImageViewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getActivity(), photoList));
                            // The offscreen limit equals the photo count, so every page stays
                            // created.
                            squareImageViewPager.setOffscreenPageLimit(photoList.size());
                            squareImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                            indicator.setViewPager(squareImageViewPager);
                            if (photoList.size() == 1) {// 갯수가 하나면 안보임
                                indicator.setVisibility(View.GONE);
                            }
                            squareImageViewPager.setCurrentItem(0);
                        } else {
                            emptyImageView.setVisibility(View.VISIBLE);
                            squareImageViewPager.setVisibility(View.GONE);
                            indicator.setVisibility(View.GONE);
                        }
                    }

                    // Opening with bReply "true" lands on the reply tab after each successful
                    // load.
                    if (bReply.equals("true")) onClickReply();

                } else {
                    // Any non-200 result leaves the screen with a slide-out animation.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
            // Cleared after every finished load, success or not, so loadData and load-more can run
            // again.
            startingLoad = false;
            startingLoadSimilar = false;
            dismissLoadingDialog();
        }
    }

    /**
     * Deletes this observation. The loading dialog appears before the request and is dismissed in
     * onPostExecute.
     */
    private class DeleteNatureAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // API 호출 및 JSON 받아오기
            String responseText = JSONParser.deleteNature("https://www.observation-api.example/api/v1/observations", observationHash.get("observation_seq").toString(), token);

            // 타임아웃은 삭제 성공으로 처리
            if (responseText.equals("timeout")) {
                return "200";

            } else if (!responseText.equals("")) {
                // A response other than "timeout" or empty is a status code and body separated by
                // "@!".
                String[] separated = responseText.split("@!", -1);
                String responseCode = separated[0];
                String responseBody = separated[1];

                // JSON 파싱
                if (!responseCode.equals("200")) {
                    try {
                        JSONObject jsonObj = new JSONObject(responseBody);
                        message = jsonObj.getString("message");
                        description = jsonObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return responseCode;
            } else {
                return "servernotresponse";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissLoadingDialog();

            // 200 closes the activity and then notifies detailListener; no server reply shows the
            // network dialog; other codes show the server's description with an empty title.
            switch (s) {
                case "200":
                    activity.finish();
                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    if(detailListener != null) {
                        detailListener.onDelete();
                    }
                    break;
                case "servernotresponse":
                    showDialogNetworkFail();
                    break;
                default:
                    showDialog("", description);
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
