/*
 * Lets a new user choose how to sign up: by email, by Facebook login or by Kakao login. A terms
 * checkbox gates all three sign-up buttons. A social login first gets the user's id, name and
 * email from that provider's SDK. It then writes them into static fields on
 * RegisterBySocialActivity and opens that screen, so the two screens share state through those
 * statics rather than intent extras. Two AsyncTask inner classes post the same social ids to the
 * server's sign-up endpoints, store the returned session in CustomPreference and, on success,
 * restart the app at MainActivity.
 */
package net.galrenix.www;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kakao.sdk.auth.LoginClient;
import com.kakao.sdk.user.UserApiClient;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so every sign-up button and the login link route
 * through the single onClick method below.
 */
@Deprecated
public class RegisterSelectActivity_deprecated extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AppLog";
    private Toolbar toolbar;
    /**
     * When set through setOnKeyBackPressedListener, back presses go to this listener instead of
     * closing the screen.
     */
    private onKeyBackPressedListener mOnKeyBackPressedListener;
    private CheckBox cbRegisterAgree;
    private TextView tvRegisterAgree, tvExplain, tvDetail, tvTerms, tvLogin;
    private LinearLayout btnEmailRegister, btnFacebookRegister, btnKakaoRegister;
    /**
     * Read permissions passed to the Facebook login; the email permission is what lets the Graph
     * reply include an email field.
     */
    private List<String> permissionNeeds = new ArrayList<>();
    /**
     * Created in onCreate and fed by onActivityResult; Facebook login results reach the registered
     * callback only through it.
     */
    private CallbackManager callbackManager;
    /**
     * Shared with both AsyncTasks: each resets it to null before running and fills it from a
     * successful server reply.
     */
    private String token = "";
    private CustomPreference customPreference;

    //for Kakao
    private String strKakaoId,strKakaoName,strKakaoEmail;
    private String strKakaoUserProfileUrl;

    //for Facebook
    private String strFacebookId,strFacebookName,strFacebookEmail;
    /**
     * Set to true only in the Facebook error callback, when a login fails because a different
     * account was already signed in.
     */
    boolean isChangedFacebookAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the LoginManager and CallbackManager calls below, which
        // rely on it.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.deprecated_activity_registerselect_reverse);

        customPreference = CustomPreference.getInstance();
        permissionNeeds.add("email");
        permissionNeeds.add("public_profile");
        callbackManager = CallbackManager.Factory.create();
        // The callback is registered once per activity instance; the Facebook button later only
        // starts the login, and the outcome arrives here.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // Login alone gives only a token, so a Graph "me" request fetches the
                        // profile fields the sign-up screen needs.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                (object, response) -> {
                                    // On a Graph error the callback returns before navigating, so
                                    // the user stays on this screen with no message.
                                    if (response.getError() != null) {
                                        return;
                                    }
                                    // A JSONException here, for example from a missing id or name,
                                    // is only printed, and control still falls through to the
                                    // navigation below with whatever values the fields already
                                    // held.
                                    try {
                                        strFacebookId = object.getString("id");
                                        strFacebookName = object.getString("name");
                                        if(object.has("email")){
                                            strFacebookEmail = object.getString("email");
                                        } else {
                                            strFacebookEmail = null;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // 회원가입 페이지로 이동(회원가입 절차)
                                    RegisterBySocialActivity.socialType = SocialType.FACEBOOK;
                                    RegisterBySocialActivity.socialId = strFacebookId;
                                    RegisterBySocialActivity.socialName = strFacebookName;
                                    // If the Graph reply had no email, strFacebookEmail is null.
                                    RegisterBySocialActivity.socialEmail = strFacebookEmail;
                                    Intent intent = new Intent(RegisterSelectActivity_deprecated.this, RegisterBySocialActivity.class)
                                            .addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                });
                        Bundle parameters = new Bundle();
                        // Asks for five fields, but the callback above reads only id, name and
                        // email.
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Matched by the text of the exception's message prefix, so a change in
                        // that wording would stop this branch from running.
                        if(exception.toString().startsWith("User logged in as different Facebook user")) {
                            // 페이스북 회원정보가 존재하는 다른 페이스북 계정으로 로그인 시 자동 로그인 되는 것 강제로 해제
                            isChangedFacebookAccount = true;
                            LoginManager.getInstance().logOut();
                            // Re-runs onClick for the Facebook button after logging out. The
                            // checkbox must already be checked to have reached the login, so the
                            // gate passes and a fresh login with the same permissions starts.
                            btnFacebookRegister.performClick();
                        }
                    }
                });

        btnEmailRegister = (LinearLayout)findViewById(R.id.btnEmailRegister);
        btnEmailRegister.setOnClickListener(this);
        btnFacebookRegister = (LinearLayout)findViewById(R.id.btnFacebookRegister);
        btnFacebookRegister.setOnClickListener(this);
        btnKakaoRegister = (LinearLayout) findViewById(R.id.btnKakaoRegister);
        btnKakaoRegister.setOnClickListener(this);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvTerms.setOnClickListener(this);
        tvDetail = (TextView) findViewById(R.id.tvDetail);
        tvDetail.setOnClickListener(this);
        tvLogin = (TextView)findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        // Its checked state is read by onClick to gate the three sign-up buttons; it has no
        // listener of its own.
        cbRegisterAgree = (CheckBox)findViewById(R.id.cbRegisterAgree);

        //툴바 설정
        toolbar = (Toolbar) findViewById(R.id.toolbar_registerselect);
        toolbar.setTitle(R.string.app_register); // 툴바의 타이틀을 넣어줌
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        // The toolbar's back arrow closes the screen the same way as the system back key when no
        // listener is set.
        toolbar.setNavigationOnClickListener(v -> {
            onGoBack();
        });
        setupActionBar();

        tvRegisterAgree = (TextView)findViewById(R.id.tvRegisterAgree);
        // The terms sentence is made into a Spannable so that one phrase inside it can be made
        // clickable.
        Spannable spanRegisterAgree = (Spannable) Spannable.Factory.getInstance().newSpannable(getResources().getString(R.string.registerselect_check_terms));
        //span1:약관 보기
        final ClickableSpan spanRegisterAgreeClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterSelectActivity_deprecated.this,MoreTermsActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // The colour is assigned before super.updateDrawState, which uses ds.linkColor to
                // paint the span, so the link is drawn in this colour.
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        };
        String txtRegisterAgree = spanRegisterAgree.toString();
        // The string resource must contain this exact phrase. If it is absent, indexOf returns -1
        // and setSpan gets an invalid range. For a phrase starting at index 10, the span runs from
        // 10 to 15, covering its five characters.
        int startRegisterAgree = txtRegisterAgree.indexOf("약관 보기");
        int endRegisterAgree = startRegisterAgree + 5;
        spanRegisterAgree.setSpan(spanRegisterAgreeClick,startRegisterAgree,endRegisterAgree, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvRegisterAgree.setText(spanRegisterAgree);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan, and
        // the link would be drawn but inert.
        tvRegisterAgree.setMovementMethod(LinkMovementMethod.getInstance());

        tvExplain = (TextView)findViewById(R.id.tvExplain);
        Spannable spanExplain = (Spannable) Spannable.Factory.getInstance().newSpannable(getResources().getString(R.string.registerselect_explain));
        //span1:Creative Commons License(CCL)
        final ClickableSpan spanExplainClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The web view screen takes the page address and header text as the "url" and
                // "title" extras.
                Intent intent = new Intent(RegisterSelectActivity_deprecated.this,MoreWebViewActivity.class).putExtra("url", "http://ccl.cckorea.org/").putExtra("title","Creative Commons License");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        };
        //span2:저작자표시-비영리-변경금지(CC BY-NC-ND)
        final ClickableSpan spanExplainClick2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterSelectActivity_deprecated.this,MoreWebViewActivity.class).putExtra("url", "https://creativecommons.org/licenses/by-nc-nd/2.0/kr/").putExtra("title","저작자표시-비영리-변경금지");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        };
        //span3:자세히 보기
        final ClickableSpan spanExplainClick3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The terms screen is opened with type "signUpCclDetail", whereas the link in the
                // agreement sentence opens it without a type extra.
                Intent intent = new Intent(RegisterSelectActivity_deprecated.this,MoreTermsActivity.class).putExtra("type", "signUpCclDetail");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        };
        String txtExplain = spanExplain.toString();
        // Each end index is the start plus the phrase length: 29 characters for "Creative Commons
        // License(CCL)", 27 for the Korean licence name with "(CC BY-NC-ND)", and 6 for "자세히 보기".
        // Each phrase must appear in the resource text for its span to be valid.
        int startExplain1 = txtExplain.indexOf("Creative Commons License(CCL)");
        int endExplain1 = startExplain1 + 29;
        spanExplain.setSpan(spanExplainClick1,startExplain1,endExplain1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int startExplain2 = txtExplain.indexOf("저작자표시-비영리-변경금지(CC BY-NC-ND)");
        int endExplain2 = startExplain2 + 27;
        spanExplain.setSpan(spanExplainClick2,startExplain2,endExplain2,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int startExplain3 = txtExplain.indexOf("자세히 보기");
        int endExplain3 = startExplain3 + 6;
        spanExplain.setSpan(spanExplainClick3,startExplain3,endExplain3,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvExplain.setText(spanExplain);
        tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // kakao 로그인
    private void isKakaoLogin() {
        // 카카오톡 설치 여부 확인
        if (LoginClient.getInstance().isKakaoTalkLoginAvailable(this)) {
            // 카카오톡으로 로그인
            LoginClient.getInstance().loginWithKakaoTalk(this, (oAuthToken, error) -> {
                if (error != null) {
                    Log.e(TAG, "로그인 실패", error);
                } else if (oAuthToken != null) {
                    Log.i(TAG, "로그인 성공");
                    KakaoRequestMe();
                }
                // The Kakao callbacks are Kotlin function types returning Unit, so the Java lambda
                // has to return null.
                return null;
            });
        } else {
            // 카카오 계정으로 로그인
            LoginClient.getInstance().loginWithKakaoAccount(this, (oAuthToken, error) -> {
                if (error != null) {
                    Log.e(TAG, "로그인 실패", error);
                } else if (oAuthToken != null) {
                    Log.i(TAG, "로그인 성공");
                    KakaoRequestMe();
                }
                return null;
            });
        }
    }

    /**
     * Runs only after a successful Kakao login, since the me request uses the session that login
     * creates.
     */
    protected void KakaoRequestMe() {

        UserApiClient.getInstance().me((user, meError) -> {
            // A request error shows a toast. If there is no error and no user, nothing happens and
            // the user stays here.
            if (meError != null) {
                ToastUtil.getInstance(RegisterSelectActivity_deprecated.this).showToast("사용자 정보 요청 실패");
            } else if (user != null) {
                // Without a Kakao account object the user cannot be registered, so the else branch
                // shows the same failure toast as a request error.
                if(user.getKakaoAccount()!=null){
                    if(user.getKakaoAccount().getProfile()!=null) {
                        // If the profile is null, the image URL is not reassigned and keeps any
                        // value from an earlier attempt.
                        strKakaoUserProfileUrl = user.getKakaoAccount().getProfile().getProfileImageUrl();
                    }
                    // The numeric Kakao id is turned into a string because the sign-up statics and
                    // the server call take strings.
                    strKakaoId = String.valueOf(user.getId());
                    strKakaoName = user.getKakaoAccount().getProfile() != null
                            ? user.getKakaoAccount().getProfile().getNickname() : null;
                    strKakaoEmail = user.getKakaoAccount().getEmail();

                    // Unlike the Facebook path, this one also passes a profile image URL to the
                    // sign-up screen.
                    RegisterBySocialActivity.socialType = SocialType.KAKAO;
                    RegisterBySocialActivity.socialId = strKakaoId;
                    RegisterBySocialActivity.socialName = strKakaoName;
                    RegisterBySocialActivity.socialEmail = strKakaoEmail;
                    RegisterBySocialActivity.socialProfileImg = strKakaoUserProfileUrl;
                    // 회원가입 페이지로 이동(회원가입 절차)
                    Intent intent = new Intent(RegisterSelectActivity_deprecated.this, RegisterBySocialActivity.class)
                            .addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else{
                    ToastUtil.getInstance(RegisterSelectActivity_deprecated.this).showToast("사용자 정보 요청 실패");
                }
            }
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding here is what lets the Facebook login screen's result reach the callback
        // registered in onCreate; without it, none of onSuccess, onCancel or onError would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setOnKeyBackPressedListener(onKeyBackPressedListener listener) {
        mOnKeyBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over the back press completely, so onGoBack does not run in
        // that case.
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener.onBack();
        } else {
            onGoBack();
        }
    }

    private void setupActionBar(){
        //액션바 공간에 대한 설정을 한다.
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set in onCreate; the null check covers the case
        // where none is attached.
        if (actionBar != null) {
            //뒤로가기 버튼 사용
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void onGoBack(){
        // The transition override runs after finish so that the exit animation applies to this
        // screen closing.
        this.finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    //약관동의 CheckBox를 체크하지 않아 진행할 수 없음을 알리는 Dialog 생성
    private void showDialog(){
        // Showing a Dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped then.
        if(!RegisterSelectActivity_deprecated.this.isFinishing()) {
            Dialog myDialog = new Dialog(RegisterSelectActivity_deprecated.this);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //layout 설정
            myDialog.setContentView(R.layout.dialog_checkterms);
            TextView tvOk = (TextView) myDialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(v -> myDialog.dismiss());
            myDialog.show();
        }
    }

    private void moveToMain() {
        // Called from AsyncTask.onPostExecute. runOnUiThread makes the navigation run on the main
        // thread from any caller. NEW_TASK with CLEAR_TASK empties the back stack, so MainActivity
        // becomes the root and back does not return to sign-up.
        runOnUiThread(() -> {
            Intent mainIntent = new Intent(RegisterSelectActivity_deprecated.this, MainActivity.class)
                    .putExtra("intentType","register")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        });
    }

    /**
     * Only strContent is shown, in tvContent. When the server gave no response, message is still
     * null from onPreExecute.
     */
    private void showRegisterFailDialog(String strTitle, String strContent){
        if(!RegisterSelectActivity_deprecated.this.isFinishing()) {
            Dialog myDialog = new Dialog(RegisterSelectActivity_deprecated.this);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //layout 설정
            myDialog.setContentView(R.layout.dialog_registerfail);
            TextView tvContent = (TextView) myDialog.findViewById(R.id.tvContent);
            tvContent.setText(strContent);
            TextView tvOk = (TextView) myDialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(v -> myDialog.dismiss());
            myDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the three sign-up buttons need the terms checkbox checked; the login link skips
        // this gate.
        if ((v.getId() == R.id.btnEmailRegister || v.getId() == R.id.btnFacebookRegister
                || v.getId() == R.id.btnKakaoRegister) && !cbRegisterAgree.isChecked()) {
            showDialog();
            return;
        }
        switch(v.getId()){
            case R.id.btnEmailRegister :
                intent = new Intent(RegisterSelectActivity_deprecated.this,RegisterByEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                break;
            case R.id.btnFacebookRegister :
                // Only starts the Facebook login flow; the result returns through onActivityResult
                // to the callback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(RegisterSelectActivity_deprecated.this, permissionNeeds);
                break;
            case R.id.btnKakaoRegister :
                isKakaoLogin();
                break;
            case R.id.tvLogin :
                intent = new Intent(RegisterSelectActivity_deprecated.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                break;
            // Other ids, including tvTerms and tvDetail, which also use this listener, reach here
            // and do nothing.
            default:
                break;
        }
    }

    //----------------------------------------------------------------------------------------------------
    private class RegisterFacebookAsyncTask extends AsyncTask<String, String, String> {
        String user_seq, email, name, general_photo_url, crop_photo_url, activation_yn;
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            user_seq=null;
            email=null;
            name=null;
            general_photo_url=null;
            crop_photo_url=null;
            activation_yn=null;
            token=null;
            message=null;
            description=null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only the exact string "200" counts as success. Any other status shows the server's
            // message and description, which stay null if the error body could not be parsed.
            if(result.equals("200")){
                    moveToMain();
            }else if(result.equals("servernotresponse")){
                    showRegisterFailDialog(message, getString(R.string.server_not_response));
            }else{
                showRegisterFailDialog(message, description);
            }
        }

        @Override
        protected String doInBackground(String... args) {
            Log.wtf("/api/v1/auth/signup/facebook REQUEST :", "strFacebookId: "+strFacebookId+" / strFacebookEmail: "+strFacebookEmail+" / strFacebookName: "+strFacebookName);
            String response_json_string = JSONParser.registerAndLoginFacebook("https://www.app-host.example/api/v1/auth/signup/facebook", strFacebookId, strFacebookEmail, strFacebookName);
            // 응답 본문에는 토큰이 들어 있으므로 상태 코드만 남긴다
            Log.wtf("/api/v1/auth/signup/facebook RESPONSE :", response_json_string.split("@!")[0]);

            // 서버가 응답하지 않을 때
            if(response_json_string.equals("")){
                return "servernotresponse";
            }

            // The reply is "status@!body". The -1 limit keeps a trailing empty body, so "500@!"
            // gives ["500", ""]. A reply without "@!" has no second element, and reading
            // response[1] throws.
            String[] response = response_json_string.split("@!", -1);
            String httpStatus = response[0];
            String returnValue = response[1];
            if(httpStatus.equals("200")){
                try {
                    JSONObject jObj = new JSONObject(returnValue);
                    user_seq = jObj.getString("user_seq");
                    email = jObj.getString("email");
                    name = jObj.getString("name");
                    general_photo_url = jObj.getString("general_photo_url");
                    crop_photo_url = jObj.getString("crop_photo_url");
                    // activation_yn is optional: its own catch sets "N" when it is missing, so the
                    // rest of the parsing still runs.
                    try {
                        activation_yn = jObj.getString("activation_yn");
                    } catch (Exception ee) {
                        activation_yn = "N";
                    }
                    // If token is missing, getString throws before the preferences are written.
                    // The status is still "200", so the app moves to MainActivity with no stored
                    // session.
                    token = jObj.getString("token");

                    // user info temporal save
                    customPreference.put("loginType", "facebook");
                    customPreference.put("bAutoLogin", true);
                    customPreference.put("user_seq", user_seq);
                    customPreference.put("token", token);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // For any non-200 status the body is expected to carry message and description. If
                // either is missing, the catch leaves both null, or leaves description null if
                // only message was read.
                try {
                    JSONObject jObj = new JSONObject(returnValue);
                    message = jObj.getString("message");
                    description = jObj.getString("description");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return httpStatus;
        }
    }
    //----------------------------------------------------------------------------------------------------
    private class RegisterKaoKaoAsyncTask extends AsyncTask<String, String, String> {
        String user_seq, email, name, general_photo_url, crop_photo_url, activation_yn;
        String message, description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            user_seq=null;
            email=null;
            name=null;
            general_photo_url=null;
            crop_photo_url=null;
            activation_yn=null;
            // Also resets the shared token field, so only a successful reply from this task sets
            // it again.
            token=null;
            message=null;
            description=null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The same outcomes as the Facebook task: "200" opens MainActivity, a missing reply
            // shows the server-not-responding text, and anything else shows the server's
            // description.
            if(result.equals("200")){
                    moveToMain();
            }else if(result.equals("servernotresponse")){
                    showRegisterFailDialog(message, getString(R.string.server_not_response));
            }else{
                showRegisterFailDialog(message, description);
            }
        }

        @Override
        protected String doInBackground(String... args) {

            // Sends the values KakaoRequestMe stored; a name or profile URL that was null then is
            // passed on as null.
            String response_json_string = JSONParser.registerAndLoginKakao("https://www.app-host.example/api/v1/auth/signup/kakao", strKakaoId, strKakaoEmail, strKakaoName, strKakaoUserProfileUrl);

            // 서버가 응답하지 않을 때
            if(response_json_string.equals("")){
                return "servernotresponse";
            }

            // Same "status@!body" format as the Facebook reply: split with -1, and a reply without
            // the separator throws when response[1] is read.
            String[] response = response_json_string.split("@!", -1);
            String httpStatus = response[0];
            String returnValue = response[1];
            if(httpStatus.equals("200")){
                try {
                    JSONObject jObj = new JSONObject(returnValue);
                    user_seq = jObj.getString("user_seq");
                    email = jObj.getString("email");
                    general_photo_url = jObj.getString("general_photo_url");
                    crop_photo_url = jObj.getString("crop_photo_url");
                    // name may be missing from the Kakao reply and then falls back to an empty
                    // string, while every field read before it is required.
                    try {
                        name = jObj.getString("name");
                    } catch (Exception ee) {
                        name = "";
                    }
                    try {
                        activation_yn = jObj.getString("activation_yn");
                    } catch (Exception ee) {
                        activation_yn = "N";
                    }
                    // A missing token throws here, skipping the preference writes below while the
                    // method still returns "200".
                    token = jObj.getString("token");
                    // user info temporal save
                    customPreference.put("loginType", "kakao");
                    customPreference.put("bAutoLogin", true);
                    customPreference.put("user_seq", user_seq);
                    customPreference.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Error replies provide message and description for the failure dialog; a parsing
                // failure leaves them null.
                try {
                    JSONObject jObj = new JSONObject(returnValue);
                    message = jObj.getString("message");
                    description = jObj.getString("description");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return httpStatus;
        }
    }
}
