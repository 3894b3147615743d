/*
 * Builds the "More" tab: a menu list, two social-link buttons and the app version, with menu
 * entries that depend on whether a user token is stored. With a token, NewNoticeAsyncTask fetches
 * the unread-notice count into notiCount and then rebuilds the list adapter so the count can show.
 * Logging out goes through moreDefaultDialog(), which starts TokenDeleteAsyncTask. When that task
 * gets a 200 response, it clears both preference stores and reopens the same dialog with a
 * different title. The token field is read from CustomPreference in onCreate(), onResume() and
 * refresh(), and every later branch uses it.
 */
package net.galrenix.www.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.galrenix.www.LoginActivity;
import net.galrenix.www.MainActivity;
import net.galrenix.www.MoreAboutActivity;
import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.MoreManualListActivity;
import net.galrenix.www.MorePeopleActivity;
import net.galrenix.www.MoreSettingActivity;
import net.galrenix.www.MoreTermsActivity;
import net.galrenix.www.R;
import net.galrenix.www.RegisterByEmailActivity;
import net.galrenix.www.adapter.MoreDefaultAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.VolatilePreference;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreDefaultFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener{

    private static final String TAG = "ObserveApp";
    private View rootView;

    private TextView moreVersionTxt;
    /**
     * Starts as "0" and is overwritten on a background thread by NewNoticeAsyncTask; the adapter
     * reads it when the list is rebuilt.
     */
    private String notiCount = "0";
    private JSONParser jsonParser;
    private ArrayList<HashMap> returnList;
    private NewNoticeAsyncTask newNoticeAsyncTask;
    private MoreDefaultAdapter moreDefaultAdapter;

    private ListView moreListView;
    private Button blogBtn;
    private Button facebookBtn;
    private ProgressBar moreDefaultProgressbar;
    private CustomPreference customPreference;
    private VolatilePreference volatilePreference;

    /**
     * Index i of each text array pairs with index i of the matching image array. Rows 0 to 6 are
     * the same in both sets, and onItemClick() relies on that order.
     */
    private String[] moreListTxt  = {"사람들", "공지사항", "About", "약관과 정책", "사용법", "FAQ", "Contact", "설정", "로그아웃"};
    /**
     * Used when no token is stored: rows 7 and 8 become login and sign-up instead of settings and
     * logout.
     */
    private String[] moreListTxt2  = {"사람들", "공지사항", "About", "약관과 정책", "사용법", "FAQ", "Contact", "로그인", "회원가입"};
    int[] moreListImg = {R.drawable.main_bottom_tab_people_ic_s, R.drawable.ic_more_announce, R.drawable.ic_more_nt, R.drawable.ic_more_terms, R.drawable.ic_more_directions, R.drawable.ic_more_faq, R.drawable.ic_more_contact, R.drawable.ic_more_setup, R.drawable.ic_more_logout};
    int[] moreListImg2 = {R.drawable.main_bottom_tab_people_ic_s, R.drawable.ic_more_announce, R.drawable.ic_more_nt, R.drawable.ic_more_terms, R.drawable.ic_more_directions, R.drawable.ic_more_faq, R.drawable.ic_more_contact, R.drawable.ic_more_login, R.drawable.ic_more_join};

    /**
     * An empty string means logged out; every branch that varies by login state tests this value.
     */
    private String token = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jsonParser = new JSONParser();
        returnList = new ArrayList<>();

        customPreference = CustomPreference.getInstance();
        volatilePreference = VolatilePreference.on();

        token = customPreference.userToken();
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is kept across configuration changes, so fields such as token and
        // notiCount survive them.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_more_default, container, false);

        moreListView = (ListView)rootView.findViewById(R.id.moreListview);

        moreListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        moreListView.setDivider(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.moreListDiver)));
        moreListView.setDividerHeight(1);
        moreListView.setOnItemClickListener(this);

        moreVersionTxt = (TextView)rootView.findViewById(R.id.moreVersionTxt);
        moreVersionTxt.setText("version  " + getAppVersionName());

        blogBtn = (Button)rootView.findViewById(R.id.btn_blog_ic);
        facebookBtn = (Button)rootView.findViewById(R.id.btn_facebook_ic);

        blogBtn.setOnClickListener(this);
        facebookBtn.setOnClickListener(this);

        moreDefaultProgressbar = (ProgressBar)rootView.findViewById(R.id.moreDefaultProgressbar);

        // With a token, the notice count is fetched and the logged-in menu is shown; otherwise the
        // logged-out menu is shown.
        if(token.length() > 0){
            newNoticeAsyncTask = new NewNoticeAsyncTask();
            newNoticeAsyncTask.execute();

            moreDefaultAdapter = new MoreDefaultAdapter(getActivity(), moreListTxt, moreListImg, notiCount);
        }else{
            moreDefaultAdapter = new MoreDefaultAdapter(getActivity(), moreListTxt2, moreListImg2, notiCount);
        }

        moreListView.setAdapter(moreDefaultAdapter);
        // Must run after setAdapter(), because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(moreListView);


        moreDefaultProgressbar.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            // The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user
            // opened explicitly is not closed.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 2);
        }

        // The token is re-read on every resume, so a login or logout done in another screen is
        // picked up here.
        token = customPreference.userToken();
        if(!token.equals("")){
            newNoticeAsyncTask = new NewNoticeAsyncTask();
            newNoticeAsyncTask.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent;

        // Positions 0 to 6 act the same whether or not a token is stored; only 7 and 8 branch on
        // the token, matching the two text arrays.
        switch(position){
            case 0:
                intent =new Intent(getActivity(), MorePeopleActivity.class);
                startActivity(intent);
                break;

            case 1:
                intent = new Intent(getActivity(), MoreListWebViewActivity.class);
                intent.putExtra("morelist", "notice");
                startActivity(intent);
                break;

            case 2:
                intent =new Intent(getActivity(), MoreAboutActivity.class);
                startActivity(intent);
                break;

            case 3:
                intent =new Intent(getActivity(), MoreTermsActivity.class);
                startActivity(intent);
                break;

            case 4:
                intent =new Intent(getActivity(), MoreManualListActivity.class);
                startActivity(intent);
                break;

            case 5:
                intent = new Intent(getActivity(), MoreListWebViewActivity.class);
                intent.putExtra("morelist", "faq");
                startActivity(intent);
                break;

            case 6:
                Uri uri = Uri.parse("mailto:support@observe-app.example");
                intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                break;


            case 7:
                // Row 7 is "설정" with a token and "로그인" without one, so the same position opens
                // settings or the login screen.
                if(token.length() > 0){
                    intent = new Intent(getActivity(), MoreSettingActivity.class);
                    startActivity(intent);
                }
                else{
                    intent = new Intent(getActivity(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finishFragment();
                }
                break;

            case 8:
                // This flag is set before either branch runs, so it is stored even if the user
                // then cancels the logout dialog.
                CustomPreference.getInstance().put("isFirstEnterUploadObserve", true);

                // With a token this row is logout, and it asks for confirmation; without one it is
                // sign-up and goes straight to registration.
                if(token != null && !token.equalsIgnoreCase("")) {
                    moreDefaultDialog("알림", "정말 로그아웃하시겠습니까?");
                }
                else{
                    intent =new Intent(getActivity(), RegisterByEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_blog_ic:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.naver.com/exampleblog")));
                break;

            case R.id.btn_facebook_ic:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.page?fref=ts")));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the ListView as tall as all of its rows together, so the list needs no scrolling of
     * its own. Each row is built with no recycled view and measured with measure(0, 0), which
     * means unspecified width and height. Dividers are added between rows: with 9 rows of 48px and
     * a 1px divider, the height is 9*48 + 8*1 = 440px. Math.max keeps the divider term at 0 when
     * the list is empty.
     */
    public static void setListViewHeightBasedOnChildren(ListView listview) {

        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // count - 1 dividers sit between count rows, hence the subtraction.
        params.height = totalHeight + (listview.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listview.setLayoutParams(params);
        listview.requestLayout();
    }

    /**
     * Returns an empty string if the package manager cannot find this app's own package, so the
     * label then reads "version  ".
     */
    public String getAppVersionName() {

        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return pInfo.versionName;
    }

    /**
     * Shows one reusable confirm dialog whose buttons act on the title. Title "알림" asks whether to
     * log out, and OK starts TokenDeleteAsyncTask. Title "로그아웃" is the completion notice: Cancel
     * is hidden, and OK returns to MainActivity. Title "Contact" only closes the dialog. Any other
     * title clears both preference stores and opens the login screen. It returns at once if the
     * fragment is not attached, because getActivity() would then have no activity to host the
     * dialog.
     */
    public void moreDefaultDialog(final String title, String content){

        if(!isAdded()){
            return;
        }

        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_default);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        // An empty title keeps whatever title text the layout provides.
        if (!title.equalsIgnoreCase(""))
            tvTitle.setText(title);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        tvContent.setText(content);

        final TextView OK = (TextView) dialog.findViewById(R.id.tvOk);
        final TextView Cancel = (TextView) dialog.findViewById(R.id.tvCancel);

        // The completion notice offers only one choice, so Cancel is hidden for that title alone.
        if (title.equalsIgnoreCase("로그아웃")) {
            Cancel.setVisibility(View.GONE);

        } else {
            Cancel.setVisibility(View.VISIBLE);
        }

        OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(title.equalsIgnoreCase("Contact")){

                    OK.setText("확인");

                }else if (title.equalsIgnoreCase("알림")) {

                    OK.setText("로그아웃");

                    // Only the server round trip happens here. Preferences are cleared in
                    // onPostExecute, and only when the status is 200.
                    TokenDeleteAsyncTask tokenDeleteAsyncTask = new TokenDeleteAsyncTask();
                    tokenDeleteAsyncTask.execute();


                } else if (title.equalsIgnoreCase("로그아웃")) {

                    Intent intent =new Intent(getActivity(), MainActivity.class);
                    // CLEAR_TOP removes any activities above an existing MainActivity, so back
                    // does not return to logged-in screens.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else {
                    OK.setText("예");

                    // Both the persistent and the in-memory stores are wiped before the login
                    // screen opens.
                    customPreference.clearPreference();
                    volatilePreference.clearPreference();

                    Intent intent =new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (title.equalsIgnoreCase("로그아웃")) {
                    Cancel.setText("취소");

                }else {

                    Cancel.setText("아니오");
                }

                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /*
    여기서 로그인 시 생성된 사용자 토큰을 삭제시켜 준다

    삭제 후 Shared 에 모든 정보를 clear 시킨다
    */
    private class TokenDeleteAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String statusCode) {
            super.onPostExecute(statusCode);

            // Only an exact "200" clears local state. Any other status leaves the user logged in,
            // and the failure dialog appears only while attached.
            if(statusCode.equals("200")){
                customPreference.clearPreference();
                volatilePreference.clearPreference();

                token = "";
                // This value is written after clearPreference(), because writing it earlier would
                // be wiped by the clear.
                customPreference.put("natureobservationflag", "all");

                //매번 페이스북 로그아웃 함수 실행
                LoginManager.getInstance().logOut();
                // Reopens the shared dialog with the completion title, so its OK button now goes
                // to MainActivity.
                moreDefaultDialog("로그아웃", "로그아웃이 완료되었습니다\n기록, 공유, 관리 기능을 다시 이용하려면 재로그인하시기 바랍니다");

            }
            else if(isAdded()){
                showDialogNetworkFail();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // These three values, which default to "", identify this device's push registration.
            // They are sent so the server can remove it.
            String deviceToken = customPreference.getValue("deviceToken", "");
            String endpointArn = customPreference.getValue("endpointArn", "");
            String subscriptionArn = customPreference.getValue("subscriptionArn", "");

            String result = jsonParser.deleteToken("http://www.observe-app.example:5325/aws/devices", deviceToken, endpointArn, subscriptionArn);


            if(!result.equals("")){
                // The parser's result is "status@!body". A limit of -1 keeps a trailing empty
                // body, so index 1 exists whenever the separator is present.
                String [] splitStatus = result.split("@!", -1);
                String statusCode = splitStatus[0];
                String responseBody = splitStatus[1];

                return statusCode;
            }
            else{
                return "servernotresponser";
            }
        }
    }

    /*
    * 현재 미수신 푸시 메시지 개수 판별
    * */
    private class NewNoticeAsyncTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        /**
         * This field shadows the fragment's adapter, so the adapter built in onPostExecute is
         * stored here, not in the fragment's field.
         */
        MoreDefaultAdapter moreDefaultAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reset on each run so that onPostExecute sees only values parsed by this run.
            message = null;
            description = null;
            moreDefaultProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(final String statusCode) {
            super.onPostExecute(statusCode);

            if(statusCode.equals("200")){

                // The rebuild is posted to the main looper and runs on a later turn. The fragment
                // may have been detached by then, which the isAdded() check covers.
                Handler handler = new Handler();
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        if(!isAdded()){
                            return;
                        }

                        // Always uses the logged-in menu, since this task only starts when a token
                        // is stored. The new adapter carries the count that doInBackground wrote.
                        moreDefaultAdapter = new MoreDefaultAdapter(getActivity(), moreListTxt, moreListImg, notiCount);
                        moreListView.setAdapter(moreDefaultAdapter);
                        setListViewHeightBasedOnChildren(moreListView);
                        moreDefaultProgressbar.setVisibility(View.GONE);
                    }
                });
            }
            else if(statusCode.equals("servernotresponse")){
                showDialogNetworkFail();
                moreDefaultProgressbar.setVisibility(View.GONE);
            }
            else{

                // A server error message is shown unless its description contains the given
                // phrase. The description is null when the error body could not be parsed, and
                // then nothing is shown.
                if(description != null && !description.contains("요청하신 페이지")){
                    showDialog(description);
                }
                moreDefaultProgressbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Checked only once, before the request, so a cancel during the network call does not
            // stop the parsing that follows.
            if(isCancelled()){
                return null;
            }

            String result = jsonParser.getPushList("https://www.observe-app.example/api/v1/users/common/notification", token, 10000000000l);

            if(!result.equals("")){
                String [] splitStatus = result.split("@!", -1);
                String statusCode = splitStatus[0];
                String responseBody = splitStatus[1];

                if(statusCode.equals("200")){
                    try {

                        JSONObject jsonObject = new JSONObject(responseBody);

                        // Each pass reads the same two top-level keys. As a result, returnList
                        // gains one identical map per key in the response, and notiCount ends up
                        // holding notice_count.
                        for(int i = 0; i < jsonObject.length(); i++){
                            HashMap<String, String> hashMap = new HashMap<>();

                            hashMap.put("notification_count", jsonObject.getString("notification_count"));
                            hashMap.put("notice_count", jsonObject.getString("notice_count"));

                            notiCount = hashMap.get("notice_count").toString();
                            returnList.add(hashMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    try{
                        // For non-200 responses, the body is expected to hold message and
                        // description. If either key is missing, the values parsed so far are
                        // kept.
                        JSONObject jsonObject = new JSONObject(responseBody);

                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                return statusCode;
            }
            else{
                return "servernotresponse";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a task still in RUNNING state is cancelled, with interruption allowed. A finished
        // task needs nothing, and a pending one is left as is.
        if (newNoticeAsyncTask != null && newNoticeAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            newNoticeAsyncTask.cancel(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 2);
        }
    }

    /**
     * Lets the host re-fetch the notice count on demand. It re-reads the token first, and does
     * nothing when no token is stored.
     */
    public void refresh(){

        token = customPreference.userToken();
        if(!token.equals("")) {
            newNoticeAsyncTask = new NewNoticeAsyncTask();
            newNoticeAsyncTask.execute();
        }
    }
}
