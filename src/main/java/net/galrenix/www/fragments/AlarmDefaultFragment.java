/*
 * Shows the user's feed of alerts as a list that loads page by page, and opens the screen each
 * tapped item's link points to. An AsyncTask asks the server for one page using the stored user
 * token and the cursor from, parses the rows into HashMaps, and appends them to returnList on the
 * UI thread. from starts at the sentinel 10000000000L for the first page and then takes the seq of
 * the last loaded row. isLoading blocks overlapping loads, and isLast stops loading after an empty
 * page. refresh resets the cursor and list and starts again.
 */
package net.galrenix.www.fragments;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.AlarmDefaultAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.fragments.mission.MissionDetailActivity;
import net.galrenix.www.fragments.observe.observe_detail.NatureObserveDetailActivity;
import net.galrenix.www.parser.JSONParser;
import net.galrenix.www.service.Payload;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmDefaultFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private static final String TAG = "Galrenix";
    private CustomPreference customPreference;
    private String token = "";
    private ListView alarmListView;
    private AlarmDefaultAdapter alarmDefaultAdapter;
    /**
     * The same list object is handed to the adapter. When it is replaced in onActivityCreated or
     * refresh, the adapter has to be given the new list.
     */
    private ArrayList<HashMap> returnList;
    private ProgressBar  alarmProgressbar;
    private AlarmDefaultAsyncTask alarmDefaultAsyncTask;
    private TextView alarmEmptyTxt;
    /**
     * The sentinel 10000000000L means first page; onPostExecute compares against it to decide
     * whether the empty-state text may show.
     */
    private long from = 10000000000L;
    /**
     * Set true when a page comes back empty and false when a page has rows. While it is true, the
     * scroll listener requests nothing.
     */
    private boolean isLast = false;
    /**
     * True from onPreExecute until onPostExecute, so the scroll listener does not start a second
     * load in that window.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        customPreference = CustomPreference.getInstance();
        // The token is re-read on every resume so a later refresh uses the current login; this
        // alone does not reload the list.
        token = customPreference.userToken();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt the running request, and a cancelled AsyncTask does not call
        // onPostExecute, so nothing touches the destroyed views.
        if(alarmDefaultAsyncTask != null && alarmDefaultAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
            alarmDefaultAsyncTask.cancel(true);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so alarmListView is already set. The cursor, end flag and list
        // are reset before the first load.
        super.onActivityCreated(savedInstanceState);
        from = 10000000000L;
        isLast = false;
        returnList = new ArrayList<HashMap>();

        customPreference = CustomPreference.getInstance();
        token = customPreference.userToken();

        alarmDefaultAdapter = new AlarmDefaultAdapter(returnList, R.layout.row_alarm_default, getActivity());
        alarmListView.setAdapter(alarmDefaultAdapter);

        alarmListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Fires when the last row is on screen, e.g. first 12 plus 8 visible equals 20
                // total. A total of zero is excluded so an empty list does not trigger a load.
                if( firstVisibleItem+visibleItemCount == totalItemCount && totalItemCount!=0 ) {

                    if(isLoading){ return; }

                    if(!isLast) {

                        // With no rows there is no seq to use as a cursor; the first page is
                        // started from onActivityCreated or refresh instead.
                        if(returnList.size() == 0){ return; }

                        //마지막 seq
                        Object  seqObj = returnList.get(returnList.size()-1).get("seq");

                        //seq 를 Long으로 변경
                        from = Long.valueOf( seqObj.toString() );

                        alarmDefaultAsyncTask = new AlarmDefaultAsyncTask();
                        alarmDefaultAsyncTask.execute();
                    }
                }
            }
        });

        // Without a token nothing is requested. An earlier task is cancelled first so two loads
        // cannot append to the list at once.
        if(!token.equalsIgnoreCase("")) {
            if(alarmDefaultAsyncTask != null) alarmDefaultAsyncTask.cancel(true);
            alarmDefaultAsyncTask = new AlarmDefaultAsyncTask();
            alarmDefaultAsyncTask.execute();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is kept across configuration changes, so returnList and the paging fields
        // survive a rotation.
        setRetainInstance(true);

        View view = inflater.inflate(R.layout.fragment_alarm_default, container, false);

        alarmListView = (ListView) view.findViewById(R.id.alarmListview);
        alarmListView.setVerticalScrollBarEnabled(false);
        alarmListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        alarmListView.setDivider( new ColorDrawable(ContextCompat.getColor(getContext(), R.color.moreListDiver)) );
        alarmListView.setDividerHeight(1);
        alarmListView.setOnItemClickListener(this);
        alarmEmptyTxt = view.findViewById(R.id.txt_alarm_empty);

        alarmProgressbar = (ProgressBar) view.findViewById(R.id.alarmProgressbar);

        return  view;
    }

    /**
     * Restarts from the first page. The adapter receives the new, empty list at once.
     */
    public void refresh(){

        isLast = false;
        from = 10000000000L;
        returnList = new ArrayList<HashMap>();
        if(alarmDefaultAdapter != null){
            alarmDefaultAdapter.setItem(returnList);
            alarmDefaultAdapter.notifyDataSetChanged();
        }
        customPreference = CustomPreference.getInstance();
        token = customPreference.userToken();

        if(!token.equalsIgnoreCase("")) {
            if(alarmDefaultAsyncTask != null) alarmDefaultAsyncTask.cancel(true);
            alarmDefaultAsyncTask = new AlarmDefaultAsyncTask();
            alarmDefaultAsyncTask.execute();
        }
    }

    //Async Task define
    private class AlarmDefaultAsyncTask extends AsyncTask<String, String, String> {

        /**
         * These fields are filled in the background and read in onPostExecute on the UI thread.
         */
        String message = null;
        String description = null;
        ArrayList<HashMap> pageList = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            if (alarmProgressbar != null){
                alarmProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String returnStr = "";
            String resultCode = null;
            String resultBody = null;

            //Request PushList url
            String urlStr = "https://www.app-server.example/api/v1/users/common/feed";

            //푸시 리스트 요청
            returnStr = JSONParser.getPushList(urlStr, token, from);
            // An empty reply becomes "servernotresponse", which onPostExecute turns into the
            // network-failure dialog.
            if(returnStr.equals("")){
                return "servernotresponse";
            }
            // The reply is "code@!body", e.g. "200@!{...}" gives code "200" and the JSON body. The
            // limit -1 keeps an empty body as an empty string instead of dropping it.
            String[] arrStr = returnStr.split("@!", -1);
            resultCode = arrStr[0];
            resultBody = arrStr[1];

            // Only code "200" is parsed as a page. A missing key in any row throws JSONException,
            // which is caught below, and the whole page is dropped because pageList stays null.
            if(resultCode.equals("200")){

                try{
                    JSONObject jsonObj = new JSONObject(resultBody);
                    int length = jsonObj.getJSONArray("result").length();

                    ArrayList<HashMap> PageList = new ArrayList<HashMap>();

                    for(int i=0; i < length; i++){
                        HashMap pushObj = new HashMap();
                        pushObj.put("seq", jsonObj.getJSONArray("result").getJSONObject(i).getString("seq"));
                        pushObj.put("user_seq", jsonObj.getJSONArray("result").getJSONObject(i).getString("user_seq"));
                        pushObj.put("message", jsonObj.getJSONArray("result").getJSONObject(i).getString("message"));
                        pushObj.put("data", jsonObj.getJSONArray("result").getJSONObject(i).getString("data"));
                        pushObj.put("isRead", jsonObj.getJSONArray("result").getJSONObject(i).getString("isRead"));
                        pushObj.put("s_user_seq", jsonObj.getJSONArray("result").getJSONObject(i).getString("s_user_seq"));
                        pushObj.put("s_user_name", jsonObj.getJSONArray("result").getJSONObject(i).getString("s_user_name"));
                        pushObj.put("crop_photo_url", jsonObj.getJSONArray("result").getJSONObject(i).getString("crop_photo_url"));
                        pushObj.put("reg_date", jsonObj.getJSONArray("result").getJSONObject(i).getString("reg_date"));
                        PageList.add(pushObj);
                    }

                    // An empty page marks the end of the list. Non-empty pages are kept on the
                    // task and appended to returnList in onPostExecute, on the UI thread.
                    if(PageList.size() == 0){
                        isLast = true;
                    }else{
                        isLast = false;
                        pageList = PageList;
                    }

                }catch (JSONException e1){
                    e1.printStackTrace();
                }
            }else{
                // For other codes, message and description are read from the body.
                try{
                    JSONObject jsonObj = new JSONObject(resultBody);
                    message = jsonObj.getString("message");
                    description = jsonObj.getString("description");

                }catch (JSONException e2){
                    e2.printStackTrace();
                }
            }

            // The server code is returned as a string, and onPostExecute compares it with "200"
            // and "servernotresponse".
            return resultCode;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);

            // isLoading is cleared before the result is checked, so a failed load still lets the
            // next scroll try again.
            isLoading = false;
            if (alarmProgressbar != null){
                alarmProgressbar.setVisibility(View.GONE);
            }
            if(resultCode.equals("200")){

                if(getActivity()  != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if(pageList != null){
                                returnList.addAll(pageList);
                            }

                            // from is still the sentinel only while the first page loads, so the
                            // empty-state text appears only for a user whose first page is empty.
                            // Later pages just refresh the adapter.
                            if(from == 10000000000L){
                                if(returnList.size() > 0){
                                    alarmEmptyTxt.setVisibility(View.GONE);
                                    alarmDefaultAdapter.setItem(returnList);
                                    alarmDefaultAdapter.notifyDataSetChanged();
                                }else {
                                    alarmEmptyTxt.setVisibility(View.VISIBLE);

                                }
                            }else {
                                alarmDefaultAdapter.setItem(returnList);
                                alarmDefaultAdapter.notifyDataSetChanged();
                            }
                            alarmProgressbar.setVisibility(View.GONE);
                        }
                    });
                }

            }else if(resultCode.equals("servernotresponse")) {
                // Non-200 replies other than no response get no UI reaction here.
                showDialogNetworkFail();
            }
        }
    }

    //Options menu define - on action bar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // The menu is inflated with the activity's MenuInflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_more_alarm, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // The condition passes only for a position inside returnList.
        if(returnList.size() >= 0 && !(position > returnList.size()-1) ){

            // A row's "data" field holds a JSON string, and Gson maps it to a Payload.
            String cellDataStr = returnList.get(position).get("data").toString();

            Gson gson = new Gson();

            Payload payload = gson.fromJson(cellDataStr, Payload.class);

            //푸시메시지 팝업으로 처리
            if (!GalrenixTextUtil.isEmpty(payload.type) && payload.type.equals("alert")){

                CommonUtil.showDialogPopupTypeMessage(getActivity() , payload.message , payload.content);
                return;
            }

            String android_link = "";
            if (!TextUtils.isEmpty(payload.android_link)) {
                android_link = payload.android_link.replace("galrenix://", "");
            }

            // The branches are tested by substring in order, and a link matching none of them does
            // nothing.
            if(android_link.indexOf("observation") > -1){//관찰글일 경우
                if(android_link.indexOf("show_reply") > -1){//댓글 확인하기 일 경우

                    // For the example link, urlArr[0] is "observation?seq=12", which gives
                    // observation_seq "12". The value after "reply_seq=" gives "34", up to the next '&'.
                    String[] urlArr = android_link.split("&");
                    String observation_seq = urlArr[0].replace("observation?seq=", "");
                    String comment_seq = null;

                    Intent intent = new Intent(getActivity(), NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", observation_seq);
                    String[] arr = android_link.split("reply_seq=");
                    if (arr.length > 1){

                        comment_seq = arr[1].split("&")[0];
                    }

                    // suggest_seq is taken only when the link has no reply_seq.
                    String[] suggestArr = android_link.split("suggest_seq=");
                    if (comment_seq == null && suggestArr.length > 1){
                        comment_seq = suggestArr[1].split("&")[0];
                    }

                    // Every loaded row's seq, in list order, is passed as seq_list to the detail
                    // screen.
                    ArrayList series = new ArrayList();
                    for (int i = 0; i < this.returnList.size(); i++){
                        series.add(this.returnList.get(i).get("seq").toString());
                    }

                    intent.putExtra("seq_list", series);
                    intent.putExtra("fromToClickCommentOrRecommend", true);
                    intent.putExtra("reply_seq", comment_seq);
                    startActivity(intent);

                }else {//기본
                    // Everything after the prefix is taken, e.g. "observation?seq=12" gives "12".
                    String observation_seq = android_link.replace("observation?seq=", "");

                    Intent intent = new Intent(getActivity(), NatureObserveDetailActivity.class);
                    intent.putExtra("observation_seq", observation_seq);
                    ArrayList series = new ArrayList();
                    for (int i = 0; i < this.returnList.size(); i++){
                        series.add(this.returnList.get(i).get("seq").toString());
                    }

                    intent.putExtra("seq_list", series);
                    startActivity(intent);
                }

            }else if(android_link.indexOf("mission")> -1
                    && android_link.indexOf("missioncollect") == -1){//미션일 경우

                if(android_link.indexOf("show_reply") > -1) { //미션 댓글 확인하기 일 경우

                    String[] urlArr = android_link.split("&");
                    String mission_seq = urlArr[0].replace("mission?seq=", "");
                    String comment_seq = null;

                    String[] arr = android_link.split("reply_seq=");
                    if (arr.length > 1){
                        // Unlike the observation branch, everything after "reply_seq=" is taken,
                        // e.g. "mission?seq=7&show_reply&reply_seq=9" gives "9".
                        comment_seq = arr[1];
                    }

                    Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    intent.putExtra("mission_seq", mission_seq);
                    intent.putExtra("scrollToTalk", true);
                    intent.putExtra("reply_seq", comment_seq);
                    startActivity(intent);

                } else if(android_link.indexOf("show_entry") > -1){

                    String[] urlArr = android_link.split("&");
                    // The mission seq is the text before the first '&', with the "mission?seq="
                    // prefix removed.
                    String mission_seq = urlArr[0].replace("mission?seq=", "");

                    Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    intent.putExtra("mission_seq", mission_seq);
                    intent.putExtra("showEntry", true);
                    startActivity(intent);

                }else{ // 기본

                    String mission_seq = android_link.replace("mission?seq=", "");

                    Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                    intent.putExtra("type", "mission");
                    intent.putExtra("mission_seq", mission_seq);
                    startActivity(intent);
                }

            }else if(android_link.indexOf("missioncollect")> -1){//미션팩일 경우

                String mission_collect_seq = android_link.replace("missioncollect?seq=", "");

                Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                // Mission-collect links open MissionDetailActivity with type "project" instead of
                // "mission".
                intent.putExtra("type", "project");
                intent.putExtra("mission_collect_seq", mission_collect_seq);
                startActivity(intent);

            }else if(android_link.indexOf("userPage")> -1){//상대방 조회 페이지

                // The host must be MainActivity, or this cast throws ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.moveToFollwerInMypageTab();

            }else if(android_link.indexOf("webView") > -1){ //웹뷰 일 경우

                Intent intent = new Intent(getActivity(), MoreListWebViewActivity.class);
                intent.putExtra("morelist", "notice");
                // Everything after "webView?url=" is passed on as the page to load.
                String webViewUrl = android_link.replace("webView?url=", "");
                intent.putExtra("noticeUrl", webViewUrl);
                startActivity(intent);
            }

        }
    }
}
