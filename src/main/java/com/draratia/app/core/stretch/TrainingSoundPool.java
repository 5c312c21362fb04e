/*
 * Keeps one process-wide SoundPool with four short countdown clips loaded up front, stored under
 * the keys 5, 6, 7 and 8. The named play methods look up a key and play its clip at a shared
 * volume. init must run before getInstance, which returns null until then.
 */
package com.draratia.app.core.stretch;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.draratia.app.R;

import java.util.HashMap;

public class TrainingSoundPool {
    public SoundPool soundPool;

    public HashMap<Integer, Integer> soundIds = new HashMap<>();

    public float volume = 1.0f;

    public static TrainingSoundPool instance;

    public static TrainingSoundPool getInstance() {
        return instance;
    }


    public static void init(Context context) {
        instance = new TrainingSoundPool(context);
    }

    public TrainingSoundPool(Context context) {
        // From Lollipop the builder is used, and older systems use the constructor on the music
        // stream. Either way at most four clips sound at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        } else {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 1);
        }

        soundIds.put(5, soundPool.load(context, R.raw.count_1, 1));
        soundIds.put(6, soundPool.load(context, R.raw.count_2, 1));
        soundIds.put(7, soundPool.load(context, R.raw.count_3, 1));
        soundIds.put(8, soundPool.load(context, R.raw.go, 1));

    }

    public void play(int audioData) {
        if (soundPool == null || soundIds == null) {
            return;
        }
        // Keys without an entry are ignored; for example play(4) finds nothing and returns.
        Integer soundId = soundIds.get(audioData);
        if (soundId == null) {
            return;
        }
        // Priority 1, no loop and rate 1, with the same volume on both channels.
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    public void playCountOne() {
        play(5);
    }

    public void playCountTwo() {
        play(6);
    }

    public void playCountThree() {
        play(7);
    }

    public void playGo() {
        play(8);
    }
}
