/*
 * Binds a grid of media entries to reusable cells: empty input slots (no uri), pictures (type 0)
 * and recordings (type 1). getView reuses views through ViewHolder and picks each cell's layout
 * from the entry's uri and type and from the list size. Image and delete taps go to the two
 * callbacks passed in, with the delete position read back from the button tag. Recording lengths
 * come from getDuration on a background thread and are cached in the entry's duration field. Play
 * taps go to playActivity, which starts an external audio viewer through ACTION_VIEW.
 */
package net.galrenix.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.ToastUtil;
import com.vincent.filepicker.Util;

import gun0912.tedbottompicker.view.TedSquareImageView;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import net.galrenix.www.R;
import net.galrenix.www.common.MediaUtil;
import net.galrenix.www.fragments.observe_upload_edit.ObserveUploadEditActivity;
import net.galrenix.www.model.MediaData;

public class MediaGridAdapter extends BaseAdapter {

    private static final String TAG = "Galrenix";

    /**
     * Held by reference, not copied: getCount and getView read the caller's list directly, so
     * positions handed to the callbacks index this same list.
     */
    private final ArrayList<MediaData> dataSet;

    private final Context context;

    /**
     * Layout inflated for each new cell; it must contain every id looked up in getView, because
     * the ViewHolder fields are used without null checks.
     */
    private int resource;

    /**
     * Either callback may be null; getView checks each one before calling it, so a tap then does
     * nothing.
     */
    private ObserveUploadEditActivity.BtnClickListener btnClickListener = null;

    private ObserveUploadEditActivity.ImgClickListener imgClickListener = null;

    public MediaGridAdapter(ArrayList<MediaData> dataSet, int resource, Context context, ObserveUploadEditActivity.BtnClickListener btnClickListener
                            , ObserveUploadEditActivity.ImgClickListener imgClickListener) {
        this.dataSet = dataSet;
        this.context = context;
        this.resource = resource;
        this.btnClickListener = btnClickListener;
        this.imgClickListener = imgClickListener;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled cell carries its ViewHolder in the tag, so the findViewById lookups run only
        // once per inflated view.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            vh.imgMedia = (TedSquareImageView) convertView.findViewById(R.id.squareImageView);

            vh.imgMark = (ImageView) convertView.findViewById(R.id.imgMark);

            vh.imgInput = (ImageView) convertView.findViewById(R.id.imgInput);
            vh.btnClose = (ImageView) convertView.findViewById(R.id.btnClose);

            vh.imageView_videoPlay = (ImageView) convertView.findViewById(R.id.imageView_videoPlay);
            vh.soundLayout = (LinearLayout) convertView.findViewById(R.id.soundLayout);
            vh.duration = (TextView) convertView.findViewById(R.id.duration);
            vh.btnPlay = (ImageView) convertView.findViewById(R.id.btnPlay);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        /**
         * position 0번째에만 mark visible
         *  1. 0번째가 image일 경우에만 마킹함.
         *  2. 0번째가 sound일 경우에는 마킹하지 않음.
         */
        if(dataSet.size() > 1) {
            // The mark needs at least two entries and entry 0 not of type 1, so a lone entry never
            // gets it; for example, [image, sound] marks cell 0 but [sound, image] marks nothing.
            if (position == 0 && dataSet.get(0).type != 1) {
                vh.imgMark.setVisibility(View.VISIBLE);
            } else {
                vh.imgMark.setVisibility(View.GONE);
            }
        } else {
            vh.imgMark.setVisibility(View.GONE);
        }

        /**
         * Image Click Listener
         */
        vh.imgMedia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so the captured position always matches
                // the entry this recycled cell now shows.
                if(imgClickListener != null) imgClickListener.onImgClick(dataSet.get(position), position);
            }
        });

        // The grey background is set before any Glide load on each bind and sits behind whatever
        // drawable is loaded.
        vh.imgMedia.setBackgroundColor(Color.parseColor("#e5e5e5"));
        /******************
         * 사진
         ******************/
        /**
         * Input 화면 visibility, Image
         */
        if(dataSet.get(position).uri == null) {
            // An entry with no uri is an input slot: loading the color resource also replaces a
            // picture left over from a recycled row, and only the input icon is shown.
            Glide.with(context)
                    .load(R.color.trans)
                    .override(700, 700)
                    .centerCrop()
                    .into(vh.imgMedia);

            vh.imgInput.setVisibility(View.VISIBLE);
            vh.btnClose.setVisibility(View.GONE);
        } else {
            // type 0: 이미지
            if(dataSet.get(position).type == 0) {
                // Type 0 loads the picture from its uri, decoded at 700 by 700 pixels and
                // center-cropped; any other type that has a uri gets the color resource, as an
                // empty slot does.
                Glide.with(context)
                        .load(dataSet.get(position).uri)
                        .override(700, 700)
                        .centerCrop()
                        .into(vh.imgMedia);
            } else {
                /**
                 * 녹음 일 경우
                 */
                Glide.with(context)
                        .load(R.color.trans)
                        .override(700, 700)
                        .centerCrop()
                        .into(vh.imgMedia);
            }

            /**
             * Input 화면 visibility, Image
             */
            vh.imgInput.setVisibility(View.GONE);
            vh.btnClose.setVisibility(View.VISIBLE);


            /**
             * 삭제 버튼, Click Listener
             */
            vh.btnClose.setTag(position);
            vh.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set just above, which is refreshed on every
                    // bind.
                    if(btnClickListener != null) btnClickListener.onBtnClick((Integer) v.getTag());
                }
            });
        }

        // A one-entry list whose entry has a uri takes the video layout whatever its type: the
        // play overlay is shown, the sound controls are hidden and the play listener is removed.
        if(dataSet.size() == 1 && dataSet.get(0).uri != null) {
            /**
             * 비디오 선택 시 visibility, Image
             */
            vh.soundLayout.setVisibility(View.GONE);
            vh.imageView_videoPlay.setVisibility(View.VISIBLE);
            vh.btnPlay.setVisibility(View.GONE);
            vh.btnPlay.setOnClickListener(null);
        } else {
            // type 1: 녹음
            if(dataSet.get(position).type == 1) {
                // The tag is the entry object itself, which lets getDuration check by identity
                // that this view still shows the same entry when the length arrives.
                vh.duration.setTag(dataSet.get(position));
                if(dataSet.get(position).duration == null) {
                    // Cleared first so a recycled cell does not show the previous recording's
                    // length while the new one is read; later binds use the cached string.
                    vh.duration.setText("");
                    getDuration(dataSet.get(position), dataSet.get(position).uri.toString(), vh.duration);
                } else {
                    vh.duration.setText(dataSet.get(position).duration);
                }

                /******************
                 * 녹음
                 ******************/
                vh.soundLayout.setVisibility(View.VISIBLE);
                vh.imageView_videoPlay.setVisibility(View.GONE);
                vh.btnPlay.setVisibility(View.VISIBLE);


                /**
                 * Click Listener
                 */
                vh.btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is read from dataSet when the tap happens, so the uri and path
                        // are the ones in the list at that moment.
                        playActivity(context, dataSet.get(position).uri, dataSet.get(position).filePath);
                    }
                });
            } else {
                /******************
                 * 사진
                 ******************/
                vh.soundLayout.setVisibility(View.GONE);
                vh.imageView_videoPlay.setVisibility(View.GONE);
                vh.btnPlay.setVisibility(View.GONE);
                // Removing the listener keeps a recycled cell from playing an earlier row's
                // recording.
                vh.btnPlay.setOnClickListener(null);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        TedSquareImageView imgMedia;

        ImageView imgMark;

        ImageView imgInput;
        ImageView btnClose;

        ImageView imageView_videoPlay;

        LinearLayout soundLayout;
        TextView duration;
        ImageView btnPlay;
    }

    /**
     * Reads a recording's length on the io thread and formats it with MediaUtil. The result is
     * written to the model, and to the TextView if it still shows that entry, on the main thread.
     * On error only a stack trace is printed and duration stays null, so the next bind tries
     * again.
     */
    private void getDuration(MediaData mediaData, final String url, final TextView textView) {
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
                emitter.onSuccess(MediaUtil.getDurationString(mediaPlayer.getDuration()));
                // If MediaPlayer.create returns null, the getDuration call throws and the Single
                // ends in the error consumer instead of emitting.
                mediaPlayer.release();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mediaData.duration = s;
                        if (textView.getTag() == mediaData) textView.setText(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    private void playActivity(Context context, Uri uri, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // A non-empty file path replaces the stored uri. From API 24 on it becomes a content uri
        // from the FileProvider at package name plus ".provider", with read permission granted to
        // the receiving app; older versions get a plain file uri. With no path, the entry's uri is
        // used unchanged.
        if (!TextUtils.isEmpty(filePath)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File newFile = new File(filePath);
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newFile);
            } else {
                uri = Uri.parse("file://" + filePath);
            }
        }

        intent.setDataAndType(uri, "audio/*");

        // The intent starts only when Util.detectIntent accepts it; otherwise a toast is shown and
        // nothing is launched.
        if (Util.detectIntent(context, intent)) {
            context.startActivity(intent);
        } else {
            ToastUtil.getInstance(context).showToast("재생 가능한 앱을 찾을 수 없습니다.");
        }
    }
}
