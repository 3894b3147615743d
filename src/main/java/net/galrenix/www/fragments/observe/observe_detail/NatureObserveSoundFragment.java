/*
 * Plays one observation sound clip from the entry's "sound_url" inside a pager page. playSound
 * downloads the file with PRDownloader into the app's cache directory, or reuses a copy already
 * there, and setdata prepares a MediaPlayer on it. onPrepared then sets isPrepare and enables the
 * seek bar; isPrepare gates the play button. While playing, a Timer moves the seek bar and updates
 * the time label, both in milliseconds, and user drags seek the player directly. onPause pauses
 * playback, and onDestroyView cancels the download, releases the player and deletes the cached
 * file.
 */
package net.galrenix.www.fragments.observe.observe_detail;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.galrenix.www.R;

public class NatureObserveSoundFragment extends Fragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener{

    private ImageButton btnPlay;
    private HashMap map;
    private AppCompatSeekBar seekBar;
    private MediaPlayer mediaPlayer;
    /**
     * Repeating task that moves the seek bar during playback; replaced on each start and cancelled
     * on pause, completion and onPause.
     */
    private Timer timer;
    /**
     * Set by onPrepared and cleared in onDestroyView; while it is false, taps on the play button
     * do nothing.
     */
    private boolean isPrepare;
    private TextView time;
    private ProgressBar defaultProgressbar;
    /**
     * Cached copy of the sound, named after the last path segment of its URL; deleted in
     * onDestroyView.
     */
    private File downloadFile;
    private int deviceWidth;
    /**
     * Id of the PRDownloader task, kept so onDestroyView can cancel it.
     */
    private int downloadId;

    /**
     * map goes both to the constructor and to the Bundle, so playSound can read it back after the
     * framework recreates the fragment through the empty constructor.
     */
    public static NatureObserveSoundFragment newInstance(HashMap map) {
        Bundle args = new Bundle();
        args.putSerializable("map", map);
        NatureObserveSoundFragment fragment = new NatureObserveSoundFragment(map);
        fragment.setArguments(args);
        return fragment;
    }

    public NatureObserveSoundFragment(HashMap map) {
        this.map = map;
    }

    public NatureObserveSoundFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_sound_viewpager, container, false);

        btnPlay = (ImageButton) rootView.findViewById(R.id.btnPlay);
        seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);
        time = (TextView) rootView.findViewById(R.id.time);
        defaultProgressbar = (ProgressBar) rootView.findViewById(R.id.defaultProgressbar);
        //bind with variable
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays disabled until onPrepared, so the user cannot seek before a prepared player
        // exists.
        seekBar.setEnabled(false);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before preparation are dropped, not queued.
                if (isPrepare) {
                    playAndPauseMedia();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user drags, so the timer's own setProgress calls never seek
                // the player. Progress is in milliseconds because setdata sets max to the
                // duration, so i goes straight to seekTo; e.g. dragging to 15000 of 30000 shows
                // "00:15 / 00:30".
                if (mediaPlayer != null && b) {
                    int totalDuration = mediaPlayer.getDuration();
                    int currentDuration = i / (totalDuration / 100);
                    mediaPlayer.seekTo(i);
                    setTime(totalDuration, i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        playSound();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The download is cancelled and the player released before the file is deleted; clearing
        // isPrepare makes the play button inert, and since the file is gone, the next view
        // downloads it again.
        PRDownloader.cancel(downloadId);
        stopMedia();
        isPrepare = false;
        deleteFile();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also cancels the timer, so no seek bar updates run while the fragment is hidden.
        mediaPause();
    }

    private void playSound(){
        if (map == null && getArguments() != null) {
            map = (HashMap) getArguments().getSerializable("map");
        }
        // map must hold a non-null "sound_url"; an empty URL leaves the seek bar disabled and the
        // play button inert.
        String soundUrl = map.get("sound_url").toString();
        if(!TextUtils.isEmpty(soundUrl)){
            File cacheDirectory = getActivity().getCacheDir();
            String dirPath = cacheDirectory.getPath();
            // The file name is the part after the last '/', e.g. ".../sounds/bird.mp3" gives
            // "bird.mp3" in the cache directory, so URLs that end in the same name share one file.
            String fileName = soundUrl.substring(soundUrl.lastIndexOf('/')+1, soundUrl.length());
            String path = dirPath + "/" + fileName;

            // download into the cache directory unless the file is already there
            downloadFile = new File(path);
            // A file left by an earlier download is reused directly, with no spinner.
            if(!downloadFile.exists()){
                defaultProgressbar.setVisibility(View.VISIBLE);
                downloadId = PRDownloader.download(soundUrl, dirPath, fileName).build()
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                                try {
                                    setdata(downloadFile);
                                    // The spinner is hidden after setdata, on an IOException
                                    // and on a download error.
                                    defaultProgressbar.setVisibility(View.GONE);
                                } catch (IOException e) {
                                    // A player that failed to load is released and nulled so that
                                    // stopMedia and mediaPause skip it.
                                    e.printStackTrace();
                                    defaultProgressbar.setVisibility(View.GONE);
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                }
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                defaultProgressbar.setVisibility(View.GONE);
                            }
                        });
            } else {
                try {
                    setdata(downloadFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            }
        }
    }

    /**
     * Builds a new player on the file and prepares it synchronously, so on return the duration is
     * known and the seek bar's max is set in milliseconds. Throws IOException if the source cannot
     * be set or prepared; both callers then release the player.
     */
    private void setdata(File fo) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);

        mediaPlayer.setDataSource(fo.getPath());
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.prepare();

        int duration = mediaPlayer.getDuration();

        seekBar.setMax(duration);

        // A freshly prepared player is not playing, so this normally shows the play icon.
        if (!mediaPlayer.isPlaying()) {
            btnPlay.setBackgroundResource(R.drawable.audio_icon_play_black);
        } else {
            btnPlay.setBackgroundResource(R.drawable.icon_pause);
        }
    }



    private byte[] readFile(File file) {
        try {
            FileInputStream stream = null;
            byte[] value = null;
            try {
                stream = new FileInputStream(file);
                int size = stream.available();
                if (size > 0) {
                    value = new byte[size];
                    stream.read(value);
                }
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return value;
        } finally {
        }
    }



    /**
     * Toggles playback and is called only while isPrepare is true. Starting resumes from the seek
     * bar's progress in milliseconds, so a drag made while paused takes effect. The old timer is
     * cancelled before a new one is scheduled, so only one task updates the bar.
     */
    private void playAndPauseMedia() {
        if(!mediaPlayer.isPlaying()) {
            btnPlay.setBackgroundResource(R.drawable.icon_pause);
            final int duration = mediaPlayer.getDuration();
            int amoutToUpdate = (duration / 100);
            int currentPosition = seekBar.getProgress();
            if(currentPosition == 0) {
                mediaPlayer.start();
            } else {
                mediaPlayer.seekTo(currentPosition);
                mediaPlayer.start();
            }
            if(timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Runs every 15 ms from now. The work is posted to the UI thread because it touches
            // views, and the bar moves only while the position is below the duration.
            timer.schedule(new TimerTask() {
                               public void run() {
                                   getActivity().runOnUiThread(new Runnable() {
                                       public void run() {
                                           int mediaPos = mediaPlayer.getCurrentPosition();
                                           int mediaPosInMinute = (mediaPos * 100) / duration;
                                           if(duration > mediaPos){
                                               seekBar.setProgress(mediaPos);
                                               setTime(duration, mediaPos);
                                           }

                                       }
                                   });
                               }
                           }, 0,
                    15L);
        }
        else {
            btnPlay.setBackgroundResource(R.drawable.audio_icon_play_black);
            if(timer != null) {
                timer.cancel();
            }
            // Pausing keeps the seek bar's progress, which the next start seeks to.
            mediaPlayer.pause();
        }

    }

    /**
     * Nulling the field makes the later null check in mediaPause skip a released player.
     */
    private void stopMedia() {
        if(mediaPlayer != null)
        {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses the player only if it is playing, but cancels the timer in every case.
     */
    private void mediaPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            btnPlay.setBackgroundResource(R.drawable.audio_icon_play_black);
        }
        if(timer != null) {
            timer.cancel();
        }
    }

    private void deleteFile(){
        if(downloadFile != null && downloadFile.exists()){
            downloadFile.delete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepare = true;
        seekBar.setEnabled(true);
        setTime(mp.getDuration(), 0);
    }

    /**
     * Shows "current / total", e.g. 65000 and 180000 ms give "01:05 / 03:00".
     */
    private void setTime(int totalTime, int curTime){
        String et = getDurationString(curTime);
        String tt = getDurationString(totalTime);
        time.setText(et + " / " + tt);
    }

    /**
     * days holds the hour count within a day, hours the minute count and minutes the second count.
     * Each is padded to two digits, and the first is dropped when it is zero, e.g. 3725000 ms
     * gives "01:02:05" and 125000 gives "02:05".
     */
    private static String getDurationString(long msec) {
        long day_millis = 1000 * 60 * 60 * 24;
        long hourMillis = 1000 * 60 * 60;
        long minutMillis = 1000 * 60;
        long secondMillis = 1000;

        long days = (msec % day_millis) / hourMillis;
        long hours = (msec % hourMillis) / minutMillis;
        long minutes = (msec % minutMillis) / secondMillis;

        String daysS;
        if (days < 10) {
            daysS = "0" + days;
        } else {
            daysS = days + "";
        }

        String hoursS;
        if (hours < 10) {
            hoursS = "0" + hours;
        } else {
            hoursS = hours + "";
        }
        String minutesS;
        if (minutes < 10) {
            minutesS = "0" + minutes;
        } else {
            minutesS = minutes + "";
        }

        if (days != 0) {
            return daysS + ":" + hoursS + ":" + minutesS;
        } else {
            return hoursS + ":" + minutesS;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The timer is cancelled so it stops moving the bar. The player is rewound and left
        // prepared, so the next play tap starts again from 0.
        timer.cancel();
        mp.pause();
        mp.seekTo(0);
        setTime(mp.getDuration(), 0);
        seekBar.setProgress(0);
        btnPlay.setBackgroundResource(R.drawable.audio_icon_play_black);
    }



}
