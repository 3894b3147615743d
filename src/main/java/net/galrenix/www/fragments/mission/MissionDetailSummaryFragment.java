/*
 * Shows one mission's detail summary and lets the user join it, read its notices, and post, reply
 * to, edit or delete talk messages. refresh() starts three background tasks at once (mission
 * header, notices, first talk page). Each of them parses a "code@!body" response from JSONParser
 * and touches the views in onPostExecute only while the fragment is still added. The composer
 * state (replyType, selectedTalk, notice_yn, the picked image and the two upload URLs) is shared
 * by the click handlers, the image upload tasks and the register and update tasks.
 * afterTalkChanged() resets that state and reloads after every successful talk change, and the
 * host activity must be a MissionDetailActivity because several handlers cast to it.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.galrenix.www.MoreWebViewActivity;
import net.galrenix.www.R;
import net.galrenix.www.adapter.MissionSummaryAdapter;
import net.galrenix.www.adapter.MissionSummaryNoticeAdapter;
import net.galrenix.www.common.AWSService;
import net.galrenix.www.common.BaseFragment;
import net.galrenix.www.common.BitmapUtil;
import net.galrenix.www.common.Common;
import net.galrenix.www.common.CommonUtil;
import net.galrenix.www.common.CustomPreference;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.common.SoftKeyboard;
import net.galrenix.www.common.server.ParseUtil;
import net.galrenix.www.common.server.Server;
import net.galrenix.www.common.server.req_res.BaseRes;
import net.galrenix.www.databinding.FragmentMissionDetailSummaryBinding;
import net.galrenix.www.parser.JSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The summary page of MissionDetailActivity: the mission's header (cover, title, founder, period,
 * area, counters), joining, the founder's notices and the mission talk (post with an optional
 * photo, reply, edit through MissionTalkDialog, delete). Arguments: "mission_seq", and
 * "scrollToTalk" when a push opened the talk.
 */
public class MissionDetailSummaryFragment extends BaseFragment {
    /**
     * Base address handed to every JSONParser call in this class, together with mission_seq.
     */
    private static final String URL_MISSIONS = "https://www.galrenix.example/api/v1/missions";
    /**
     * Cursor sent as the talk-page parameter for the first page. refresh() resets lastTalkSeq to
     * it, and later pages send the last loaded message's mission_talk_seq instead.
     */
    private static final String INIT_INDEX = "10000000000";
    /**
     * Request code for the Matisse picker started from btnCamera; onActivityResult acts only on
     * results that carry it.
     */
    private static final int REQ_CODE_MATISSE = 28786;

    private FragmentMissionDetailSummaryBinding binding;
    Context context;
    private Activity activity;
    private CustomPreference customPreference;
    MissionDetailSummaryPresenter presenter;
    private SoftKeyboard softKeyboard;

    /**
     * mission_seq comes from the arguments and goes with every server request. mission_title stays
     * empty until showSummary fills it, and the report dialog sends it.
     */
    private String mission_seq, mission_title = "";
    private boolean scrollToTalk;
    /**
     * Header fields of the loaded mission, held as strings built by toMap. It is null until the
     * first successful summary load, which is why showDeclarationDialog checks it.
     */
    private HashMap mission;
    /**
     * Role flag set in showSummary; with the flags below it picks the join button label, decides
     * whether the input bar shows and decides whether onClickJoin sends a request.
     */
    boolean bFounder;
    private boolean bLogin, bParticipant, bWaiting;

    /**
     * "insert" for a new message, "reply" while answering a message, "update" while one is edited.
     */
    String replyType = "insert";
    /**
     * "Y" or "N" sent with a new or edited message. onClickSendTalk sets it from the checkbox,
     * showMissionTalkDialog copies it from the edited message, and afterTalkChanged resets it to
     * "N".
     */
    String notice_yn = "N";
    /**
     * Public URLs of the two uploaded JPEGs, written by AWSUploadImageTask before its upload
     * starts. In update mode they first hold the edited message's existing URLs.
     */
    String uploadPathCropImage, uploadPathResImage;
    /**
     * Set by onActivityResult; while it is non-null, onClickSendTalk uploads the photo before it
     * registers the message.
     */
    private Uri selectedImageUri;
    /**
     * Message being answered or edited. The register task reads its relation fields only in
     * "reply" mode, and the update task reads its mission_talk_seq.
     */
    private HashMap selectedTalk;

    LinearLayout linearMissionNoticeCheck, btnMissioNoticeAll;
    ImageView imgSelected;
    ListView missionSummaryNoticeListview;
    MissionSummaryNoticeAdapter missionSummaryNoticeAdapter;
    private MissionSummaryAdapter missionSummaryAdapter;
    /**
     * Backing list of the talk adapter: refresh() clears it and each MissionTalkAsyncTask appends
     * one page.
     */
    private ArrayList<MissionSummaryAdapter.Data> talkList = new ArrayList<>();
    private String lastTalkSeq = INIT_INDEX;

    /**
     * A new task is created for every edit because an AsyncTask instance can be executed only
     * once.
     */
    updateMissionTalkAsyncTask updateMissionTalkAsyncTask;

    /**
     * Built once in initDeclarationDialog and reused for every report.
     */
    private Dialog declarationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present and hold "mission_seq"; "scrollToTalk" defaults to false
        // when absent.
        mission_seq = getArguments().getString("mission_seq");
        scrollToTalk = getArguments().getBoolean("scrollToTalk", false);
        customPreference = CustomPreference.getInstance();
        presenter = new MissionDetailSummaryPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is kept in both fields; the background tasks and callbacks use them
        // after onCreateView returns.
        context = getActivity();
        activity = getActivity();
        binding = FragmentMissionDetailSummaryBinding.inflate(inflater, container, false);
        linearMissionNoticeCheck = binding.linearMissionNoticeCheck;
        btnMissioNoticeAll = binding.btnMissioNoticeAll;
        imgSelected = binding.imgSelected;
        missionSummaryNoticeListview = binding.missionSummaryNoticeListview;

        // All four start hidden. The keyboard callback, the picker result and the notice and talk
        // loads show them when they apply.
        linearMissionNoticeCheck.setVisibility(View.GONE);
        imgSelected.setVisibility(View.GONE);
        btnMissioNoticeAll.setVisibility(View.GONE);
        binding.btnMissionTalkMore.setVisibility(View.GONE);

        missionSummaryAdapter = new MissionSummaryAdapter(context, talkList, new MissionSummaryAdapter.Listener() {
            @Override
            public void onClickReply(MissionSummaryAdapter.Data data) {
                // Reply mode: the hint becomes "@" plus the writer's name. On send,
                // RegisterMissionTalkAsyncTask attaches this message's seq, user_seq and name as
                // the relation.
                replyType = "reply";
                selectedTalk = data.hashMap;
                binding.etInputReply.setHint("@" + data.hashMap.get("name").toString());
                binding.etInputReply.requestFocus();
                // The keyboard is requested after focus moves to the input, so the typed reply
                // goes into etInputReply.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.etInputReply, InputMethodManager.SHOW_IMPLICIT);
            }

            @Override
            public void onClickModify(MissionSummaryAdapter.Data data) {
                showMissionTalkDialog(data.hashMap);
            }

            @Override
            public void onClickDelete(MissionSummaryAdapter.Data data) {
                // The delete request is sent only from the OK button, with the row's
                // mission_talk_seq; on success afterTalkChanged reloads the page.
                showDialog("미션톡 삭제", "이 글을 삭제하시겠습니까?", true, new CallbackDialog() {
                    @Override
                    public void onClickOk() {
                        new DeleteMissionTalkAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.hashMap.get("mission_talk_seq").toString());
                    }

                    @Override
                    public void onDissmiss() {
                    }
                });
            }
        });
        binding.missionSummaryListview.setAdapter(missionSummaryAdapter);

        // The notice row shows only while a founder types; the picked photo shows in update mode.
        softKeyboard = new SoftKeyboard(binding.relativeParent);
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                // Posted to the main looper so that the visibility changes run on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // In update mode the notice row stays as it is when the keyboard hides.
                    if (!replyType.equalsIgnoreCase("update")) {
                        linearMissionNoticeCheck.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (bFounder) {
                        linearMissionNoticeCheck.setVisibility(View.VISIBLE);
                    } else {
                        linearMissionNoticeCheck.setVisibility(View.GONE);
                    }

                    // In update mode the preview shows uploadPathCropImage, which
                    // showMissionTalkDialog loaded from the edited message; an empty or null URL
                    // hides it.
                    if (replyType.equalsIgnoreCase("update")) {
                        if (uploadPathCropImage != null && !uploadPathCropImage.equalsIgnoreCase("")) {
                            imgSelected.setVisibility(View.VISIBLE);
                            Glide.with(context).load(uploadPathCropImage).fitCenter().into(imgSelected);
                        } else {
                            imgSelected.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        binding.btnMissionIn.setOnClickListener(v -> onClickJoin());
        // Share, upload-in-mission and the observation and participant pages are handled by the
        // host activity; showPage takes the host's page index.
        binding.btnShare.setOnClickListener(v -> ((MissionDetailActivity) activity).shareMission());
        binding.imgUploadInThisMission.setOnClickListener(v -> ((MissionDetailActivity) activity).uploadInThisMission());
        binding.linearNatureObserve.setOnClickListener(v -> ((MissionDetailActivity) activity).showPage(1));
        binding.linearParticipants.setOnClickListener(v -> ((MissionDetailActivity) activity).showPage(2));
        binding.btnMissionAdvice.setOnClickListener(v -> showMissionFaq());
        binding.imgMissionTalkFaq.setOnClickListener(v -> showMissionFaq());
        // Opens the picker for images only, with at most one selection; the chosen URI comes back
        // through onActivityResult.
        binding.btnCamera.setOnClickListener(v ->
                CommonUtil.showMatissePicker(this, MimeType.ofImage(), 1, REQ_CODE_MATISSE, MediaStore.ACTION_IMAGE_CAPTURE, false));
        binding.btnInputReply.setOnClickListener(v -> onClickSendTalk());
        // Sends the current cursor. lastTalkSeq moves forward only when the page arrives, so a
        // second tap made before that asks for the same page again.
        binding.btnMissionTalkMore.setOnClickListener(v ->
                new MissionTalkAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastTalkSeq));
        binding.swipeContainer.setOnRefreshListener(this::refresh);

        // Built before the first load so that the dialog exists whenever showDeclarationDialog is
        // called.
        initDeclarationDialog();
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away, so that SoftKeyboard stops calling back into
        // views of the old layout.
        if (softKeyboard != null) {
            softKeyboard.unRegisterSoftKeyboardCallback();
        }
        super.onDestroyView();
    }

    /**
     * Reloads the header, the notices and the first page of the talk.
     */
    public void refresh() {
        // The progress overlay is hidden only by MissionSummaryAsyncTask.onPostExecute; the notice
        // and talk tasks leave it alone.
        binding.layProgress.setVisibility(View.VISIBLE);
        // The three tasks run in parallel on the thread pool, so they finish in no fixed order;
        // each one updates only its own views.
        new MissionSummaryAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new MissionNoticeAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The list and the cursor are reset before the first-page fetch; without this a refresh
        // would append the same messages again after the old ones.
        talkList.clear();
        missionSummaryAdapter.notifyDataSetChanged();
        lastTalkSeq = INIT_INDEX;
        new MissionTalkAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lastTalkSeq);
    }

    private void showMissionFaq() {
        startActivity(new Intent(context, MoreWebViewActivity.class)
                .putExtra("url", "https://www.galrenix.example/info/faq?type=app#mission").putExtra("title", "미션 도움말"));
    }

    /**
     * A guest gets the login dialog. A founder, an approved participant or a waiting applicant
     * gets nothing, for example a waiting user whose button reads "승인 대기중". Any other user sends
     * the join request.
     */
    private void onClickJoin() {
        if (!bLogin) {
            showLoginDialog();
        } else if (!bFounder && !bParticipant && !bWaiting) {
            new JoinMissionAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void onClickSendTalk() {
        String content = binding.etInputReply.getText().toString();
        // Whitespace-only input such as "   " trims to length 0 and is not sent.
        if (content.trim().length() == 0) {
            return;
        }
        // A non-founder always sends "N", even if the checkbox is ticked.
        notice_yn = bFounder && binding.cbMissionNotice.isChecked() ? "Y" : "N";
        // With a photo, the crop upload runs first and the res upload second, from the same URI.
        // The message is registered only after both succeed. On either failure the composer state
        // is kept, so the user can send again.
        if (selectedImageUri != null) {
            showLoadingDialog();
            uploadCropImageToAWS(selectedImageUri, 0, status -> {
                if (status) {
                    uploadResImageToAWS(selectedImageUri, 0, status1 -> {
                        dismissLoadingDialog();
                        if (status1) {
                            // The upload URL fields are read here, after both upload tasks have
                            // written them in their doInBackground.
                            new RegisterMissionTalkAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content, notice_yn, uploadPathCropImage, uploadPathResImage);
                        } else {
                            showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");
                        }
                    });
                } else {
                    dismissLoadingDialog();
                    showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");
                }
            });
        } else {
            // Without a photo, both image URL fields are sent as empty strings.
            new RegisterMissionTalkAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, content, notice_yn, "", "");
        }
    }

    private void showMissionTalkDialog(HashMap talk) {
        // Update mode: the fields are seeded from the edited message, so the null fallbacks below
        // and the keyboard preview use the message's current image and notice flag.
        replyType = "update";
        selectedTalk = talk;
        notice_yn = talk.get("notice_yn").toString();
        uploadPathCropImage = talk.get("image_crop_url").toString();
        uploadPathResImage = talk.get("image_res_url").toString();
        MissionTalkDialog.newInstance(talk.get("content").toString(), uploadPathResImage, uploadPathCropImage)
                .setListener(new MissionTalkDialog.OnClickListener() {
                    @Override
                    public void onClickOk(String str, Uri cropImgUri, String resImage, String cropImage) {
                        // A non-null cropImgUri means a new image was picked in the dialog.
                        if (cropImgUri != null) {
                            showLoadingDialog();
                            // Both uploads are given the same cropImgUri.
                            uploadCropImageToAWS(cropImgUri, 0, status -> {
                                if (status) {
                                    uploadResImageToAWS(cropImgUri, 0, status1 -> {
                                        if (status1) {
                                            dismissLoadingDialog();
                                            updateMissionTalkAsyncTask = new updateMissionTalkAsyncTask();
                                            // A null cropImage or resImage falls back to the
                                            // fragment's stored upload path.
                                            updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str, notice_yn.endsWith("") ? notice_yn : "", cropImage == null ? uploadPathCropImage : cropImage, resImage == null ? uploadPathResImage : resImage);
                                        } else {
                                            // If either upload fails, the flow ends with the
                                            // network-error dialog and the update task never
                                            // starts.
                                            dismissLoadingDialog();
                                            showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");

                                        }
                                    });
                                } else {
                                    dismissLoadingDialog();
                                    showDialog("알림", "네트워크 상태가 불안정하여 이미지 업로드에 에러가 발생했습니다.");

                                }
                            });
                        } else {
                            // No new image was picked. A non-empty resImage is passed on;
                            // otherwise both image fields are sent as empty strings.
                            if (!TextUtils.isEmpty(resImage)) {
                                updateMissionTalkAsyncTask = new updateMissionTalkAsyncTask();
                                updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str, notice_yn.endsWith("") ? notice_yn : "", cropImage == null ? uploadPathCropImage : cropImage, resImage == null ? uploadPathResImage : resImage);
                            } else {
                                updateMissionTalkAsyncTask = new updateMissionTalkAsyncTask();
                                updateMissionTalkAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str, notice_yn.endsWith("") ? notice_yn : "", "", "");
                            }
                        }
                    }

                    @Override
                    public void onClickCancel() {
                        // Cancelling resets only replyType; selectedTalk, notice_yn and the upload
                        // URLs keep the values seeded above.
                        replyType = "insert";
                    }
                })
                .show(getFragmentManager(), "MissionTalkDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and null data are ignored. Only the first URI is
        // used, since the picker allows one.
        if (requestCode == REQ_CODE_MATISSE && resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                selectedImageUri = uris.get(0);
                // The preview stays visible until afterTalkChanged hides it after a successful
                // send.
                imgSelected.setVisibility(View.VISIBLE);
                Glide.with(context).load(selectedImageUri).fitCenter().into(imgSelected);
            }
        }
    }

    /* [AWS Upload] the photo of a talk message, as a 600x600 crop and a resized original */
    void uploadCropImageToAWS(Uri uri, int index, AWSService.Listener listener) {
        // Each call starts its own task. The two methods differ only in fileType, which chooses
        // the 600x600 crop and the field that receives the URL.
        new AWSUploadImageTask(uri, "crop", listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void uploadResImageToAWS(Uri uri, int index, AWSService.Listener listener) {
        new AWSUploadImageTask(uri, "res", listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * All work happens in doInBackground and the result goes to the listener through
     * runOnUiThread, so no onPostExecute is needed and null is returned.
     */
    private class AWSUploadImageTask extends AsyncTask<String, String, String> {
        private final Uri uri;
        private final String fileType;
        private final AWSService.Listener listener;

        AWSUploadImageTask(Uri uri, String fileType, AWSService.Listener listener) {
            this.uri = uri;
            this.fileType = fileType;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            // The file path is used to read the EXIF orientation, so the bitmap is rotated upright
            // before it is resized.
            String materialsUrl = MissionUploadFragment.getPath(context, uri);
            int orientation = BitmapUtil.GetExifOrientation(materialsUrl);
            Bitmap srcBitmap = BitmapUtil.GetRotatedBitmap(MediaUtil.uriToBitmap(uri, context.getContentResolver()), orientation);
            // For "crop" the image is resized and then center-cropped to 600x600; for "res" it is
            // only resized.
            Bitmap bitmap = fileType.equals("crop")
                    ? BitmapUtil.cropCenterBitmap(BitmapUtil.resizeRatio(srcBitmap), 600, 600)
                    : BitmapUtil.resizeRatio(srcBitmap);

            // The remote folder uses the current date in yyyy/MM/dd form. The file name is built
            // from "mission", the user's user_seq and the fileType, and the bitmap is saved as a
            // local JPEG before upload.
            String materialsDate = CommonUtil.makeStringFromDate(new Date(), "yyyy/MM/dd");
            String materialsFileName = CommonUtil.makeFileName("mission", customPreference.getValue("user_seq", ""), fileType);
            String filePathName = MediaUtil.saveBitmapToJpeg(getContext(), bitmap, materialsFileName);

            // With fileType "crop", for example, prefix becomes Common.directoryByIsTestServer +
            // "/mission/" + the date path + "/crop/", and the public URL is the media host, then
            // prefix, then the file name with ".jpg".
            String prefix = Common.directoryByIsTestServer + "/" + "mission" + "/" + materialsDate + "/" + fileType + "/";
            if (fileType.equals("crop")) {
                // The URL is assigned before the upload finishes; onClickSendTalk and the edit
                // flow read it only after the listener reports success.
                uploadPathCropImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";
            } else {
                uploadPathResImage = "https://media.field-app.example/" + prefix + materialsFileName + ".jpg";
            }

            // The listener is answered on the main thread.
            new AWSService(context).uploadFile(filePathName, prefix, isSuccess -> activity.runOnUiThread(() -> listener.onUploadFinish(isSuccess)));
            return null;
        }
    }

    /* [신고] */
    private void initDeclarationDialog() {
        // A title-less dialog using dialog_declaration. Its fifth option's text field can be
        // edited only while that option is checked.
        declarationDialog = new Dialog(context);
        declarationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        declarationDialog.setContentView(R.layout.dialog_declaration);
        EditText etDeclaration5 = declarationDialog.findViewById(R.id.etDeclaration5);
        etDeclaration5.setEnabled(false);
        RadioGroup radioGroup = declarationDialog.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioBtn_declaration5) {
                etDeclaration5.setEnabled(true);
            } else {
                // Switching away from the fifth option clears its text, so a cause is sent only
                // with that option.
                etDeclaration5.getText().clear();
                etDeclaration5.setEnabled(false);
            }
        });
        // Back or an outside tap also clears the selection, so the next opening starts empty.
        declarationDialog.setOnCancelListener(dialog -> radioGroup.clearCheck());
        declarationDialog.findViewById(R.id.tvDeclarationOk).setOnClickListener(v -> {
            int checkedId = radioGroup.getCheckedRadioButtonId();
            // -1 is RadioGroup's value for no checked button; OK then does nothing and the dialog
            // stays open.
            if (checkedId == -1) {
                return;
            }
            // The report type sent is the label text of the checked radio button.
            String reportType = ((RadioButton) declarationDialog.findViewById(checkedId)).getText().toString();
            String cause = etDeclaration5.getText().toString();
            // mission_seq and the founder's user_seq are sent as Long values; the "1" and the
            // cause text are passed through unchanged.
            Server.api.declarePosting(reportType, Long.valueOf(mission_seq), "1", mission_title,
                    Long.valueOf(mission.get("user_seq").toString()), cause).enqueue(new Callback<BaseRes>() {
                @Override
                public void onResponse(Call<BaseRes> call, Response<BaseRes> response) {
                    if (response.isSuccessful()) {
                        showDialog("신고 접수 완료", "신고가 접수되었습니다");
                    } else {
                        showDialog(ParseUtil.parseError(response.errorBody()).description);
                    }

                }

                @Override
                public void onFailure(Call<BaseRes> call, Throwable t) {
                    showDialogNetworkFail();
                }
            });
            // The dialog is reset and closed right after the request is queued; the outcome
            // appears later through the callback's dialogs.
            radioGroup.clearCheck();
            declarationDialog.dismiss();
        });
        declarationDialog.findViewById(R.id.tvDeclarationCancel).setOnClickListener(v -> {
            radioGroup.clearCheck();
            declarationDialog.dismiss();
        });
    }

    /**
     * The report dialog of the mission (the host's ⋮ → 신고).
     */
    public void showDeclarationDialog() {
        // Shown only once a mission is loaded and the fragment is attached, because the OK handler
        // reads the mission's user_seq.
        if (mission != null && isAdded()) {
            declarationDialog.show();
        }
    }

    /**
     * Copies every key as a string, with JSON null turned into "". For example {"e_date": null,
     * "entry_count": 3} becomes {"e_date": "", "entry_count": "3"}.
     */
    private static HashMap toMap(JSONObject object) {
        HashMap map = new HashMap();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.isNull(key) ? "" : object.optString(key));
        }
        return map;
    }

    /**
     * Returns the body's "description" string. A body that is not JSON, or has no such key, yields
     * null.
     */
    private static String description(String body) {
        try {
            return new JSONObject(body).getString("description");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * "servernotresponse" comes from the tasks when the response is empty, or when the summary
     * JSON fails to parse; it gets the network-failure dialog. Any other code shows the server's
     * description.
     */
    private void showResult(String res, String description) {
        if (res.equals("servernotresponse")) {
            showDialogNetworkFail();
        } else {
            showDialog("알림", description);
        }
    }

    /**
     * Both null and the literal text "null" show as empty; for example a value of "null" leaves
     * the view blank.
     */
    private void setText(TextView textView, Object value) {
        String text = value == null ? "" : value.toString();
        textView.setText("null".equals(text) ? "" : text);
    }

    /**
     * Called only after a "200" summary. reqUser is null when the response had no reqUser object,
     * and that alone makes bLogin false.
     */
    private void showSummary(HashMap reqUser, String missionTake, String missionApproval) {
        bLogin = reqUser != null;
        // Founder when both user_seq strings match; for example a mission user_seq of "12" and a
        // requester user_seq of "12" make bFounder true.
        bFounder = bLogin && mission.get("user_seq").toString().equals(reqUser.get("user_seq").toString());
        // mission_take "true": the requester founded the mission or has an entry; mission_approval
        // "Y": approved, "N": waiting for the founder.
        bParticipant = bLogin && "true".equals(missionTake) && "Y".equals(missionApproval);
        bWaiting = bLogin && "true".equals(missionTake) && "N".equals(missionApproval);
        mission_title = mission.get("mission_title").toString();

        // An empty cover URL, or the text "null", falls back to a plain color; the writer photo
        // falls back to the no-user image in the same way.
        String imageCropUrl = mission.get("image_crop_url").toString();
        if (!imageCropUrl.isEmpty() && !"null".equals(imageCropUrl)) {
            Glide.with(context).load(imageCropUrl).into(binding.imgRepresentation);
        } else {
            binding.imgRepresentation.setImageResource(R.color.color2);
        }
        String userPhotoUrl = mission.get("user_photo_url").toString();
        if (!userPhotoUrl.isEmpty() && !"null".equals(userPhotoUrl)) {
            Glide.with(context).load(userPhotoUrl).into(binding.imgSummaryWriter);
        } else {
            binding.imgSummaryWriter.setImageResource(R.drawable.my_account_no_user_image);
        }
        setText(binding.tvSummaryTitle, mission_title);
        setText(binding.tvSummaryWriter, mission.get("reg_name"));
        // The email is shown only when email_open_yn is "Y"; otherwise the field is blank.
        setText(binding.tvSummaryEmail, "Y".equals(mission.get("email_open_yn")) ? mission.get("email") : "");
        setText(binding.tvContent, mission.get("content"));
        setText(binding.tvBiologicalType, mission.get("order_name"));
        setText(binding.tvOpenedDateContent, mission.get("reg_date"));
        // An empty end date leaves the period as the start date followed by " ~ ".
        String endDate = mission.get("e_date") == null || "null".equals(mission.get("e_date")) ? "" : mission.get("e_date").toString();
        setText(binding.tvTermContent, mission.get("s_date") + " ~ " + endDate);
        String address = mission.get("address") == null ? "" : mission.get("address").toString();
        // With no address the area shows the fixed label "전체".
        setText(binding.tvAreaContent, address.isEmpty() || "null".equals(address) ? "전체" : address);
        setText(binding.tvRelativeContent, mission.get("ref_url"));
        setText(binding.tvObservationCount, mission.get("observation_count"));
        setText(binding.tvParticipantsCount, mission.get("entry_count"));
        // The approval icon shows when open_yn is not "Y", the same case in which a join becomes a
        // pending application in JoinMissionAsyncTask.
        binding.imgApproval.setVisibility("Y".equals(mission.get("open_yn")) ? View.GONE : View.VISIBLE);

        // When flags overlap, the founder label takes priority over the participant and waiting
        // labels.
        if (bFounder) {
            binding.tvMissionIn.setText("개설자");
        } else if (bParticipant) {
            binding.tvMissionIn.setText("참여중");
        } else if (bWaiting) {
            binding.tvMissionIn.setText("승인 대기중");
        } else {
            binding.tvMissionIn.setText("미션 참여");
        }
        // Only the founder and approved participants get the input bar and the upload button; a
        // waiting applicant sees neither.
        boolean bMember = bFounder || bParticipant;
        binding.linearInputReply.setVisibility(bMember ? View.VISIBLE : View.GONE);
        binding.imgUploadInThisMission.setVisibility(bMember ? View.VISIBLE : View.GONE);
        // The rows are redrawn with the founder flag, which the adapter receives here.
        missionSummaryAdapter.setFounder(bFounder);
        missionSummaryAdapter.notifyDataSetChanged();

        ((MissionDetailActivity) activity).setMission(mission, bLogin, bFounder, bParticipant || bWaiting);
    }

    private class MissionSummaryAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute; reqUser and the two mission flags
         * stay null when the response has no reqUser.
         */
        String description;
        HashMap reqUser;
        String missionTake, missionApproval;

        @Override
        protected String doInBackground(String... params) {
            // The user token goes with the request, so the reqUser part describes the signed-in
            // user.
            String jsonStr = JSONParser.getMissionDetail(URL_MISSIONS, mission_seq, customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            // The split here uses no limit, so "200" with no body gives one element; the length
            // check then makes retValue "" rather than indexing past the array.
            String[] tokenarr = jsonStr.split("@!");
            String res = tokenarr[0], retValue = tokenarr.length > 1 ? tokenarr[1] : "";
            if (res.equals("200")) {
                try {
                    JSONObject jsonObject = new JSONObject(retValue);
                    // Only the first element of the "mission" array is used.
                    mission = toMap(jsonObject.getJSONArray("mission").getJSONObject(0));
                    JSONObject tempObj = jsonObject.optJSONObject("reqUser");
                    if (tempObj != null) {
                        reqUser = toMap(tempObj);
                        missionTake = jsonObject.optString("mission_take");
                        missionApproval = jsonObject.optString("mission_approval");
                    }
                } catch (JSONException e) {
                    // A JSON error is reported the same way as no response.
                    e.printStackTrace();
                    return "servernotresponse";
                }
            } else {
                // For a non-200 code the body is read only for its description.
                description = description(retValue);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Once the fragment is no longer added, all view work is skipped.
            if (!isAdded()) {
                return;
            }
            // The overlay and the swipe spinner stop for every result, errors included.
            binding.layProgress.setVisibility(View.GONE);
            binding.swipeContainer.setRefreshing(false);
            if (s.equals("200")) {
                showSummary(reqUser, missionTake, missionApproval);
            } else {
                showResult(s, description);
            }
        }
    }

    class MissionNoticeAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<HashMap> notices = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            String jsonStr = JSONParser.getMissionNotices(URL_MISSIONS, mission_seq, customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            // The -1 limit keeps an empty trailing body, so "500@!" still splits into two
            // elements.
            String[] tokenarr = jsonStr.split("@!", -1);
            if (tokenarr[0].equals("200")) {
                try {
                    JSONArray arr = new JSONArray(tokenarr[1]);
                    for (int i = 0; i < arr.length(); i++) {
                        notices.add(toMap(arr.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    // A JSON error keeps the notices parsed before it, and the task still reports
                    // "200".
                    e.printStackTrace();
                }
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed load leaves the notice views from the previous load in place.
            if (!isAdded() || !s.equals("200")) {
                return;
            }
            // The newest notice is shown; the older ones come in above it on "show all".
            ArrayList<HashMap> lastNotice = new ArrayList<>();
            ArrayList<HashMap> otherNotice = new ArrayList<>();
            // With three notices, index 2 goes to lastNotice and indexes 0 and 1 go to
            // otherNotice, which "show all" inserts at position 0.
            for (int i = 0; i < notices.size(); i++) {
                if (i == notices.size() - 1) {
                    lastNotice.add(notices.get(i));
                } else {
                    otherNotice.add(notices.get(i));
                }
            }
            // The whole notice block is hidden when there are no notices.
            binding.noticeLayout.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
            missionSummaryNoticeAdapter = new MissionSummaryNoticeAdapter(context, presenter.makeNoticesList(lastNotice));
            missionSummaryNoticeListview.setAdapter(missionSummaryNoticeAdapter);
            CommonUtil.setListViewHeightBasedOnChildren(missionSummaryNoticeListview);
            btnMissioNoticeAll.setVisibility(otherNotice.size() > 0 ? View.VISIBLE : View.GONE);
            // The click listener is replaced on each load, so it inserts this load's otherNotice
            // list.
            btnMissioNoticeAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (missionSummaryNoticeAdapter != null) {
                        btnMissioNoticeAll.setVisibility(View.GONE);
                        missionSummaryNoticeAdapter.addListItem(0, presenter.makeNoticesList(otherNotice));
                        // Resized after the insert because the list view's height is set from
                        // its children.
                        CommonUtil.setListViewHeightBasedOnChildren(missionSummaryNoticeListview);
                    }

                }
            });
        }
    }

    private class MissionTalkAsyncTask extends AsyncTask<String, String, String> {
        ArrayList<HashMap> talks = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the cursor, either INIT_INDEX or the last loaded mission_talk_seq.
            String jsonStr = JSONParser.getMissionTalks(URL_MISSIONS, mission_seq, params[0], customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (tokenarr[0].equals("200")) {
                try {
                    JSONArray arr = new JSONArray(tokenarr[1]);
                    for (int i = 0; i < arr.length(); i++) {
                        talks.add(toMap(arr.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded() || !s.equals("200")) {
                return;
            }
            // The presenter turns the maps into adapter rows, which are appended after earlier
            // pages.
            talkList.addAll(presenter.makeTalkList(talks));
            missionSummaryAdapter.notifyDataSetChanged();
            // Like the notice list, the talk list is sized to its rows after each append.
            CommonUtil.setListViewHeightBasedOnChildren(binding.missionSummaryListview);
            if (talks.size() > 0) {
                // The cursor becomes the seq of the page's last message; a page ending at seq "57"
                // makes the next "more" request send "57".
                lastTalkSeq = talks.get(talks.size() - 1).get("mission_talk_seq").toString();
            }
            // An empty page hides the "more" button, which ends paging until the next refresh.
            binding.btnMissionTalkMore.setVisibility(talks.size() > 0 ? View.VISIBLE : View.GONE);
            // Opened from a talk push: scroll down to the talk once.
            if (scrollToTalk) {
                scrollToTalk = false;
                binding.scrollView.post(() -> binding.scrollView.smoothScrollTo(0, binding.linearMissionTalk.getTop()));
            }
        }
    }

    /**
     * Runs after every successful register, update or delete: it clears the composer state and
     * hides the preview.
     */
    private void afterTalkChanged() {
        replyType = "insert";
        selectedTalk = null;
        selectedImageUri = null;
        uploadPathCropImage = null;
        uploadPathResImage = null;
        notice_yn = "N";
        binding.etInputReply.setText("");
        binding.etInputReply.setHint("");
        binding.cbMissionNotice.setChecked(false);
        imgSelected.setVisibility(View.GONE);
        // The full reload also fetches the header, so its counters are shown again.
        refresh();
    }

    /**
     * Params: content, notice_yn, image_crop_url, image_res_url. A "reply" carries the answered
     * message's writer.
     */
    private class RegisterMissionTalkAsyncTask extends AsyncTask<String, String, String> {
        String description;

        @Override
        protected String doInBackground(String... params) {
            String relationSeq = null, relationUserSeq = null, relationUserName = null;
            // The relation fields are sent only for a reply with a selected message; otherwise all
            // three stay null.
            if (replyType.equals("reply") && selectedTalk != null) {
                relationSeq = selectedTalk.get("mission_talk_seq").toString();
                relationUserSeq = selectedTalk.get("user_seq").toString();
                relationUserName = selectedTalk.get("name").toString();
            }
            String jsonStr = JSONParser.registerMissionTalk(URL_MISSIONS, mission_seq, params[0], params[1], params[2], params[3],
                    relationSeq, relationUserSeq, relationUserName, customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            // For a non-200 code only the description is kept; the result code decides what
            // onPostExecute does.
            if (!tokenarr[0].equals("200")) {
                description = description(tokenarr[1]);
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                afterTalkChanged();
            } else {
                showResult(s, description);
            }
        }
    }

    /**
     * Params: content, notice_yn, image_crop_url, image_res_url of the edited message.
     */
    class updateMissionTalkAsyncTask extends AsyncTask<String, String, String> {
        String description;

        @Override
        protected String doInBackground(String... params) {
            // The target is selectedTalk's seq, so selectedTalk must still be the edited message
            // when this runs in the background.
            String jsonStr = JSONParser.updateMissionTalk(URL_MISSIONS, mission_seq, selectedTalk.get("mission_talk_seq").toString(),
                    params[0], params[1], params[2], params[3], customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (!tokenarr[0].equals("200")) {
                description = description(tokenarr[1]);
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                afterTalkChanged();
            } else {
                showResult(s, description);
            }
        }
    }

    private class DeleteMissionTalkAsyncTask extends AsyncTask<String, String, String> {
        String description;

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the mission_talk_seq of the message to delete.
            String jsonStr = JSONParser.deleteMissionTalk(URL_MISSIONS, mission_seq, params[0], customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (!tokenarr[0].equals("200")) {
                description = description(tokenarr[1]);
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                afterTalkChanged();
            } else {
                showResult(s, description);
            }
        }
    }

    private class JoinMissionAsyncTask extends AsyncTask<String, String, String> {
        String description;

        @Override
        protected String doInBackground(String... params) {
            // Sends only mission_seq and the user token; the server decides between direct entry
            // and a pending application.
            String jsonStr = JSONParser.joinMission(URL_MISSIONS, mission_seq, customPreference.userToken());
            if (jsonStr.equals("")) {
                return "servernotresponse";
            }
            String[] tokenarr = jsonStr.split("@!", -1);
            if (!tokenarr[0].equals("200")) {
                description = description(tokenarr[1]);
            }
            return tokenarr[0];
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) {
                return;
            }
            if (s.equals("200")) {
                // For an open mission ("Y") the user joins at once; otherwise the message says the
                // application waits for the founder's approval.
                if ("Y".equals(mission.get("open_yn"))) {
                    showDialog("미션 참여", "미션에 참여했습니다");
                } else {
                    showDialog("미션 참여", "참여 신청이 완료되었습니다\n개설자의 승인 후 참여할 수 있습니다");
                }
                // The summary is reloaded so that the button label and counters change, and the
                // host reloads its participant page.
                refresh();
                ((MissionDetailActivity) activity).refreshParticipants();
            } else {
                showResult(s, description);
            }
        }
    }
}
