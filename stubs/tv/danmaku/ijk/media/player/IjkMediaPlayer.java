// Stand-in for ijkplayer's IjkMediaPlayer, which is not served
// here: only the three static calls of the live player activity. There is no native library to load
// or profile; the player view plays through Android's MediaPlayer.
package tv.danmaku.ijk.media.player;

/**
 * Every call is a no-op, whereas ijkplayer's loadLibrariesOnce loads its native libraries.
 */
public final class IjkMediaPlayer {

    private IjkMediaPlayer() {
    }

    /** Nothing to load: the native player is not part of this build. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Native profiling is not available; nothing is started. */
    public static void native_profileBegin(String libName) {
    }

    /** Native profiling is not available; nothing is stopped. */
    public static void native_profileEnd() {
    }
}
