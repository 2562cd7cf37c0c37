package com.meldelia.levelup.app.scan.ui.feedback;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds what a successful scan is signalled with: a sound and a vibration. Whether they are used
 * is up to the caller, which checks the {@link #audioManager}'s ringer mode.
 */
public final class BeepManager {

    /**
     * The audio manager, for the ringer mode.
     */
    @NonNull
    public final AudioManager audioManager;

    /**
     * Plays the device's notification sound, or {@code null} if it cannot be played. The owner
     * releases it when done.
     */
    @Nullable
    public final MediaPlayer mediaPlayer;

    /**
     * The vibrator, or {@code null} if the device cannot vibrate.
     */
    @Nullable
    public final Vibrator vibrator;

    /**
     * Constructor.
     *
     * @param context the context to reach the system services with; the application context, so
     *        that the media player does not hold an activity.
     */
    public BeepManager(@NonNull final Context context) {
        // The manager itself is kept rather than the current ringer mode, because the caller reads
        // the mode only when a scan succeeds.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // create returns null when the sound cannot be prepared.
        mediaPlayer = MediaPlayer.create(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        final Vibrator deviceVibrator =
                (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A device without a vibrator may still return a Vibrator service; hasVibrator filters
        // those out, so callers need only a null check.
        vibrator = null != deviceVibrator && deviceVibrator.hasVibrator() ? deviceVibrator : null;
    }
}
