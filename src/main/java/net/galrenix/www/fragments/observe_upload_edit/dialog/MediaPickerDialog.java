/*
 * Offers photo, video and sound choices; each tap calls the matching Listener method and then
 * closes the dialog. The video choice can be hidden. The isNoVideo constructor stores the flag in
 * the arguments, onCreate reads it back, and onViewCreated shows or hides the video row and its
 * divider. Because the flag goes through the arguments, it survives when the system rebuilds the
 * dialog with the empty constructor. The listener does not survive, and its calls are then
 * skipped.
 */
package net.galrenix.www.fragments.observe_upload_edit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import net.galrenix.www.R;

public class MediaPickerDialog extends AppCompatDialogFragment {

    private Listener listener;

    Unbinder unbinder;

    @BindView(R.id.dialMediaPickerLayVideo)
    LinearLayout dialMediaPickerLayVideo;

    @BindView(R.id.videoDivider)
    View videoDivider;

    private boolean isNoVideo = false;

    public MediaPickerDialog() {
        // The system rebuilds the dialog with this constructor; isNoVideo comes back from the
        // arguments in onCreate.
    }

    public MediaPickerDialog(boolean isNoVideo) {
        this.isNoVideo = isNoVideo;
        Bundle args = new Bundle();
        args.putBoolean("isNoVideo", isNoVideo);
        setArguments(args);
    }

    public static MediaPickerDialog newInstance(boolean isNoVideo) {
        return new MediaPickerDialog(isNoVideo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments, as when the empty constructor is used directly, mean the video option
        // is shown.
        isNoVideo = getArguments() != null && getArguments().getBoolean("isNoVideo");
        // setStyle must run before the dialog is built, which is why it sits in onCreate;
        // STYLE_NO_TITLE drops the title bar and 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false keeps the root's layout params while leaving
        // the attaching to the fragment.
        View rootView = inflater.inflate(R.layout.dialog_media_picker, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The divider and the row are toggled together so that no stray divider remains when video
        // is hidden.
        if (isNoVideo) {
            videoDivider.setVisibility(View.GONE);
            dialMediaPickerLayVideo.setVisibility(View.GONE);
        } else {
            videoDivider.setVisibility(View.VISIBLE);
            dialMediaPickerLayVideo.setVisibility(View.VISIBLE);
        }

    }


    public void showDialog(FragmentManager fm) {
        show(fm, "MediaPickerDialog");
    }

    @OnClick(R.id.dialMediaPickerLayPhoto)
    void onClickImage() {
        if (listener != null) {
            listener.onClickImage();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.dialMediaPickerLayVideo)
    void onClickVideo() {
        if (listener != null) {
            listener.onClickVideo();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.dialMediaPickerLaySound)
    void onClickSound() {
        if (listener != null) {
            listener.onClickSound();
        }
        dismissAllowingStateLoss();
    }


    public MediaPickerDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public interface Listener {
        void onClickImage();

        void onClickVideo();

        void onClickSound();
    }

}
