package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.R;
import net.galrenix.www.adapter.RelativeMissionAdapter;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NatureObserveDetailFragmentBackup extends BaseFragment  implements AdapterView.OnItemClickListener, View.OnClickListener,
        onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    private String token = "";
    private Activity activity;
    /**
     * This id is used to fetch the detail. The delete task instead reads "observation_seq" from
     * observationHash, so deleting needs observationHash to already hold that key.
     */
    public String observation_seq;

    public HashMap observationHash;
    public ArrayList<HashMap> thisScrapList;
    public ArrayList<HashMap> reqUserList;
    public ArrayList<HashMap> photoList;
    public ArrayList<HashMap> bioinfoList;
    private RelativeMissionAdapter relativeMissionAdapter;

    /**
     * Deletes the observation currently in observationHash. A loading dialog is shown for the
     * duration, and on success the host activity is closed.
     */
    private class DeleteNatureAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These are reset on every run so a previous error text is not shown for a new
            // request.
            message = null;
            description = null;
            showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // When the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // this null never reaches the switch below.
            if (isCancelled()) {
                return null;
            }

            // API 호출 및 JSON 받아오기
            String responseText = JSONParser.deleteNature("https://www.observation-api.example/api/v1/observations", observationHash.get("observation_seq").toString(), token);

            // 타임아웃은 삭제 성공으로 처리
            if (responseText.equals("timeout")) {
                // A timed-out delete therefore closes the screen and fires onDelete exactly as a
                // confirmed delete does.
                return "200";

            } else if (!responseText.equals("")) {
                // The parser's reply is expected as "<code>@!<body>". For example, "404@!{...}"
                // gives responseCode "404" and the JSON body "{...}".
                String[] separated = responseText.split("@!");
                String responseCode = separated[0];
                String responseBody = separated[1];

                // JSON 파싱
                if (!responseCode.equals("200")) {
                    try {
                        JSONObject jsonObj = new JSONObject(responseBody);
                        message = jsonObj.getString("message");
                        // Both fields are read only for non-200 codes. If either key is missing,
                        // the ones not yet read stay null.
                        description = jsonObj.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return responseCode;
            } else {
                return "servernotresponse";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissLoadingDialog();

            // s is one of three kinds of value: "200" (also returned on timeout),
            // "servernotresponse" for an empty reply, or any other server code, which falls to
            // default.
            switch (s) {
                case "200":
                    activity.finish();
                    // This is called right after finish() so the given animations apply to this
                    // activity's exit.
                    activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    // detailListener is static and may be unset, so it is null-checked before the
                    // delete is reported.
                    if(detailListener != null) {
                        detailListener.onDelete();
                    }
                    break;
                case "servernotresponse":
                    showDialogNetworkFail();
                    break;
                default:
                    // Only description is shown, with an empty title. It stays null, as set in
                    // onPreExecute, when the error body did not parse.
                    showDialog("", description);
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Loads the detail for observation_seq and refills observationHash, photoList, bioinfoList,
     * the mission adapter data, thisScrapList and reqUserList in that order.
     */
    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {

        String message;
        String description;

        HashMap observationHashTemp;

        @Override
        protected String doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            // API 호출 및 JSON 받아오기
            String responseText = JSONParser.getNatureObserveDetail("https://www.observation-api.example/api/v1/observations", observation_seq, token);

            if (!responseText.equals("")) {
                // This uses the same "<code>@!<body>" split as the delete task. The first piece is
                // the HTTP-style code and the second is the JSON text.
                String[] separated = responseText.split("@!");
                String responseCode = separated[0];
                String responseBody = separated[1];

                // JSON 파싱
                if (responseCode.equals("200")) {
                    try {
                        JSONObject jObject = new JSONObject(responseBody);
                        int i;
                        JSONArray jsonArray, jsonArray2, jsonArray3;
                        HashMap hashMap;
                        JSONObject jsonObj;

                        jsonArray = jObject.getJSONObject("result").getJSONArray("observation");
                        int size = jsonArray.length();

                        for (i = 0; i < size; i++) {
                            hashMap = new HashMap<>();
                            hashMap.put("observation_seq", jsonArray.getJSONObject(i).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("biology_seq", jsonArray.getJSONObject(i).getString("biology_seq"));
                            hashMap.put("observation_name", jsonArray.getJSONObject(i).getString("observation_name"));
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
                            hashMap.put("help_name_yn", jsonArray.getJSONObject(i).getString("help_name_yn"));
                            hashMap.put("photo_seq", jsonArray.getJSONObject(i).getString("photo_seq"));
                            hashMap.put("obs_date", jsonArray.getJSONObject(i).getString("obs_date"));
                            hashMap.put("altitude", jsonArray.getJSONObject(i).getString("altitude"));
                            hashMap.put("weather", jsonArray.getJSONObject(i).getString("weather"));
                            hashMap.put("temperature", jsonArray.getJSONObject(i).getString("temperature"));
                            hashMap.put("rainfall", jsonArray.getJSONObject(i).getString("rainfall"));
                            hashMap.put("humidity", jsonArray.getJSONObject(i).getString("humidity"));
                            hashMap.put("wind_speed", jsonArray.getJSONObject(i).getString("wind_speed"));
                            hashMap.put("sound_yn", jsonArray.getJSONObject(i).getString("sound_yn"));
                            hashMap.put("general_photo_url", jsonArray.getJSONObject(i).getString("general_photo_url"));
                            hashMap.put("crop_photo_url", jsonArray.getJSONObject(i).getString("crop_photo_url"));
                            hashMap.put("observe_date", jsonArray.getJSONObject(i).getString("observe_date"));
                            hashMap.put("area_status", jsonArray.getJSONObject(i).getString("area_status"));
                            hashMap.put("address", jsonArray.getJSONObject(i).getString("address"));
                            hashMap.put("new_address", jsonArray.getJSONObject(i).getString("new_address"));
                            hashMap.put("full_address", jsonArray.getJSONObject(i).getString("full_address"));
                            hashMap.put("area", jsonArray.getJSONObject(i).getString("area"));
                            hashMap.put("share_count", jsonArray.getJSONObject(i).getString("share_count"));
                            hashMap.put("suggest_count", jsonArray.getJSONObject(i).getString("suggest_count"));
                            hashMap.put("draft_date", jsonArray.getJSONObject(i).getString("draft_date"));
                            hashMap.put("latitude", jsonArray.getJSONObject(i).getString("latitude"));
                            hashMap.put("longitude", jsonArray.getJSONObject(i).getString("longitude"));
                            hashMap.put("video_url", jsonArray.getJSONObject(i).getString("video_url"));
                            hashMap.put("habitat_code", jsonArray.getJSONObject(i).getString("habitat_code"));
                            hashMap.put("habitat_name", jsonArray.getJSONObject(i).getString("habitat_name"));
                            hashMap.put("content", jsonArray.getJSONObject(i).getString("content"));
                            hashMap.put("like_count", jsonArray.getJSONObject(i).getString("like_count"));
                            hashMap.put("comment_count", jsonArray.getJSONObject(i).getString("comment_count"));
                            hashMap.put("scrap_count", jsonArray.getJSONObject(i).getString("scrap_count"));
                            hashMap.put("draft_yn", jsonArray.getJSONObject(i).getString("draft_yn"));
                            hashMap.put("reg_date", jsonArray.getJSONObject(i).getString("reg_date"));
                            hashMap.put("reg_name", jsonArray.getJSONObject(i).getString("reg_name"));
                            hashMap.put("area_option_status", jsonArray.getJSONObject(i).getString("area_option_status"));
                            hashMap.put("area_option_text", jsonArray.getJSONObject(i).getString("area_option_text"));
                            hashMap.put("status", jsonArray.getJSONObject(i).getString("status"));
                            hashMap.put("upd_date", jsonArray.getJSONObject(i).getString("upd_date"));
                            hashMap.put("upd_name", jsonArray.getJSONObject(i).getString("upd_name"));
                            hashMap.put("user_photo_url", jsonArray.getJSONObject(i).getString("user_photo_url"));
                            hashMap.put("grade", jsonArray.getJSONObject(i).getString("grade"));
                            hashMap.put("obs_like_push_yn", jsonArray.getJSONObject(i).getString("obs_like_push_yn"));
                            hashMap.put("obs_scrap_push_yn", jsonArray.getJSONObject(i).getString("obs_scrap_push_yn"));
                            hashMap.put("observation_type", jsonArray.getJSONObject(i).getString("observation_type"));
                            // Each pass overwrites observationHashTemp, so only the last element
                            // of the "observation" array ends up in observationHash.
                            observationHashTemp = hashMap;
                        }

                        // The map is cleared and refilled in place rather than reassigned, so
                        // anything holding this same HashMap instance sees the new values.
                        observationHash.clear();
                        observationHash.putAll(observationHashTemp);

                        /* photo */

                        jsonArray2 = jObject.getJSONObject("result").getJSONArray("photos");
                        int size2 = jsonArray2.length();

                        // Old photos are dropped before the new ones are appended, so the list
                        // mirrors only the latest response.
                        if(photoList != null) {
                            photoList.clear();
                        }

                        for (int j = 0; j < size2; j++) {
                            hashMap = new HashMap<>();
                            // 원본 사진 정보는 없을 수 있음
                            try {
                                hashMap.put("observation_photo_seq", jsonArray2.getJSONObject(j).getString("observation_photo_seq"));
                                hashMap.put("origin_name", jsonArray2.getJSONObject(j).getString("origin_name"));
                                hashMap.put("origin_url", jsonArray2.getJSONObject(j).getString("origin_url"));
                                hashMap.put("device_make", jsonArray2.getJSONObject(j).getString("device_make"));
                                hashMap.put("device_model", jsonArray2.getJSONObject(j).getString("device_model"));
                                hashMap.put("lens_make", jsonArray2.getJSONObject(j).getString("lens_make"));
                                hashMap.put("lens_model", jsonArray2.getJSONObject(j).getString("lens_model"));
                            } catch(JSONException e) {
                            }

                            // These keys are required. A missing one jumps to the outer catch,
                            // leaving photoList partly refilled and bioInfo, missions, scrap and
                            // reqUser holding their earlier contents.
                            hashMap.put("observation_seq", jsonArray2.getJSONObject(j).getString("observation_seq"));
                            hashMap.put("user_seq", jsonArray2.getJSONObject(j).getString("user_seq"));
                            hashMap.put("sort_seq", jsonArray2.getJSONObject(j).getString("sort_seq"));
                            hashMap.put("general_url", jsonArray2.getJSONObject(j).getString("general_url"));
                            hashMap.put("crop_url", jsonArray2.getJSONObject(j).getString("crop_url"));
                            hashMap.put("address", jsonArray2.getJSONObject(j).getString("address"));
                            hashMap.put("new_address", jsonArray2.getJSONObject(j).getString("new_address"));
                            hashMap.put("full_address", jsonArray2.getJSONObject(j).getString("full_address"));
                            hashMap.put("area", jsonArray2.getJSONObject(j).getString("area"));
                            hashMap.put("latitude", jsonArray2.getJSONObject(j).getString("latitude"));
                            hashMap.put("longitude", jsonArray2.getJSONObject(j).getString("longitude"));
                            hashMap.put("altitude", jsonArray2.getJSONObject(j).getString("altitude"));
                            hashMap.put("weather", jsonArray2.getJSONObject(j).getString("weather"));
                            hashMap.put("temperature", jsonArray2.getJSONObject(j).getString("temperature"));
                            hashMap.put("rainfall", jsonArray2.getJSONObject(j).getString("rainfall"));
                            hashMap.put("humidity", jsonArray2.getJSONObject(j).getString("humidity"));
                            hashMap.put("wind_speed", jsonArray2.getJSONObject(j).getString("wind_speed"));
                            hashMap.put("sound_url", jsonArray2.getJSONObject(j).getString("sound_url"));
                            hashMap.put("take_date", jsonArray2.getJSONObject(j).getString("take_date"));
                            hashMap.put("reg_name", jsonArray2.getJSONObject(j).getString("reg_name"));
                            photoList.add(hashMap);
                        }

                        /* Biology */
                        try {
                            jsonArray = jObject.getJSONObject("result").getJSONArray("bioInfo");
                            int size3 = jsonArray.length();
                            // Earlier bio entries are dropped before the new ones are appended.
                            if(bioinfoList != null) {
                                bioinfoList.clear();
                            }

                            for (int j = 0; j < size3; j++) {
                                hashMap = new HashMap<>();
                                hashMap.put("biology_seq", jsonArray.getJSONObject(j).getString("biology_seq"));
                                hashMap.put("order_code", jsonArray.getJSONObject(j).getString("order_code"));
                                hashMap.put("order_name", jsonArray.getJSONObject(j).getString("order_name"));
                                hashMap.put("kingdom_code", jsonArray.getJSONObject(j).getString("kingdom_code"));
                                hashMap.put("kingdom_name", jsonArray.getJSONObject(j).getString("kingdom_name"));
                                hashMap.put("phylum_code", jsonArray.getJSONObject(j).getString("phylum_code"));
                                hashMap.put("phylum_name", jsonArray.getJSONObject(j).getString("phylum_name"));
                                hashMap.put("class_code", jsonArray.getJSONObject(j).getString("class_code"));
                                hashMap.put("class_name", jsonArray.getJSONObject(j).getString("class_name"));
                                hashMap.put("ordo_code", jsonArray.getJSONObject(j).getString("ordo_code"));
                                hashMap.put("ordo_name", jsonArray.getJSONObject(j).getString("ordo_name"));
                                hashMap.put("family_code", jsonArray.getJSONObject(j).getString("family_code"));
                                hashMap.put("family_name", jsonArray.getJSONObject(j).getString("family_name"));
                                hashMap.put("genus_code", jsonArray.getJSONObject(j).getString("genus_code"));
                                hashMap.put("genus_name", jsonArray.getJSONObject(j).getString("genus_name"));
                                hashMap.put("species_code", jsonArray.getJSONObject(j).getString("species_code"));
                                hashMap.put("species_name", jsonArray.getJSONObject(j).getString("species_name"));
                                hashMap.put("species_normal", jsonArray.getJSONObject(j).getString("species_normal"));
                                hashMap.put("etc_code", jsonArray.getJSONObject(j).getString("etc_code"));
                                hashMap.put("etc_name", jsonArray.getJSONObject(j).getString("etc_name"));
                                hashMap.put("etc_normal", jsonArray.getJSONObject(j).getString("etc_normal"));
                                hashMap.put("etc_author", jsonArray.getJSONObject(j).getString("etc_author"));
                                hashMap.put("year", jsonArray.getJSONObject(j).getString("year"));
                                hashMap.put("ref_url", jsonArray.getJSONObject(j).getString("ref_url"));
                                hashMap.put("area_option_status", jsonArray.getJSONObject(j).getString("area_option_status"));
                                hashMap.put("area_option_text", jsonArray.getJSONObject(j).getString("area_option_text"));
                                hashMap.put("ktsn", jsonArray.getJSONObject(j).getString("ktsn"));
                                hashMap.put("status", jsonArray.getJSONObject(j).getString("status"));
                                hashMap.put("reg_date", jsonArray.getJSONObject(j).getString("reg_date"));
                                hashMap.put("reg_name", jsonArray.getJSONObject(j).getString("reg_name"));
                                hashMap.put("upd_date", jsonArray.getJSONObject(j).getString("upd_date"));
                                hashMap.put("upd_name", jsonArray.getJSONObject(j).getString("upd_name"));

                                bioinfoList.add(hashMap);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        /* Mission */
                        jsonArray = jObject.getJSONObject("result").getJSONArray("mission");
                        size = jsonArray.length();

                        // Missions are collected into a local list first, so a parse failure
                        // partway through the array leaves the adapter's previous data set
                        // untouched.
                        ArrayList<HashMap> missionItems = new ArrayList<>();
                        for (i = 0; i < size; i++) {
                            hashMap = new HashMap<>();
                            hashMap.put("mission_seq", jsonArray.getJSONObject(i).getString("mission_seq"));
                            hashMap.put("user_seq", jsonArray.getJSONObject(i).getString("user_seq"));
                            hashMap.put("mission_title", jsonArray.getJSONObject(i).getString("mission_title"));
                            hashMap.put("image_crop_url", jsonArray.getJSONObject(i).getString("image_crop_url"));
                            hashMap.put("add_item_count", jsonArray.getJSONObject(i).getString("add_item_count"));
                            // Each mission is tagged with this fragment's observation_seq rather
                            // than a value from the mission JSON.
                            hashMap.put("observation_seq", observation_seq);
                            missionItems.add(hashMap);
                        }
                        // The adapter's data set is replaced wholesale by clearing and appending,
                        // keeping the same list instance the adapter holds.
                        relativeMissionAdapter.getDataSet().clear();
                        relativeMissionAdapter.getDataSet().addAll(missionItems);

                        // The scrap array is read before thisScrapList is reset, so a missing
                        // "scrap" key leaves the old scrap list as it was.
                        jsonArray3 = jObject.getJSONObject("result").getJSONArray("scrap");

                        /* Scrap */
                        if(thisScrapList != null) {
                            thisScrapList.clear();
                        } else {
                            thisScrapList = new ArrayList<>();
                        }

                        for(int j=0; j<jsonArray3.length(); j++){
                            hashMap = new HashMap<>();
                            hashMap.put("observation_scrap_seq", jsonArray3.getJSONObject(j).getString("observation_scrap_seq"));
                            thisScrapList.add(hashMap);
                        }

                        // 추가정보(req 사용자)
                        jsonObj = jObject.getJSONObject("reqUser");

                        if(jsonObj != null) {
                            // The single request user replaces whatever entry was there before.
                            if(reqUserList != null) {
                                reqUserList.clear();
                            }

                            hashMap = new HashMap<>();
                            hashMap.put("user_seq", jsonObj.getString("user_seq"));
                            hashMap.put("email", jsonObj.getString("email"));
                            hashMap.put("fb_id", jsonObj.getString("fb_id"));

                            // 카카오 아이디는 둘 중 한 키로만 올 수 있음
                            try {
                                hashMap.put("kakao_id", jsonObj.getString("kakao_id"));
                            } catch(JSONException e) {
                            }

                            try {
                                hashMap.put("kakao_id", jsonObj.getString("kakao"));
                            } catch(JSONException e) {
                            }

                            hashMap.put("name", jsonObj.getString("name"));
                            hashMap.put("general_photo_url", jsonObj.getString("general_photo_url"));
                            hashMap.put("crop_photo_url", jsonObj.getString("crop_photo_url"));

                            hashMap.put("activation_yn", jsonObj.getString("activation_yn"));
                            reqUserList.add(hashMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An error body is parsed only for its message and description; none of the
                    // lists are changed on a non-200 code.
                    try {
                        JSONObject jObject = new JSONObject(responseBody);
                        message = jObject.getString("message");
                        description = jObject.getString("description");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The server code is returned even when the JSON parse above failed, so a "200"
                // here does not mean every list was refilled.
                return responseCode;

            } else {
                return "servernotresponse";
            }
        }
    }

    /**
     * The listener is static, so it is shared by every instance of this fragment, and a value set
     * for one screen is seen by all.
     */
    public static DetailListener detailListener;

    /**
     * The int passed is the position of the clicked item in its list.
     */
    public interface BtnSimilarClickListener {
        void onBtnSimilarClick(int position);
    }

    /**
     * The int passed is the position of the clicked item in its list.
     */
    public interface BtnNearByClickListener {
        void onBtnNearByClick(int position);
    }
}
