/*
 * Runs the first-launch introduction as a swipeable pager whose pages come from the IntroObject
 * constants, with a row of step images and a caption that follow the current page. The pager
 * adapter inflates one layout per constant. Page changes from swiping and from the back/next
 * controls both end in setStepColor, which fills the step images up to the current page and swaps
 * the caption text. onPageSelected also hides the back control on the first page and the next
 * control on the last, while the login, register and skip links leave the intro for other screens.
 */
package net.galrenix.www;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.model.IntroObject;

/**
 * Description : 소개 페이지
 */

public class IntroActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Four step indicators that setStepColor fills cumulatively, so on page 2 the first three are
     * enabled and the fourth is disabled.
     */
    private ImageView imgStepOne, imgStepTwo, imgStepThree, imgStepFour;
    private TextView tvLogin, tvRegister;
    private TextView tvSkip;
    private TextView tvContent;
    private Button btnBack, btnForward;
    /**
     * Wrapper rows around the back and forward buttons; the wrapper and the button share one case
     * in onClick, so a tap on either area moves the pager.
     */
    private LinearLayout linearBack, linearNext;
    private ViewPager viewPager;

    /**
     * Optional handler for the back key; it stays null until setOnKeyBackPressedListener is
     * called, and while null onBackPressed simply closes the activity.
     */
    private onKeyBackPressedListener mOnKeyBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // 상태바 투명
        Window window = getWindow();
        // Makes the status bar translucent so the intro layout can extend underneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        imgStepOne = findViewById(R.id.imgStepOne);
        imgStepTwo = findViewById(R.id.imgStepTwo);
        imgStepThree = findViewById(R.id.imgStepThree);
        imgStepFour = findViewById(R.id.imgStepFour);

        tvLogin = findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        tvRegister = findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this);
        tvSkip = findViewById(R.id.tvSkip);
        tvSkip.setOnClickListener(this);
        tvContent = findViewById(R.id.tvContent);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnForward = findViewById(R.id.btnForward);
        btnForward.setOnClickListener(this);
        linearBack = findViewById(R.id.linearBack);
        linearBack.setOnClickListener(this);
        linearNext = findViewById(R.id.linearNext);
        linearNext.setOnClickListener(this);

        viewPager = findViewById(R.id.introViewpager);
        viewPager.setAdapter(new CustomPagerAdapter(IntroActivity.this));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Fires when the selected index changes. The last page is found from the IntroObject
            // count rather than a fixed number, so with four constants index 3 hides the next
            // control and indexes 1 and 2 show both controls.
            @Override
            public void onPageSelected(int i) {
                setStepColor(i);
                if (i == 0) {
                    linearBack.setVisibility(View.GONE);
                    linearNext.setVisibility(View.VISIBLE);
                } else if (i == IntroObject.values().length - 1) {
                    linearBack.setVisibility(View.VISIBLE);
                    linearNext.setVisibility(View.GONE);
                } else {
                    linearBack.setVisibility(View.VISIBLE);
                    linearNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Sets the controls for page 0 directly, because selecting the page the pager already
        // shows raises no onPageSelected callback.
        linearBack.setVisibility(View.GONE);
        linearNext.setVisibility(View.VISIBLE);

        viewPager.setCurrentItem(0);
        // Paints the indicator and caption for page 0 for the same reason, since no page-change
        // callback will do it.
        setStepColor(0);
    }

    /**
     * Uses each page's own view as its key object: instantiateItem inflates the layout of the
     * IntroObject constant at that position, adds it to the pager and returns it, so
     * isViewFromObject matches by identity and destroyItem removes that same view.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            IntroObject customPagerEnum = IntroObject.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflates with attachToRoot false so the pager's layout params apply, then adds the
            // view explicitly, because PagerAdapter expects instantiateItem to add the page
            // itself.
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getItemPosition(Object object) {
            // The inherited result is POSITION_UNCHANGED, so notifyDataSetChanged keeps the
            // existing page views instead of recreating them.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // The page count follows the number of IntroObject constants, and positions index
            // values() directly, so position 0 is the first declared constant.
            return IntroObject.values().length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            IntroObject customPagerEnum = IntroObject.values()[position];
            CharSequence sequence = mContext.getString(customPagerEnum.getTitleResId());
            return sequence;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Lets other code take over the back key; passing null restores the default close behaviour.
     */
    public void setOnKeyBackPressedListener(onKeyBackPressedListener listener) {
        mOnKeyBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener.onBack();
        } else {
            finish();
            // Zero resource ids turn off the closing transition animation.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Each case enables every step up to and including the page and resets the skip link to the
     * same label and colour. A page outside 0 to 3 matches no case and leaves the indicator and
     * caption unchanged.
     */
    public void setStepColor(int page) {
        switch (page) {
            case 0:
                imgStepOne.setBackgroundResource(R.color.colorStepEnable);
                imgStepTwo.setBackgroundResource(R.color.colorStepDisable);
                imgStepThree.setBackgroundResource(R.color.colorStepDisable);
                imgStepFour.setBackgroundResource(R.color.colorStepDisable);
                tvContent.setText(getString(R.string.intro_first_content));
                tvSkip.setText(getString(R.string.app_skip));
                tvSkip.setTextColor(Color.parseColor("#4c4c4c"));
                break;

            case 1:
                imgStepOne.setBackgroundResource(R.color.colorStepEnable);
                imgStepTwo.setBackgroundResource(R.color.colorStepEnable);
                imgStepThree.setBackgroundResource(R.color.colorStepDisable);
                imgStepFour.setBackgroundResource(R.color.colorStepDisable);
                tvContent.setText(getString(R.string.intro_second_content));
                tvSkip.setText(getString(R.string.app_skip));
                tvSkip.setTextColor(Color.parseColor("#4c4c4c"));
                break;

            case 2:
                imgStepOne.setBackgroundResource(R.color.colorStepEnable);
                imgStepTwo.setBackgroundResource(R.color.colorStepEnable);
                imgStepThree.setBackgroundResource(R.color.colorStepEnable);
                imgStepFour.setBackgroundResource(R.color.colorStepDisable);
                tvContent.setText(getString(R.string.intro_third_content));
                tvSkip.setText(getString(R.string.app_skip));
                tvSkip.setTextColor(Color.parseColor("#4c4c4c"));
                break;

            case 3:
                imgStepOne.setBackgroundResource(R.color.colorStepEnable);
                imgStepTwo.setBackgroundResource(R.color.colorStepEnable);
                imgStepThree.setBackgroundResource(R.color.colorStepEnable);
                imgStepFour.setBackgroundResource(R.color.colorStepEnable);
                tvContent.setText(getString(R.string.intro_fourth_content));
                tvSkip.setText(getString(R.string.app_skip));
                tvSkip.setTextColor(Color.parseColor("#4c4c4c"));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearBack:
            case R.id.btnBack:
                // Reads the index back after the move so the indicator matches where the pager
                // settled. The pager clamps out-of-range requests, so a back tap on page 0 asks
                // for -1 and stays at 0.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                setStepColor(viewPager.getCurrentItem());
                break;

            case R.id.linearNext:
            case R.id.btnForward:
                // At the last page the +1 request is clamped the same way, and setStepColor
                // repaints the unchanged page.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                setStepColor(viewPager.getCurrentItem());
                break;

            case R.id.tvLogin:
                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task, dropping
                // the activities above it and delivering this intent to it. With none in the task,
                // a new one opens above the intro, which stays in the back stack.
                Intent loginIntent = new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginIntent);
                overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
                break;

            case R.id.tvRegister:
                // 이메일 회원가입 화면으로 이동
                Intent registIntent = new Intent(this, RegisterByEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(registIntent);
                break;

            case R.id.tvSkip:
                // 메인 페이지로 이동
                Intent mainIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                // Finishing after starting the main screen keeps the intro out of the back stack,
                // so back from the main screen does not return here.
                finish();
                overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }
}
