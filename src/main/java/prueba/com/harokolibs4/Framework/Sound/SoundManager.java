/*
 * Builds, in initSounds, a SoundPool marked as game audio that plays at most four streams at once;
 * until initSounds runs, soundPool is null.
 */
package prueba.com.harokolibs4.Framework.Sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Holds the SoundPool that the framework plays its sounds through.
 */
public class SoundManager {

    private SoundPool soundPool;
    private Context context;

    public SoundManager() {
    }

    public void initSounds(Context theContext) {
        context = theContext;
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }
}
