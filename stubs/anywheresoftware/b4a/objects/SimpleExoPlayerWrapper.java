// Stand-in for the ExoPlayer wrapper, which no registry serves: it hands on to Android's MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;

public class SimpleExoPlayerWrapper {
    private BA ba;
    private String eventName;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenReady;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public Object CreateUriSource(String uri) {
        return uri;
    }

    // Prepares the source in the background; a failure raises <eventName>_error with its message.
    public void Prepare(Object source) {
        if (player != null) {
            player.release();
        }
        prepared = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                ba.raiseEvent(SimpleExoPlayerWrapper.this, eventName + "_complete");
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ba.raiseEvent(SimpleExoPlayerWrapper.this, eventName + "_error", "MediaPlayer error " + what);
                return true;
            }
        });
        try {
            player.setDataSource((String) source);
            player.prepareAsync();
        } catch (Exception e) {
            ba.raiseEvent(this, eventName + "_error", String.valueOf(e.getMessage()));
        }
    }

    public void Play() {
        playWhenReady = true;
        if (prepared) {
            player.start();
        }
    }

    public void Pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }
}
