package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.downloader.PRDownloader;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.adapter.SimilarObservationHorizontalListAdatper;
import net.galrenix.www.adapter.SurroundingObservationHorizontalListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.common.server.req_res.ReplyRes;
import net.galrenix.www.common.server.req_res.Scrap;
import net.galrenix.www.databinding.FragmentNatureobserveDetailBackupBinding;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

/**
 * Detail screen for one observation. It registers itself as the back-key listener of its host
 * activity and runs its server work through the AsyncTask fields below, which cancelAsync stops.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    public static final int REQUEST_CODE_SELECT_NAME_CREATURE = 0;
    public static final int REQUEST_CODE_SELECT_NAME_CREATURE_RECOMMEND = 1;

    private static final String TAG = "Galrenix";
    public static final int MAP_FRAGMENT = 1;
    /**
     * Static fields are shared by every instance of this fragment. They keep whatever the most
     * recently resumed fragment stored, even after that fragment is gone.
     */
    public static DetailListener detailListener;
    public static MenuListener menuListener;

    public ObservableScrollView scrollView;
    public String observation_seq;
    public HashMap observationHash;
    public boolean isLikeThis = false;
    public boolean isMoabogiIt = false;
    public ArrayList<HashMap> photoList;
    public ArrayList<HashMap> flickerPhotoList;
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

    public ArrayList<HashMap> reqUserList;
    public ArrayList<Habitat> habitatArrayList;

    public NatureObserveDetailPresenter presenter;
    public ArrayList<String> arrayList;
    private ArrayList<HashMap> natureReportList;
    public ArrayList<Liker> likerList;
    public ArrayList<Scrap> scrapList;
    public int subDivisionOfY;
    int commentCount;
    private int likeCount;
    private int moabogiCount;
    int availArea;
    private String recommendDescription;
    public String observation_name;
    public String orderName;
    public String orderCode;

    public String reply_seq__toScroll;

    public ArrayList<HashMap> thisScrapList;
    @BindView(R.id.stickyView)
    LinearLayout stickyView;
    private ArrayList<ImageView> arrayImageView;
    public ArrayList<Liker> moabogiList;
    public ArrayList<Order> ordersArrayList;
    private int recommendCount;
    private int mIndex;
    private int namePosition;
    DeleteComment deleteComment;
    private FragmentNatureobserveDetailBackupBinding binding;
    private Order orderOfThisObservation;
    private Order recommendOrder;
    private Reply deletedSuggestReply;
    private Reply modifySuggestReply;
    private Reply declareReply;
    private Activity activity;
    private LayoutInflater mInflater;
    private View rootView;
    private ListView listReply;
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
     * These start as the four-letter text "null", not a null reference. Any check for an unset
     * value has to compare against that string.
     */
    private String relationSeq = "null";
    private String relationUserSeq = "null";
    private String relationUserName = "null";
    private String user_seq = "";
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
    private boolean flag_b = false;
    private boolean flag_a = false;
    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;
    private boolean isScrollToReply = false;
    private boolean bFounder;
    private boolean bLogin;
    private String bReply;
    private long startingTimestamp = 0;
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

    private NearByAsyncTask nearByAsyncTask;
    private SimilarAsyncTask similarAsyncTask;
    private NatureObserveAsyncTask natureObserveAsyncTask;
    private NatureObserveScrapClickAsyncTask natureObserveScrapClickAsyncTask;
    private FlickerAsyncTask flickerAsyncTask;
    private DeleteNatureAsyncTask deleteNatureAsyncTask;
    private DeleteSuggestAsynTask deleteSuggestAsyncTask;
    private RegisterSuggestAgreeAsyncTask registerSuggestAgreeAsync;
    private ModifySuggestAsynTask modifySuggestAsynTask;

    private Dialog dialogDeleteSuggest;
    private TextView tvDeleteSuggestCancel;
    private TextView tvDeleteSuggestOk;

    private String strName;
    private RegisterCommentLike registerCommentLike;
    private String declarationType;
    private ObserveName recommendObserveName;

    private ArrayList<ReplyRes.MyAct> myActList = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private SurroundingObservationHorizontalListAdatper surroundingObservationHorizontalListAdatper;
    private SimilarObservationHorizontalListAdatper similarObservationHorizontalListAdatper;

    private int replyPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((NatureObserveDetailActivity) activity).setOnKeyBackPressedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        this.presenter = new NatureObserveDetailPresenter(this);

        // The token and user_seq are read once per creation. A login or logout after this point is
        // not seen until the fragment is created again.
        this.token = CustomPreference.getInstance().userToken();
        bFounder = false;
        bLogin = false;
        context = getActivity();
        activity = getActivity();

        arrayList = new ArrayList<>();
        // The fragment needs an arguments bundle; without one, getArguments() returns null and
        // these reads throw. The bundle's "seq_list" replaces the empty list above, and it is null
        // when that key is absent.
        observation_seq = getArguments().getString("observation_seq");
        arrayList = getArguments().getStringArrayList("seq_list");
        bReply = getArguments().getString("bReply");
        // bReply is made non-null so that later string comparisons need no null check.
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

        // An AsyncTask instance can be executed only once. Running any of these a second time
        // requires assigning a fresh instance to the field.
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

        // The dialog is built once and reused. Both of its buttons report to this fragment's
        // onClick, which must tell them apart by view.
        dialogDeleteSuggest = new Dialog(context);
        dialogDeleteSuggest.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDeleteSuggest.setContentView(R.layout.dialog_delete_suggest);
        tvDeleteSuggestOk = (TextView) dialogDeleteSuggest.findViewById(R.id.tvDeleteSuggestOk);
        tvDeleteSuggestOk.setOnClickListener(this);
        tvDeleteSuggestCancel = (TextView) dialogDeleteSuggest.findViewById(R.id.tvDeleteSuggestCancel);
        tvDeleteSuggestCancel.setOnClickListener(this);

        strName = "";
        // This flag comes from the activity's intent, while the target reply_seq comes from the
        // fragment arguments. Scrolling to a reply depends on both sources agreeing.
        isScrollToReply = activity.getIntent().getBooleanExtra("fromToClickCommentOrRecommend", false);
        reply_seq__toScroll = getArguments().getString("reply_seq");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Context and activity are read again on every resume so that they follow the activity the
        // fragment is currently attached to.
        context = getActivity();
        activity = getActivity();
        // Reassigned on each resume so that the static listener points at the fragment now in
        // front.
        menuListener = () -> onMenuClick(true);
        // String.valueOf turns a missing key into the text "null". Before the observation has
        // loaded, the map is empty and both arguments arrive as "null".
        if (observationHash != null) {
            setLocation(String.valueOf(observationHash.get("latitude")), String.valueOf(observationHash.get("longitude")));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping is only valid while the player is playing. After release the player cannot be
        // reused, so the field is cleared and the next playback has to create a new one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancelAll stops every download queued through PRDownloader, not only the ones this
        // screen started.
        PRDownloader.cancelAll();

        // The activity's static listener receives the current observation map when the view is
        // torn down. Any exception it throws is printed and swallowed so that teardown finishes.
        try {
            if (NatureObserveDetailActivity.listener != null) {
                NatureObserveDetailActivity.listener.onChangeObservation(observationHash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tasks in the RUNNING state are cancelled. Tasks that are PENDING (never executed) or
     * FINISHED are left alone. cancel(true) may interrupt the worker thread, and a cancelled task
     * gets onCancelled instead of onPostExecute.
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
     * Single-method interface, so onResume can assign it as a lambda.
     */
    public interface MenuListener {
        void onMenuClick();
    }

    public interface DetailListener {
        void onDelete();
    }
}
