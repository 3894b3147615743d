/*
 * Runs the login screen, which offers email-and-password, Kakao and Facebook sign-in and shows a
 * terms notice whose phrases open term and licence pages. Each path fills activity fields
 * (strLoginId/strLoginPw, strKakao*, strFacebook*) from input or an SDK callback and then runs a
 * background task that reads those fields. The task calls a JSONParser method and splits its
 * "status@!body" string. On "200" with birth_yn "Y", it stores loginType, bAutoLogin, user_seq and
 * token in CustomPreference and starts MainActivity as a fresh task. Otherwise it hands values
 * through static fields to RegisterEditProfileActivity or RegisterBySocialActivity, or shows an
 * error dialog.
 */
package net.galrenix.www;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kakao.sdk.auth.LoginClient;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.ValidationResponse;
import net.galrenix.www.databinding.ActivityLoginReverseBinding;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One View.OnClickListener, this activity, serves the Kakao, Facebook, email-login, find-password
 * and register views, and onClick dispatches on the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Galrenix";

    //Facebook
    private CallbackManager callbackManager; // 페이스북 로그인 콜백메니저
    /**
     * Read permissions passed to logInWithReadPermissions when the Facebook button is tapped;
     * onCreate fills the list with "email" and "public_profile".
     */
    private List<String> permissionNeeds;
    /**
     * Started in onCreate and stopped in onStop; its change callback has an empty body, so it only
     * keeps the SDK tracking the token.
     */
    private AccessTokenTracker accessTokenTracker;  // 페이스북 로그인 엑세스 토큰 추적기
    /**
     * Started and stopped together with accessTokenTracker; its profile-change callback also has
     * an empty body.
     */
    private ProfileTracker profileTracker;          // 페이스북 로그인 프로파일 토큰 추적기
    /**
     * Written by the Graph "me" callback and read on the background thread by
     * LoginFacebookAsyncTask, so it must be set before that task's execute().
     */
    private String strFacebookId;
    /**
     * Also copied into RegisterBySocialActivity.socialName, with an empty string when null, if the
     * server reports no account.
     */
    private String strFacebookName;
    /**
     * Set to null when the Graph result has no "email" key, for example when the user declined the
     * email permission.
     */
    private String strFacebookEmail;
    /**
     * Set to true in onError when the SDK says another Facebook user is logged in, just before the
     * log-out and retried login.
     */
    boolean isChangedFacebookAccount = false;
    //Facebook End

    //검증 메소드 사용을 위한 변수들
    private Pattern pattern;
    /**
     * Replaced on every validateEmail call; it holds only the most recent match attempt.
     */
    private Matcher matcher;
    /**
     * Shows either the local format error or the server's message for the email field; hidden when
     * the address passes.
     */
    private TextView tvEmailValidation;     // 이메일 체크 문구
    /**
     * Made visible when the password is shorter than six characters; its text comes from the
     * layout, since this code never sets it.
     */
    private TextView tvPasswordValidation;     // 비밀번호 체크 문구

    //Kakao
    private String strKakaoUserProfileUrl;
    /**
     * Set from the numeric Kakao user id through String.valueOf in KakaoRequestMe.
     */
    private String strKakaoId;
    /**
     * Null when the Kakao account has no profile; RegisterBySocialActivity then gets an empty
     * string.
     */
    private String strKakaoName;
    /**
     * Taken straight from the Kakao account and may be null; it is sent to the server as is and
     * replaced by "" only for the social register hand-off.
     */
    private String strKakaoEmail;

    /**
     * Read through getAutoLogin only when a login succeeds, so its state at that moment is what
     * goes into the "bAutoLogin" preference.
     */
    private CheckBox cbAutoLogin;  //자동로그인
    /**
     * Starts a server email check and then LoginAsyncTask, rather than validating the password
     * locally.
     */
    private Button btnEmailLogin;     // 이메일 로그인 버튼
    private LinearLayout btnKakaoLogin, btnFacebookLogin;    // SNS 로그인 버튼
    private EditText etLoginId;     //이메일 입력
    /**
     * Trimmed into strLoginPw by passwordValidate and by the email-button path.
     */
    private EditText etLoginPw;  // 비밀번호 입력
    private TextView tvFindPw;  // 비밀번호 찾기 버튼
    private TextView tvRegister;  // 회원가입 버튼

    /**
     * Written by emailValidate (trimmed), by the menu send action (untrimmed) and by the
     * email-button response (trimmed); read on background threads by LoginAsyncTask and
     * CheckEmailAsyncTask.
     */
    private String strLoginId;
    /**
     * Written at the same points as strLoginId and sent by LoginAsyncTask.
     */
    private String strLoginPw;

    /**
     * Assigned in onCreate, but the login tasks call CustomPreference.getInstance() directly
     * instead of using this field.
     */
    private CustomPreference customPreference;

    /**
     * When set, a back press is handed entirely to this listener and onGoBack is skipped.
     */
    private onKeyBackPressedListener mOnKeyBackPressedListener;

    // 이메일 검증을 위한 정규식 변수
    private static final String EMAIL_PATTERN = "^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";

    /**
     * Inflated in onCreate. It supplies textViewTerms, and it supplies tvEmailValidation for the
     * email-button response, while the other views are looked up with findViewById on the same
     * inflated layout.
     */
    private ActivityLoginReverseBinding binding;

    public boolean validateEmail(final String hex) {
        matcher = pattern.matcher(hex);
        return matcher.matches();
    }

    /**
     * Length is the only rule: "abc12" (5 characters) fails and "abc123" passes; callers trim
     * first, so surrounding spaces do not count.
     */
    public boolean validatePassword(final String password) {
        return password.length() >= 6;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initToolbar and the findViewById calls below,
        // because they look views up in this layout.
        binding = ActivityLoginReverseBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initToolbar();
        initView();

        // Focus listeners can call validateEmail only after onCreate returns, so compiling here is
        // early enough.
        pattern = Pattern.compile(EMAIL_PATTERN);

        //Facebook
        permissionNeeds = new ArrayList<>();
        // 소셜 계정 정보를 통해 얻어낼 것들을 더해준다.
        permissionNeeds.add("email");               // 일반적인 이메일
        permissionNeeds.add("public_profile");  // 이름 아이디…

        // Initialises the SDK before the CallbackManager and LoginManager are used below.
        FacebookSdk.sdkInitialize(this);
        // Receives login results forwarded from onActivityResult and routes them to the callback
        // registered on LoginManager.
        callbackManager = CallbackManager.Factory.create(); // 페이스북 콜백 매니저 생성

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
            }
        };
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
            }
        };
        // 로그인 매니저에 매니저 콜백을 등록
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            // After SDK login succeeds, asks the Graph API for id, name and email with the new
            // token, and only then starts the server login.
            @Override
            public void onSuccess(LoginResult loginResult) {

                //페이스북 로그인 성공
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (@Nullable JSONObject jsonObject, GraphResponse response) -> {
                    // On a Graph error the user sees a toast and no server request is made.
                    if (response.getError() != null) {
                        // 오류 시 사용자에게 알린다.
                        ToastUtil.getInstance(LoginActivity.this).showToast("사용자 정보 요청 실패");
                    } else {
                        try {
                            // A JSONException here, for example a missing id or name, is only
                            // printed; the task below still runs with whatever the fields already
                            // hold.
                            strFacebookId = jsonObject.getString("id");
                            strFacebookName = jsonObject.getString("name");
                            // Email is optional in the Graph reply, so it is read only when the
                            // key exists.
                            if (jsonObject.has("email")) {
                                strFacebookEmail = jsonObject.getString("email");
                            } else {
                                strFacebookEmail = null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //데이터가 모두 전달되면 로그인
                        new LoginFacebookAsyncTask().execute();
                    }

                });
                // 요청할 필드를 파라미터로 지정한다.
                Bundle parameters = new Bundle();
                // Names the fields the "me" request returns; without this the reply would not be
                // certain to include name and email.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled Facebook login does nothing and leaves the screen as it is.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // Only the "different Facebook user" message is handled: the SDK session is logged
                // out and performClick re-enters onClick to start login again. Every other error
                // is dropped without telling the user.
                String errMsg = error.toString();
                if (errMsg != null && errMsg.startsWith("User logged in as different Facebook user")) {
                    //다른 계정으로 변경되었음을 표시한다.
                    isChangedFacebookAccount = true;

                    //기존 로그인 로그아웃
                    LoginManager.getInstance().logOut();
                    //로그인 재시도...
                    btnFacebookLogin.performClick();
                }
            }
        });
        // Both trackers start once here and are stopped in onStop.
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
        //Facebook End

        // Kakao 간편 로그인 버튼 클릭 리스너 연결
        btnKakaoLogin = (LinearLayout) findViewById(R.id.btnKakaoLogin);
        // Each listener set below points at this activity, so onClick must handle every one of
        // these ids.
        btnKakaoLogin.setOnClickListener(this);

        //Facebook 간편로그인 버튼 클릭 리스너 연결
        btnFacebookLogin = (LinearLayout) findViewById(R.id.btnFacebookLogin);
        btnFacebookLogin.setOnClickListener(this);

        // 이메일로 로그인 버튼 클릭 리스너 연결
        btnEmailLogin = (Button) findViewById(R.id.btnEmailLogin);
        btnEmailLogin.setOnClickListener(this);

        // 자동로그인 사용 유무
        cbAutoLogin = (CheckBox) findViewById(R.id.cbAutoLogin);
        // Auto-login is on unless the user unticks it before a login succeeds.
        cbAutoLogin.setChecked(true);

        // 비밀번호 찾기 버튼 함수 연결
        tvFindPw = (TextView) findViewById(R.id.tvFindPw);
        tvFindPw.setOnClickListener(this);

        //회원가입버튼 함수 연결
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this);

        //Email 인증 안내 문구
        tvEmailValidation = (TextView) findViewById(R.id.tvEmailValidation);
        //Password 인증 안내 문구
        tvPasswordValidation = (TextView) findViewById(R.id.tvPasswordValidation);

        // 이메일 입력 부분
        etLoginId = (EditText) findViewById(R.id.etLoginId);
        // Checks format when the email field loses focus; a valid format also starts
        // CheckEmailAsyncTask against the server.
        etLoginId.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                emailValidate();
            }
        });
        // 비밀번호 입력 부분
        etLoginPw = (EditText) findViewById(R.id.etLoginPw);
        // Checks the password length when the field loses focus; no server call is involved.
        etLoginPw.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                passwordValidate();
            }
        });


        customPreference = CustomPreference.getInstance();
    }

    /**
     * Sets the login toolbar's title and back icon, installs it as the support action bar and
     * turns on the up arrow through setupActionBar.
     */
    private void initToolbar() {
        // initiate the Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setTitle(R.string.app_login);
        toolbar.setNavigationIcon(R.drawable.header_back);
        setSupportActionBar(toolbar);
        // The toolbar back icon leaves the screen the same way as the hardware back key does when
        // no listener is set.
        toolbar.setNavigationOnClickListener(v -> onGoBack());

        setupActionBar();
    }

    /**
     * Builds the terms notice and attaches six clickable spans. Each span's end is its start plus
     * the literal's length, so any edit to the text or to a literal must keep those counts in
     * step.
     */
    private void initView() {

        Spannable mSpannable = Spannable.Factory.getInstance().newSpannable("로그인/회원가입 시 이용약관, 위치기반서비스이용약관, 개인정보취급방침에 동의하게 됩니다.\n\n게시한 게시물은 Creative Commons License (CCL)의 저작자표시-비영리-변경금지 (CC BY-NC-ND) 조건의 라이선스가 적용되어 교육과 연구 등의 용도로 이용될 수 있습니다. 자세히 보기");
        String string = mSpannable.toString();
        // indexOf returns the first match, so "이용약관" here hits the standalone phrase before it
        // appears inside "위치기반서비스이용약관": characters 0–10 are "로그인/회원가입 시 ", giving dex 11 and a
        // span of 11 to 15. If the phrase were missing, dex would be -1 and setSpan would throw.
        int dex = string.indexOf("이용약관");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MoreTermsActivity.class);
                intent.putExtra("tab", "이용약관");
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // ClickableSpan's default drawing paints the text with ds.linkColor and underlines
                // it, so setting linkColor before super makes the link grey instead of the theme
                // link colour.
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // The literal has 11 characters (4 + 3 + 4), which is why the end is dex + 11.
        dex = string.indexOf("위치기반서비스이용약관");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MoreTermsActivity.class);
                // MoreTermsActivity reads the "tab" extra to pick which terms page to open.
                intent.putExtra("tab", "위치기반서비스이용약관");
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // "개인정보취급방침" is 8 characters long, which matches the dex + 8 end.
        dex = string.indexOf("개인정보취급방침");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, MoreTermsActivity.class);
                intent.putExtra("tab", "개인정보취급방침");
                LoginActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // "Creative Commons License (CCL)" is 8 + 1 + 7 + 1 + 7 + 1 + 5 = 30 characters, hence dex
        // + 30.
        dex = string.indexOf("Creative Commons License (CCL)");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the web view screen with "url" and "title" extras instead of a terms tab.
                startActivity(new Intent(LoginActivity.this, MoreWebViewActivity.class)
                        .putExtra("url", "http://ccl.cckorea.org/")
                        .putExtra("title", "Creative Commons License"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 30, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // 5 + 1 + 3 + 1 + 4 = 14 characters before the space, plus 1 for the space and 13 for "(CC
        // BY-NC-ND)", makes 28.
        dex = string.indexOf("저작자표시-비영리-변경금지 (CC BY-NC-ND)");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, MoreWebViewActivity.class)
                        .putExtra("url", "https://creativecommons.org/licenses/by-nc-nd/2.0/kr/")
                        .putExtra("title", "저작자표시-비영리-변경금지"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // "자세히 보기" is 3 + 1 + 2 = 6 characters.
        dex = string.indexOf("자세히 보기");
        mSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Sends a "type" extra instead of "tab", so MoreTermsActivity gets a different key
                // on this link.
                startActivity(new Intent(LoginActivity.this, MoreTermsActivity.class)
                        .putExtra("type", "signUpCclDetail"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.linkColor = 0xFF797979;
                super.updateDrawState(ds);
            }
        }, dex, dex + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.textViewTerms.setText(mSpannable);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // none of the links would respond.
        binding.textViewTerms.setMovementMethod(LinkMovementMethod.getInstance());


    }

    //Facebook Login
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login UI reports back through this result; the callback manager must
        // receive it, or the registered FacebookCallback never fires.
        super.onActivityResult(requestCode, resultCode, data);
        //로그인 콜백 메니저에게 결과값을 넘겨주게 된다.
        //콜백 매니저가 따라서 성공/실패에 따른 동작 수행
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Profile profile = Profile.getCurrentProfile();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tracking stops whenever the activity leaves the foreground.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }


    /**
     * Uses KakaoTalk login when the app is available and Kakao account login otherwise; both
     * callbacks do the same thing. The callbacks return null because the SDK's callback type needs
     * a return value.
     */
    private void isKakaoLogin() {
        //설치되어있으면 톡으로 로그인하고 설치되지 않았으면 카카오계정으로 로그인한다.
        if (LoginClient.getInstance().isKakaoTalkLoginAvailable(this)) {
            LoginClient.getInstance().loginWithKakaoTalk(this, (OAuthToken token, Throwable error) -> {
                if (error != null) {
                    // A failed Kakao login is only logged, and the user gets no message.
                    Log.e(TAG, "로그인 실패", error);
                } else if (token != null) {
                    Log.i(TAG, "로그인 성공");
                    // The token itself is not kept; it only signals success before the user
                    // profile is fetched.
                    KakaoRequestMe();
                }
                return null;
            });
        } else {
            LoginClient.getInstance().loginWithKakaoAccount(this, (OAuthToken token, Throwable error) -> {
                if (error != null) {
                    Log.e(TAG, "로그인 실패", error);
                } else if (token != null) {
                    Log.i(TAG, "로그인 성공");
                    KakaoRequestMe();
                }
                return null;
            });
        }
    }

    /**
     * Returns the checkbox's current state; it is called from each task's onPostExecute, so the
     * value is read at success time, not when the request starts.
     */
    private boolean getAutoLogin() {
        boolean bAutoLogin = false;

        if (cbAutoLogin.isChecked()) {
            bAutoLogin = true;
        } else {
            bAutoLogin = false;
        }

        return bAutoLogin;
    }

    /**
     * 사용자 정보 요청
     */
    protected void KakaoRequestMe() {
        // Fetches the logged-in Kakao user, fills the strKakao* fields and starts
        // LoginKaoKaoAsyncTask; without a Kakao account object it only shows a toast.
        UserApiClient.getInstance().me((User user, Throwable error) -> {
            if (error != null) {
                ToastUtil.getInstance(LoginActivity.this).showToast("사용자 정보 요청 실패");
            } else if (user != null) {
                if (user.getKakaoAccount() != null) {
                    if (user.getKakaoAccount().getProfile() != null) {
                        // Assigned only when a profile exists; otherwise the field keeps whatever
                        // value it already had.
                        strKakaoUserProfileUrl = user.getKakaoAccount().getProfile().getProfileImageUrl();
                    }
                    strKakaoId = String.valueOf(user.getId());
                    strKakaoName = user.getKakaoAccount().getProfile() != null
                            ? user.getKakaoAccount().getProfile().getNickname() : null;
                    strKakaoEmail = user.getKakaoAccount().getEmail();
                    // The task must start after the fields above are set, because its
                    // doInBackground reads them.
                    new LoginKaoKaoAsyncTask().execute();
                } else {
                    ToastUtil.getInstance(LoginActivity.this).showToast("사용자 정보 요청 실패");
                }
            }
            return null;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach this method, so tapping empty space hides the
        // keyboard; returning false reports the touch as not handled.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLoginId.getWindowToken(), 0);
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything in this method, so this method adds no items to
        // the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int ID = item.getItemId();
        if (ID == R.id.action_cancel) {
            onGoBack();
        } else if (ID == R.id.action_send) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etLoginId.getWindowToken(), 0);

            // The empty checks do not trim, so text of only spaces passes them; both values are
            // then sent untrimmed, unlike the email-button path.
            if (etLoginId.getText().toString().equals("")) {
                showDialog("", "이메일 주소를 입력하세요");
            } else if (etLoginPw.getText().toString().equals("")) {
                showDialog("", "비밀번호를 입력하세요");
            } else if (!etLoginId.getText().toString().equals("") && !etLoginPw.getText().toString().equals("")) {
                strLoginId = etLoginId.getText().toString();
                strLoginPw = etLoginPw.getText().toString();
                new LoginAsyncTask().execute();
            }
        }
        return true;
    }

    private boolean emailValidate() {
        // Also stores the trimmed address in strLoginId, which CheckEmailAsyncTask and
        // LoginAsyncTask read later.
        strLoginId = etLoginId.getText().toString().trim();

        if (!validateEmail(strLoginId)) {
            tvEmailValidation.setVisibility(View.VISIBLE);
            tvEmailValidation.setText(getString(R.string.email_validation));
            etLoginId.setBackgroundResource(R.drawable.edittext_back_error);
            return false;
        } else {
            tvEmailValidation.setVisibility(View.GONE);
            etLoginId.setBackgroundResource(R.drawable.edittext_back_appcolor);
            // The server lookup runs only after the local format check passes.
            new CheckEmailAsyncTask().execute();
            return true;
        }
    }

    private boolean passwordValidate() {
        // Stores the trimmed password in the shared field as a side effect of validating it.
        strLoginPw = etLoginPw.getText().toString().trim();

        if (!validatePassword(strLoginPw)) {
            tvPasswordValidation.setVisibility(View.VISIBLE);
            etLoginPw.setBackgroundResource(R.drawable.edittext_back_error);
            return false;
        } else {
            tvPasswordValidation.setVisibility(View.GONE);
            etLoginPw.setBackgroundResource(R.drawable.edittext_back_appcolor);
            return true;
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hides the keyboard for both fields and then finishes; overridePendingTransition comes right
     * after finish so the custom exit animation replaces the default one.
     */
    private void onGoBack() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etLoginId.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etLoginPw.getWindowToken(), 0);

        finish();
        this.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    public void setOnKeyBackPressedListener(onKeyBackPressedListener listener) {
        mOnKeyBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {//뒤로가기 버튼
        // A registered listener takes over back handling completely; otherwise the screen closes
        // through onGoBack.
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener.onBack();
        } else {
            onGoBack();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnKakaoLogin://Kakao
                isKakaoLogin();
                break;
            //Facebook
            case R.id.btnFacebookLogin://Facebook
                // Returning here has the same effect as break, since nothing follows the switch.
                LoginManager.getInstance().logInWithReadPermissions(this, permissionNeeds);
                return;
            //Facebook End
            case R.id.btnEmailLogin:
                //이메일 로그인
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etLoginId.getWindowToken(), 0);
                // The raw field text, untrimmed, goes to the server check; the trimmed value is
                // used only once the server says it is valid.
                String email = etLoginId.getText().toString();
                // Retrofit's enqueue delivers onResponse and onFailure on the Android main thread,
                // so the views can be updated directly inside them.
                Call<ValidationResponse> call = Server.api.checkEmailValidation(email,"Y");
                call.enqueue(new Callback<ValidationResponse>() {
                    @Override
                    public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A valid address leads straight to LoginAsyncTask with the
                                // trimmed inputs; the password length rule is not checked on this
                                // path.
                                if (response.body().isValid) {
                                    strLoginId = etLoginId.getText().toString().trim();
                                    strLoginPw = etLoginPw.getText().toString().trim();
                                    new LoginAsyncTask().execute();
                                } else {
                                    String message = response.body().message;
                                    // Shows the server's own message under the email field instead
                                    // of the local format text.
                                    binding.tvEmailValidation.setText(message);
                                    binding.tvEmailValidation.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Any non-2xx status shows the server-unreachable dialog; a 2xx
                            // response with no body does nothing.
                            showDialog("", getString(R.string.server_not_response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ValidationResponse> call, Throwable t) {
                        showDialog("", getString(R.string.server_not_response));
                    }
                });
                break;
            case R.id.tvFindPw://비밀번호 찾기
                // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target screen and
                // removes the activities above it.
                startActivity(new Intent(this, ChangePasswordActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                break;
            case R.id.tvRegister://회원가입
                startActivity(new Intent(this, RegisterByEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }

    }

    //Facebook Login
    private class LoginFacebookAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute. execute() uses a new instance each
         * time, so birth_yn also starts as null even though onPreExecute does not reset it.
         */
        String user_seq;
        String email;
        String name;
        String general_photo_url;
        String crop_photo_url;
        String activation_yn;
        String token;
        String birth_yn;
        String email_auth_yn;

        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            user_seq = null;
            email = null;
            name = null;
            general_photo_url = null;
            crop_photo_url = null;
            activation_yn = null;
            token = null;
            email_auth_yn = null;

            message = null;
            description = null;
        }

        protected String doInBackground(String... args) {
            String responseCode = "servernotresponse";
            // JSONParser returns the HTTP status and the body joined by "@!", which the lines
            // below split apart.
            String result = JSONParser.registerAndLoginFacebook("https://www.galrenix.net/api/v1/auth/login/facebook", strFacebookId, strFacebookEmail, strFacebookName);
            // 응답 본문에는 토큰이 있으므로 상태 코드만 기록한다.
            Log.wtf("/api/v1/auth/login/facebook RESPONSE :", result.split("@!")[0]);

            // split without a limit drops trailing empty strings: "200@!" becomes ["200"] with
            // length 1 and is treated as no response, while "200@!{...}" gives the code and the
            // body.
            String[] data = result.split("@!");
            if (data.length < 2) {
                responseCode = "servernotresponse";
            } else {
                responseCode = data[0];

                if (responseCode.equals("200")) {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        // An empty JSON object on 200 means the Facebook id has no account; it
                        // becomes "400" with the exact description that onPostExecute matches to
                        // open social registration.
                        if (!json.keys().hasNext()) {
                            responseCode = "400";
                            message = "알림";
                            description = "가입된 계정이 없습니다. 회원가입을 해주세요";
                        } else {
                            user_seq = json.getString("user_seq");
                            email = json.getString("email");
                            name = json.getString("name");
                            general_photo_url = json.getString("general_photo_url");
                            crop_photo_url = json.getString("crop_photo_url");
                            // activation_yn defaults to "Y", and birth_yn and email_auth_yn
                            // default to "N", when the server leaves them out.
                            activation_yn = json.has("activation_yn") ? json.getString("activation_yn") : "Y";
                            token = json.getString("token");
                            birth_yn = json.has("birth_yn") ? json.getString("birth_yn") : "N";
                            email_auth_yn = json.has("email_auth_yn") ? json.getString("email_auth_yn") : "N";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed 200 body is reported as no response, which leads to the
                        // network dialog.
                        responseCode = "servernotresponse";
                    }
                } else {
                    try {
                        // Non-200 bodies carry message and description; if parsing fails both stay
                        // null.
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return responseCode;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On "200" birth_yn is always set, because the empty-object case changes the code to
            // "400", so contentEquals cannot meet a null here.
            if (result.equals("200")) {
                if (birth_yn.contentEquals("Y")) {

                    // These four keys form the saved session that MainActivity and the auto-login
                    // path rely on.
                    CustomPreference.getInstance().put("loginType", "facebook");
                    CustomPreference.getInstance().put("bAutoLogin", getAutoLogin());
                    CustomPreference.getInstance().put("user_seq", user_seq);
                    CustomPreference.getInstance().put("token", token);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("intentType", "login");
                    // NEW_TASK with CLEAR_TASK clears the back stack, so MainActivity becomes the
                    // only activity and back cannot return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    // Any birth_yn other than "Y" shows the update notice, and moving on to
                    // profile editing happens only when the dialog is dismissed.
                    SimpleDialog.newInstance()
                            .setTitle("회원정보 업데이트 안내")
                            .setContent("회원정보 업데이트가 필요합니다.\n\n등록된 이메일 주소가 없거나 등록된 이메일 주소를 인증 받지 않은 회원님의 경우 이메일 등록과 인증이 필요합니다.\n\n만 14세 미만 회원인 경우 보호자의 동의 및 보호자 본인인증이 필요합니다.\n\n회원정보 업데이트를 완료하셔야 서비스 이용이 가능합니다.")
                            .showDialogWithDissmissListener(getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                @Override
                                public void onDismiss() {
                                    // These static fields carry the account values to
                                    // RegisterEditProfileActivity; they must be set before
                                    // startActivity so that screen finds them.
                                    RegisterEditProfileActivity.user_seq = user_seq;
                                    RegisterEditProfileActivity.login_type = "facebook";
                                    RegisterEditProfileActivity.oldEmail = email;
                                    RegisterEditProfileActivity.oldName = name;
                                    RegisterEditProfileActivity.email_auth_yn = email_auth_yn.contentEquals("Y");
                                    Intent intent1 = new Intent(LoginActivity.this, RegisterEditProfileActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                                }

                                @Override
                                public void onClickOk() {

                                }
                            });
                }
            } else if (result.equals("servernotresponse")) {

                // showDialog ignores its title argument, so only the network message is shown.
                showDialog(message, "네트워크에 연결할 수 없습니다. 네트워크 상태 확인 후 다시 시도해 주세요");
            } else {
                // This matches the exact description produced above for an empty 200 body, or the
                // same text sent by the server.
                if ("가입된 계정이 없습니다. 회원가입을 해주세요".equals(description)) {
                    // Static hand-off to the social registration screen; a null name or email
                    // becomes an empty string.
                    RegisterBySocialActivity.socialType = SocialType.FACEBOOK;
                    RegisterBySocialActivity.socialId = strFacebookId;
                    RegisterBySocialActivity.socialName = strFacebookName == null ? "" : strFacebookName;
                    RegisterBySocialActivity.socialEmail = strFacebookEmail != null ? strFacebookEmail : "";

                    Intent intent = new Intent(LoginActivity.this, RegisterBySocialActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showDialog(message, description);
                }
            }
        }
    }

    //Facebook Login End


    //Kakao Login
    private class LoginKaoKaoAsyncTask extends AsyncTask<String, String, String> {
        String user_seq;
        String email;
        String name;
        String general_photo_url;
        String crop_photo_url;
        String activation_yn;
        String token;
        String birth_yn;
        String email_auth_yn;

        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            user_seq = null;
            email = null;
            name = null;
            general_photo_url = null;
            crop_photo_url = null;
            activation_yn = null;
            token = null;
            email_auth_yn = null;

            message = null;
            description = null;
        }

        /**
         * Follows the same response rules as the Facebook task. data[0] is read before the length
         * check, and this is safe because split always returns at least one element: "" gives
         * [""], length 1, and so no response.
         */
        protected String doInBackground(String... args) {
            String responseCode = "servernotresponse";
            // Sends the Kakao id, email, nickname and profile image URL set by KakaoRequestMe.
            String result = JSONParser.registerAndLoginKakao("https://www.galrenix.net/api/v1/auth/login/kakao", strKakaoId, strKakaoEmail, strKakaoName, strKakaoUserProfileUrl);
            // 응답 본문에는 토큰이 있으므로 상태 코드만 기록한다.
            Log.wtf("/api/v1/auth/login/kakao RESPONSE :", result.split("@!")[0]);
            String[] data = result.split("@!");

            responseCode = data[0];
            if (data.length < 2) {
                responseCode = "servernotresponse";
            } else {
                if (responseCode.equals("200")) {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        // An empty object means the Kakao id has no account, handled as in the
                        // Facebook task.
                        if (!json.keys().hasNext()) {
                            responseCode = "400";
                            message = "알림";
                            description = "가입된 계정이 없습니다. 회원가입을 해주세요";
                        } else {
                            user_seq = json.getString("user_seq");
                            email = json.getString("email");
                            name = json.getString("name");
                            general_photo_url = json.getString("general_photo_url");
                            crop_photo_url = json.getString("crop_photo_url");
                            activation_yn = json.has("activation_yn") ? json.getString("activation_yn") : "Y";
                            token = json.getString("token");
                            birth_yn = json.has("birth_yn") ? json.getString("birth_yn") : "N";
                            email_auth_yn = json.has("email_auth_yn") ? json.getString("email_auth_yn") : "N";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseCode = "servernotresponse";
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return responseCode;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("200")) {
                if (birth_yn.contentEquals("Y")) {

                    // Stores the session with loginType "kakao"; the rest matches the Facebook
                    // success path.
                    CustomPreference.getInstance().put("loginType", "kakao");
                    CustomPreference.getInstance().put("bAutoLogin", getAutoLogin());
                    CustomPreference.getInstance().put("user_seq", user_seq);
                    CustomPreference.getInstance().put("token", token);

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("intentType", "login");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    SimpleDialog.newInstance()
                            .setTitle("회원정보 업데이트 안내")
                            .setContent("회원정보 업데이트가 필요합니다.\n\n등록된 이메일 주소가 없거나 등록된 이메일 주소를 인증 받지 않은 회원님의 경우 이메일 등록과 인증이 필요합니다.\n\n만 14세 미만 회원인 경우 보호자의 동의 및 보호자 본인인증이 필요합니다.\n\n회원정보 업데이트를 완료하셔야 서비스 이용이 가능합니다.")
                            .showDialogWithDissmissListener(getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                @Override
                                public void onDismiss() {
                                    // Same hand-off as the Facebook path, with login_type "kakao".
                                    RegisterEditProfileActivity.user_seq = user_seq;
                                    RegisterEditProfileActivity.login_type = "kakao";
                                    RegisterEditProfileActivity.oldEmail = email;
                                    RegisterEditProfileActivity.oldName = name;
                                    RegisterEditProfileActivity.email_auth_yn = email_auth_yn.contentEquals("Y");
                                    Intent intent1 = new Intent(LoginActivity.this, RegisterEditProfileActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                                }

                                @Override
                                public void onClickOk() {

                                }
                            });
                }
            } else if (result.equals("servernotresponse")) {

                showDialog(message, "네트워크에 연결할 수 없습니다. 네트워크 상태 확인 후 다시 시도해 주세요");
            } else {
                if ("가입된 계정이 없습니다. 회원가입을 해주세요".equals(description)) {
                    RegisterBySocialActivity.socialType = SocialType.KAKAO;
                    RegisterBySocialActivity.socialId = strKakaoId;
                    RegisterBySocialActivity.socialName = strKakaoName == null ? "" : strKakaoName;
                    RegisterBySocialActivity.socialEmail = strKakaoEmail != null ? strKakaoEmail : "";
                    // Only the Kakao path passes a profile image to social registration.
                    RegisterBySocialActivity.socialProfileImg = strKakaoUserProfileUrl;

                    Intent intent = new Intent(LoginActivity.this, RegisterBySocialActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showDialog(message, description);
                }
            }
        }
    }

    /**
     * Shows a custom dialog with only the content text and an OK button that closes it; the title
     * argument is not used. The isFinishing check skips showing a dialog on an activity that is
     * closing.
     */
    private void showDialog(String title, String content) {
        if (!isFinishing()) {
            Dialog dialog = new Dialog(LoginActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  // 다이얼로그 타이틀바 제거
            dialog.setContentView(R.layout.dialog_loginfail);// 커스텀 다이얼로그 레이아웃 설정

            // 다이얼로그에 TextView정의
            TextView tvContent = dialog.findViewById(R.id.tvContent);
            tvContent.setText(content);

            TextView tvOk = dialog.findViewById(R.id.tvOk);
            tvOk.setOnClickListener(view -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Email-and-password login. It reads strLoginId and strLoginPw off the UI thread, so they must
     * be assigned before execute().
     */
    private class LoginAsyncTask extends AsyncTask<String, String, String> {
        String user_seq;
        String email;
        String name;
        String general_photo_url;
        String crop_photo_url;
        String activation_yn;
        String token;
        String birth_yn;
        String email_auth_yn;

        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            user_seq = null;
            email = null;
            name = null;
            general_photo_url = null;
            crop_photo_url = null;
            activation_yn = null;
            token = null;
            email_auth_yn = null;

            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        protected String doInBackground(String... args) {
            // This task's no-response marker is spelled "servernotresponser", and onPostExecute
            // compares against that same spelling, so the two must change together.
            String responseCode = "servernotresponser";
            String result = JSONParser.loginEmail("https://www.galrenix.net/api/v1/auth/login/local", strLoginId, strLoginPw);
            // 응답 본문에는 토큰이 있으므로 상태 코드만 기록한다.
            Log.wtf(TAG + " \uD83E\uDD55 ", "result: " + result.split("@!")[0]);
            // An empty result leaves the marker in place, which onPostExecute shows as the
            // server-unreachable dialog.
            if (!result.equals("")) { //Response값이 왔다면 true
                // The -1 limit keeps trailing empty strings, so "400@!" gives ["400", ""] and the
                // empty body makes JSONObject throw, which is caught.
                String[] data = result.split("@!", -1);

                responseCode = data[0];
                if (responseCode.equals("200")) {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        user_seq = json.getString("user_seq");
                        email = json.getString("email");
                        name = json.getString("name");
                        general_photo_url = json.getString("general_photo_url");
                        crop_photo_url = json.getString("crop_photo_url");
                        // Unlike the social tasks, activation_yn is required here; if it is
                        // missing, getString throws and the result becomes the no-response marker.
                        activation_yn = json.getString("activation_yn");
                        token = json.getString("token");
                        birth_yn = json.has("birth_yn") ? json.getString("birth_yn") : "N";
                        email_auth_yn = json.has("email_auth_yn") ? json.getString("email_auth_yn") : "N";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        responseCode = "servernotresponser";
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(data[1]);
                        message = json.getString("message");
                        description = json.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return responseCode;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("200")) {
                // Only a birth_yn of "Y" saves the session; other values go through the
                // update-notice dialog.
                if (birth_yn.contentEquals("Y")) {
                    // Saves loginType "email" with the same keys the social paths use.
                    CustomPreference.getInstance().put("bAutoLogin", getAutoLogin());
                    CustomPreference.getInstance().put("loginType", "email");
                    CustomPreference.getInstance().put("user_seq", user_seq);
                    CustomPreference.getInstance().put("token", token);

                    startActivity(new Intent(LoginActivity.this, MainActivity.class)
                            .putExtra("intentType", "login")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                } else {
                    SimpleDialog.newInstance()
                            .setTitle("회원정보 업데이트 안내")
                            .setContent("회원정보 업데이트가 필요합니다.\n\n등록된 이메일 주소가 없거나 등록된 이메일 주소를 인증 받지 않은 회원님의 경우 이메일 등록과 인증이 필요합니다.\n\n만 14세 미만 회원인 경우 보호자의 동의 및 보호자 본인인증이 필요합니다.\n\n회원정보 업데이트를 완료하셔야 서비스 이용이 가능합니다.")
                            .showDialogWithDissmissListener(getSupportFragmentManager(), new SimpleDialog.ListenerWithDismiss() {
                                @Override
                                public void onDismiss() {
                                    // Hands user_seq, the old email, the old name and the
                                    // email-auth flag to the profile edit screen before it starts.
                                    RegisterEditProfileActivity.user_seq = user_seq;
                                    RegisterEditProfileActivity.oldEmail = email;
                                    RegisterEditProfileActivity.oldName = name;
                                    RegisterEditProfileActivity.email_auth_yn = email_auth_yn.contentEquals("Y");
                                    Intent intent1 = new Intent(LoginActivity.this, RegisterEditProfileActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent1);
                                    overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                                }

                                @Override
                                public void onClickOk() {

                                }
                            });
                }
            } else if (result.equals("servernotresponser")) {
                // Shows the app's server-unreachable text when no usable response arrived.
                showDialog(message,getString(R.string.server_not_response));
            } else {
                showDialog(message, description);
            }
        }
    }

    /**
     * Started by emailValidate after the format check passes; it asks the server about strLoginId
     * and only changes the visibility and text of the email hint.
     */
    private class CheckEmailAsyncTask extends AsyncTask<String, String, String> {
        private String email;
        private String message;
        private String description;

        protected void onPreExecute() {
            super.onPreExecute();
            email = null;
            message = null;
            description = null;
        }


        protected String doInBackground(String... args) {
            String responseCode = "servernotresponse";
            // Reads the shared strLoginId, which emailValidate set just before this task started.
            String result = JSONParser.checkEmail("https://www.galrenix.net/api/v1/auth/email", strLoginId);

            if (!result.equals("")) { //Response값이 왔다면 true
                String[] data = result.split("@!", -1);
                String responseStatus = data[0];
                if (responseStatus.equals("200")) {
                    try {
                        JSONObject jObj = new JSONObject(data[1]);
                        // Android's org.json getString turns a JSON null into the string "null",
                        // which onPostExecute compares against.
                        email = jObj.getString("email");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        JSONObject jObj = new JSONObject(data[1]);
                        message = jObj.getString("message");
                        description = jObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The status is returned even when the body failed to parse, so a 200 with a bad
                // body still reaches onPostExecute as "200" with email left null.
                responseCode = responseStatus;
            }
            return responseCode;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("200")) {
                // A returned address, or a null field after a parse failure, hides the hint; only
                // the literal "null" shows the login_email_check message.
                if (!"null".equals(email)) {
                    tvEmailValidation.setVisibility(View.GONE);
                } else {
                    tvEmailValidation.setText(getString(R.string.login_email_check));
                    tvEmailValidation.setVisibility(View.VISIBLE);
                }
            } else if (result.equals("servernotresponse")) {

            } else {

            }
        }
    }
}
