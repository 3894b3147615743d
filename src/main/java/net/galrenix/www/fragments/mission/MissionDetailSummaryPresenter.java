/*
 * Turns lists of HashMap rows into adapter rows whose comment text is a styled Spannable.
 * makeTalkList and makeNoticesList run the same steps on each row: they treat a literal "null"
 * content as empty text, build the display text, and turn content that is a single bare web
 * address into a colored clickable link. A tap on a link goes to onClickToWeb, which opens
 * MoreWebViewActivity through the owning fragment, so the fragment must still be attached when a
 * link is tapped.
 */
package net.galrenix.www.fragments.mission;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.adapter.MissionSummaryAdapter;
import net.galrenix.www.adapter.MissionSummaryNoticeAdapter;

public class MissionDetailSummaryPresenter {
    /**
     * Fragment that supplies the Activity for link intents and starts them; it is set once in the
     * constructor and never replaced.
     */
    private MissionDetailSummaryFragment view;

    public MissionDetailSummaryPresenter(MissionDetailSummaryFragment fragment) {
        view = fragment;
    }

    /**
     * Builds one MissionSummaryAdapter.Data per input map, in input order. Each map must hold
     * "content" and "relation_user_name" keys, because toString is called on both values with no
     * null check. The stored hashMap is the same map object that was passed in.
     */
    public ArrayList<MissionSummaryAdapter.Data> makeTalkList(ArrayList<HashMap> talk_res_list) {
        ArrayList<MissionSummaryAdapter.Data> list = new ArrayList<>();
        for (HashMap map : talk_res_list) {
            String strContent = map.get("content").toString();
            // A row whose content is the text "null" shows only the nickname prefix, if it has
            // one.
            if ("null".equals(strContent)) strContent = "";
            SpannableStringBuilder spannableStringBuilderTest = new SpannableStringBuilder();
            // The prefix is added only when the name is neither empty nor "null" in any letter
            // case. For example, name "kim" gives "@kim | " before the content, with the separator
            // at 80% size and both parts in the same blue.
            if (!map.get("relation_user_name").toString().equalsIgnoreCase("null") && !map.get("relation_user_name").toString().isEmpty()) {
                SpannableString spannableStringNick = new SpannableString("@" + map.get("relation_user_name").toString());
                spannableStringNick.setSpan(new ForegroundColorSpan(0xff1d2088), 0, spannableStringNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderTest.append(spannableStringNick);
                SpannableString ss = new SpannableString(" | ");
                ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xff1d2088), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilderTest.append(ss);
            }
            // match positions are relative to the content, which follows the nickname prefix
            int contentOffset = spannableStringBuilderTest.length();
            spannableStringBuilderTest.append(strContent);
            Pattern pattern = Pattern.compile("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$");
            Matcher matcher = pattern.matcher(strContent);
            while (matcher.find()) {
                SpannableStringBuilder spannableTemp = new SpannableStringBuilder();
                // The replacement keeps the matched characters and only adds spans, so the builder
                // length stays the same and the offset arithmetic still holds.
                SpannableString spannableString = new SpannableString(matcher.group());
                // The click handler captures this span's own text, which onClickToWeb turns into
                // the page address.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onClickToWeb(spannableString);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff1d2088), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTemp.append(spannableString);
                // Matcher indices are relative to strContent, so contentOffset shifts them past
                // the nickname prefix. For example, prefix "@kim | " (7 chars) and a 15-char
                // address give the range 7 to 22 in the builder.
                spannableStringBuilderTest.replace(contentOffset + matcher.start(), contentOffset + matcher.end(), spannableTemp);

            }
            MissionSummaryAdapter.Data data = new MissionSummaryAdapter.Data();
            data.hashMap = map;
            data.commentSpannable = spannableStringBuilderTest;

            list.add(data);
        }
        return list;
    }

    /**
     * Uses the same link handling as makeTalkList but adds no nickname prefix, so matcher
     * positions map directly onto the builder. It needs a "content" key in each map and produces
     * MissionSummaryNoticeAdapter.Data rows.
     */
    public ArrayList<MissionSummaryNoticeAdapter.Data> makeNoticesList(ArrayList<HashMap> talk_res_list) {
        ArrayList<MissionSummaryNoticeAdapter.Data> list = new ArrayList<>();
        for (HashMap map : talk_res_list) {
            String strContent = map.get("content").toString();
            if ("null".equals(strContent)) strContent = "";
            SpannableStringBuilder spannableStringBuilderTest = new SpannableStringBuilder();
            spannableStringBuilderTest.append(strContent);
            Pattern pattern = Pattern.compile("^(http://www\\.|https://www\\.|http://|https://)?[a-z0-9]+([\\-\\.]{1}[a-z0-9]+)*\\.[a-z]{2,5}(:[0-9]{1,5})?(\\/.*)?$");
            Matcher matcher = pattern.matcher(strContent);
            while (matcher.find()) {
                SpannableStringBuilder spannableTemp = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(matcher.group());
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onClickToWeb(spannableString);
                    }
                }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xff1d2088), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTemp.append(spannableString);
                spannableStringBuilderTest.replace(matcher.start(), matcher.end(), spannableTemp);
            }
            MissionSummaryNoticeAdapter.Data data = new MissionSummaryNoticeAdapter.Data();
            data.hashMap = map;
            data.commentSpannable = spannableStringBuilderTest;

            list.add(data);
        }
        return list;
    }

    private void onClickToWeb(SpannableString url) {
        String urlData = "";
        if (!url.toString().contains("http")) {
            urlData = "http://" + url.toString();
        } else {
            urlData = url.toString();
        }
        // The intent is built from view.getActivity() and started through the fragment, and it
        // carries the address and a fixed title as the "url" and "title" extras.
        Intent intent = (new Intent(view.getActivity(), MoreWebViewActivity.class)).putExtra("url", urlData);
        intent.putExtra("title", "인터넷");
        view.startActivity(intent);
    }
}
