package base.media.player.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Makes the media players that play the stretch screens' sounds.
 */
public final class MediaPlayerFactory {
    private MediaPlayerFactory() {
    }

    /** A player prepared with a raw resource, or null when it can't be read. */
    public static MediaPlayer create(Context context, int rawRes) {
        return MediaPlayer.create(context, rawRes);
    }

    /** An idle player, for a data source that the caller sets. */
    public static MediaPlayer newPlayer() {
        return new MediaPlayer();
    }
}
