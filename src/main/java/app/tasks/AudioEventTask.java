/*
 * Carries one decoder-initialization report (a decoder name plus two millisecond values) as a
 * Runnable that forwards it to one of two receivers when run. The constructor picks the receiver
 * type and fixes kind to match: 0 for the a_3 target, 1 for the z4.n_2.a_2 target. All fields are
 * final, so running the same instance again repeats the identical call.
 */
package app.tasks;

public final class AudioEventTask implements Runnable {
    /**
     * Set only by the constructors, to 0 or 1; run() casts target according to this value, so the
     * two must stay paired.
     */
    public final int kind;
    public final Object target;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    public AudioEventTask(com.google.android.exoplayer2.audio.a_2.a_3 target, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        kind = 0;
        this.target = target;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    public AudioEventTask(z4.n_2.a_2 target, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        kind = 1;
        this.target = target;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        // Kind 0 goes to the dispatcher's C and any other kind to the renderer's m. Both receive
        // decoderName, initializedTimestampMs and initializationDurationMs unchanged, in that
        // order.
        switch (kind) {
case 0:
{
    com.google.android.exoplayer2.audio.a_2.a_3 task = (com.google.android.exoplayer2.audio.a_2.a_3) target;
    com.google.android.exoplayer2.audio.a_2 eventDispatcher = task.b;
    eventDispatcher.C(decoderName, initializedTimestampMs, initializationDurationMs);
    return;
}
default:
{
    z4.n_2.a_2 task = (z4.n_2.a_2) target;
    z4.n_2 renderer = task.b;
    renderer.m(decoderName, initializedTimestampMs, initializationDurationMs);
    return;
}
}
  }
}
