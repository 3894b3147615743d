/*
 * Drives the observation upload/edit screen without owning its state: every result is written into
 * ObserveUploadEditActivity's public fields or passed to its setters. The screen starts with
 * loadOrdersHabitatMissions and, when editing, loadObservationDetail. getMediaInfo runs on a new
 * main medium and fills in time, place, address and weather. A save first validates, then
 * UploadAsyncTask uploads local media off the main thread, fillRequest adds the form fields, and
 * the request is posted or put. view.mediaUriList and view.mediaUriListCrop must stay
 * index-aligned for photos, and the per-medium EXIF lists must follow photo order and then sound
 * order.
 */
package net.galrenix.www.fragments.observe_upload_edit;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

import net.galrenix.www.common.AWSService;
import net.galrenix.www.common.BitmapUtil;
import net.galrenix.www.common.Common;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.GeoDegree;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.VolatilePreference;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Mission;
import net.galrenix.www.common.server.domain.MissionAddItem;
import net.galrenix.www.common.server.domain.Observation;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.WeatherInfo;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.common.server.req_res.ErrorRes;
import net.galrenix.www.common.server.req_res.SaveObservationReq;
import net.galrenix.www.model.MediaData;
import net.galrenix.www.parser.JSONParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the observation upload and edit screen. It loads the reference lists, the missions
 * and, when editing, the observation; reads the place and time of the main medium; finds the
 * address and weather of the place; uploads the media to the storage and saves, drafts, updates or
 * deletes the observation. Results go into the activity's fields and methods. Server answers come
 * back in any order.
 */
public class ObserveUploadEditPresenter {
    /**
     * Base url for the detail load only; every other call goes through Server.api.
     */
    private static final String OBSERVATION_URL = "https://www.galrenix.net/api/v1/observations";
    /**
     * Cap on photos, sounds and video together. It also decides whether the add tile is appended
     * when an observation is loaded.
     */
    private static final int MAX_MEDIA = 5;

    /**
     * The activity whose fields this presenter reads and writes. Retrofit delivers callbacks on
     * the main thread, so those writes happen on the UI thread.
     */
    private ObserveUploadEditActivity view;

    /**
     * The missions the edited observation already belongs to (from its detail); null when
     * uploading.
     */
    public ArrayList<Mission> missionsUpdate;

    public ObserveUploadEditPresenter(ObserveUploadEditActivity view) {
        this.view = view;
    }

    /**
     * Orders, habitats and the missions the member may add an observation to. The leading "전체"
     * row of the orders and habitats is not a choice here and is dropped.
     */
    public void loadOrdersHabitatMissions() {
        // The three loads are independent and can finish in any order. A non-success answer is
        // ignored here, leaving view.orderList as it was.
        Server.api.loadOrder().enqueue(new Callback<ArrayList<Order>>() {
            @Override
            public void onResponse(Call<ArrayList<Order>> call, Response<ArrayList<Order>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                ArrayList<Order> orderList = response.body();
                // Only a leading "전체" row is removed. The same name further down the list stays.
                if (orderList.size() > 0 && "전체".equals(orderList.get(0).name)) {
                    orderList.remove(0);
                }
                view.orderList = orderList;
            }

            @Override
            public void onFailure(Call<ArrayList<Order>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });

        Server.api.loadHabitat().enqueue(new Callback<ArrayList<Habitat>>() {
            @Override
            public void onResponse(Call<ArrayList<Habitat>> call, Response<ArrayList<Habitat>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                ArrayList<Habitat> habitatList = response.body();
                if (habitatList.size() > 0 && "전체".equals(habitatList.get(0).name)) {
                    habitatList.remove(0);
                }
                view.habitatList = habitatList;
            }

            @Override
            public void onFailure(Call<ArrayList<Habitat>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });

        // The missions call checks isFinishing and shows the server's error message, unlike the
        // two lists above.
        Server.api.loadMissions().enqueue(new Callback<ArrayList<Mission>>() {
            @Override
            public void onResponse(Call<ArrayList<Mission>> call, Response<ArrayList<Mission>> response) {
                if (view.isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    view.showDefaultDialog(errorRes.message, errorRes.description);
                    return;
                }
                view.setMissionList(response.body());
            }

            @Override
            public void onFailure(Call<ArrayList<Mission>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    /**
     * The extra items of a mission, each marked with the mission's seq.
     */
    public void loadMissionAddItem(final long missionSeq, final MissionAddItemListener listener) {
        Server.api.loadMissionAddItem(missionSeq).enqueue(new Callback<ArrayList<MissionAddItem>>() {
            @Override
            public void onResponse(Call<ArrayList<MissionAddItem>> call, Response<ArrayList<MissionAddItem>> response) {
                if (view.isFinishing()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                    view.showDefaultDialog(errorRes.message, errorRes.description);
                    return;
                }
                ArrayList<MissionAddItem> missionAddItems = response.body();
                for (MissionAddItem item : missionAddItems) {
                    // The items are tagged with their mission so that fillRequest can keep only
                    // those of selected missions. The listener runs only on success.
                    item.mission_seq = missionSeq;
                }
                listener.onLoadFinish(missionAddItems);
            }

            @Override
            public void onFailure(Call<ArrayList<MissionAddItem>> call, Throwable t) {
                view.showDialogNetworkFail();
            }
        });
    }

    /**
     * The member's position: the newest last-known fix of the enabled providers, or else one new
     * fix. It is kept in currentLatitude/currentLongitude; with isOpenMap the place picker opens
     * there. Without a location permission nothing happens (the screen asks for it).
     */
    public void requestMyLocation(final boolean isOpenMap) {
        // Either permission is enough. Without both, the map does not open and the current
        // position stays unchanged.
        if (ContextCompat.checkSelfPermission(view, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(view, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) view.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // Only enabled providers are asked. The fix with the largest getTime wins, e.g. a GPS fix
        // older than a network fix loses to the network fix.
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }

        if (location != null) {
            setMyLocation(location, isOpenMap);
            return;
        }

        // The break means only the first enabled provider is asked for a fresh fix. With no
        // enabled provider nothing is requested. The main looper makes the callback run on the UI
        // thread.
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    setMyLocation(location, isOpenMap);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            }, Looper.getMainLooper());
            break;
        }
    }

    private void setMyLocation(Location location, boolean isOpenMap) {
        // Coordinates are stored as text because the activity keeps every position field as
        // String.
        view.currentLatitude = String.valueOf(location.getLatitude());
        view.currentLongitude = String.valueOf(location.getLongitude());
        if (isOpenMap) {
            view.onClickMap(view.currentLatitude, view.currentLongitude);
        }
    }

    public void loadAddressInfo(String latitude, String longitude) {
        // Longitude is passed before latitude; keep that order if the call changes. Failures and
        // late answers after the screen closes are dropped, and the address shown before stays.
        Server.api.loadAddressInfo(longitude, latitude).enqueue(new Callback<AddressInfo>() {
            @Override
            public void onResponse(Call<AddressInfo> call, Response<AddressInfo> response) {
                if (!response.isSuccessful() || view.isFinishing()) {
                    return;
                }
                view.setAddressInfo(response.body());
            }

            @Override
            public void onFailure(Call<AddressInfo> call, Throwable t) {

            }
        });
    }

    /**
     * date is "yyyy:MM:dd HH:mm:ss".
     */
    public void loadWeatherInfo(String date, String latitude, String longitude) {
        Server.api.loadWeatherInfo(date, latitude, longitude).enqueue(new Callback<WeatherInfo>() {
            @Override
            public void onResponse(Call<WeatherInfo> call, Response<WeatherInfo> response) {
                // Neither failure nor a finishing screen is handled here; the weather simply stays
                // as it was.
                if (!response.isSuccessful()) {
                    return;
                }
                view.setWeatherInfo(response.body());
            }

            @Override
            public void onFailure(Call<WeatherInfo> call, Throwable t) {

            }
        });
    }

    /**
     * At most five media in all, and a video only on its own. A refusal is shown to the member.
     */
    public boolean isValidateMedia(ArrayList<MediaData> mediaDataList) {
        // The count is the new media plus the filled slots already on screen, so the null add tile
        // does not count. Example: three existing photos plus three new gives 6 > 5 and the load
        // is refused. One existing video plus one new photo gives count 2 with a video, which is
        // also refused.
        int count = mediaDataList.size();
        boolean hasVideo = false;
        for (MediaData mediaData : view.mediaUriList) {
            if (mediaData.uri != null) {
                count++;
                hasVideo |= isVideo(mediaData.uri);
            }
        }
        for (MediaData mediaData : mediaDataList) {
            hasVideo |= isVideo(mediaData.uri);
        }

        // The count check comes first, so six items that include a video show the count message.
        if (count > MAX_MEDIA) {
            view.showDialog("", "사진, 영상, 소리는 모두 합쳐 " + MAX_MEDIA + "개까지 올릴 수 있습니다.");
            return false;
        }
        if (hasVideo && count > 1) {
            view.showDialog("", "영상은 다른 사진이나 소리와 함께 올릴 수 없습니다.");
            return false;
        }
        return true;
    }

    /**
     * Reads the main medium's EXIF: its time becomes the observation time and its GPS position the
     * observation's place (with its address and weather). Media already on the server, and media
     * without EXIF, change nothing.
     */
    public void getMediaInfo(Uri uri) {
        // A web url is a medium already on the server; its EXIF is not read.
        if (uri == null || isWebUrl(uri)) {
            return;
        }

        ExifInterface exif;
        // The stream is closed by try-with-resources. Any failure to open or parse returns before
        // the screen is touched.
        try (InputStream in = view.getContentResolver().openInputStream(uri)) {
            exif = new ExifInterface(in);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String takeDate = getTakeDate(exif);
        if (takeDate != null) {
            // EXIF stores times as "yyyy:MM:dd HH:mm:ss". An unparseable value leaves the
            // observation time unchanged.
            Date date = CommonUtil.makeDateFromString(takeDate, "yyyy:MM:dd HH:mm:ss");
            if (date != null) {
                view.setObservationTime(date);
            }
        }

        // Place fields change only when GeoDegree reports valid coordinates; otherwise the
        // previous place stays.
        GeoDegree geoDegree = new GeoDegree(exif);
        if (geoDegree.isValid()) {
            view.latitude = String.valueOf(geoDegree.getLatitude());
            view.longitude = String.valueOf(geoDegree.getLongitude());
            // Altitude is set only when the tag exists, so an earlier altitude survives a photo
            // without one.
            if (exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
                view.altitude = String.valueOf(exif.getAltitude(0));
            }
            loadAddressInfo(view.latitude, view.longitude);
        }

        // Weather is requested whenever a place is known, even one from before this medium. The
        // time used is view.observationTimeDate, read after this medium's time may have been set
        // above.
        if (view.latitude != null && view.longitude != null && !view.latitude.isEmpty() && !view.longitude.isEmpty()) {
            loadWeatherInfo(CommonUtil.makeStringFromDate(view.observationTimeDate, "yyyy:MM:dd HH:mm:ss"), view.latitude, view.longitude);
        }
    }

    /**
     * Loads the observation to edit and puts it on the screen. The values entered for its
     * missions' extra items are kept in volatilePreference under "reg_selected_mission_<seq>", so
     * the mission item dialog shows them.
     */
    public void loadObservationDetail(VolatilePreference volatilePreference, String observation_seq) {
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queuing behind
        // them.
        new LoadObservationDetailAsyncTask(volatilePreference).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, observation_seq);
    }

    private class LoadObservationDetailAsyncTask extends AsyncTask<String, String, String> {
        private final VolatilePreference volatilePreference;

        LoadObservationDetailAsyncTask(VolatilePreference volatilePreference) {
            this.volatilePreference = volatilePreference;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showLoadingDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The answer is parsed below as the HTTP status and the JSON body joined by "@!", and
            // "" marks a failed request.
            return JSONParser.getNatureObserveDetail(OBSERVATION_URL, params[0], CustomPreference.getInstance().userToken());
        }

        @Override
        protected void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            view.dismissLoadingDialog();
            // The loading dialog is closed before the finishing check, so it never stays up.
            if (view.isFinishing()) {
                return;
            }

            if (responseText.equals("")) {
                view.showDialogNetworkFail();
                return;
            }

            // The limit of 2 keeps any "@!" inside the body, e.g. "200@!{...}" gives "200" and
            // "{...}".
            String[] separated = responseText.split("@!", 2);
            try {
                JSONObject jObject = new JSONObject(separated[1]);
                if (!separated[0].equals("200")) {
                    view.showDialog(jObject.optString("message", ""), jObject.optString("description"));
                    return;
                }
                setObservationDetail(jObject.getJSONObject("result"), volatilePreference);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void setObservationDetail(JSONObject result, VolatilePreference volatilePreference) throws JSONException {
        // Only the first element of "observation" is used.
        JSONObject observation = result.getJSONArray("observation").getJSONObject(0);

        if (str(observation, "order_code") != null) {
            Order order = new Order();
            order.code = str(observation, "order_code");
            order.name = str(observation, "order_name");
            view.order = order;
        }

        ObserveName observeName = new ObserveName();
        observeName.species_name = str(observation, "species_name");
        observeName.species_code = str(observation, "species_code");
        observeName.genus_code = str(observation, "genus_code");
        observeName.genus_name = str(observation, "genus_name");
        observeName.family_code = str(observation, "family_code");
        observeName.family_name = str(observation, "family_name");
        observeName.etc_code = str(observation, "etc_code");
        observeName.etc_name = str(observation, "etc_name");
        observeName.biology_seq = str(observation, "biology_seq");
        observeName.ref_url = str(observation, "ref_url");
        observeName.area_option_status = str(observation, "area_option_status");
        observeName.area_option_text = str(observation, "area_option_text");
        // A biology_seq marks the name as one picked from the server's list rather than typed.
        observeName.is_servier_name_pick = observeName.biology_seq != null;
        view.setObservationName(observeName);
        view.setAreaOptionStatus(observeName.area_option_status, false);
        view.setAreaStatus(str(observation, "area_status"));

        if (str(observation, "habitat_code") != null) {
            view.setHabitat(new Habitat(str(observation, "habitat_code"), str(observation, "habitat_name"), null));
        }

        if (str(observation, "content") != null) {
            view.setContent(str(observation, "content"));
        }

        // The stored time has hour precision ("yyyy-MM-dd HH"); a missing value passes null to
        // setObservationTime.
        Date observeDate = str(observation, "observe_date") == null ? null
                : CommonUtil.makeDateFromString(str(observation, "observe_date"), "yyyy-MM-dd HH");
        view.setObservationTime(observeDate);

        // These are set raw and may be null. fillRequest sends latitude and longitude only when
        // both are non-null.
        view.latitude = str(observation, "latitude");
        view.longitude = str(observation, "longitude");
        view.altitude = str(observation, "altitude");

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.address = str(observation, "address");
        addressInfo.full_address = str(observation, "full_address");
        view.setAddressInfo(addressInfo);

        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.weather = str(observation, "weather");
        weatherInfo.temperature = str(observation, "temperature");
        weatherInfo.humidity = str(observation, "humidity");
        weatherInfo.rainfall = str(observation, "rainfall");
        weatherInfo.wind_speed = str(observation, "wind_speed");
        view.setWeatherInfo(weatherInfo);

        // The media: photos first, then sounds, then the add tile while fewer than five are there.
        // A video stands alone, without the tile.
        ArrayList<MediaData> mediaUriList = new ArrayList<>();
        ArrayList<MediaData> mediaUriListCrop = new ArrayList<>();
        ArrayList<MediaData> soundList = new ArrayList<>();
        JSONArray photos = result.getJSONArray("photos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject photo = photos.getJSONObject(i);
            // A row with sound_url is a sound (type 1); otherwise a general_url makes it a photo;
            // a row with neither is skipped.
            if (str(photo, "sound_url") != null) {
                soundList.add(new MediaData(Uri.parse(str(photo, "sound_url")), 1));
            } else if (str(photo, "general_url") != null) {
                mediaUriList.add(new MediaData(Uri.parse(str(photo, "general_url")), 0));
                // Without crop_url the full photo doubles as its crop, so the crop list always has
                // one entry per photo.
                String cropUrl = str(photo, "crop_url") != null ? str(photo, "crop_url") : str(photo, "general_url");
                mediaUriListCrop.add(new MediaData(Uri.parse(cropUrl), 0));
            }
        }
        // Sounds have no crop entry, so the crop list matches mediaUriList only over the leading
        // photos. Example: 2 photos and 1 sound give [p, p, s, tile] and [p, p, tile].
        mediaUriList.addAll(soundList);
        String videoUrl = str(observation, "video_url");
        // A video goes after any photos and sounds and gets no add tile; setInitialVideo records
        // it on the screen.
        if (videoUrl != null) {
            view.setInitialVideo(videoUrl);
            mediaUriList.add(new MediaData(Uri.parse(videoUrl), 0));
            mediaUriListCrop.add(new MediaData(Uri.parse(videoUrl), 0));
        } else if (mediaUriList.size() < MAX_MEDIA) {
            mediaUriList.add(new MediaData(null, 0));
            mediaUriListCrop.add(new MediaData(null, 0));
        }
        view.setMediaUriList(mediaUriList);
        view.setMediaUriListCrop(mediaUriListCrop);

        // The missions it belongs to, with the values of their extra items when the answer has
        // them.
        missionsUpdate = new ArrayList<>();
        ArrayList<Long> selectedMissionIdList = new ArrayList<>();
        // Cleared so that loading again does not duplicate the items.
        view.addMissionItemList.clear();
        JSONArray missions = result.getJSONArray("mission");
        for (int i = 0; i < missions.length(); i++) {
            JSONObject missionJson = missions.getJSONObject(i);
            Mission mission = new Mission();
            mission.mission_seq = missionJson.getLong("mission_seq");
            mission.mission_title = str(missionJson, "mission_title");
            mission.image_crop_url = str(missionJson, "image_crop_url");
            // optInt gives 0 when the count is absent.
            mission.add_item_count = missionJson.optInt("add_item_count");
            missionsUpdate.add(mission);
            selectedMissionIdList.add(mission.mission_seq);

            JSONArray items = missionJson.optJSONArray("items");
            if (items != null && items.length() > 0) {
                ArrayList<String> values = new ArrayList<>();
                for (int k = 0; k < items.length(); k++) {
                    JSONObject itemJson = items.getJSONObject(k);
                    MissionAddItem item = new MissionAddItem();
                    item.mission_seq = mission.mission_seq;
                    item.mission_add_item_seq = itemJson.getLong("mission_add_item_seq");
                    item.item_name = str(itemJson, "item_name");
                    item.item_value = str(itemJson, "item_value");
                    view.addMissionItemList.add(item);
                    values.add(item.item_value);
                }
                // Values are stored in the answer's item order, one list per mission.
                volatilePreference.putArray("reg_selected_mission_" + mission.mission_seq, values);
                // Created on first need; only missions whose answer has items are added.
                if (view.regMissionItemArray == null) view.regMissionItemArray = new ArrayList<>();
                view.regMissionItemArray.add(mission.mission_seq);
            }
        }
        view.setSelectedMissionIdList(selectedMissionIdList);
    }

    /**
     * A draft stays a draft: a new one is created (POST), an existing draft is saved again (PUT).
     */
    public void saveTemp(boolean isDraft) {
        // Skips the order and media checks, so a draft can be saved incomplete.
        save(true, isDraft);
    }

    public void uploadObservation() {
        save(false, false);
    }

    /**
     * Saves the edited observation; a draft is published by this.
     */
    public void updateObservation(boolean isDraft) {
        save(false, isDraft);
    }

    /**
     * A published observation needs an order and at least one medium. The media not yet on the
     * server are uploaded first, then the observation is sent.
     */
    private void save(boolean isTempSave, boolean isDraft) {
        // Only a real save is checked. A mediaUriList that holds just the add tile (null uri)
        // counts as having no media.
        if (!isTempSave) {
            if (view.order == null || view.order.code == null) {
                view.showDialog("", "생물의 분류를 선택해 주세요.");
                // Makes OK and temp-save clickable again so the member can retry after fixing the
                // form.
                enableButtons();
                return;
            }
            if (view.mediaUriList.size() == 0 || view.mediaUriList.get(0).uri == null) {
                view.showDialog("", "사진, 영상 또는 소리를 올려 주세요.");
                enableButtons();
                return;
            }
        }
        new UploadAsyncTask(isTempSave, isDraft).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void enableButtons() {
        view.textView_ok.setClickable(true);
        view.textView_saveTemp.setClickable(true);
    }

    /**
     * Uploads each medium that is not on the server yet: a photo as a resized picture (res) and a
     * 600 by 600 centre cut (crop), a sound or video as it is (a copy, because the upload deletes
     * the file it sends). The storage keys are kept in the activity's upload lists. Gives the
     * request to send, or null when an upload failed.
     */
    private class UploadAsyncTask extends AsyncTask<String, Integer, SaveObservationReq> {
        private final boolean isTempSave;
        private final boolean isDraft;

        UploadAsyncTask(boolean isTempSave, boolean isDraft) {
            this.isTempSave = isTempSave;
            this.isDraft = isDraft;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.showProgressDialog();
        }

        @Override
        protected SaveObservationReq doInBackground(String... params) {
            // The application context is used for files and uploads done off the main thread.
            Context context = view.getApplicationContext();
            ContentResolver contentResolver = view.getContentResolver();
            String userSeq = CustomPreference.getInstance().userSeq();
            // The date folder of the storage keys, "yyyy/MM/dd" of the upload day.
            String date = CommonUtil.makeStringFromDate(new Date(), "yyyy/MM/dd");

            // Every save rebuilds these lists from scratch. The path lists are keyed by position
            // in mediaUriList, and the EXIF lists are appended to.
            view.uploadPathResImageList.clear();
            view.uploadPathCropImageList.clear();
            view.localPathResImageList.clear();
            view.localPathCropImageList.clear();
            view.uploadSoundList.clear();
            view.uploadMakeList.clear();
            view.uploadModelList.clear();
            view.uploadTakeDateList.clear();
            view.uploadAltitudeList.clear();

            SaveObservationReq req = new SaveObservationReq();
            req.general_photo_url = new ArrayList<>();
            req.crop_photo_url = new ArrayList<>();
            req.sound_url = new ArrayList<>();
            req.take_date = new ArrayList<>();
            req.device_make = new ArrayList<>();
            req.device_model = new ArrayList<>();
            req.video_url = null;

            // Only real media are counted, for the progress percentage below.
            int total = 0;
            for (MediaData mediaData : view.mediaUriList) {
                if (mediaData.uri != null) total++;
            }

            for (int i = 0; i < view.mediaUriList.size(); i++) {
                MediaData mediaData = view.mediaUriList.get(i);
                Uri uri = mediaData.uri;
                if (uri == null) {
                    continue;
                }

                // The video test comes first, so a video is never handled as a photo whatever its
                // type.
                if (isVideo(uri)) {
                    String key = isWebUrl(uri) ? uri.toString() : uploadAsIs(context, contentResolver, uri, userSeq, date, "video");
                    // Any failed upload aborts the whole save; onPostExecute then shows the
                    // failure.
                    if (key == null) return null;
                    req.video_url = key;
                } else if (mediaData.type == 1) {
                    String key = isWebUrl(uri) ? uri.toString() : uploadAsIs(context, contentResolver, uri, userSeq, date, "sound");
                    if (key == null) return null;
                    view.uploadSoundList.put(i, key);
                    req.sound_url.add(key);
                } else if (isWebUrl(uri)) {
                    req.general_photo_url.add(uri.toString());
                    // The crop is taken from the same position in the crop list, or the photo's
                    // own url when there is none.
                    MediaData crop = i < view.mediaUriListCrop.size() ? view.mediaUriListCrop.get(i) : null;
                    req.crop_photo_url.add(crop != null && crop.uri != null ? crop.uri.toString() : uri.toString());
                    // Server photos get null EXIF entries so the lists stay aligned with
                    // general_photo_url.
                    addExif(req, null);
                } else {
                    String path = MediaUtil.getPath(context, uri);
                    // The rotation comes from the file's EXIF orientation; with no file path, 0
                    // means no rotation.
                    int orientation = path == null ? 0 : BitmapUtil.GetExifOrientation(path);
                    Bitmap srcBitmap = BitmapUtil.GetRotatedBitmap(MediaUtil.uriToBitmap(uri, contentResolver), orientation);
                    if (srcBitmap == null) return null;
                    Bitmap resBitmap = BitmapUtil.resizeRatio(srcBitmap);

                    String resKey = uploadImage(context, resBitmap, userSeq, date, "res", i);
                    if (resKey == null) return null;
                    // The 600 by 600 crop is cut from the resized picture, not from the original.
                    String cropKey = uploadImage(context, BitmapUtil.cropCenterBitmap(resBitmap, 600, 600), userSeq, date, "crop", i);
                    if (cropKey == null) return null;
                    req.general_photo_url.add(resKey);
                    req.crop_photo_url.add(cropKey);

                    // An unreadable EXIF is tolerated: the photo is still sent with null entries.
                    ExifInterface exif = null;
                    try (InputStream in = contentResolver.openInputStream(uri)) {
                        exif = new ExifInterface(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addExif(req, exif);
                }
                // Example: two media with a trailing tile report 50, then 100.
                publishProgress((int) (((double) (i + 1) / (double) total) * 100));
            }

            // The per-media lists run photos first, then sounds.
            for (int i = 0; i < req.sound_url.size(); i++) {
                // One null entry per sound makes the EXIF lists as long as the photos plus the
                // sounds. A video adds none.
                addExif(req, null);
            }

            fillRequest(req, isTempSave, isDraft);
            return req;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread with the percentage from publishProgress.
            view.onProgress(values[0]);
        }

        @Override
        protected void onPostExecute(SaveObservationReq req) {
            super.onPostExecute(req);
            // Null means an upload failed; the buttons come back so the member can retry.
            if (req == null) {
                view.dismissProgressDailog();
                view.showDialog("", "미디어를 올리지 못했습니다. 다시 시도해 주세요.");
                enableButtons();
                return;
            }

            // mode 1 creates a new observation (POST); any other mode updates view.observation_seq
            // (PUT).
            Call<Observation> call = view.mode == 1
                    ? Server.api.saveObservation(req)
                    : Server.api.updateObservation(Long.parseLong(view.observation_seq), req);
            call.enqueue(new Callback<Observation>() {
                @Override
                public void onResponse(Call<Observation> call, Response<Observation> response) {
                    view.dismissProgressDailog();
                    if (!response.isSuccessful()) {
                        ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                        view.showDialog(errorRes.message != null ? errorRes.message : "", errorRes.description);
                        enableButtons();
                        return;
                    }
                    // The second argument is false because this is a save; deleteNatureRequest
                    // passes true.
                    view.finishUpload(isTempSave, false, response.body().observation_seq);
                }

                @Override
                public void onFailure(Call<Observation> call, Throwable t) {
                    view.dismissProgressDailog();
                    view.showDialogNetworkFail();
                    enableButtons();
                }
            });
        }
    }

    /**
     * Saves the bitmap as a JPEG in the cache and uploads it under
     * "<dir>/observation/<yyyy/MM/dd>/<type>/"; gives the storage key, or null when it failed.
     */
    private String uploadImage(Context context, Bitmap bitmap, String userSeq, String date, String type, int index) {
        String fileName = CommonUtil.makeFileName("observation", userSeq, type);
        File file = MediaUtil.saveBitmapToJpegFile(context, bitmap, fileName);
        if (file == null) {
            return null;
        }
        // The local path is recorded before uploading, by position in mediaUriList.
        if (type.equals("res")) {
            view.localPathResImageList.put(index, file.getAbsolutePath());
        } else {
            view.localPathCropImageList.put(index, file.getAbsolutePath());
        }

        String prefix = Common.directoryByIsTestServer + "/observation/" + date + "/" + type + "/";
        // The flag is read right after uploadFile returns, so a success counts only if
        // onUploadFinish has run by then; otherwise the image counts as failed.
        final boolean[] isSuccess = {false};
        new AWSService(context).uploadFile(file.getAbsolutePath(), prefix, new AWSService.Listener() {
            @Override
            public void onUploadFinish(boolean bSuc) {
                isSuccess[0] = bSuc;
            }
        });
        if (!isSuccess[0]) {
            return null;
        }

        String key = prefix + file.getName();
        if (type.equals("res")) {
            view.uploadPathResImageList.put(index, key);
        } else {
            view.uploadPathCropImageList.put(index, key);
        }
        return key;
    }

    /**
     * Copies the medium into the cache, keeping its extension, and uploads the copy under
     * "<dir>/observation/<yyyy/MM/dd>/<type>/"; gives the storage key, or null when it failed.
     */
    private String uploadAsIs(Context context, ContentResolver contentResolver, Uri uri, String userSeq, String date, String type) {
        // The extension comes from the file path, or else from the MIME type, e.g. "video/mp4"
        // gives "mp4".
        String ext = MediaUtil.getFileExt(MediaUtil.getPath(context, uri));
        if (ext == null) {
            ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
        }
        // If neither source gives an extension, the copy is saved without one.
        File file = new File(context.getCacheDir(), CommonUtil.makeFileName("observation", userSeq, type) + (ext != null ? "." + ext : ""));
        try (InputStream in = contentResolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String prefix = Common.directoryByIsTestServer + "/observation/" + date + "/" + type + "/";
        final boolean[] isSuccess = {false};
        // Video goes through uploadSound too. The same rule applies: success counts only if the
        // listener has run before this returns.
        new AWSService(context).uploadSound(file.getAbsolutePath(), prefix, new AWSService.Listener() {
            @Override
            public void onUploadFinish(boolean bSuc) {
                isSuccess[0] = bSuc;
            }
        });
        return isSuccess[0] ? prefix + file.getName() : null;
    }

    /**
     * Adds one medium's take date, device and altitude (null when exif is null) to the request
     * and to the activity's lists.
     */
    private void addExif(SaveObservationReq req, ExifInterface exif) {
        // Each call appends exactly one entry to every list, so index k in all of them refers to
        // the same medium. DateTimeOriginal is preferred over DateTime.
        String takeDate = exif == null ? null : getTakeDate(exif);
        String make = exif == null ? null : exif.getAttribute(ExifInterface.TAG_MAKE);
        String model = exif == null ? null : exif.getAttribute(ExifInterface.TAG_MODEL);
        // Altitude goes only to the activity's list, not into the request.
        String altitude = exif == null || exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) == null ? null : String.valueOf(exif.getAltitude(0));
        req.take_date.add(takeDate);
        req.device_make.add(make);
        req.device_model.add(model);
        view.uploadTakeDateList.add(takeDate);
        view.uploadMakeList.add(make);
        view.uploadModelList.add(model);
        view.uploadAltitudeList.add(altitude);
    }

    /**
     * Everything but the media: the name and its classification, habitat, note, time, place,
     * weather, privacy, missions and their items, and whether it is a draft.
     */
    private void fillRequest(SaveObservationReq req, boolean isTempSave, boolean isDraft) {
        ObserveName name = view.observationName;
        if (view.order != null) {
            req.order_code = view.order.code;
            req.order_name = view.order.name;
        }
        if (name != null) {
            req.species_code = name.species_code;
            req.species_name = name.species_name;
            req.genus_code = name.genus_code;
            req.genus_name = name.genus_name;
            req.family_code = name.family_code;
            req.family_name = name.family_name;
            req.etc_code = name.etc_code;
            req.etc_name = name.etc_name;
            req.area_option_status = name.area_option_status;
            req.area_option_text = name.area_option_text;
            // An empty or missing biology_seq sends none; otherwise it is parsed as a number.
            if (name.biology_seq != null && !name.biology_seq.isEmpty()) {
                req.biology_seq = Long.valueOf(name.biology_seq);
            }
            req.observation_name = name.species_name;
        }
        // "Y" exactly when no species name was set, "N" otherwise.
        req.help_name_yn = req.species_name == null ? "Y" : "N";
        req.content = view.getContent();
        req.observe_date = view.observationTimeString;
        if (view.habitat != null) {
            req.habitat_code = view.habitat.code;
            req.habitat_name = view.habitat.name;
        }
        req.area_status = view.getAreaStatus();

        // Latitude and longitude are sent only as a pair. Each value travels as a one-element
        // list, and single(null) gives [null].
        if (view.latitude != null && view.longitude != null) {
            req.latitude = single(view.latitude);
            req.longitude = single(view.longitude);
        }
        // Altitude is always sent, as [null] when unknown.
        req.altitude = single(view.altitude);
        if (view.addressInfo != null) {
            req.address = single(view.addressInfo.address);
            req.full_address = single(view.addressInfo.full_address);
        }
        WeatherInfo weatherInfo = view.weatherInfo;
        if (weatherInfo != null) {
            req.weather = single(weatherInfo.weather);
            req.temperature = single(weatherInfo.temperature);
            req.humidity = single(weatherInfo.humidity);
            req.rainfall = single(weatherInfo.rainfall);
            req.wind_speed = single(weatherInfo.wind_speed);
        }

        req.mission_seq = new ArrayList<>(view.selectedMissionIdList);
        req.add_mission_seq = new ArrayList<>();
        req.mission_add_item_seq = new ArrayList<>();
        req.item_name = new ArrayList<>();
        req.item_value = new ArrayList<>();
        // Items of missions that are no longer selected are dropped. Example: items for missions 7
        // and 9 with only 7 selected sends only 7's items. The four lists run in parallel.
        for (MissionAddItem item : view.addMissionItemList) {
            if (view.selectedMissionIdList.contains(item.mission_seq)) {
                req.add_mission_seq.add(item.mission_seq);
                req.mission_add_item_seq.add(item.mission_add_item_seq);
                req.item_name.add(item.item_name);
                req.item_value.add(item.item_value);
            }
        }

        // draft_yn reflects this save and prev_draft_yn the observation's state before it.
        // saveTemp on a draft sends Y/Y, and updateObservation(true) sends N/Y.
        req.draft_yn = isTempSave ? "Y" : "N";
        req.prev_draft_yn = isDraft ? "Y" : "N";

        req.appVersion = CommonUtil.getAppVersionName(view);
        req.pannelHistory = view.imagePannelHistory;
        req.pannelChoiceHistory = view.imagePannelChoiceHistory;
        req.observeLocationSource = view.observeLocationSource;
    }

    /**
     * Asks, then deletes the draft being edited.
     */
    public void deleteNatureRequest() {
        // Cancel does nothing. Only OK sends the delete.
        view.showTwoButtonDialog("", "임시저장된 관찰을 삭제하시겠습니까?", new ObserveUploadEditActivity.CallbackTwoButtonDialog() {
            @Override
            public void onClickCancel() {

            }

            @Override
            public void onClickOk() {
                final long observationSeq = Long.parseLong(view.observation_seq);
                Server.api.deleteNature(observationSeq).enqueue(new Callback<BaseRes>() {
                    @Override
                    public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                        if (!response.isSuccessful()) {
                            ErrorRes errorRes = ParseUtil.parseError(response.errorBody());
                            view.showDialog(errorRes.message != null ? errorRes.message : "", errorRes.description);
                            return;
                        }
                        // Both flags true tell finishUpload that the draft was deleted.
                        view.finishUpload(true, true, observationSeq);
                    }

                    @Override
                    public void onFailure(Call<BaseRes> call, Throwable t) {
                        view.showDialogNetworkFail();
                    }
                });
            }
        });
    }

    private static ArrayList<String> single(String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    /**
     * The text of a key, or null when it is absent or a JSON null.
     */
    private static String str(JSONObject json, String key) {
        // isNull is true both for an absent key and for a JSON null. Other values become text,
        // e.g. 37.5 becomes "37.5".
        return json.isNull(key) ? null : json.optString(key);
    }

    private static String getTakeDate(ExifInterface exif) {
        String takeDate = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
        return takeDate != null ? takeDate : exif.getAttribute(ExifInterface.TAG_DATETIME);
    }

    private static boolean isWebUrl(Uri uri) {
        // The scheme is compared case-insensitively; any http(s) uri is treated as already on the
        // server.
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * For local media the MIME type decides, e.g. "video/mp4" is a video. When the type is
     * unknown, or the uri is a web url, the file extension decides.
     */
    private boolean isVideo(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (!isWebUrl(uri)) {
            String type = view.getContentResolver().getType(uri);
            if (type != null) {
                return type.startsWith("video/");
            }
        }
        String ext = MediaUtil.getFileExt(isWebUrl(uri) ? uri.toString() : MediaUtil.getPath(view, uri));
        return ext != null && MediaUtil.isExtMovie(ext);
    }

    public interface MissionAddItemListener {
        void onLoadFinish(ArrayList<MissionAddItem> missionAddItemsArray);
    }
}
