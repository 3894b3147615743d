/*
 * Shows a notice screen whose body comes from an HTML string, where each anchor's href is an
 * in-app key rather than a web address. setupView parses the HTML and replaces every URLSpan with
 * a ClickableSpan through makeLinkClickable. The click handler then opens the in-app screen that
 * matches the key. The submit and back buttons both close the screen, but only the back path, by
 * button or system back, sets RESULT_OK.
 */
package net.galrenix.www.fragments.mission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import net.galrenix.www.MoreListWebViewActivity;
import net.galrenix.www.MoreManualListActivity;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.databinding.ActivityMissionUploadNoticeBinding;

public class MissionUploadNoticeActivity extends BaseActivity {
    private ActivityMissionUploadNoticeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMissionUploadNoticeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupView();
        bindEvent();
    }

    private void setupView() {
        String content = "1. 올바른 자연관찰 방법과 네이쳐링 사용법에 충분히 익숙해진 후에 미션 개설을 고려하시기 바랍니다. (<a href='사용법'><font color='#1d2088'>사용법</font></a> 관련 영상 참고)<br /><br />2. 미션을 개설하는 목적, 운영, 결과 활용 등 활동 전반에 대해 충분히 고민한 후에 미션 개설을 고려하고, 개설 시에는 그 내용을 미션소개 칸에 정확하게 설명하시기 바랍니다.<br /><br /><font color='#1d2088'>3. 아래 목적으로 미션 개설을 고려할 경우에는 반드시 네이쳐링 운영진과 사전협의를 해야 합니다. (support@app.example / 02-0000-0000)</font><br /><font color='#1d2088'>- 영리‧상업적 목적 달성을 위한 프로그램/도구로 활용</font><br /><font color='#1d2088'>- 중‧고등학생 대상 프로그램/도구로 활용 (학교, 기관, 단체 등)</font><br /><font color='#1d2088'>※ 초등학생을 대상으로 한 활용은 기본적으로 허용하지 않음</font><br /><font color='#1d2088'>- 국공립기관·지자체·기업 등이 조직의 활동 및 사업을 위해 활용</font><br /><font color='#1d2088'>- 100명 이상의 참여 인원을 예상하는 미션</font><br /></font><br />위에 해당함에도 불구하고 협의 없이 미션을 개설한 경우 해당 미션은 보류 처리됩니다. 위에 해당하지 않아도 네이쳐링 운영에 문제를 야기한다고 판단되는 미션은 이용에 제한이 있을 수 있습니다.<br /><br /><a href='미션도움말'><font color='#1d2088'>미션도움말 바로가기</font></a>　　<br />";
        Spanned htmlContent = Html.fromHtml(content);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(htmlContent);
        // Collects every anchor over the whole parsed text, so both keyed links in the string get
        // replaced.
        URLSpan[] urls = strBuilder.getSpans(0, htmlContent.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        binding.textViewContent.setText(strBuilder);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans, and the
        // links would do nothing.
        binding.textViewContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from keeping a coloured background after
        // the touch.
        binding.textViewContent.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Covers the exact range of the given URLSpan with a ClickableSpan that sends its href to
     * in-app screens. The original span is removed, so the builder is changed in place.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        // Reusing the original start, end and flags makes the new span cover the same characters
        // and behave the same at its edges.
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String result = span.getURL();
                CommonUtil.myLog("url : " + result);
                // The href must match a key exactly. Any other href gets no branch, so tapping it
                // does nothing.
                if (result.contentEquals("사용법")) {
                    Intent intent = new Intent(MissionUploadNoticeActivity.this, MoreManualListActivity.class);
                    startActivity(intent);
                } else if (result.contentEquals("미션도움말")) {
                    Intent intent = new Intent(MissionUploadNoticeActivity.this, MoreListWebViewActivity.class);
                    intent.putExtra("morelist", "missionfaq");
                    startActivity(intent);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the URLSpan leaves only the new span at that range, so the tap is not also
        // handled by URLSpan's own click, which tries to open the href as a URI.
        strBuilder.removeSpan(span);
    }

    private void bindEvent() {
        binding.textViewSubmit.setOnClickListener(v -> finish());
        binding.textViewBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Sets OK before finishing so a caller that started this screen for a result sees OK. The
        // submit button calls finish() directly and sets no result.
        setResult(RESULT_OK);
        finish();
    }
}
