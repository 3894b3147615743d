package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.PeopleProfileActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.adapter.SimilarObservationHorizontalListAdatper;
import net.galrenix.www.adapter.SurroundingObservationHorizontalListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.databinding.FragmentNatureobserveDetailBackupBinding;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.etc.scrollview.OnScrollChangedListener;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.interfaces.OnLoadMoreListener;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.model.SimilarObservation;
import net.galrenix.www.model.SurroundingObservation;

/**
 * Detail screen for one observation. It handles its own clicks, the hardware back key and map
 * clicks, and pages through similar and nearby observations in two horizontal lists.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements  AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {

    //Binding
    private FragmentNatureobserveDetailBackupBinding binding;

    @BindView(R.id.relativeLayout_writer)
    RelativeLayout relativeLayout_writer;
    @BindView(R.id.tvSubInterest)
    TextView tvSubInterest;
    @BindView(R.id.imgElevationFaq)
    ImageView imgElevationFaq;

    public ArrayList<String> arrayList;
    public ObservableScrollView scrollView;
    private View rootView;
    private ViewPager squareImageViewPager;
    private WebView squareWebView;
    private CirclePageIndicator indicator;
    private TextView tvName, tvScientificName, tvContent, tvWriterName, tvDate, tvGood, tvReply, tvElevationContent;
    private TextView tvRecommandName, tvAddress, tvWeatherContent, tvTimeContent, tvClassificationSystem, tvCsOption, tvReplyEmpty, tvSubReply;
    private TextView tvFlickerAll, tvCsEmpty, tvNearbyEmpty, tvSimilarEmpty, tvMissionEmpty, tvRelativeMission;
    private ImageView imgRelative1, imgRelative2, imgRelative3, imgRelative4, imgRelative5, imgLocationFaq;
    private ImageView imgWeatherFaq, imgEcFaq, imgGood, imgInterest, imgReply;
    private SquareImageView imgMission, imgBiology;
    private CircleImageView imgHabitat, imgWriterRoundImage;
    private Button btnInfoMoE, btnInfoWiki;
    private LinearLayout btnComment, btnRecommand, linearMission, subDivision, linearGallerySimilar, linearGalleryNearBy;
    private LinearLayout linearBack, linearFoward;
    private RelativeLayout relativeMap, relativeCs, relativeInterestInformation, relativeReplyAndRecommand, relativeFliker;
    private ListView listReply;
    private boolean bFounder = false;

    //네이버 지도연동을 위한 변수
    private FrameLayout mapContainer;
    private Context context;
    private Activity activity;
    public HashMap observationHash;
    private ArrayList<ImageView> arrayImageView;
    private ListView listRelativeMission;
    private RelativeMissionAdapter relativeMissionAdapter ;

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView nearRecyclerView;
    private RecyclerView similarRecyclerView;
    private SurroundingObservationHorizontalListAdatper surroundingObservationHorizontalListAdatper;
    private SimilarObservationHorizontalListAdatper similarObservationHorizontalListAdatper;

    /**
     * Callback the nearby-observation adapter calls with the adapter position of the tapped item.
     */
    public interface BtnNearByClickListener {
        void onBtnNearByClick(int position);
    }
    /**
     * Callback the similar-observation adapter calls with the adapter position of the tapped item.
     */
    public interface BtnSimilarClickListener {
        void onBtnSimilarClick(int position);
    }

    private NearByAsyncTask nearByAsyncTask;
    private SimilarAsyncTask similarAsyncTask;

    /**
     * Guard flags for load-more. While a load of that list is running its flag must be true, or
     * every onLoadMore call starts another task.
     */
    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNatureobserveDetailBackupBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();

        // Must run after inflation. relativeLayout_writer, tvSubInterest and imgElevationFaq are
        // only bound here, and they are used further down.
        ButterKnife.bind(this, rootView);

        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView);
        scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
                // getLocalVisibleRect overwrites this rect, so the hit rect is only a starting
                // value. The result is whether any part of tvElevationContent is on screen.
                Rect scrollBounds = new Rect();
                who.getHitRect(scrollBounds);
                // While the elevation text is visible, the scroll view asks its parents not to
                // intercept touches. Once it scrolls out of view, they may intercept again.
                if (!tvElevationContent.getLocalVisibleRect(scrollBounds)) {
                    who.requestDisallowInterceptTouchEvent(false);
                }else{
                    who.requestDisallowInterceptTouchEvent(true);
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

        imgLocationFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(activity, MoreListWebViewActivity.class);
                // Needs area_status and area_option_status in observationHash, or toString()
                // throws. When bFounder is true this branch is skipped.
                if (!observationHash.get("area_status").toString().equals("0") && !bFounder) {
                    if (observationHash.get("area_option_status").toString().equals("0")) {
                        n.putExtra("morelist", "locationfaq2");
                    }
                } else if (!String.valueOf(observationHash.get("address")).equals("null") && !String.valueOf(observationHash.get("address")).equals("")) {
                    n.putExtra("morelist", "locationfaq1");
                } else if (observationHash.get("area_option_status").toString().equals("0")) {
                    n.putExtra("morelist", "locationfaq1");
                }
                // If no branch matches, the activity starts with no "morelist" extra.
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
        // Positions 0 to 4 must match the indexes the imgRelative listeners pass to
        // showDialogDetailImageView. This relies on the list being empty before these adds.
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
        listRelativeMission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                intent.putExtra("type", "mission");
                // position indexes the adapter's current data set. Each row needs both mission_seq
                // and mission_title, or toString() throws.
                intent.putExtra("mission_seq", relativeMissionAdapter.getDataSet().get(position).get("mission_seq").toString());
                intent.putExtra("mission_title", relativeMissionAdapter.getDataSet().get(position).get("mission_title").toString());
                intent.putExtra("observation_count", "");
                intent.putExtra("entry_count", "");
                startActivity(intent);
            }
        });

        // Starting state: the interest tab is shown and highlighted, and the reply tab is hidden
        // and greyed.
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
        // Called only after linearBack, linearFoward and relativeMap have been bound.
        showBackAndFoward();
        relativeCs = (RelativeLayout) rootView.findViewById(R.id.relativeCs);

        relativeFliker = (RelativeLayout) rootView.findViewById(R.id.relativeFliker);

        tvCsEmpty = (TextView) rootView.findViewById(R.id.tvCsEmpty);
        tvNearbyEmpty = (TextView) rootView.findViewById(R.id.tvNearbyEmpty);
        tvSimilarEmpty = (TextView) rootView.findViewById(R.id.tvSimilarEmpty);
        tvMissionEmpty = (TextView) rootView.findViewById(R.id.tvMissionEmpty);

        btnComment = (LinearLayout) rootView.findViewById(R.id.btnComment);
        btnComment.setOnClickListener(this);
        btnComment.setSelected(true);

        btnRecommand = (LinearLayout) rootView.findViewById(R.id.btnRecommand);
        btnRecommand.setOnClickListener(this);
        btnRecommand.setSelected(true);

        // Focus goes to the scroll view before its descendants, so a child taking focus does not
        // scroll the page to itself.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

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
        // A new LayoutManager is needed for each RecyclerView, because one cannot be attached to
        // two. The field keeps only the last one.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        nearRecyclerView.setLayoutManager(layoutManager);

        similarRecyclerView = (RecyclerView) rootView.findViewById(R.id.similarRecyclerView);
        similarRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        similarRecyclerView.setLayoutManager(layoutManager);

        // Shorten the fling distance of the image pager through reflection
        try {
            Field mFlingDistance = ViewPager.class.getDeclaredField("mFlingDistance");
            mFlingDistance.setAccessible(true);
            // mFlingDistance is ViewPager's minimum drag in raw pixels before a fling changes
            // page, so 30 is not scaled by screen density. If the field is not there, the errors
            // are only printed and the default stays.
            mFlingDistance.set(squareImageViewPager, 30);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Both list adapters are attached before loadData runs.
        setMapView();
        initSimilarAndSurroundingObservationRecyclerView();
        loadData();

        return rootView;
    }

    /**
     * Both adapters start with empty lists. Tapping an item opens another detail screen for that
     * observation, passing arrayList along as seq_list.
     */
    void initSimilarAndSurroundingObservationRecyclerView() {
        similarObservationHorizontalListAdatper = new SimilarObservationHorizontalListAdatper(new ArrayList<SimilarObservation>(), context, activity, similarRecyclerView, new BtnSimilarClickListener() {
            @Override
            public void onBtnSimilarClick(int position) {
                Intent intent = new Intent(context, NatureObserveDetailActivity.class);
                intent.putExtra("observation_seq", similarObservationHorizontalListAdatper.getDataSet().get(position).getObservation_seq());
                intent.putExtra("seq_list", arrayList);
                context.startActivity(intent);
                // Must follow startActivity for the transition to apply to that launch.
                activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
            }
        });
        similarObservationHorizontalListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isAdded stops a load from starting after the fragment is detached.
                if (isAdded() && !startingLoadSimilar) {
                    similarAsyncTask = new SimilarAsyncTask();
                    // The last loaded item's observation_seq is the paging cursor. An empty data
                    // set makes size() - 1 equal -1 and get throws. observation_seq, genus_code
                    // and observation_name must all be in observationHash.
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
        surroundingObservationHorizontalListAdatper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isAdded stops a load from starting after the fragment is detached.
                if (isAdded() && !startingLoad) {
                    nearByAsyncTask = new NearByAsyncTask();
                    // The thread-pool executor lets this task run alongside the similar-list task
                    // instead of queueing behind it on AsyncTask's serial executor. As with the
                    // similar list, the last item's seq is the cursor and the list must not be
                    // empty.
                    nearByAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observationHash.get("observation_seq").toString(), observationHash.get("address").toString(), surroundingObservationHorizontalListAdatper.getDataSet().get(surroundingObservationHorizontalListAdatper.getDataSet().size() - 1).getObservation_seq(), "loadMore");
                }
            }
        });
        nearRecyclerView.setAdapter(surroundingObservationHorizontalListAdatper);
    }


}
