/*
 * Wraps a SoundPool that plays at most three streams at once. load and loadAndPlay start
 * asynchronous loading and store a callback per sample id. The pool's single listener removes and
 * runs that callback, which plays the sound and records its stream id under the resource id, so
 * pause, resume and stop can reach it later.
 */
package com.talratra.guang.adsource.mediatomsource;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class SoundPlayer {


    private static final String TAG = StringDecoder.decode("");
    private static final int MAX_STREAMS = 3;

    private final SoundPool soundPool;
    private final Context context;

    /**
     * Maps each resource id to its latest stream; playing the same resource again replaces the
     * earlier entry.
     */
    private final HashMap<Integer, Integer> streamIds = new HashMap<>();
    private final HashMap<Integer, SoundPool.OnLoadCompleteListener> loadListeners = new HashMap<>();

    public SoundPlayer(Context context) {
        this.context = context;
        this.soundPool = new SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .build();
        this.soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            // Removing the entry means each callback runs at most once.
            SoundPool.OnLoadCompleteListener listener = loadListeners.remove(sampleId);
            if (listener != null) {
                listener.onLoadComplete(soundPool, sampleId, status);
            }
        });
    }

    private void playAndTrack(int soundId, int loop, int resId, SoundPool soundPool, int sampleId, int status) {
        // Plays at full volume on both channels with priority 1 and normal rate. A loop of -1
        // repeats forever, 0 plays once, and n adds n repeats. If play fails, SoundPool returns 0,
        // and that 0 is stored as the stream id.
        int streamId = soundPool.play(soundId, 1, 1, 1, loop, 1);
        streamIds.put(resId, streamId);
    }

    public void pause(int resId) {
        if (soundPool != null) {
            Integer streamId = streamIds.get(resId);
            if (streamId != null) {
                soundPool.pause(streamId);
            }
        }
    }


    public void load(int resId) {
        final int soundId = soundPool.load(context, resId, 1);
        loadListeners.put(soundId, (soundPool, sampleId, status) -> playOnLoad(soundId, resId, soundPool, sampleId, status));
    }

    public void loadAndPlay(int resId, int loop) {
        final int soundId = soundPool.load(context, resId, 1);
        loadListeners.put(soundId, (soundPool, sampleId, status) -> playAndTrack(soundId, loop, resId, soundPool, sampleId, status));
    }

    public void release() {
        Log.d(TAG, StringDecoder.decode(""));
        if (soundPool != null) {
            // autoPause stops output from all active streams before the pool is freed.
            soundPool.autoPause();
            soundPool.release();
        }
    }


    public void resume(int resId) {
        if (soundPool != null) {
            Integer streamId = streamIds.get(resId);
            if (streamId != null) {
                soundPool.resume(streamId);
            }
        }
    }

    public void stop(int resId) {
        if (soundPool != null) {
            Integer streamId = streamIds.get(resId);
            if (streamId != null) {
                soundPool.stop(streamId);
            }
        }
    }

    /**
     * A loop of 0 plays the loaded sound exactly once.
     */
    private void playOnLoad(int soundId, int resId, SoundPool soundPool, int sampleId, int status) {
        int streamId = soundPool.play(soundId, 1, 1, 1, 0, 1);
        streamIds.put(resId, streamId);
    }
}
