package net.galrenix.www.fragments.observe.observe_detail;
import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GalrenixTextUtil;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.Reply;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Observation detail screen. It handles back presses, clicks, map clicks and list item clicks, and
 * runs the server tasks for comment likes and name suggestions.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements
        onKeyBackPressedListener, View.OnClickListener,
        NaverMapFragment.OnMapClickListerner, AdapterView.OnItemClickListener {

    /**
     * The inner tasks call this to reload the reply list after a successful edit or delete.
     */
    public NatureObserveDetailPresenter presenter;
    /**
     * Observation id that the inner tasks pass to presenter.loadReplyList.
     */
    public String observation_seq;

    // 수정할 이름 제안 댓글
    private Reply modifySuggestReply;
    /**
     * Sent with the suggestion modify, delete and agree requests. It starts empty, so those
     * requests carry an empty token until it is set. RegisterCommentLike reads CustomPreference's
     * user token instead.
     */
    private String token = "";

    // 추천 이름
    private ObserveName recommendObserveName;
    // 추천 목
    private Order recommendOrder;
    // 추천 의견
    private String recommendDescription;

    // 댓글 Adapter
    public class ReplyAdapter extends ArrayAdapter<ReplyData> {

        /**
         * Holds the row views so a recycled row skips repeated lookups. The suggestion fields
         * (tvSuggestComment, tvName, linearSuggest, tvScientificName, btnSelect) belong to name
         * suggestion rows, and linearContent belongs to plain comments.
         */
        private class ViewHolder {
            RelativeLayout relativeLayoutContainer;
            TextView tvInfoMoE;
            TextView tvWriterNameAndDate;
            CircleImageView imgWriterRoundImage;
            TextView tvContentComment;
            TextView tvReply;
            TextView tvModify;
            TextView tvDelete;
            TextView tvReport;
            TextView tvGoodAndRecommand;
            TextView tvSuggestComment; // 이름 제안
            TextView tvName; // 이름 제안 이름

            LinearLayout linearSuggest; // 이름 제안 LinearLayout

            ImageView imageView_more_people_add; // 이름 제안 더하기
            TextView textView_more;
            RelativeLayout linearWriterInfo;
            LinearLayout linearContent; // 댓글 LinearLayout

            TextView tvScientificName; // 이름 제안 학명

            Button btnSelect; // 이름선택하기 학명제안옆
        }
    }

    // 데이터 단위 만들기
    public static class ReplyData {
        /**
         * Comment text with its spans already applied, kept next to the Reply it was built from.
         */
        public SpannableStringBuilder commentSpannable;
        public Reply reply;
    }

    // 슬라이더 Fragment Adapter
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Each map describes one slide. A non-empty "sound_url" makes the slide a sound page, and
         * any other map makes it a picture page.
         */
        ArrayList<HashMap> imageHashList;

        /**
         * The entries are copied into a new list, so later changes to the caller's list do not
         * change the page count or order. The context argument is not stored.
         */
        public CustomPagerAdapter(FragmentManager fm, int behavior, Context context, ArrayList<HashMap> imageHashList) {
            super(fm, behavior);
            this.imageHashList = new ArrayList<>();
            this.imageHashList.addAll(imageHashList);
        }

        @Override
        public Fragment getItem(int position) {
            // The position must be below getCount(), or get() throws IndexOutOfBoundsException.
            HashMap hashMap = imageHashList.get(position);

            // 사운드 파일이 있는 경우
            if (!GalrenixTextUtil.isEmpty(String.valueOf(hashMap.get("sound_url")))) {
                return NatureObserveSoundFragment.newInstance(hashMap);
            } else {
                // The picture page also gets the position and the full list, not only its own map.
                return NatureObservePictureFragment.newInstance(hashMap, position, imageHashList);
            }
        }

        @Override
        public int getCount() {
            // The constructor always assigns the list, so the null branch is only a guard and
            // returns zero pages.
            return imageHashList != null ? imageHashList.size() : 0;
        }
    }

    /**
     * Registers a "like" on a comment. The class is static, so it holds no fragment reference and
     * reports back only through the listener. params[0] and params[1] are both required; fewer
     * than two throws ArrayIndexOutOfBoundsException.
     */
    private static class RegisterCommentLike extends AsyncTask<String, String, String> {


        Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        interface Listener {
            void onSuccess();

            void onFail();
        }

        /**
         * Set only when the server answers with a code other than 200 and a JSON error body. They
         * stay null otherwise.
         */
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before every run so values from an earlier error do not carry over.
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            // Only the exact text "200" counts as success. "servernotresponse" and every other
            // code go to onFail. Without a listener the result is dropped.
            if (resultCode.equals("200")) {
                //  성공 했다는 메시지를 넘겨주면 된다.
                if (listener != null) {
                    listener.onSuccess();
                }
            } else {
                if (listener != null) {
                    listener.onFail();
                }

            }
        }

        @Override
        protected String doInBackground(String... params) {

            // The token comes from CustomPreference because a static nested class cannot read the
            // fragment's token field.
            String responseStr = JSONParser.registerCommentLike("https://www.observe.example/api/v1/observations/comment",
                    params[0], params[1], CustomPreference.getInstance().userToken(), "like");


            if (!responseStr.equals("")) {
                // The response format is "<code>@!<body>". For example, "200@![{...}]" splits into
                // the code "200" and the body "[{...}]".
                String[] responseArray = responseStr.split("@!");
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        // Every key read below is required. If any row lacks one, getString
                        // throws, the rest of the loop is skipped, and "200" is still returned.
                        JSONArray jsonArray = new JSONArray(resultMessage);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_comment_seq", jsonArray.getJSONObject(i).getString("observation_comment_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("like_count", jsonArray.getJSONObject(i).getString("like_count"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("comment_count", jsonArray.getJSONObject(i).getString("comment_count"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("obs_user_seq", jsonArray.getJSONObject(i).getString("obs_user_seq"));
                            hashMap.put("obs_user_name", jsonArray.getJSONObject(i).getString("obs_user_name"));
                            hashMap.put("obs_user_email", jsonArray.getJSONObject(i).getString("obs_user_email"));
                            hashMap.put("obs_comment_mail_yn", jsonArray.getJSONObject(i).getString("obs_comment_mail_yn"));       // 댓글달렸을때 이메일 수신
                            hashMap.put("obs_comment_push_yn1", jsonArray.getJSONObject(i).getString("obs_comment_push_yn1"));        // 댓글달렸을때 푸시 수신
                            hashMap.put("obs_comment_push_yn2", jsonArray.getJSONObject(i).getString("obs_comment_push_yn2"));        // 댓글에서 이름제지정(이름선택) 했을때 푸시 수신
                            hashMap.put("comment_like_push_yn", jsonArray.getJSONObject(i).getString("comment_like_push_yn"));        // 댓글 공감했을때 푸시 수신
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An error body is expected to be a JSON object with "message" and
                    // "description". If parsing fails, both stay null and the code is still
                    // returned.
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                // An empty response is mapped to the "servernotresponse" sentinel that
                // onPostExecute compares against.
                return "servernotresponse";
            }
        }

    }

    // 이름 제안 수정 asyncTask
    private class ModifySuggestAsynTask extends AsyncTask<String, String, String> {

        String message;
        String description;
        // 수정한 내용 저장
        String edited_speices_name;
        String edited_order_code;
        String edited_order_name;
        String edited_order_image_url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            // On success it shows a dialog and reloads replies from offset 0. getActivity() must
            // still return the activity when this runs.
            if (resultCode.equals("200")) {
                SimpleDialog.newInstance().setTitle("이름제안 수정 완료").setContent("이름제안이 수정되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);
                presenter.loadReplyList(observation_seq, 0);
            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
                // With no species name, the placeholder "이름을 알려주세요" is sent. The same value fills
                // both species_name slots in the request.
                String species_name = (recommendObserveName.species_name == null ? "이름을 알려주세요" : recommendObserveName.species_name);
            // Missing codes and names are sent as empty strings. Any "null" text inside a value is
            // also removed by replaceAll, so "null" becomes "".
            String responseStr = JSONParser.modifySuggest("https://www.observe.example/api/v1/observations",
                    String.valueOf(modifySuggestReply.reply_seq),
                    (species_name),
                    recommendOrder.code, recommendOrder.name,
                    token,
                    "suggest",
                    recommendObserveName != null ? String.valueOf(recommendObserveName.biology_seq) : "",
                    (recommendObserveName.family_code != null ? recommendObserveName.family_code : "").replaceAll("null", ""),
                    (recommendObserveName.family_name != null ? recommendObserveName.family_name : "").replaceAll("null", ""),
                    (recommendObserveName.genus_code != null ? recommendObserveName.genus_code : "").replaceAll("null", ""),
                    (recommendObserveName.genus_name != null ? recommendObserveName.genus_name : "").replaceAll("null", ""),
                    (recommendObserveName.species_code != null ? recommendObserveName.species_code : "").replaceAll("null", ""),
                    (species_name),
                    (recommendObserveName.etc_code != null ? recommendObserveName.etc_code : "").replaceAll("null", ""),
                    (recommendObserveName.etc_name != null ? recommendObserveName.etc_name : "").replaceAll("null", ""),
                    recommendDescription,
                    recommendObserveName.ref_url != null ? recommendObserveName.ref_url : "",
                    recommendObserveName.area_option_status != null ? recommendObserveName.area_option_status : "",
                    recommendObserveName.area_option_text != null ? recommendObserveName.area_option_text : ""
            );
                edited_speices_name = recommendObserveName.species_name;
                edited_order_code = recommendOrder.code;
                edited_order_name = recommendOrder.name;
                edited_order_image_url = recommendOrder.image_url;
            // Same response handling as RegisterCommentLike: "<code>@!<body>", and an empty
            // response becomes "servernotresponse".
            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!");
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        // Each returned row must have every key read below. The first missing key
                        // ends parsing, but the code is still returned.
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).getString("choice_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    // 이름 제안 삭제 asyncTask
    private class DeleteSuggestAsynTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            // After a successful delete it reloads replies from offset 0 so the removed suggestion
            // disappears from the list. getActivity() must still be attached.
            if (resultCode.equals("200")) {
                SimpleDialog.newInstance().setTitle("이름제안 삭제 완료").setContent("이름제안이 삭제되었습니다").showDialog(getActivity().getSupportFragmentManager(), null);
                presenter.loadReplyList(observation_seq, 0);
            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String responseStr = JSONParser.deleteSuggest("https://www.observe.example/api/v1/observations/suggest",
                    params[0], params[1],
                    token);
            // An empty response returns "servernotresponse". Otherwise the text before "@!" is the
            // result code.
            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!");
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).getString("choice_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

    // 이름제안 동의 asyncTask
    private class RegisterSuggestAgreeAsyncTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String resultCode) {
            super.onPostExecute(resultCode);
            // Neither success nor "servernotresponse" changes the screen here. The reply list is
            // not reloaded.
            if (resultCode.equals("200")) {

            } else if (resultCode.equals("servernotresponse")) {

            }
        }

        @Override
        protected String doInBackground(String... params) {

            String responseStr = JSONParser.registerSuggestAgree("https://www.observe.example/api/v1/observations/suggest",
                    params[0], params[1],
                    token,
                    "agree"
            );

            if (!responseStr.equals("")) {
                String[] responseArray = responseStr.split("@!");
                String resultCode = responseArray[0];
                String resultMessage = responseArray[1];

                if (resultCode.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(resultMessage);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("observation_suggest_seq", jsonArray.getJSONObject(i).getString("observation_suggest_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("order_code", jsonArray.getJSONObject(i).getString("order_code"));
                            hashMap.put("order_name", jsonArray.getJSONObject(i).getString("order_name"));
                            hashMap.put("family_code", jsonArray.getJSONObject(i).getString("family_code"));
                            hashMap.put("family_name", jsonArray.getJSONObject(i).getString("family_name"));
                            hashMap.put("genus_code", jsonArray.getJSONObject(i).getString("genus_code"));
                            hashMap.put("genus_name", jsonArray.getJSONObject(i).getString("genus_name"));
                            hashMap.put("species_code", jsonArray.getJSONObject(i).getString("species_code"));
                            hashMap.put("species_name", jsonArray.getJSONObject(i).getString("species_name"));
                            hashMap.put("etc_code", jsonArray.getJSONObject(i).getString("etc_code"));
                            hashMap.put("etc_name", jsonArray.getJSONObject(i).getString("etc_name"));
                            hashMap.put("ref_url", jsonArray.getJSONObject(i).getString("ref_url"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("agree_count", jsonArray.getJSONObject(i).getString("agree_count"));
                            // Unlike the edit and delete tasks, this parse allows choice_yn,
                            // status and the two area_option fields to be absent and stores null
                            // for them. Every other key is still required.
                            hashMap.put("choice_yn", jsonArray.getJSONObject(i).has("choice_yn") ? jsonArray.getJSONObject(i).getString("choice_yn") : null);
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("relation_seq", jsonArray.getJSONObject(i).getString("relation_seq"));
                            hashMap.put("relation_user_seq", jsonArray.getJSONObject(i).getString("relation_user_seq"));
                            hashMap.put("relation_user_name", jsonArray.getJSONObject(i).getString("relation_user_name"));
                            hashMap.put("status", jsonArray.getJSONObject(i).has("status") ? jsonArray.getJSONObject(i).getString("status") : null);
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).has("area_option_status") ? jsonArray.getJSONObject(i).getString("area_option_status") : null);
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).has("area_option_text") ? jsonArray.getJSONObject(i).getString("area_option_text") : null);
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("email", jsonArray.getJSONObject(i).getString("email"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(resultMessage);
                        message = jsonObject.getString("message");
                        description = jsonObject.getString("description");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // The server's code is returned as-is, including error codes. message and
                // description are set only for non-200 bodies that parse.
                return resultCode;
            } else {
                return "servernotresponse";
            }
        }

    }

}
