/*
 * Makes a media player loop its content once it has finished preparing.
 */
package app.qibla.ui;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    public LoopingPreparedListener() {
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
