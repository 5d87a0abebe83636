package app.tasks;

import y4.b0_2;

/**
 * Runnable that forwards a decoder-initialized event. The constructor overload chosen fixes kind,
 * and run casts target back to the matching type, so kind and target type must stay paired.
 */
public final class AudioEventTask implements Runnable {
    public final int kind;
    public final Object target;
    public final String name;
    public final long startUs;
    public final long endUs;

    public AudioEventTask(com.google.android.exoplayer2.audio.a_2.a_3 target, String name, long startUs, long endUs) {
        kind = 0;
        this.target = target;
        this.name = name;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    public AudioEventTask(z4.n_2.a_2 target, String name, long startUs, long endUs) {
        kind = 1;
        this.target = target;
        this.name = name;
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public final void run() {
        // Kind 0 goes to the dispatcher's C and any other kind to the renderer's m. Both receive
        // name, startUs and endUs unchanged, in that order.
        switch (kind) {
case 0:
{
    com.google.android.exoplayer2.audio.a_2.a_3 task = (com.google.android.exoplayer2.audio.a_2.a_3) target;
    String decoderName = name;
    long initializedTimestampMs = startUs;
    long initializationDurationMs = endUs;
    com.google.android.exoplayer2.audio.a_2 eventDispatcher = task.b;
    int i = b0_2.a;
    eventDispatcher.C(decoderName, initializedTimestampMs, initializationDurationMs);
    return;
}
default:
{
    z4.n_2.a_2 task = (z4.n_2.a_2) target;
    String decoderName = name;
    long initializedTimestampMs = startUs;
    long initializationDurationMs = endUs;
    z4.n_2 renderer = task.b;
    int i = b0_2.a;
    renderer.m(decoderName, initializedTimestampMs, initializationDurationMs);
    return;
}
}
  }
}
