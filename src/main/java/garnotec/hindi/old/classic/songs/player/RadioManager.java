/*
 * Binds a context to RadioService, keeps the service object once the connection is made and drops
 * it on disconnect. playOrPause forwards to that object. The calls must come in order: bind, wait
 * for the connection, then playOrPause, then unbind.
 */
package garnotec.hindi.old.classic.songs.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The screen's handle on RadioService: binds to it and hands it the stations to play. Playback
 * status comes back on the default EventBus.
 */
public class RadioManager {
    private final Context context;
    private RadioService service;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast holds only because the service runs in this process and returns its own
            // LocalBinder.
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    public static RadioManager with(Context context) {
        return new RadioManager(context);
    }

    public void bind() {
        // BIND_AUTO_CREATE creates the service if it is not already running.
        context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(serviceConnection);
    }

    public void playOrPause(String streamUrl) {
        service.playOrPause(streamUrl);
    }
}
