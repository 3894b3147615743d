/*
 * Drives one screen for creating a new nature observation (mode 1) or editing an existing or draft
 * one (mode 2). It collects species and order, habitat, up to five media items, time, location
 * with a privacy flag, mission answers and a note. Loading and saving go through
 * ObserveUploadEditPresenter, which receives this activity at construction; the public setters
 * update both the stored field and its views, so loaded data can be applied from outside. Media
 * live in mediaUriList, whose trailing null-URI entry is the grid's add cell, and in
 * mediaUriListCrop for images and videos. Callers open it through the static start methods, which
 * park a Listener that finishUpload notifies before closing.
 */
package net.galrenix.www.fragments.observe_upload_edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.moka.fileutil.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import net.galrenix.www.ActAddressInput;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MediaGridAdapter;
import net.galrenix.www.adapter.ObservationMissionAdapterCopy;
import net.galrenix.www.common.BaseActivity;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.ExpandableHeightGridView;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.VolatilePreference;
import net.galrenix.www.common.server.domain.AddressInfo;
import net.galrenix.www.common.server.domain.Habitat;
import net.galrenix.www.common.server.domain.Mission;
import net.galrenix.www.common.server.domain.MissionAddItem;
import net.galrenix.www.common.server.domain.ObserveName;
import net.galrenix.www.common.server.domain.Order;
import net.galrenix.www.common.server.domain.WeatherInfo;
import net.galrenix.www.fragments.SimpleDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.FirstUploadDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.HabitatDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.MediaPickerDialog;
import net.galrenix.www.fragments.observe_upload_edit.dialog.MissionItemDialog;
import net.galrenix.www.model.MediaData;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Holds the form state as public fields next to the ButterKnife-bound views; the views must be
 * bound in onCreate before any setter runs, since most setters write straight into them.
 */
public class ObserveUploadEditActivity extends BaseActivity {
    /**
     * Request code for ActSelectNameCreature; its result sets order, species name and the area
     * option.
     */
    public static final int REQUEST_CODE_SELECT_NAME_CREATURE = 0;
    /**
     * Request code for ActAddressInput; its result replaces the location and reloads address and
     * weather.
     */
    public static final int REQUEST_CODE_ADDRESS_INPUT = 1;
    /**
     * Static so the start methods can hand it over without going through the Intent; each start
     * call replaces it, and finishUpload reports to whichever listener was set last.
     */
    public static Listener listener;
    /**
     * Camera capture into the file made by createImageFile.
     */
    private final int REQ_CODE_TAKE_PICTURE = 1005;
    /**
     * Matisse picker for images or video; its result can also ask for a camera shot instead of a
     * selection.
     */
    private final int REQ_CODE_MATISSE = 28784;

    private ObserveUploadEditPresenter presenter;

    @BindView(R.id.btnAutoLocation)
    Button btnAutoLocation;
    @BindView(R.id.btnMyLocation)
    Button btnMyLocation;
    @BindView(R.id.btnMap)
    Button btnMap;

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.tvTimeContent)
    TextView tvTimeContent;
    @BindView(R.id.tvLocationContent)
    TextView tvLocationContent;
    @BindView(R.id.etObservationNote)
    EditText etObservationNote;
    @BindView(R.id.textView_cancel)
    TextView textView_cancel;
    @BindView(R.id.textView_ok)
    TextView textView_ok;
    @BindView(R.id.textView_saveTemp)
    TextView textView_saveTemp;
    @BindView(R.id.textView_delete)
    TextView textView_delete;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.linearNameOfCreature)
    LinearLayout linearNameOfCreature;
    @BindView(R.id.linearRegisterMedia)
    LinearLayout linearRegisterMedia;
    @BindView(R.id.linearHabitat)
    LinearLayout linearHabitat;
    @BindView(R.id.linearMission)
    LinearLayout linearMission;
    @BindView(R.id.linearMissionContenet)
    LinearLayout linearMissionContenet;
    @BindView(R.id.linearBtnLocation)
    LinearLayout linearBtnLocation;
    @BindView(R.id.linearCheckPrivateLocation)
    LinearLayout linearCheckPrivateLocation;

    @BindView(R.id.tvNameOfCreature)
    TextView tvNameOfCreature;
    @BindView(R.id.tvRegisterMedia)
    TextView tvRegisterMedia;
    @BindView(R.id.tvObservationNote)
    TextView tvObservationNote;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvLocation)
    TextView tvLocation;

    @BindView(R.id.mediaGridView)
    ExpandableHeightGridView mediaGridView;

    @BindView(R.id.imgUploadQuestion)
    ImageView imgUploadQuestion;

    @BindView(R.id.imageView_order)
    ImageView imageView_order;
    @BindView(R.id.imageView_orderAndName)
    ImageView imageView_orderAndName;
    @BindView(R.id.textView_orderAndName)
    TextView textView_orderAndName;
    @BindView(R.id.imageView_habitat)
    ImageView imageView_habitat;
    @BindView(R.id.imageView_habitatIcon)
    ImageView imageView_habitatIcon;
    @BindView(R.id.textView_habitat)
    TextView textView_habitat;

    @BindView(R.id.listView_mission)
    ListView listView_mission;

    @BindView(R.id.cbPrivateLocation)
    CheckBox cbPrivateLocation;
    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.viewLine3)
    View viewLine3;

    @BindView(R.id.progressUpload)
    ProgressBar progressUpload;
    /**
     * Set when the user ticks the private-location box by hand; setAreaOptionStatus then leaves
     * the box checked even when a species without a forced area option is chosen.
     */
    boolean isUserForceCheckedToPrivate;

    public ObserveName observationName;
    public Order order;
    public Habitat habitat;
    public String video_url;
    public int mode;//1-upload, 2-update
    public boolean isDraft;
    /**
     * An areaOptionStatus of "1" means the chosen species forces a private location: the checkbox
     * gets checked and onClickCheckPrivateLocation ignores taps.
     */
    public String areaOptionStatus, observation_seq;
    /**
     * The current* pair is read by onClickCurrentLocation to centre the map; latitude/longitude
     * are the observation's own point, set from the map result and used for weather lookups.
     */
    public String currentLatitude, currentLongitude;
    public String latitude, longitude;
    public String altitude;
    /**
     * Kept in step by setObservationTime and setObservationServerTime: the Date feeds weather
     * lookups, the string is the hour-precision server form.
     */
    public String observationTimeString;
    public Date observationTimeDate;
    public WeatherInfo weatherInfo;
    public AddressInfo addressInfo;
    public ArrayList<Order> orderList;
    public ArrayList<Habitat> habitatList;
    public ArrayList<Mission> missionList;
    /**
     * mediaUriList holds images/videos (type 0) ahead of audio (type 1), then one null-URI add
     * cell unless setMediaList dropped it; mediaUriListCrop holds only the type-0 entries plus the
     * add cell, so a type-0 item sits at the same index in both lists.
     */
    public ArrayList<MediaData> mediaUriList;
    public ArrayList<String> mediaUriListLog;
    public ArrayList<MediaData> mediaUriListCrop;
    public MediaGridAdapter mediaGridAdapter;
    /**
     * Stores per-mission answer lists under "reg_selected_mission_<seq>" keys; onDestroy removes
     * the ones written on this screen.
     */
    private VolatilePreference volatilePreference;
    private ObservationMissionAdapterCopy missionAdapter;

    /**
     * Binds views first, then applies the mission preselection before the presenter exists, so
     * setSelectedMissionIdList creates an empty mission adapter that setMissionList later fills
     * without losing the selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observe_upload_edit);
        ButterKnife.bind(this);
        volatilePreference = VolatilePreference.on();

        // A mission passed in by the start method arrives as a numeric string; it is parsed and
        // preselected, and the first-upload notice waits until that mission's item popup has been
        // handled.
        if (getIntent() != null && getIntent().hasExtra("missionSeqFromUploadInThisMission")) {
            missionSeqFromUploadInThisMission = Long.parseLong(getIntent().getStringExtra("missionSeqFromUploadInThisMission"));
            selectedMissionIdList.add(missionSeqFromUploadInThisMission);
            setSelectedMissionIdList(selectedMissionIdList);

        }else {
            showDialogOnFirst();
        }

        // The presenter must exist before initView, since the edit branch there schedules
        // presenter.loadObservationDetail.
        presenter = new ObserveUploadEditPresenter(this);
        presenter.loadOrdersHabitatMissions();
        presenter.requestMyLocation(false);
        initView();
    }

    /**
     * -1 means the screen was not opened for a particular mission; any other value is the
     * mission_seq to preselect and prompt for.
     */
    public long missionSeqFromUploadInThisMission = -1;

    /**
     * Chooses the mode from the intent: an observation_seq means edit, and its details are loaded
     * 200 ms later on the main thread, so the name and media resets at the end of this method run
     * before that load even starts.
     */
    public void initView() {
        final String observation_seq = getIntent().getStringExtra("observation_seq");
        boolean isDraft = getIntent().getBooleanExtra("isDraft", false);
        if (observation_seq != null) { // Edit
            setMode(2, isDraft);
            this.observation_seq = observation_seq;
            AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                presenter.loadObservationDetail(volatilePreference,observation_seq);
            }, 200, TimeUnit.MILLISECONDS);
        } else { // Upload
            setMode(1, false);
            // New uploads start stamped with the current time.
            setObservationTime(new Date());
        }

        setObservationName(new ObserveName());
        mediaUriList = new ArrayList<>();
        mediaUriListLog = new ArrayList<>();
        mediaUriListCrop = new ArrayList<>();
        // Each list starts with only the add cell (null URI), which the grid shows as the button
        // that opens the media picker.
        mediaUriList.add(new MediaData(null, 0));
        mediaUriListCrop.add(new MediaData(null, 0));
        setMediaUriList(mediaUriList);
        setMediaUriListCrop(mediaUriListCrop);

        // Row taps toggle mission selection through onClickMissionItem.
        listView_mission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickMissionItem(view, position);
            }
        });

    }

    /**
     * Stays true until showDialogOnFirst has run once, so missionPreferencePopup adds the
     * first-upload notice only after the first popup.
     */
    private boolean isFirstOfDialogOnFirst = true;
    /**
     * Shows the first-upload notice unless the user earlier confirmed it with the checkbox ticked,
     * which stores firstUpload=false.
     */
    private void showDialogOnFirst() {
        if(CustomPreference.getInstance().getValue("firstUpload",true)) {
            FirstUploadDialog.newInstance()
                    .setListener(new FirstUploadDialog.Listener() {
                        @Override
                        public void onClickOk(boolean isCheck) {
                            if(isCheck)
                            CustomPreference.getInstance().put("firstUpload",false);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
                    .showDialog(getSupportFragmentManager());

        }
        isFirstOfDialogOnFirst = false;
    }

     /**
      * Runs when the mission list arrives for a screen opened from a mission: if that mission has
      * extra items its item popup opens (and shows the first-upload notice afterwards); if it has
      * none or is not in the list, the notice shows directly.
      */
     void showPreferencePopupForUploadInThisMissoin() {
        boolean show = false;
        for (int j = 0; j < missionList.size(); j++) {
            if (missionList.get(j).mission_seq == missionSeqFromUploadInThisMission) {
                if ( missionList.get(j).add_item_count != 0) {
                    show = true;
                    // Null views: no row is touched here; the selection list and stored answers
                    // are updated when the popup is dismissed.
                    missionPreferencePopup(j,null,null);
                }
                break;
            }
        }

        if(!show){

            showDialogOnFirst();
        }

    }

    /**
     * Set by createImageFile before the camera starts; the capture result carries no path, so
     * these fields are how the REQ_CODE_TAKE_PICTURE branch finds the photo.
     */
    String photoPath;
    File fileToSave;

    /**
     * Each branch changes the form from another screen's answer; media branches insert at
     * getTypePosition so images/videos stay before audio and the add cell stays last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SELECT_NAME_CREATURE:
                if (resultCode == Activity.RESULT_OK) {
                    Order selectedOrder = data.getParcelableExtra("selectedOrder");
                    ObserveName selectedObserveName = data.getParcelableExtra("selectedObserveName");
                    String areaOptionStatus = data.getStringExtra("areaOptionStatus");
                    String habitatDescription = data.getStringExtra("description");
                    order = selectedOrder;
                    observationName = selectedObserveName;

                    setAreaOptionStatus(areaOptionStatus, true);
                    setObservationName(observationName);


                    // After a species is chosen, opens the habitat picker when none is set yet;
                    // posting it lets this result handling finish first.
                    if((habitat == null || habitat.name ==null) )
                        linearHabitat.post(()-> onClickHabitat());


                }
                break;
            case REQUEST_CODE_ADDRESS_INPUT:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getStringExtra("address");
                    String fulladdress = data.getStringExtra("fulladdress");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");

                    // The full address is shown even when no coordinates came back.
                    tvLocationContent.setText(fulladdress);

                    if (latitude != null && longitude != null) {

                        this.latitude = latitude;
                        this.longitude = longitude;

                        // Coordinates from the map drive a fresh address lookup and a weather
                        // lookup at the stored observation time in "yyyy:MM:dd HH:mm:ss" form.
                        presenter.loadAddressInfo(latitude, longitude);
                        presenter.loadWeatherInfo(String.valueOf(observationWeatherFormat.format(observationTimeDate)), latitude, longitude);

                        // Marks the location as user-chosen, so onClickRemoveMedia keeps it unless
                        // the main media changes.
                        observeLocationSource = "fromMap";

                    }
                }
                break;
            // 768 is the request code onClickSound gives AudioPickActivity; each picked file
            // becomes a type-1 entry with its path and formatted duration.
            case 768: // 오디오
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<AudioFile> tempData = data.getParcelableArrayListExtra("ResultPickAudio");
                    ArrayList<MediaData> mediaDataList = new ArrayList<>();

                    int size = tempData.size();

                    for (int i = 0; i < size; i++) {
                        final Uri uri = Uri.fromFile(new File(tempData.get(i).getPath()));
                        MediaData mediaData = new MediaData(uri, 1);
                        mediaData.filePath = tempData.get(i).getPath();
                        mediaData.duration = MediaUtil.getDurationString(tempData.get(i).getDuration());
                        mediaDataList.add(mediaData);
                    }

                    // Audio goes only into mediaUriList, never into mediaUriListCrop. Example:
                    // [img, img, add] makes getTypePosition return 2, so the audio lands just
                    // before the add cell.
                    if (presenter.isValidateMedia(mediaDataList)) {
                        if (mediaUriList.size() - 1 > 0) {
                            int position = getTypePosition(mediaUriList, 1);
                            mediaUriList.addAll(position, mediaDataList);
                        } else
                            mediaUriList.addAll(0, mediaDataList);

                        if (mediaUriList.size() > 1)
                            setMediaList();
                    }
                }
                break;
            case REQ_CODE_MATISSE:
                if (resultCode == RESULT_OK) {
                    // The picker can hand back a camera request instead of a selection; the camera
                    // then starts with a URI to a freshly created file, and is skipped if that
                    // file cannot be made.
                    boolean isCamera = data.getBooleanExtra("TAKE_PICTURE", false);

                    if (isCamera) {
                        Intent photoTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                        }
                        // Continue only if the File was successfully created

                        if (photoFile != null) {
                            // A content URI from the app's FileProvider authority is passed as
                            // EXTRA_OUTPUT so the camera writes straight into photoFile.
                            Uri photoURI = FileProvider.getUriForFile(this,
                                    "net.galrenix.www.provider",
                                    photoFile);
                            photoTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(photoTakeIntent, REQ_CODE_TAKE_PICTURE);
                        }
                    } else {
                        //using matisse
                        List<Uri> tempData = Matisse.obtainResult(data);
                        ArrayList<MediaData> mediaDataList = new ArrayList<>();

                        for (Uri tempUri : tempData)
                            mediaDataList.add(new MediaData(tempUri, 0));

                        // Only after presenter validation are the picks logged ("AM," per item,
                        // "Add[n], " per batch) and inserted into both lists at the same index.
                        if (presenter.isValidateMedia(mediaDataList)) {
                            for (int i = 0; i < tempData.size(); i++) {
                                imagePannelHistory = imagePannelHistory + "AM,";
                            }
                            imagePannelChoiceHistory = imagePannelChoiceHistory + ("Add["+tempData.size()+"], ");

                            // size - 1 > 0 means at least one entry besides the last one;
                            // otherwise insertion goes to the front.
                            if (mediaUriList.size() - 1 > 0) {
                                int position = getTypePosition(mediaUriList, 0);
                                mediaUriList.addAll(position, mediaDataList);
                                mediaUriListCrop.addAll(position, mediaDataList);
                            }
                            else { // 0보다 작거나 같은 경우는 이미지가 없음
                                mediaUriList.addAll(0, mediaDataList);
                                mediaUriListCrop.addAll(0, mediaDataList);
                            }


                            if (mediaUriList.size() > 1)
                                setMediaList();
                        }
                    }
                } else {
                    // A cancelled picker only records "Cancel, " in the choice history.
                    imagePannelChoiceHistory += "Cancel, ";
                }
                break;
            case REQ_CODE_TAKE_PICTURE:
                // Free slots out of five, counting every entry but the last; used to reopen the
                // picker if the camera is cancelled. Example: two items plus the add cell gives 5
                // - 2 = 3.
                int maxLeft = 5 - (mediaUriList.size() - 1);
                if (resultCode == RESULT_OK) {
                    // API 19 and below: the photo is taken as the last row of the external images
                    // query rather than from photoPath.
                    if (Build.VERSION.SDK_INT <= 19) {
                        Uri uri = getLastCaptureImageUri();

                        ArrayList<MediaData> mediaDataList = new ArrayList<>();
                        mediaDataList.add(new MediaData(uri, 0));

                        if (presenter.isValidateMedia(mediaDataList)) {
                            imagePannelHistory = imagePannelHistory + "AC,";
                            if (mediaUriList.size() - 1 > 0) {
                                int position = getTypePosition(mediaUriList, 0);
                                mediaUriList.addAll(position, mediaDataList);
                                mediaUriListCrop.addAll(position, mediaDataList);
                            } else {
                                mediaUriList.addAll(0, mediaDataList);
                                mediaUriListCrop.addAll(0, mediaDataList);
                            }

                            if (mediaUriList.size() > 1)
                                setMediaList();

                        }
                    } else if (Build.VERSION.SDK_INT > 28){
                        FileUtil.INSTANCE.save(this, fileToSave, (uri -> {
                            ArrayList<MediaData> mediaDataList = new ArrayList<>();
                            mediaDataList.add(new MediaData(uri, 0));
                            if (presenter.isValidateMedia(mediaDataList)) {
                                imagePannelHistory = imagePannelHistory + "AC,";
                                if (mediaUriList.size() - 1 > 0) {
                                    int position = getTypePosition(mediaUriList, 0);
                                    mediaUriList.addAll(position, mediaDataList);
                                    mediaUriListCrop.addAll(position, mediaDataList);
                                }
                                else {
                                    mediaUriList.addAll(0, mediaDataList);
                                    mediaUriListCrop.addAll(0, mediaDataList);
                                }

                                if (mediaUriList.size() > 1)
                                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                                        setMediaList();
                                    }, 0,TimeUnit.MILLISECONDS);
                            }

                            // The callback is a Kotlin function type, so it has to return
                            // Unit.INSTANCE.
                            return Unit.INSTANCE;

                        }));
                    }else {
                        // API 20 to 28: the file at photoPath is announced both through
                        // MediaScannerConnection and the scan broadcast so it enters the media
                        // store, then inserted like any other image.
                        final Uri uri = Uri.fromFile(new File(photoPath));
                        String[] paths = {uri.getPath()};
                        MediaScannerConnection.scanFile(this, paths, null, null);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        sendBroadcast(intent);

                        ArrayList<MediaData> mediaDataList = new ArrayList<>();
                        mediaDataList.add(new MediaData(uri, 0));

                        if (presenter.isValidateMedia(mediaDataList)) {
                            imagePannelHistory = imagePannelHistory + "AC,";
                            if (mediaUriList.size() - 1 > 0) {
                                int position = getTypePosition(mediaUriList, 0);
                                mediaUriList.addAll(position, mediaDataList);
                                mediaUriListCrop.addAll(position, mediaDataList);
                            }
                            else {
                                mediaUriList.addAll(0, mediaDataList);
                                mediaUriListCrop.addAll(0, mediaDataList);
                            }

                            if (mediaUriList.size() > 1)
                                setMediaList();
                        }
                    }
                } else {
                    // Camera cancelled: reopen the image picker with the remaining slot count.
                    CommonUtil.showMatissePicker(ObserveUploadEditActivity.this, MimeType.ofImage(), maxLeft, REQ_CODE_MATISSE,  MediaStore.ACTION_IMAGE_CAPTURE, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Queries external images with no sort order and turns the DATA path of the last row into a
     * file URI; returns null when the query fails or finds nothing.
     */
    private Uri getLastCaptureImageUri() {
        Uri uri = null;
        String[] IMAGE_PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, null);
            if (null != cursor && cursor.moveToLast()) {
                uri = Uri.fromFile(new File(cursor.getString(0)));
                int id = cursor.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return uri;
    }

    /**
     * Creates a .jpg in the public Pictures folder with a millisecond timestamp prefix
     * (createTempFile adds random digits, so names don't clash) and records it in fileToSave and
     * photoPath for the capture result.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last folder; if the folder is still missing, createTempFile
        // throws IOException and the caller skips the camera.
        if (!storageDir.exists()) storageDir.mkdir();

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        fileToSave = image;
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Plain-text logs of media actions: "AM," per picked item, "AC," per captured photo, "D[i],"
     * per removal; the choice history adds "Add[n], " and "Cancel, ".
     */
    String imagePannelHistory = "";
    String imagePannelChoiceHistory = "";

    /**
     * Applies the limits after an insert: counts videos by extension, drops the last entry when
     * exactly one video is present or when five items plus the add cell make six, then refreshes
     * the grid and asks the presenter for metadata of the first (main) item.
     */
    private void setMediaList() {

        // Reset on every list change; only setInitialVideo sets it again.
        existVideoFromEdit = false;
        int videoCount = 0;

        if (mediaUriList.size() > 1) {
            // The last entry is skipped because it is normally the add cell; server media are
            // judged by their URL, local ones by the resolved file path.
            for (int i = 0; i < mediaUriList.size() - 1; i++) {
                if (mediaUriList.get(i).uri != null) {
                    if (Patterns.WEB_URL.matcher(mediaUriList.get(i).uri.toString()).matches()) { // 서버에서 가져온 동영상일 때
                        String ext = MediaUtil.getFileExt(mediaUriList.get(i).toString());
                        if (ext != null) {
                            if (MediaUtil.isExtMovie(ext)) {
                                videoCount += 1;
                            }
                        }

                    } else { // 파일로 넣은 동영상일 때

                        String path = MediaUtil.getPath(ObserveUploadEditActivity.this, mediaUriList.get(i).uri);
                        String ext = MediaUtil.getFileExt(path);

                        if (ext != null) {
                            if (MediaUtil.isExtMovie(ext)) {
                                videoCount += 1;
                            }
                        }
                    }
                }
            }
        }

        // One video fills the item: the last entry, normally the add cell, is removed so nothing
        // more can be added.
        if (videoCount == 1) {
            mediaUriList.remove(mediaUriList.size() - 1);
            mediaUriListCrop.remove(mediaUriListCrop.size() - 1);
        }


        // Example: five media plus the add cell make size 6, so the add cell goes and the grid
        // shows exactly five.
        if (mediaUriList.size() == 6) {
            mediaUriList.remove(mediaUriList.size() - 1);
            mediaUriListCrop.remove(mediaUriListCrop.size() - 1);
        }
        mediaGridAdapter.notifyDataSetChanged();
        presenter.getMediaInfo(mediaUriList.get(0).uri);
    }


    /**
     * Asks for storage write and camera permission through TedPermission before opening the
     * picker; a denial only shows the library's denied message.
     */
    private void onClickToShowMultiMedia() {

        TedPermission.with(this)

                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showMatissePicker();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }


                }).setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn getInstance permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .check();


    }

    /**
     * maxLeft counts free slots (five minus the entries before the last); the dialog is built with
     * false only while no media exist (maxLeft 5), and each choice opens its picker capped at
     * maxLeft, sound using request code 768.
     */
    private void showMatissePicker() {
        int maxLeft = 5 - (mediaUriList.size() - 1);

        MediaPickerDialog mediaPickerDialog ;
        if(maxLeft == 5){
            mediaPickerDialog = MediaPickerDialog.newInstance(false);
        }else {
            mediaPickerDialog = MediaPickerDialog.newInstance(true);
        }
        mediaPickerDialog.setListener(new MediaPickerDialog.Listener() {
                    @Override
                    public void onClickImage() {
                        CommonUtil.showMatissePicker(ObserveUploadEditActivity.this, MimeType.ofImage(), maxLeft, REQ_CODE_MATISSE, MediaStore.ACTION_IMAGE_CAPTURE, true);
                    }

                    @Override
                    public void onClickVideo() {

                        CommonUtil.showMatissePicker(ObserveUploadEditActivity.this, MimeType.ofVideo(), maxLeft, REQ_CODE_MATISSE, MediaStore.ACTION_VIDEO_CAPTURE, true, false);
                    }

                    @Override
                    public void onClickSound() {
                        Intent intent = new Intent(ObserveUploadEditActivity.this, AudioPickActivity.class);
                        intent.putExtra("isNeedFolderList", true);
                        intent.putExtra("IsNeedRecorder", true);
                        intent.putExtra("MaxNumber", maxLeft);
                        startActivityForResult(intent, 768);
                    }
                }
                     );
        mediaPickerDialog
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Returns where a new entry of the given type goes: after the last image/video for type 0;
     * after the last audio for type 1, else after the last image/video, else 0. Null-URI entries
     * such as the add cell are ignored, so inserts land before it. Example: [img, audio, add]
     * gives 1 for type 0 and 2 for type 1.
     */
    public int getTypePosition(ArrayList<MediaData> list,  int type){

        int imageIndex = -1;
        int videoIndex = -1;

        for (int i = 0, size = list.size(); i < size; i++){
           MediaData data = list.get(i);
            if(data.uri != null){
                if(data.type == 0){
                    imageIndex = i;
                }else if(data.type == 1){
                    videoIndex = i;
                }
            }
        }

        if(type == 1){
            if(imageIndex == -1 && videoIndex == -1) return  0;

            if(videoIndex == -1)
                return imageIndex + 1;

            return videoIndex + 1;

        }else {
            if(imageIndex == -1)
                return 0;

            return imageIndex + 1;
        }
    }

    /**
     * Makes the tapped item the main one by swapping: audio swaps with the first audio entry,
     * images/videos swap with index 0 in both lists. Then refreshes the grid and requests metadata
     * for the tapped item. Example: tapping index 2 in [A, B, C, add] gives [C, B, A, add].
     */
    private void onClickChangeMainMedia(MediaData mediaData, int position) {

        if (mediaData.type == 1) {//선택한 미디어가 오디오인 경우

            int mainPosition = 0;

            for (int i = 0, size = mediaUriList.size(); i < size; i++) {
                MediaData temp = mediaUriList.get(i);
                if (temp.uri != null && temp.type == 1) {
                    mainPosition = i;
                    break;
                }
            }

            MediaData mainMediaData = mediaUriList.get(mainPosition);

            // Each remove followed by add at the same index acts as a replace; if the tapped audio
            // already is the first audio, the swap changes nothing.
            mediaUriList.remove(mainPosition);
            mediaUriList.add(mainPosition,
                    mediaData);
            mediaUriList.remove(position);
            mediaUriList.add(position,
                    mainMediaData);

        } else {//선택한 미디어가 이미지/영상인 경우
            MediaData first = mediaUriList.get(0);

            mediaUriList.remove(0);
            mediaUriList.add(0, mediaData);
            mediaUriList.remove(position);
            mediaUriList.add(position, first);
            if (mediaUriListCrop != null) {
                // The crop list is indexed with the same position, which matches because type-0
                // items come first in both lists.
                MediaData clickedMediaDataCrop = mediaUriListCrop.get(position);
                MediaData firstCrop = mediaUriListCrop.get(0);
                mediaUriListCrop.remove(0);
                mediaUriListCrop.add(0, clickedMediaDataCrop);
                mediaUriListCrop.remove(position);
                mediaUriListCrop.add(position, firstCrop);
            }
        }


        if (mediaGridAdapter != null) {
            mediaGridAdapter.notifyDataSetChanged();
        }

        presenter.getMediaInfo(mediaData.uri);
    }

    /**
     * Removes the item (from the crop list only when it is type 0), restores the add cell when
     * needed, then decides whether location and time should follow the new main media.
     */
    private void onClickRemoveMedia(int position) {
        imagePannelHistory = (imagePannelHistory + "D[" + position + "],");

        MediaData item = mediaUriList.get(position);
        if (mediaUriList.size() > 0) {
            mediaUriList.remove(position);
            if (mediaUriListCrop != null && item.type == 0) mediaUriListCrop.remove(position);
        }

        // An emptied list gets its add cell back; the crop list gets a null entry for that slot.
        if (mediaUriList.size() == 0) {
            mediaUriList.add(new MediaData(null, 0));
            if (mediaUriListCrop != null) {
                mediaUriListCrop.add(null);
            }
        }

        // A full grid has five items and no add cell; one removal leaves four real items with a
        // non-null last entry, so the add cell is appended again.
        if (mediaUriList.size() == 4 &&
                (mediaUriList.get(mediaUriList.size() - 1).uri != null)) {

            mediaUriList.add(new MediaData(null, 0));
            if (mediaUriListCrop != null) {
                mediaUriListCrop.add(null);
            }
        }
        if (mediaGridAdapter != null) {
            mediaGridAdapter.notifyDataSetChanged();
        }

        // With a location chosen on the map, removing a non-main item keeps it; removing the main
        // item, or any removal without a map choice, re-reads metadata from the new main media.
        if (mediaUriList.size() > 0 && mediaUriList.get(0).uri != null) {

            // 지도에서 위치를 정했으면 대표 미디어가 바뀔 때만 정보를 다시 받아옴
            if (observeLocationSource.equals("fromMap") && position != 0) {

            } else {
                presenter.getMediaInfo(mediaUriList.get(0).uri);
            }

        } else {
            // No media left: the address is cleared and the time resets to now, since
            // setObservationTime maps null to the current time.
            setAddressInfo(null);
            setObservationTime(null);
            observeLocationSource ="serverData";
        }
    }

    /**
     * Toggles a mission row using its button's selected state. Deselecting drops the mission id
     * and all its add-items, iterating a copy so the real list can be changed; selecting a mission
     * with extra items defers to the popup, which selects on dismiss; otherwise the id is added at
     * once.
     */
    private void onClickMissionItem(View v, int position) {

        Mission mission = missionList.get(position);
        Button chkBtn = (Button) v.findViewById(R.id.btMission);
        TextView txtUpdate = (TextView) v.findViewById(R.id.txtUpdate);

        if (chkBtn.isSelected()) {
            txtUpdate.setVisibility(View.GONE);
            chkBtn.setSelected(false);
            int index = selectedMissionIdList.indexOf(mission.mission_seq);
            selectedMissionIdList.remove(index);

            ArrayList<MissionAddItem> listClone = new ArrayList<>(addMissionItemList);

            for (MissionAddItem item : listClone) {
                if (item.mission_seq == mission.mission_seq) {
                    addMissionItemList.remove(item);
                }
            }

        } else {
            if(missionList.get(position).add_item_count != 0) {
                missionPreferencePopup(position,txtUpdate,chkBtn);
            } else {
                chkBtn.setSelected(true);
                selectedMissionIdList.add(missionList.get(position).mission_seq);
            }
        }
    }

    /**
     * Loads the mission's extra items through the presenter, pre-fills each item's reg_text from
     * answers saved under "reg_selected_mission_<seq>", and shows MissionItemDialog. txtUpdate and
     * chkBtn are null when called from the update link or the mission-start path, so only the
     * lists change then.
     */
    private void missionPreferencePopup(int position,TextView txtUpdate,Button chkBtn) {

        presenter.loadMissionAddItem(missionList.get(position).mission_seq, new ObserveUploadEditPresenter.MissionAddItemListener() {
            @Override
            public void onLoadFinish(ArrayList<MissionAddItem> missionAddItemsArray) {

                ArrayList<String> selected = volatilePreference.getArray("reg_selected_mission_" + missionList.get(position).mission_seq);
                // Saved answers are matched by index: the i-th stored string fills the i-th item,
                // and items beyond the stored count keep their loaded text.
                if(selected != null && selected.size() > 0) {

                    if(missionAddItemsArray != null && missionAddItemsArray.size() > 0) {
                        for(int i = 0 ; i < missionAddItemsArray.size() ; i++) {
                            if(selected.size() > i) missionAddItemsArray.get(i).reg_text = selected.get(i);
                        }
                    }
                }

                MissionItemDialog.newInstance()
                        .setTitle(missionList.get(position).mission_title)
                        .setAddItemList(missionAddItemsArray)
                        .setOnClickListener(new MissionItemDialog.Listener() {
                            @Override
                            public void onDismiss(ArrayList<MissionAddItem> missionAddItemsArray) {

                                // Dismissing counts as selecting the mission, whatever was
                                // entered.
                                if(txtUpdate != null) {
                                    txtUpdate.setVisibility(View.VISIBLE);
                                }
                                if(chkBtn != null) {
                                    chkBtn.setSelected(true);
                                }

                                // A mission already selected is removed with its previous
                                // add-items first, so re-editing replaces them rather than
                                // duplicating them.
                                boolean selected = false;
                                for (int j = 0; j < selectedMissionIdList.size() ; j++) {
                                    if(missionList.get(position).mission_seq ==  selectedMissionIdList.get(j)){
                                        selected = true;
                                        break;
                                    }
                                }
                                if (selected) {
                                    int index = selectedMissionIdList.indexOf(missionList.get(position).mission_seq);
                                    selectedMissionIdList.remove(index);

                                    ArrayList<MissionAddItem> listClone = new ArrayList<>(addMissionItemList);

                                    for (MissionAddItem item : listClone) {
                                        if (item.mission_seq == missionList.get(position).mission_seq) {
                                            addMissionItemList.remove(item);
                                        }
                                    }

                                }

                                // Answers are stored from item_value and restored into reg_text by
                                // position the next time the popup opens.
                                ArrayList<String> temp = new ArrayList<>();
                                for(int i = 0 ; i < missionAddItemsArray.size() ; i++) {
                                    temp.add(missionAddItemsArray.get(i).item_value);
                                }

                                // regMissionItemArray records each mission whose answers were
                                // written, without repeats, so onDestroy can delete those keys.
                                boolean is = false;
                                if(regMissionItemArray == null) regMissionItemArray = new ArrayList<>();

                                if(regMissionItemArray.size() > 0) {
                                    for (int i = 0; i < regMissionItemArray.size(); i++) {
                                        if (regMissionItemArray.get(i) == missionList.get(position).mission_seq){
                                            is = true;
                                            break;
                                        }
                                    }
                                }
                                if(!is) {
                                    regMissionItemArray.add(missionList.get(position).mission_seq);
                                }

                                volatilePreference.putArray("reg_selected_mission_" + missionList.get(position).mission_seq, temp);


                                selectedMissionIdList.add(missionList.get(position).mission_seq);


                                // Both modes end by appending the dialog's items to
                                // addMissionItemList.
                                if (mode == 1) {
                                    addMissionItemList.addAll(missionAddItemsArray);
                                } else {

                                    if(presenter.missionsUpdate != null && presenter.missionsUpdate.size() > 0) {
                                        for(int i = 0 ; i < presenter.missionsUpdate.size() ; i++){
                                            if(presenter.missionsUpdate.get(i).mission_seq == missionList.get(position).mission_seq) {
                                                addMissionItemList.remove(missionAddItemsArray);
                                                break;
                                            }
                                        }

                                        addMissionItemList.addAll(missionAddItemsArray);

                                    } else {

                                        addMissionItemList.addAll(missionAddItemsArray);
                                    }



                                }
                            }
                        })
                        .showDialog(getSupportFragmentManager());


                // On the first popup of a session the first-upload notice follows it;
                // showDialogOnFirst then clears the flag.
                if(isFirstOfDialogOnFirst)
                    showDialogOnFirst();
            }
        });


    }


    /**
     * Missions whose answers were saved to volatilePreference; created on the first popup
     * dismissal.
     */
    public ArrayList<Long> regMissionItemArray;

    /**
     * Deletes the per-mission answer keys written during this screen, so a later screen starts
     * without them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(regMissionItemArray != null && regMissionItemArray.size() > 0 ) {
            for(int i = 0 ; i < regMissionItemArray.size() ; i++) {
                volatilePreference.removePreference("reg_selected_mission_" + regMissionItemArray.get(i));
            }
        }

    }


    /**
     * Shows the media help layout in an untitled dialog; skipped while the activity is finishing.
     */
    @OnClick(R.id.imgUploadQuestion)
    void onClickImageQuestion() {
        if (isFinishing())
            return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_method_question);
        dialog.show();
    }

    /**
     * Opens the species picker with the current name, order, and the loaded order and habitat
     * lists; the answer returns under REQUEST_CODE_SELECT_NAME_CREATURE.
     */
    @OnClick(R.id.linearNameOfCreature)
    void onClickGroupName() {
        Intent intent = new Intent(ObserveUploadEditActivity.this, ActSelectNameCreature.class);

        intent.putExtra("observeName", observationName);
        intent.putExtra("orderList", orderList);
        intent.putExtra("habitatList", habitatList);
        intent.putExtra("selectedOrder", order);
        startActivityForResult(intent, REQUEST_CODE_SELECT_NAME_CREATURE);
    }

    /**
     * Does nothing until habitatList has loaded. The dialog opens with the current habitat code
     * preselected; a choice creates the Habitat if needed, overwrites code, name and image URL,
     * and redraws through setHabitat.
     */
    @OnClick(R.id.linearHabitat)
    void onClickHabitat() {
        String habitatCode = null ;
        if(habitat != null)
            habitatCode = habitat.code;

        if (habitatList != null) {
            HabitatDialog.newInstance()
                    .setHabitatList(habitatList)
                    .setSelectedHabitatCode(habitatCode)
                    .setListener(new HabitatDialog.Listener() {
                        @Override
                        public void onSelect(String code, String name, String image_url) {
                            if(habitat == null)
                                habitat = new Habitat();
                            habitat.code = code;
                            habitat.name = name;
                            habitat.image_url = image_url;
                            setHabitat(habitat);
                        }
                    })
                    .showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Explains automatic location in an untitled help dialog.
     */
    @OnClick(R.id.btnAutoLocation)
    void onClickAutoLocationDescription() {
        if (isFinishing())
            return;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_method_autolocation);
        dialog.show();
    }

    /**
     * Date-time picker capped at now and starting at now, not at the stored observation time; a
     * chosen time updates the form.
     */
    @OnClick(R.id.tvTimeContent)
    void onCLickTimeContent() {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        setObservationTime(date);

                        // Weather is reloaded only when both coordinates are non-empty; without a
                        // location only the time changes.
                        if (latitude != null && longitude != null && !latitude.isEmpty() && !longitude.isEmpty()) {
                            presenter.loadWeatherInfo(String.valueOf(observationWeatherFormat.format(date)), latitude, longitude);
                        }
                    }
                })
                .setMaxDate(new Date())
                .setInitialDate(new Date())
                .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                .setIndicatorColor(Color.parseColor("#2DAAE1"))
                .build()
                .show();
    }

    /**
     * When the species forces a private location ("1") taps are ignored and the box stays checked;
     * otherwise each tap toggles it and records the state as the user's own choice.
     */
    @OnClick(R.id.linearCheckPrivateLocation)
    void onClickCheckPrivateLocation() {
        if (areaOptionStatus != null && areaOptionStatus.equalsIgnoreCase("1")) {
            return;
        } else {
            cbPrivateLocation.toggle();
            this.isUserForceCheckedToPrivate = cbPrivateLocation.isChecked();
        }
    }

    /**
     * From API 23 both location permissions are checked at run time: if granted, a known device
     * position opens the map there, otherwise the presenter is asked for a position with true; if
     * not, both are requested with request code 1. Below 23 they are granted at install, so no
     * check is made.
     */
    @OnClick(R.id.btnMyLocation)
    void onClickCurrentLocation() {
        if (Build.VERSION.SDK_INT >= 23) {

            int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int permissionCheck2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED) {
                if (currentLatitude != null && currentLongitude != null && !currentLongitude.isEmpty() && !currentLatitude.isEmpty())
                    onClickMap(String.valueOf(currentLatitude), String.valueOf(currentLongitude));
                else presenter.requestMyLocation(true);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            if (currentLatitude != null && currentLongitude != null && !currentLongitude.isEmpty() && !currentLatitude.isEmpty())
                onClickMap(String.valueOf(currentLatitude), String.valueOf(currentLongitude));
            else presenter.requestMyLocation(true);
        }
    }


    /**
     * Opens the map at the observation's stored coordinates, which may still be null.
     */
    @OnClick(R.id.btnMap)
    void onClickMap() {
        if (isFinishing())
            return;

        onClickMap(latitude, longitude);
    }

    /**
     * Starts ActAddressInput with the given coordinates and, when an order is chosen, its code as
     * both pin name and order; the answer returns under REQUEST_CODE_ADDRESS_INPUT.
     */
    public void onClickMap(String latitude, String longitude) {

        if (isFinishing())
            return;

        Intent intent = new Intent(ObserveUploadEditActivity.this, ActAddressInput.class);
        intent.putExtra("title", "관찰위치");
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("isRadious", false);

        if (order != null) {
            intent.putExtra("pinname", order.code);
            intent.putExtra("order", order.code);
        }

        startActivityForResult(intent, REQUEST_CODE_ADDRESS_INPUT);
    }

    @OnClick(R.id.textView_delete)
    void onClickDelete() {
        presenter.deleteNatureRequest();
    }

    /**
     * The button is made unclickable before the presenter saves, so a second tap cannot start a
     * second save.
     */
    @OnClick(R.id.textView_saveTemp)
    void onClickSaveTemp() {
        textView_saveTemp.setClickable(false);
        presenter.saveTemp(isDraft);
    }

    @OnClick(R.id.textView_cancel)
    void onClickCancel() {
        finish();
    }

    /**
     * Disabled before submitting for the same reason; mode 1 uploads a new observation, mode 2
     * updates the existing one with its draft flag.
     */
    @OnClick(R.id.textView_ok)
    void onClickOk() {
        textView_ok.setClickable(false);
        if (mode == 1) {
            presenter.uploadObservation();
        } else {
            presenter.updateObservation(isDraft);
        }
    }

    /**
     * Upload mode shows the temporary-save button and hides delete; edit mode uses the edit title
     * at 17sp and offers temporary save and delete only for drafts.
     */
    public void setMode(int mode, boolean isDraft) {
        this.mode = mode;
        this.isDraft = isDraft;
        if (mode == 1) {
            textView_title.setText("관찰올리기");
            textView_saveTemp.setVisibility(View.VISIBLE);
            textView_delete.setVisibility(View.GONE);
        } else {
            textView_title.setText(R.string.main_nature_observe_modified_title);
            textView_title.setTextSize(17);
            if (isDraft) {
                textView_saveTemp.setVisibility(View.VISIBLE);
                textView_delete.setVisibility(View.VISIBLE);
            } else {
                textView_saveTemp.setVisibility(View.GONE);
                textView_delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the species row: with an order chosen it shows "order / species" (or a prompt when
     * the species is unknown) in dark text with the order icon; without one it shows the hint icon
     * in grey. The name is stored either way.
     */
    public void setObservationName(ObserveName observationName) {
        this.observationName = observationName;

        if (order != null && order.name != null) {

            imageView_orderAndName.setVisibility(View.GONE);
            textView_orderAndName.setTextColor(0xff4a4a4c);
            if (observationName.species_name != null) {
                textView_orderAndName.setText(order.name + " / " + observationName.species_name);
            } else {
                textView_orderAndName.setText(order.name + " / " + "이름을 알려주세요");
            }


            // order.image_url null일 경우 넣어주기
            if (order.image_url == null) {
                // A missing order image URL is filled from orderList by code, ignoring case; the
                // loop does not stop at a match, so with duplicate codes the last one wins.
                if (orderList != null) {
                    for (Order or : orderList) {
                        if (or.code.equalsIgnoreCase(order.code)) {
                            order.image_url = or.image_url;
                        }
                    }
                }
            }

            // The icon URL is the base image_url plus "_circle.png".
            Glide.with(getApplicationContext()).load(String.valueOf(order.image_url + "_circle.png")).into(imageView_order);


        } else {
            imageView_orderAndName.setVisibility(View.VISIBLE);
            textView_orderAndName.setTextColor(0xffb6b6b6);
        }
    }

    /**
     * Stores the species' area option; only manual settings from the species picker touch the
     * checkbox. "1" shows the notice, forces the box on and, on OK, opens the habitat picker if
     * none is set; another non-null value unchecks it unless the user ticked it themselves.
     */
    public void setAreaOptionStatus(String areaOptionStatus, boolean isManualSetting) {
        this.areaOptionStatus = areaOptionStatus;
        if (isManualSetting) {
            if (areaOptionStatus != null && areaOptionStatus.equalsIgnoreCase("1")) {
                SimpleDialog.newInstance()
                        .setTitle("알림")
                        .setContent("해당 생물은 서식처 보호를 위해서 게시자와\n이 관찰이 속한 미션의 개설자에게만 위치\n정보가 표시됩니다.")
                        .showDialog(getSupportFragmentManager(), new SimpleDialog.Listener() {
                            @Override
                            public void onClickOk() {
                                if(habitat == null ){
                                    onClickHabitat();
                                }
                            }
                        });
                setAreaStatus("1");
            } else {
                if (!isUserForceCheckedToPrivate)
                    setAreaStatus("0");
            }
        }
    }

    /**
     * Stores the habitat before the finishing check, so the value is kept even when views are not
     * redrawn. A null habitat or one without a name gets the hint styling; a named one shows its
     * name and icon, filling a missing image URL from habitatList by code.
     */
    public void setHabitat(Habitat habitat) {
        this.habitat = habitat;

        if(isFinishing()) return;

        if(this.habitat == null) {
            imageView_habitat.setVisibility(View.VISIBLE);
            textView_habitat.setTextColor(0xffb6b6b6);
        } else {
            if (habitat.name == null) {
                imageView_habitat.setVisibility(View.VISIBLE);
                textView_habitat.setTextColor(0xffb6b6b6);
                textView_habitat.setText(R.string.main_nature_observe_upload_ethabitat_hint1);
            } else {
                imageView_habitat.setVisibility(View.GONE);
                textView_habitat.setTextColor(0xff4a4a4c);
                textView_habitat.setText(habitat.name);

                // habitat.image_url null일 경우 넣어주기
                if (habitat.image_url == null) {
                    if (habitatList != null) {
                        for (Habitat hab : habitatList) {
                            if (hab.code.equalsIgnoreCase(this.habitat.code)) {
                                this.habitat.image_url = hab.image_url;
                            }
                        }
                    }
                }

                // The icon URL is image_url plus ".png".
                Glide.with(this).load(String.valueOf(habitat.image_url + ".png")).into(imageView_habitatIcon);
            }
        }
    }

    /**
     * visibleFormat (12-hour with an am/pm marker) parses incoming time strings; visibleFormat2
     * (24-hour) is what the time row shows; observationServerFormat keeps hour precision;
     * observationWeatherFormat is the colon-separated form sent to weather lookups.
     */
    private SimpleDateFormat visibleFormat = new SimpleDateFormat("yyyy년 MM월 dd일 aa hh시", Locale.getDefault());
    private SimpleDateFormat visibleFormat2 = new SimpleDateFormat("yyyy년 MM월 dd일 HH시", Locale.getDefault());
    private SimpleDateFormat observationServerFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
    private SimpleDateFormat observationWeatherFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());

    /**
     * Null means now. Example: a time of 14:35 shows hour 14 in the row and stores "yyyy-MM-dd 14"
     * for the server; minutes are dropped from both.
     */
    public void setObservationTime(Date date) {
        if (date == null) date = new Date();

        observationTimeDate = date;
        visibleFormat.setTimeZone(TimeZone.getDefault());

        tvTimeContent.setText(String.valueOf(visibleFormat2.format(date)));
        observationTimeString = String.valueOf(observationServerFormat.format(date));

    }

    /**
     * Parses with visibleFormat, the 12-hour pattern with an am/pm marker; a null or empty string
     * means now. If parsing fails, the raw string becomes the server value, the date falls back to
     * now and the time row keeps its old text, since the exception skips setText.
     */
    public void setObservationServerTime(String dateString) {
        try {
            if (dateString != null && !dateString.isEmpty()) {
                observationTimeDate = new Date();
                observationTimeDate = visibleFormat.parse(dateString);
            } else observationTimeDate = new Date();

            tvTimeContent.setText(String.valueOf(visibleFormat2.format(observationTimeDate)));
            observationTimeString = String.valueOf(observationServerFormat.format(observationTimeDate));

        } catch (ParseException ex) {
            ex.printStackTrace();

            observationTimeString = dateString;
            observationTimeDate = new Date();
        }
    }


    /**
     * The privacy checkbox row is shown only with a non-empty address; otherwise the location text
     * is cleared and the row hidden.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;

        if (addressInfo != null && addressInfo.address != null && !addressInfo.address.isEmpty()) {
            tvLocationContent.setText(addressInfo.address);
            linearCheckPrivateLocation.setVisibility(View.VISIBLE);
        } else {
            tvLocationContent.setText("");
            linearCheckPrivateLocation.setVisibility(View.GONE);
        }
    }

    /**
     * "1" for private, "0" for public, read straight from the checkbox.
     */
    public String getAreaStatus() {
        return cbPrivateLocation.isChecked() ? "1" : "0";
    }

    /**
     * "1" checks the box. Anything else unchecks it only when areaOptionStatus is set and is not
     * "1"; with areaOptionStatus null the box is left as it is.
     */
    public void setAreaStatus(String areastatus) {
        if (areastatus != null && areastatus.equalsIgnoreCase("1")) {
            cbPrivateLocation.setChecked(true);
        } else if (areaOptionStatus != null && !this.areaOptionStatus.equalsIgnoreCase("1")) {
            cbPrivateLocation.setChecked(false);
        }

    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    /**
     * Replaces the list and builds a new grid adapter on it: the delete button asks for
     * confirmation and then calls onClickRemoveMedia; tapping the add cell (null URI) starts the
     * permission and picker flow, tapping a real item makes it the main one.
     */
    public void setMediaUriList(ArrayList<MediaData> mediaUriList) {
        this.mediaUriList = mediaUriList;
        mediaGridAdapter = new MediaGridAdapter(mediaUriList, R.layout.row_media_grid, this, new BtnClickListener() {
            @Override
            public void onBtnClick(final int position) {
                SimpleDialog.newInstance()
                        .setContent("정말 삭제하시겠습니까?")
                        .showDialog(getSupportFragmentManager(), new SimpleDialog.Listener() {
                            @Override
                            public void onClickOk() {
                                onClickRemoveMedia(position);
                            }
                        });
            }
        }, new ImgClickListener() {
            @Override
            public void onImgClick(MediaData item, int position) {
                if (item.uri == null) {
                    onClickToShowMultiMedia();
                } else {
                    onClickChangeMainMedia(item, position);
                }
            }
        });
        mediaGridView.setAdapter(mediaGridAdapter);
    }

    public void setMediaUriListCrop(ArrayList<MediaData> mediaUriListCrop) {
        this.mediaUriListCrop = mediaUriListCrop;
    }

    /**
     * Marks that the edited observation already has a server video; the next setMediaList call
     * clears the flag.
     */
    public void setInitialVideo(String video_url) {
        this.video_url = video_url;
        this.existVideoFromEdit = true;
    }


    /**
     * The first call creates the adapter and, for uploads or screens not opened from a mission,
     * starts with an empty selection; later calls only swap the data. Fewer than six rows get full
     * height inside the ScrollView; longer lists keep their own height and stop the ScrollView
     * from taking their scroll gestures.
     */
    public void setMissionList(ArrayList<Mission> missionList) {
        this.missionList = missionList;

        if (missionAdapter == null) {
            missionAdapter = new ObservationMissionAdapterCopy(missionList, R.layout.row_observation_upload_mission, this);
            listView_mission.setAdapter(missionAdapter);

            if (mode == 1 || missionSeqFromUploadInThisMission == -1) {
                setSelectedMissionIdList(new ArrayList<Long>());
            }

        }else {
            missionAdapter.setDataSet(missionList);
        }

        // A row's update link reopens that mission's item popup with null views.
        missionAdapter.setOnClickUpdateListerner(new ObservationMissionAdapterCopy.OnClickUpdateListerner() {
            @Override
            public void onClickUpdate(int index) {
                missionPreferencePopup(index,null,null);
            }
        });

        if (missionList.size() < 6) {
            CommonUtil.setListViewHeightBasedOnChildren(listView_mission);
        } else {
            listView_mission.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

        // On a screen opened from a mission, prompt for that mission's items now that the missions
        // are known.
        if (this.missionSeqFromUploadInThisMission != -1) {
            showPreferencePopupForUploadInThisMissoin();
        }

    }

    /**
     * mission_seq values of the selected missions; handed to the mission adapter by
     * setSelectedMissionIdList.
     */
    public ArrayList<Long> selectedMissionIdList = new ArrayList<>();

    /**
     * Can run before setMissionList, in which case an empty adapter is created to receive the
     * selection. A null list is stored but not passed on.
     */
    public void setSelectedMissionIdList(ArrayList<Long> selectedMissionIdList) {
        this.selectedMissionIdList = selectedMissionIdList;
        if (selectedMissionIdList == null) return;
        if (missionAdapter == null) {
            missionAdapter = new ObservationMissionAdapterCopy(new ArrayList<Mission>(), R.layout.row_observation_upload_mission, this);
            listView_mission.setAdapter(missionAdapter);
        }

        missionAdapter.setSelectedMissionIdList(selectedMissionIdList);
    }

    /**
     * Extra-item answers of the selected missions; entries are removed by mission_seq when a
     * mission is deselected or re-edited.
     */
    public ArrayList<MissionAddItem> addMissionItemList = new ArrayList<>();

    /**
     * Returns the note text, or "" when it is empty.
     */
    public String getContent() {
        String contentStr = etObservationNote.getText().toString();
        if (contentStr != null && !contentStr.isEmpty()) return contentStr;
        else return "";
    }

    public void setContent(String content) {
        etObservationNote.setText(content);
    }

    public SparseArray<String> uploadSoundList = new SparseArray<>();
    public SparseArray<String> uploadPathResImageList = new SparseArray<>();
    public SparseArray<String> uploadPathCropImageList = new SparseArray<>();
    public SparseArray<String> localPathResImageList = new SparseArray<>();
    public SparseArray<String> localPathCropImageList = new SparseArray<>();
    public ArrayList<String> uploadMakeList = new ArrayList<>();
    public ArrayList<String> uploadModelList = new ArrayList<>();
    public ArrayList<String> uploadTakeDateList = new ArrayList<>();
    public ArrayList<String> uploadAltitudeList = new ArrayList<>();
    /**
     * "fromMap" after a map choice, "serverData" after all media are removed, empty at start;
     * onClickRemoveMedia checks for "fromMap".
     */
    public String observeLocationSource = "";

    /**
     * One-button dialog on dialog_default; an empty title keeps the layout's own title text,
     * nothing is shown while finishing, and title must not be null.
     */
    public void showDialog(String title, String description) {

        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView txtDescription = (TextView) dialog.findViewById(R.id.tvContent);

            if (!title.equalsIgnoreCase("")) {
                txtTitle.setText(title);
            }
            txtDescription.setText(description);

            TextView btnOk = (TextView) dialog.findViewById(R.id.tvOk);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


    }

    /**
     * Same layout with the cancel button shown; it is not cancelable, so it closes only through
     * its buttons, each dismissing it before calling the listener.
     */
    public void showTwoButtonDialog(String title, String description, final CallbackTwoButtonDialog listener) {
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_default);
            TextView txtTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView txtDescription = (TextView) dialog.findViewById(R.id.tvContent);

            if (!title.equalsIgnoreCase("")) {
                txtTitle.setText(title);
            }
            txtDescription.setText(description);

            TextView btnOk = (TextView) dialog.findViewById(R.id.tvOk);
            TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancel);


            btnCancel.setVisibility(View.VISIBLE);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClickOk();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClickCancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reports the outcome to the static listener, if one is set, then closes the screen.
     */
    public void finishUpload(boolean isSuccess, boolean isTempSave, long observationSeq) {
        if (listener != null)
            listener.onFinishUpload(isSuccess, isTempSave, observationSeq);
        finish();
    }


    /**
     * Opens the upload screen preselected for a mission; the seq string must be numeric, since
     * onCreate parses it with Long.parseLong.
     */
    public static void start(Activity activity, Listener listener, String missionSeqFromUploadInThisMission) {
        setListener(listener);
        Intent intent = new Intent(activity, ObserveUploadEditActivity.class);
        intent.putExtra("missionSeqFromUploadInThisMission", missionSeqFromUploadInThisMission);
        activity.startActivity(intent);
    }

    /**
     * Plain upload with no mission preselected; the first-upload notice can show during onCreate.
     */
    public static void start(Activity activity, Listener listener) {
        setListener(listener);
        activity.startActivity(new Intent(activity, ObserveUploadEditActivity.class));
    }

    /**
     * Opens an existing observation for editing as a non-draft, with the page enter and exit
     * animations.
     */
    public static void startEdit(Activity activity, String observation_seq, Listener listener) {
        setListener(listener);
        Intent intent = new Intent(activity, ObserveUploadEditActivity.class);
        intent.putExtra("observation_seq", observation_seq);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);
    }

    /**
     * Same, with isDraft deciding whether temporary save and delete are offered.
     */
    public static void startEdit(Activity activity, String observation_seq, boolean isDraft, Listener listener) {
        setListener(listener);
        Intent intent = new Intent(activity, ObserveUploadEditActivity.class);
        intent.putExtra("observation_seq", observation_seq);
        intent.putExtra("isDraft", isDraft);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_page, R.anim.exit_page);

    }

    public static void setListener(Listener listener) {
        ObserveUploadEditActivity.listener = listener;
    }

    /**
     * Implemented in setMediaUriList and handed to MediaGridAdapter for taps on grid items.
     */
    public interface ImgClickListener {
        void onImgClick(MediaData item, int position);
    }

    /**
     * Delete-button taps on the media grid, by position.
     */
    public interface BtnClickListener {
        void onBtnClick(int position);
    }

    /**
     * Receives the result of an upload, update or temporary save through finishUpload.
     */
    public interface Listener {
        void onFinishUpload(boolean isSuccess, boolean isTempSave, long observationSeq);
    }

    /**
     * Callbacks for showTwoButtonDialog; each runs after the dialog is dismissed.
     */
    public interface CallbackTwoButtonDialog {
        void onClickCancel();

        void onClickOk();
    }

    /**
     * True after setInitialVideo until the next setMediaList call.
     */
    public boolean existVideoFromEdit = false;
}
