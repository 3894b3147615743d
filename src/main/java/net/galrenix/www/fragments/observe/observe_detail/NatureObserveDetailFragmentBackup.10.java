package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.viewpagerindicator.CirclePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.SquareImageView;
import net.galrenix.www.etc.FullscreenableChromeClient;
import net.galrenix.www.etc.scrollview.ObservableScrollView;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.interfaces.onKeyBackPressedListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Detail screen for one observation. The presenter's load result is applied to the views in
 * NatureObserveAsyncTask.onPostExecute. Missing server values are handled throughout as the text
 * "null", not as Java null.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    private Button btnInfoWiki, btnInfoMoE;
    private Context context;
    private ViewPager squareImageViewPager;
    private ImageView imgWeatherFaq, imgEcFaq, imgLocationFaq;
    private SquareImageView imgMission;
    public ObservableScrollView scrollView;
    private WebView squareWebView;
    private Activity activity;
    //정보 헤더
    private CircleImageView imgWriterRoundImage;
    private TextView tvName, tvWriterName, tvDate, tvWeatherContent, tvElevationContent, tvTimeContent, tvContent, tvCsOption,
            tvScientificName, tvClassificationSystem, tvCsEmpty;
    private RelativeLayout relativeCs, relativeMap;
    //지도 부분
    private TextView tvAddress, tvNearbyEmpty;
    @BindView(R.id.textView_onlyFounder) TextView textView_onlyFounder;

    /**
     * Read in onPostExecute only after the presenter's load returns "200". Only the first entry of
     * bioinfoList and of reqUserList is ever used.
     */
    public ArrayList<HashMap> bioinfoList;
    public HashMap observationHash;
    public ArrayList<HashMap> photoList;
    public ArrayList<HashMap> reqUserList;

    private String bReply;
    private boolean bLogin, bFounder;

    //미션
    private TextView tvRelativeMission, tvMissionEmpty;
    private RelativeMissionAdapter relativeMissionAdapter;
    private TextView tvSimilarEmpty;
    public String observation_name;
    public String orderCode, orderName;

    private View rootView;
    public NatureObserveDetailPresenter presenter;
    //리스트
    private ListView listRelativeMission;
    private RecyclerView similarRecyclerView, nearRecyclerView;

    private CirclePageIndicator indicator;
    @BindView(R.id.imageView_more_people_add) ImageView imageView_more_people_add;
    @BindView(R.id.imgElevationFaq) ImageView imgElevationFaq;
    @BindView(R.id.textView_cc) TextView textView_cc;
    @BindView(R.id.linearLayout_newAddress) LinearLayout linearLayout_newAddress;
    @BindView(R.id.emptyImageView) ImageView emptyImageView;
    @BindView(R.id.textView_beta) TextView textView_beta;

    private SimilarAsyncTask similarAsyncTask;
    private FlickerAsyncTask flickerAsyncTask;

    /**
     * Both flags are cleared at the end of onPostExecute, whatever the load result was.
     */
    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;



    //갤러리 뷰페이저 Adapter
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<HashMap> imageHashList;

        public CustomPagerAdapter(FragmentManager fm, int behavior, Context context, ArrayList<HashMap> list) {
            super(fm, behavior);
            // Copies the caller's list so the page count stays fixed even if that list changes
            // later.
            imageHashList = new ArrayList<>();
            imageHashList.addAll(list);
        }

        @Override
        public Fragment getItem(int position) {
            HashMap hash = imageHashList.get(position);
            if (!GalrenixTextUtil.isEmpty(String.valueOf(hash.get("sound_url")))) {
                return NatureObserveSoundFragment.newInstance(hash);
            } else {
                return NatureObservePictureFragment.newInstance(hash, position, imageHashList);
            }
        }

        @Override
        public int getCount() {
            return imageHashList != null ? imageHashList.size() : 0;
        }

    }

    /**
     * doInBackground runs the presenter load off the main thread. onPostExecute applies the result
     * on the main thread.
     */
    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            return presenter.asyncTaskForObservation(strings);
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Once the fragment is detached, views and getResources() are no longer usable. This
            // return also skips the flag reset and dismissLoadingDialog below.
            if(!isAdded()) return;
            // Only "200" fills the screen. Any other result leaves the views untouched but still
            // clears the flags and the loading dialog. A null result throws here.
            if (str.equals("200")) {
                getLocationYOfSubDivision(rootView);
                // Logged in means reqUserList has an entry. Founder means that entry's user_seq
                // equals the observation's user_seq. The map value must be a String with the same
                // text for equals to match.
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

                // An empty observationHash closes the activity with a slide transition instead of
                // showing anything.
                if (observationHash.size() > 0) {
                    flickerAsyncTask = new FlickerAsyncTask();
                    // The query joins genus, species and etc codes after removing spaces, dots and
                    // the text "null". For example "Parus", "minor", "null" gives "Parusminor".
                    flickerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            observationHash.get("genus_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                            + observationHash.get("species_code").toString().replace(" ", "").replace(".", "").replace("null", "")
                            + observationHash.get("etc_code").toString().replace(" ", "").replace(".", "").replace("null", ""));
                    
                    // Similar observations are requested only when a genus code exists. Otherwise
                    // the similar list is replaced by its empty message.
                    if (!"null".equalsIgnoreCase(observationHash.get("genus_code").toString())) {
                        similarAsyncTask = new SimilarAsyncTask();
                        similarAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                observationHash.get("observation_seq").toString(), observationHash.get("genus_code").toString(),
                                observationHash.get("observation_name").toString(), "10000000000", "firstLoad");
                    } else {
                        similarRecyclerView.setVisibility(View.GONE);
                        tvSimilarEmpty.setVisibility(View.VISIBLE);
                    }

                    // An address that is absent, "null" or empty hides the map, the new-address
                    // row and the founder-only note, and shows prompts to enter a location.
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
                    // Always called, even when both coordinates are the text "null".
                    setLocation(String.valueOf(observationHash.get("latitude")), String.valueOf(observationHash.get("longitude")));
                    // The observation part must be marked finished before finishLoadAll checks
                    // whether every load is done.
                    presenter.isFinish_loadObservation = true;
                    presenter.finishLoadAll();
                    presenter.setIsScarp();

                    observation_name = observationHash.get("observation_name").toString();
                    orderCode = observationHash.get("order_code").toString();
                    orderName = observationHash.get("order_name").toString();
                    Log.wtf("aaaa a", "observation_name : " + observation_name);
                    Log.wtf("aaaa a", "genus_code : " + observationHash.get("genus_code").toString());


                    // A name counts only if it is not the placeholder "이름을 알려주세요", not empty and
                    // not "null". Even with a name, a missing genus code hides the classification
                    // block.
                    if (!observation_name.equals("이름을 알려주세요") && observation_name.length() > 0 && !observation_name.equalsIgnoreCase("null")) {
                        relativeCs.setVisibility(View.VISIBLE);
                        tvCsEmpty.setVisibility(View.GONE);

                        tvName.setText(String.valueOf(observationHash.get("observation_name")));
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

                    if (bioinfoList.size() > 0) {
                        String ref_url = String.valueOf(bioinfoList.get(0).get("ref_url"));
                        // The MoE button is shown only when ref_url is neither "null" nor empty.
                        if (!"null".equalsIgnoreCase(ref_url) && !ref_url.isEmpty()) btnInfoMoE.setVisibility(View.VISIBLE);
                        else btnInfoMoE.setVisibility(View.GONE);

                        // Null parts print as "null" and are then stripped. For example "Pica",
                        // "pica", null gives "Pica pica " with a trailing space.
                        String sScientificName = String.valueOf(bioinfoList.get(0).get("genus_code")+" "+bioinfoList.get(0).get("species_code")+" "+bioinfoList.get(0).get("etc_code")).replaceAll("null", "");
                        SpannableStringBuilder spannableStringBuilderTemp = new SpannableStringBuilder(sScientificName);

                        // Matches each run of non-space characters that starts at a word boundary,
                        // except where the text begins with "x ", "cf", "var. ", "f. ", "subsp. "
                        // or ".". For "Abies koreana var. nigrocarpa", the three names match and
                        // "var." stays upright.
                        Pattern pattern = Pattern.compile("\\b(?!x |cf|cf |var. |f. |subsp. |\\.)\\b\\S+");
                        Matcher matcher = pattern.matcher(sScientificName);

                        while (matcher.find()) {
                            String matchString = matcher.group();
                            SpannableString spannableString = new SpannableString(matchString);
                            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Each replacement has the same length as the text it replaces, so
                            // later matcher offsets, taken from sScientificName, still line up
                            // with the builder.
                            spannableStringBuilderTemp.replace(matcher.start(), matcher.end(), spannableString);
                        }
                        // Resets the typeface so only the spans set above are italic.
                        tvScientificName.setTypeface(null, Typeface.NORMAL);
                        tvScientificName.setText(spannableStringBuilderTemp, TextView.BufferType.SPANNABLE);

                        // Each rank contributes its name, then " code > " when the code is
                        // non-empty, e.g. "동물계 Animalia > ". Name and code are checked separately.
                        // Every key must be present, because toString is called on each value.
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

                    // Grade "1" is the only value that shows the add-people icon.
                    if ("1".equalsIgnoreCase(observationHash.get("grade").toString())) imageView_more_people_add.setVisibility(View.VISIBLE);
                    else imageView_more_people_add.setVisibility(View.GONE);

                    if (!(observationHash.get("reg_name").toString().equals("null"))) {
                        String user = String.valueOf(observationHash.get("reg_name"));
                        tvWriterName.setText(user);
                        // Credit line with a circled c before the writer's name.
                        textView_cc.setText("Photo/Video/Sound&Writing \u24d2 "+user);
                    }

                    tvDate.setText(String.valueOf(observationHash.get("reg_date")));
                    if (!observationHash.get("reg_date").toString().equals("null")) {
                        tvDate.setVisibility(View.VISIBLE);
                        tvDate.setText(String.valueOf(observationHash.get("reg_date")));
                    } else {
                        tvDate.setVisibility(View.GONE);
                    }
                    // Observations of type "gbo" get a suffix added to the date text, and the date
                    // is shown even when reg_date was "null".
                    if (!GalrenixTextUtil.isEmpty(observationHash.get("observation_type"))) {
                        if (observationHash.get("observation_type").toString().equals("gbo")) {
                            tvDate.setVisibility(View.VISIBLE);
                            tvDate.setText(tvDate.getText().toString() + "・갯벌키퍼스");
                        }
                    }

                    // The indicator radius is 5dp in pixels, e.g. 15px at density 3.0.
                    float dp = getResources().getDisplayMetrics().density;
                    indicator.setRadius(5 * dp);

                    if (observationHash.get("scrap_count") != null) {
                        setMoabogiCount(String.valueOf(observationHash.get("scrap_count")));
                    }

                    setLikeCount(String.valueOf(observationHash.get("like_count")));
                    // Both counts must parse as integers. The text "null" would throw
                    // NumberFormatException here.
                    setCommentCount(Integer.valueOf(String.valueOf(observationHash.get("comment_count"))));
                    setRecommendCount(Integer.valueOf(String.valueOf(observationHash.get("suggest_count"))));

                    // Only the integer part of the altitude is shown, e.g. "123.7" gives "해발
                    // 123m".
                    if (!(observationHash.get("altitude").equals("null")) && !(observationHash.get("altitude").equals(""))) {
                        tvElevationContent.setText(String.valueOf("해발 " + (observationHash.get("altitude").toString().split("\\.")[0]) + "m"));
                        imgElevationFaq.setVisibility(View.GONE);
                    } else {
                        tvElevationContent.setText("정보가 없습니다");
                        imgElevationFaq.setVisibility(View.GONE);
                    }

                    // Shown when at least one weather field is present. Only the present fields
                    // are joined, e.g. weather "맑음" plus temperature "12.5" gives "맑음 | 기온 12.5℃ |
                    // ".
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
                    if (relativeMissionAdapter.getDataSet().size() > 0) {
                        imgMission.setVisibility(View.GONE);
                        listRelativeMission.setVisibility(View.VISIBLE);
                        tvMissionEmpty.setVisibility(View.GONE);
                        // The new adapter is built from the data set held by the previous adapter.
                        relativeMissionAdapter = new RelativeMissionAdapter(relativeMissionAdapter.getDataSet(), R.layout.row_relative_mission, context);
                        listRelativeMission.setAdapter(relativeMissionAdapter);
                    } else {
                        imgMission.setVisibility(View.GONE);
                        listRelativeMission.setVisibility(View.GONE);
                        tvMissionEmpty.setVisibility(View.VISIBLE);
                    }

                    // With no missions, the list keeps a fixed height of 100dp.
                    if (relativeMissionAdapter.getDataSet().size() == 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listRelativeMission.getLayoutParams();
                        params.height = CommonUtil.dpToPixel(getActivity(), 100);
                        listRelativeMission.setLayoutParams(params);
                    } else {
                        // Lets the scroll view take focus before its children, so list rows do not
                        // claim focus on layout.
                        scrollView.setFocusableInTouchMode(true);
                        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        NatureObserveDetailFragmentBackup.setListViewHeightBasedOnChildren(listRelativeMission, 0);
                        // A one-element array, because the anonymous Action0 can only capture
                        // effectively final locals.
                        int[] plusHeight = {0};
                        // After the rows are laid out, add the extra height of rows taller than 47
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                for (HashMap hash : relativeMissionAdapter.getDataSet()) {
                                    int height = 0;
                                    try {
                                        // A missing or non-numeric height counts as 0 and adds
                                        // nothing.
                                        height = Integer.parseInt(String.valueOf(hash.get("height")));
                                    }catch (Exception e) {}
                                    if (height > 47) {
                                        // For example, rows of height 60 and 40 add 13 to the list
                                        // height.
                                        plusHeight[0] += height-47;
                                    }
                                }
                                ViewGroup.LayoutParams params = listRelativeMission.getLayoutParams();
                                params.height += plusHeight[0];
                                listRelativeMission.setLayoutParams(params);
                            }
                        }, 700, TimeUnit.MILLISECONDS);
                    }

                    // A video replaces the photo pager with an embedded iframe in the WebView.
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
                        // The URL is HTML-encoded before it goes into the src attribute. Fixed
                        // query values of 0 are then appended.
                        String frameVideo = "<body style=\"margin:0\"><iframe width=100% height=100% src=\"" + TextUtils.htmlEncode(video_url) + "?badge=" + 0 + "&autopause=" + 0 + "&player_id=" + 0 + "\" frameborder=\"0\" title=\"자연관찰 동영상\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe></body>";
                        squareWebView.loadData(frameVideo, "text/html", "UTF-8");
                    } else {
                        squareWebView.setVisibility(View.GONE);
                        textView_beta.setVisibility(View.GONE);
                        if (photoList.size() > 0) {
                            emptyImageView.setVisibility(View.GONE);
                            squareImageViewPager.setVisibility(View.VISIBLE);
                            indicator.setVisibility(View.VISIBLE);

                            // A single entry with neither an image nor a sound URL shows the empty
                            // image. The adapter is still attached below.
                            if (photoList.size() == 1 && photoList.get(0).get("general_url").toString().equalsIgnoreCase("null") && photoList.get(0).get("sound_url").toString().equalsIgnoreCase("null")) {
                                emptyImageView.setVisibility(View.VISIBLE);
                                squareImageViewPager.setVisibility(View.GONE);
                                indicator.setVisibility(View.GONE);
                            }

                            squareImageViewPager.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, getActivity(), photoList));
                            // Setting the limit to the page count keeps every page alive while
                            // swiping.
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
                            // With only one page, the indicator is hidden.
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

                    // bReply "true" opens the reply view right after the screen is filled.
                    if (bReply.equals("true")) onClickReply();

                } else {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
            }
            // Runs for every result once the fragment is still attached.
            startingLoad = false;
            startingLoadSimilar = false;
            dismissLoadingDialog();
        }
    }
}
