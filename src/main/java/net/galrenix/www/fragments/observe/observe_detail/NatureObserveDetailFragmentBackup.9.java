package net.galrenix.www.fragments.observe.observe_detail;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.HashMap;
import net.galrenix.www.adapter.SimilarObservationHorizontalListAdatper;
import net.galrenix.www.adapter.SurroundingObservationHorizontalListAdatper;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.server.domain.Liker;
import net.galrenix.www.fragments.NaverMapFragment;
import net.galrenix.www.interfaces.onKeyBackPressedListener;
import net.galrenix.www.model.SimilarObservation;
import net.galrenix.www.model.SurroundingObservation;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one observation. It loads nearby, similar and Flickr photos, and sends comment
 * deletes and scrap toggles through AsyncTasks.
 */
public class NatureObserveDetailFragmentBackup extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, onKeyBackPressedListener, NaverMapFragment.OnMapClickListerner {
    public String observation_seq;

    private String user_seq = "";
    private String token = "";

    /**
     * Chooses the branch taken after a successful scrap request: true removes the current user
     * from moabogiList, false adds them.
     */
    public boolean isMoabogiIt = false;

    private RecyclerView nearRecyclerView;
    private RecyclerView similarRecyclerView;

    /**
     * Each successful Flickr result appends its url_m values here, in the same order as the image
     * views.
     */
    private ArrayList<String> flickerImageUrlList = new ArrayList<>();

    private ArrayList<ImageView> arrayImageView;
    private TextView tvNearbyEmpty;
    private TextView tvSimilarEmpty;
    private TextView tvContent;
    private RelativeLayout relativeFliker;

    private Activity activity;
    private Context context;

    private SurroundingObservationHorizontalListAdatper surroundingObservationHorizontalListAdatper;
    private SimilarObservationHorizontalListAdatper similarObservationHorizontalListAdatper;
    public NatureObserveDetailPresenter presenter;

    public ArrayList<HashMap> flickerPhotoList;
    public ArrayList<HashMap> reqUserList;
    public ArrayList<Liker> moabogiList;

    /**
     * Each flag stays true while its load runs, and each task clears only its own. The loading
     * dialog stays up until both are false.
     */
    private boolean startingLoadSimilar = false;
    private boolean startingLoad = false;

    DeleteComment deleteComment;
    
    class DeleteComment extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Only a 200 reloads the reply list from page 0; every other result leaves the screen
            // unchanged.
            if (str.equals("200")) {
                presenter.loadReplyList(observation_seq, 0);
            } else if (str.equals("servernotresponse")) {

            } else {

            }
        }

        protected String doInBackground(String... strings) {
            String[] strs;
            JSONArray jSONArray;
            HashMap hashMap;
            int i;
            String str3 = "https://api.observe-app.example/api/v1/observations/comment";

            String str4 = strings[0];
            String str5 = strings[1];

            // strings[0] and strings[1] are passed to JSONParser.deleteComment in that order,
            // together with the token field.
            String deleteComment = JSONParser.deleteComment(str3, str4, str5, token);
            // An empty string means no reply came back at all.
            if (deleteComment.equals("")) {
                return "servernotresponse";
            }

            strs = deleteComment.split("@!");
            String str6 = strs[0];
            deleteComment = strs[1];
            if (str6.equals("200")) {
                try {
                    jSONArray = new JSONArray(deleteComment);
                    i = 0;
                    while (i < jSONArray.length()) {
                        hashMap = new HashMap();
                        hashMap.put("observation_comment_seq", jSONArray.getJSONObject(i).getString("observation_comment_seq"));
                        hashMap.put("user_seq", jSONArray.getJSONObject(i).getString("user_seq"));
                        hashMap.put("observation_seq", jSONArray.getJSONObject(i).getString("observation_seq"));
                        hashMap.put("content", jSONArray.getJSONObject(i).getString("content"));
                        hashMap.put("like_count", jSONArray.getJSONObject(i).getString("like_count"));
                        hashMap.put("status", jSONArray.getJSONObject(i).getString("status"));
                        hashMap.put("reg_date", jSONArray.getJSONObject(i).getString("reg_date"));
                        hashMap.put("reg_name", jSONArray.getJSONObject(i).getString("reg_name"));
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                // Non-200 bodies are read as an object with "message" and "description". If the
                // second key is missing, message is set while description stays null.
                try {
                    JSONObject jSONObject2 = new JSONObject(deleteComment);
                    this.message = jSONObject2.getString("message");
                    this.description = jSONObject2.getString("description");
                    return str6;
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return str6;
                }
            }

            return str6;
        }
    }

    private class NearByAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
            // Cancelling closes the dialog at once, even if the similar load is still running.
            startingLoad = false;
            dismissLoadingDialog();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            startingLoad = false;
            // startingLoad is cleared before this check, so the dialog closes only once the
            // similar load has also finished; whichever of the two tasks ends last dismisses it.
            if (!startingLoad && !startingLoadSimilar) {
                dismissLoadingDialog();
            }

            // A non-200 result and an empty list both end in the same empty-state text.
            if (str.equals("200")) {
                if (surroundingObservationHorizontalListAdatper.getDataSet().size() > 0) {
                    nearRecyclerView.setVisibility(View.VISIBLE);
                    tvNearbyEmpty.setVisibility(View.GONE);
                    surroundingObservationHorizontalListAdatper.notifyDataSetChanged();
                    surroundingObservationHorizontalListAdatper.setLoaded();
                } else {
                    nearRecyclerView.setVisibility(View.GONE);
                    tvNearbyEmpty.setText("표시할 주변관찰이 없습니다");
                    tvNearbyEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                nearRecyclerView.setVisibility(View.GONE);
                tvNearbyEmpty.setText("표시할 주변관찰이 없습니다");
                tvNearbyEmpty.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... strings) {
            // A cancelled task returns null here. AsyncTask then calls onCancelled instead of
            // onPostExecute, so the null never reaches str.equals.
            if (isCancelled()) {
                return null;
            }

            // strings[3] is the load mode. Anything other than "loadMore" (case ignored) replaces
            // the list instead of appending to it.
            boolean equalsIgnoreCase = strings[3].equalsIgnoreCase("loadMore");

            String url = "https://api.observe-app.example/api/v1/observations";
            String str4 = strings[0];
            String str5 = strings[1];
            String str6 = strings[2];

            // This request takes the token from CustomPreference, not from the token field.
            String str7 = CustomPreference.getInstance().userToken();
            String nearByImages = JSONParser.getNearByImages(url, str4, str5, str6, str7);

            if (nearByImages.equals("")) {
                return "servernotresponse";
            }
            // The list is emptied before the status is checked, so a non-200 reply also leaves it
            // empty unless this is a "loadMore" call. An empty reply has already returned above
            // and keeps the old items.
            if (!equalsIgnoreCase) {
                surroundingObservationHorizontalListAdatper.getDataSet().clear();
            }
            // JSONParser returns the status code and the body joined by "@!", e.g. "200@![...]";
            // split[1] needs that separator to be present.
            String[] split = nearByImages.split("@!");
            String str8 =  split[0];
            nearByImages = split[1];

            if (str8.equals("200")) {
                try {
                    JSONArray array = new JSONArray(nearByImages);
                    int i = 0;
                    while (i < array.length()) {
                        SurroundingObservation loadSurroundingModel = new SurroundingObservation();

                        loadSurroundingModel.setObservation_seq(array.getJSONObject(i).getString("observation_seq"));
                        loadSurroundingModel.setUser_seq(array.getJSONObject(i).getString("user_seq"));
                        loadSurroundingModel.setBiology_seq(array.getJSONObject(i).getString("biology_seq"));
                        loadSurroundingModel.setObservation_name(array.getJSONObject(i).getString("observation_name"));
                        loadSurroundingModel.setOrder_code(array.getJSONObject(i).getString("order_code"));
                        loadSurroundingModel.setOrder_name(array.getJSONObject(i).getString("order_name"));
                        loadSurroundingModel.setFamily_code(array.getJSONObject(i).getString("family_code"));
                        loadSurroundingModel.setFamily_name(array.getJSONObject(i).getString("family_name"));
                        loadSurroundingModel.setGenus_code(array.getJSONObject(i).getString("genus_code"));
                        loadSurroundingModel.setGenus_name(array.getJSONObject(i).getString("genus_name"));
                        loadSurroundingModel.setSpecies_code(array.getJSONObject(i).getString("species_code"));
                        loadSurroundingModel.setSpecies_name(array.getJSONObject(i).getString("species_name"));
                        loadSurroundingModel.setEtc_code(array.getJSONObject(i).getString("etc_code"));
                        loadSurroundingModel.setEtc_name(array.getJSONObject(i).getString("etc_name"));
                        loadSurroundingModel.setPhoto_seq(array.getJSONObject(i).getString("photo_seq"));
                        loadSurroundingModel.setGeneral_photo_url(array.getJSONObject(i).getString("general_photo_url"));
                        loadSurroundingModel.setCrop_photo_url(array.getJSONObject(i).getString("crop_photo_url"));
                        loadSurroundingModel.setAddress(array.getJSONObject(i).getString("address"));
                        loadSurroundingModel.setLatitude(array.getJSONObject(i).getString("latitude"));
                        loadSurroundingModel.setLongitude(array.getJSONObject(i).getString("longitude"));
                        loadSurroundingModel.setReg_name(array.getJSONObject(i).getString("reg_name"));
                        loadSurroundingModel.setUpd_name(array.getJSONObject(i).getString("upd_name"));
                        loadSurroundingModel.setVideo_url(array.getJSONObject(i).getString("video_url"));
                        loadSurroundingModel.setSound_yn(array.getJSONObject(i).getString("sound_yn"));
                        surroundingObservationHorizontalListAdatper.getDataSet().add(loadSurroundingModel);
                        i++;
                    }
                } catch (JSONException e2) {
                    // A bad entry stops the loop, but the items read before it stay in the list
                    // and "200" is still returned.
                    e2.printStackTrace();
                }
                return str8;
            }
            try {
                JSONObject jSONObject = new JSONObject(nearByImages);
                message = jSONObject.getString("message");
                description = jSONObject.getString("description");

            } catch (JSONException e4) {
                e4.printStackTrace();
            }

            return str8;
        }
    }

    private class SimilarAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
            startingLoadSimilar = false;
            dismissLoadingDialog();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onPostExecute(String str) {
            startingLoadSimilar = false;
            // Same as the nearby task: the flag is cleared first, so the one of the two loads that
            // ends last closes the dialog.
            if (!startingLoad && !startingLoadSimilar) {
                dismissLoadingDialog();
            }

            super.onPostExecute(str);
            // Only a 200 reply touches the views; any other result leaves the similar list as it
            // was on screen.
            if (str.equals("200")) {
                if (similarObservationHorizontalListAdatper.getDataSet().size() > 0) {
                    similarObservationHorizontalListAdatper.notifyDataSetChanged();
                    similarObservationHorizontalListAdatper.setLoaded();
                    similarRecyclerView.setVisibility(View.VISIBLE);
                    tvSimilarEmpty.setVisibility(View.GONE);
                } else {
                    similarRecyclerView.setVisibility(View.GONE);
                    tvSimilarEmpty.setVisibility(View.VISIBLE);
                }
            }
        }

        // 유사 관찰 목록 가져오기
        protected String doInBackground(String... strings) {
            if (isCancelled()) {
                return null;
            }

            boolean equalsIgnoreCase = strings[4].equalsIgnoreCase("loadMore");

            String url = "https://api.observe-app.example/api/v1/observations";
            // strings[0] to strings[3] are passed to getSimilarImages in this order; strings[4] is
            // the load mode.
            String observation_seq = strings[0];
            String crop_photo_url = strings[1];
            String biology_seq = strings[2];
            String order_code = strings[3];

            String similarImages = JSONParser.getSimilarImages(url, observation_seq, crop_photo_url, biology_seq, order_code);
            if (similarImages.equals("")) {
                return "servernotresponse";
            }

            // Same rule as the nearby list: the items are cleared before the status check unless
            // strings[4] is "loadMore" (any case).
            if (!equalsIgnoreCase) {
                similarObservationHorizontalListAdatper.getDataSet().clear();
            }

            String[] split = similarImages.split("@!");
            String str8 = split[0];
            similarImages = split[1];

            if (str8.equals("200")) {
                try {
                    JSONArray array = new JSONArray(similarImages);
                    int i = 0;
                    while (i < array.length()) {
                        SimilarObservation loadSimilarModel = new SimilarObservation();
                        loadSimilarModel.setObservation_seq(array.getJSONObject(i).getString("observation_seq"));
                        loadSimilarModel.setUser_seq(array.getJSONObject(i).getString("user_seq"));
                        loadSimilarModel.setBiology_seq(array.getJSONObject(i).getString("biology_seq"));
                        loadSimilarModel.setObservation_name(array.getJSONObject(i).getString("observation_name"));
                        loadSimilarModel.setOrder_code(array.getJSONObject(i).getString("order_code"));
                        loadSimilarModel.setOrder_name(array.getJSONObject(i).getString("order_name"));
                        loadSimilarModel.setFamily_code(array.getJSONObject(i).getString("family_code"));
                        loadSimilarModel.setFamily_name(array.getJSONObject(i).getString("family_name"));
                        loadSimilarModel.setGenus_code(array.getJSONObject(i).getString("genus_code"));
                        loadSimilarModel.setGenus_name(array.getJSONObject(i).getString("genus_name"));
                        loadSimilarModel.setSpecies_code(array.getJSONObject(i).getString("species_code"));
                        loadSimilarModel.setSpecies_name(array.getJSONObject(i).getString("species_name"));
                        loadSimilarModel.setEtc_code(array.getJSONObject(i).getString("etc_code"));
                        loadSimilarModel.setEtc_name(array.getJSONObject(i).getString("etc_name"));
                        loadSimilarModel.setPhoto_seq(array.getJSONObject(i).getString("photo_seq"));
                        loadSimilarModel.setGeneral_photo_url(array.getJSONObject(i).getString("general_photo_url"));
                        loadSimilarModel.setCrop_photo_url(array.getJSONObject(i).getString("crop_photo_url"));
                        loadSimilarModel.setReg_name(array.getJSONObject(i).getString("reg_name"));
                        loadSimilarModel.setUpd_name(array.getJSONObject(i).getString("upd_name"));
                        loadSimilarModel.setVideo_url(array.getJSONObject(i).getString("video_url"));
                        loadSimilarModel.setSound_yn(array.getJSONObject(i).getString("sound_yn"));
                        similarObservationHorizontalListAdatper.getDataSet().add(loadSimilarModel);
                        i++;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(similarImages);
                    message = jSONObject.getString("message");
                    description = jSONObject.getString("description");
                } catch (JSONException e4) {
                    e4.printStackTrace();
                    return str8;
                }
            }

            return str8;
        }
    }

    private class FlickerAsyncTask extends AsyncTask<String, String, String> {
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (str.equals("200")) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The fragment may have been detached while the request ran, and Glide and
                        // the views need it attached.
                        if (!isAdded()) {
                            return;
                        }

                        if (flickerPhotoList.size() > 0) {
                            relativeFliker.setVisibility(View.VISIBLE);
                            // Photo i goes into arrayImageView slot i, so arrayImageView must hold
                            // at least as many views as there are photos.
                            for (int i = 0; i < flickerPhotoList.size(); i++) {
                                Glide.with(context).load(flickerPhotoList.get(i).get("url_m") + "").fitCenter().into((ImageView) arrayImageView.get(i));
                                flickerImageUrlList.add(flickerPhotoList.get(i).get("url_m").toString());
                            }
                        } else {
                            relativeFliker.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        protected String doInBackground(String... strings) {
            if (isCancelled()) {
                return null;
            }

            String flickerImages = JSONParser.getFlickerImages("https://api.flickr.com/services/rest/", strings[0]);
            if (flickerImages.equals("")) {
                return "servernotresponse";
            }

            String[] split = flickerImages.split("@!");
            String str2 = split[0];
            flickerImages =  split[1];
            int i = 0;
            if (str2.equals("200")) {
                try {
                    JSONArray jSONArray = new JSONObject(flickerImages).getJSONObject("photos").getJSONArray("photo");
                    int length = jSONArray.length();
                    HashMap hashMap;

                    // The old photos are dropped only after the reply has parsed down to the photo
                    // array, so a body without "photos"/"photo" keeps the previous list.
                    if (flickerPhotoList != null) {
                        flickerPhotoList.clear();
                    }

                    while (i < length) {
                        hashMap = new HashMap();

                        hashMap.put("id", jSONArray.getJSONObject(i).getString("id"));
                        hashMap.put("owner", jSONArray.getJSONObject(i).getString("owner"));
                        hashMap.put("secret", jSONArray.getJSONObject(i).getString("secret"));
                        hashMap.put("server", jSONArray.getJSONObject(i).getString("server"));
                        hashMap.put("farm", jSONArray.getJSONObject(i).getString("farm"));
                        hashMap.put("title", jSONArray.getJSONObject(i).getString("title"));
                        hashMap.put("ispublic", jSONArray.getJSONObject(i).getString("ispublic"));
                        hashMap.put("isfriend", jSONArray.getJSONObject(i).getString("isfriend"));
                        hashMap.put("isfamily", jSONArray.getJSONObject(i).getString("isfamily"));
                        hashMap.put("url_sq", jSONArray.getJSONObject(i).getString("url_sq"));
                        hashMap.put("url_m", jSONArray.getJSONObject(i).getString("url_m"));
                        hashMap.put("height_m", jSONArray.getJSONObject(i).getString("height_m"));
                        hashMap.put("height_sq", jSONArray.getJSONObject(i).getString("height_sq"));
                        flickerPhotoList.add(hashMap);
                        i++;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return str2;

            } else {
                try {
                    JSONObject jSONObject = new JSONObject(flickerImages);
                    message = jSONObject.getString("message");
                    description = jSONObject.getString("description");

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                return str2;
            }
        }
    }

    private class NatureObserveScrapClickAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled only from a non-200 reply and shown by onPostExecute in the error dialog.
         */
        String message;
        String description;

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // 스크랩 성공시  표시
            if (str.equals("200")) {
                if (isMoabogiIt) {
                    if (moabogiList != null) {
                        Liker loadLiker2 = null;
                        // The loop has no break, so the last liker whose name matches wins, and
                        // only that one entry is removed. Names are compared without regard to
                        // case.
                        for (Liker loadLiker3 : moabogiList) {
                            if (loadLiker3.reg_name.equalsIgnoreCase(reqUserList.get(0).get("name").toString())) {
                                loadLiker2 = loadLiker3;
                            }
                        }
                        if (loadLiker2 != null) {
                            moabogiList.remove(loadLiker2);
                        }
                    }

                    unMoabogiThis();  // 모아보기
                    minusMoabogiCount();

                } else {
                    if (moabogiList != null) {
                        Liker loadLiker = new Liker();
                        // reqUserList must have an entry at index 0 with name and crop_photo_url,
                        // and a user_seq that parses as a long, or this throws.
                        loadLiker.reg_name = reqUserList.get(0).get("name").toString();
                        loadLiker.crop_photo_url = reqUserList.get(0).get("crop_photo_url").toString();
                        loadLiker.user_seq = Long.parseLong(reqUserList.get(0).get("user_seq").toString());
                        moabogiList.add(loadLiker);
                    }

                    moabogiThis();  // 모아보기
                    plusMoabogiCount();
                }

                // Runs after either branch, once the list and the count reflect the new state.
                onMenuClick(false);

            } else if (str.equals("servernotresponse")) {
                showDialogNetworkFail();
            } else {
                // message and description can still be null here if the error body did not parse.
                showDialog(message, description);
            }
        }

        protected String doInBackground(String... strings) {
            String url = "https://api.observe-app.example/api/v1/observations";

            String observation_seq = strings[0];
            // The same "scrap" request is sent whether or not isMoabogiIt is set; the local list
            // and count are switched from isMoabogiIt only after a 200.
            String clickType = "scrap";

            String natureObserveClick = JSONParser.getNatureObserveClick(url, observation_seq, clickType, token);
            if (natureObserveClick.equals("")) {
                return "servernotresponse";
            }

            String[] split = natureObserveClick.split("@!");
            String str2 = split[0];
            natureObserveClick = split[1];
            if (str2.equals("200")) {
                return str2;
            }
            try {
                JSONObject jSONObject = new JSONObject(natureObserveClick);
                message = jSONObject.getString("message");
                description = jSONObject.getString("description");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return str2;
        }
    }

    private class NatureObserveAsyncTask extends AsyncTask<String, String, String> {
        HashMap observationHashTemp;
        String message;
        String description;

        protected void onCancelled() {
            super.onCancelled();
            dismissLoadingDialog();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            message = null;
            description = null;
            // Each run starts with an empty map and an empty content text.
            observationHashTemp = new HashMap();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    tvContent.setText("");
                }
            });
        }

    }

}
