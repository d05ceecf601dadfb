/*
 * Runs one MediaPlayer for the chosen stream and keeps a status of loading, playing, paused or
 * error. Each change of status is stored and posted as a String event. playOrPause uses the stored
 * URL and status to start over, pause, resume or do nothing. Prepare completion and player errors
 * move the status on asynchronously.
 */
package garnotec.hindi.old.classic.songs.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays one stream at a time with MediaPlayer and posts each change of its status on the default
 * EventBus.
 */
public class RadioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static final String LOADING = "PlaybackStatus_LOADING";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    public static final String ERROR = "PlaybackStatus_ERROR";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private String streamUrl;
    /**
     * This stays empty until the first post. streamUrl is then null too, so the first call takes
     * the play branch.
     */
    private String status = "";

    public class LocalBinder extends Binder {
        RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Another station, or the same one after an error, starts from the beginning. The station
     * playing pauses, and a paused one resumes. While loading, a tap changes nothing.
     */
    public void playOrPause(String url) {
        // url must not be null. For example, a tap on A plays it (LOADING, then PLAYING), a second
        // tap on A pauses it, a third resumes it, and a tap on B releases A and loads B.
        if (!url.equals(streamUrl) || status.equals(ERROR)) {
            play(url);
        } else if (status.equals(PLAYING)) {
            player.pause();
            post(PAUSED);
        } else if (status.equals(PAUSED)) {
            player.start();
            post(PLAYING);
        }
    }

    private void play(String url) {
        release();
        streamUrl = url;
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            // LOADING is posted only after setDataSource accepts the URL, so a stream that cannot
            // be opened goes straight to ERROR.
            post(LOADING);
            player.prepareAsync();
        } catch (IOException e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        post(PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        post(ERROR);
        // Returning true marks the error as handled by this listener.
        return true;
    }

    private void post(String newStatus) {
        status = newStatus;
        EventBus.getDefault().post(newStatus);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
