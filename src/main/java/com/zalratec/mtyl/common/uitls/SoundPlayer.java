/*
 * Plays one of three raw sound clips through a static SoundPool. init builds the pool, loads the
 * clips and takes the volume from the ring stream. play refuses to start while a sound is flagged
 * as playing. stop and release clear that flag. All state is static, and the instance is only
 * returned from init, so init must run before play or stop. Sounds 2 and 3 are stopped by play
 * itself after a fixed sleep.
 */
package com.zalratec.mtyl.common.uitls;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalratec.mtyl.R;
import com.orhanobut.logger.Logger;

public class SoundPlayer {

    private static SoundPool soundPool;
    private static SoundPlayer instance;
    /**
     * Holds the stream from the last play call, and starts at -1 before any play.
     */
    private static int streamId = -1;

    /**
     * A ratio from 0 to 1. For example, ring volume 5 of a maximum of 7 gives about 0.714.
     */
    private static float volume;
    private static boolean playing;

    private SoundPlayer() {
    }

    public static SoundPlayer init(Context context) {
        //初始化变量
        if (instance == null) {
            instance = new SoundPlayer();
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        float audioCurrentVolume = am.getStreamVolume(AudioManager.STREAM_RING);
        volume = audioCurrentVolume / audioMaxVolume;

        //初始化声音
        soundPool = new SoundPool(99, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(context, R.raw.has_consult, 1);
        soundPool.load(context, R.raw.run_backgroud1, 2);
        soundPool.load(context, R.raw.jiaohao, 3);
        Logger.t("SoundPlayUtils").e("初始化声音");

        return instance;
    }

    /**
     * 0不重复，-1永久重复，大于0重复次数
     *
     * @param music
     * @param loop
     */
    public static void play(int music, int loop) {
        // Only stop or release clear playing. A sound that ends on its own leaves the flag set,
        // and later play calls are ignored until stop runs.
        if (playing) {
            return;
        }
        Logger.t("SoundPlayUtils").e("播放声音");
        try {
            // playing is set whatever the returned stream id is.
            streamId = soundPool.play(music, volume, volume, 1, loop, 1f);
            playing = true;
            //超过一定时间，直接停止
            if (music == 2) {
                // Blocks the calling thread for 7 seconds and then stops the sound. For sound 3
                // the wait is 15 seconds.
                Thread.sleep(7000);
                SoundPlayer.stop();
            }
            if (music == 3) {
                Thread.sleep(15000);
                SoundPlayer.stop();
            }


        } catch (Exception e) {
            // Errors, including an interrupted sleep, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Stops the most recent stream. Before init, the null pool throws, and the exception is caught
     * and printed.
     */
    public static void stop() {
        try {
            soundPool.stop(streamId);
            playing = false;
            Logger.t("SoundPlayUtils").e("停止声音");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        try {
            // The field still points to the released pool, so init has to be called again before
            // the next play.
            soundPool.release();
            playing = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
