/*
 * Lets the member edit a message's text and its single photo. newInstance seeds the text and the
 * two stored photo urls, and onCreateView shows the text plus the crop url's photo. Afterwards the
 * photo can change in only two ways: a picker result in onActivityResult sets cropImgUri, and the
 * remove button clears all three photo fields. The OK handler reads whichever state those two left
 * behind, so a newly picked uri always wins over the stored urls.
 */
package net.galrenix.www.fragments.mission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;

import net.galrenix.www.R;
import net.galrenix.www.common.CommonUtil;

/**
 * Edits one mission-talk message: its text and its photo (keep, remove or pick a new one).
 * OK hands the listener the text and either the new photo's uri (the two stored urls then null),
 * or no uri with the kept urls ("" when the photo was removed).
 */
public class MissionTalkDialog extends AppCompatDialogFragment {
    /**
     * Request code for the image picker; onActivityResult only accepts answers that carry it.
     */
    private static final int REQ_CODE_MATISSE = 28785;

    private EditText etTalk;
    private ImageView imgTalkSelected, btnTalkImageRemove;

    /**
     * Set only through newInstance. resImage and cropImage are echoed back unchanged on OK unless
     * remove cleared them to "".
     */
    private String content, resImage, cropImage;
    /**
     * Non-null only after a successful pick and before remove; while set, OK reports the uri and
     * null urls.
     */
    private Uri cropImgUri;
    private OnClickListener listener;

    public static MissionTalkDialog newInstance(String content, String resImage, String cropImage) {
        MissionTalkDialog dialog = new MissionTalkDialog();
        dialog.content = content;
        dialog.resImage = resImage;
        dialog.cropImage = cropImage;
        return dialog;
    }

    public MissionTalkDialog setListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_mission_talk, container, false);
        etTalk = rootView.findViewById(R.id.etTalk);
        imgTalkSelected = rootView.findViewById(R.id.imgTalkSelected);
        btnTalkImageRemove = rootView.findViewById(R.id.btnTalkImageRemove);

        // Moves the cursor to the end of the given text; only the crop url is displayed, never
        // resImage.
        etTalk.setText(content);
        etTalk.setSelection(etTalk.getText().length());
        showImage(cropImage);

        // Opens the picker for one image; its answer comes back through onActivityResult below.
        rootView.findViewById(R.id.btnTalkCamera).setOnClickListener(v ->
                CommonUtil.showMatissePicker(this, MimeType.ofImage(), 1, REQ_CODE_MATISSE, MediaStore.ACTION_IMAGE_CAPTURE, false));

        // Clears the uri as well as the stored urls, so after a pick-then-remove OK reports no
        // photo: null uri and "" for both urls.
        btnTalkImageRemove.setOnClickListener(v -> {
            cropImgUri = null;
            resImage = "";
            cropImage = "";
            showImage(null);
        });

        rootView.findViewById(R.id.tvTalkCancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCancel();
            }
            dismiss();
        });

        rootView.findViewById(R.id.tvTalkOk).setOnClickListener(v -> {
            // Blank or whitespace-only text does nothing and keeps the dialog open. The text is
            // sent untrimmed.
            if (etTalk.getText().toString().trim().length() == 0) {
                return;
            }
            if (listener != null) {
                if (cropImgUri != null) {
                    listener.onClickOk(etTalk.getText().toString(), cropImgUri, null, null);
                } else {
                    listener.onClickOk(etTalk.getText().toString(), null, resImage, cropImage);
                }
            }
            dismiss();
        });
        return rootView;
    }

    private void showImage(Object image) {
        // Accepts a url String or a Uri. null, "" and the literal text "null" all hide the photo
        // and its remove button, e.g. a stored crop url of "null" opens the dialog with no photo.
        if (image == null || (image instanceof String && (TextUtils.isEmpty((String) image) || "null".equals(image)))) {
            imgTalkSelected.setVisibility(View.GONE);
            btnTalkImageRemove.setVisibility(View.GONE);
        } else {
            imgTalkSelected.setVisibility(View.VISIBLE);
            btnTalkImageRemove.setVisibility(View.VISIBLE);
            // Glide's load takes the String or Uri as given and ties the request to this
            // fragment's lifecycle.
            Glide.with(this).load(image).fitCenter().into(imgTalkSelected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing intent leaves the current photo as it is.
        if (requestCode == REQ_CODE_MATISSE && resultCode == Activity.RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                // Only the first uri is used, since the picker is opened for one image; the stored
                // urls stay but are no longer reported while this uri is set.
                cropImgUri = uris.get(0);
                showImage(cropImgUri);
            }
        }
    }

    public interface OnClickListener {
        /**
         * Exactly one of cropImgUri or the url pair is meaningful per call, as chosen in the OK
         * handler.
         */
        void onClickOk(String str, Uri cropImgUri, String resImage, String cropImage);

        void onClickCancel();
    }
}
