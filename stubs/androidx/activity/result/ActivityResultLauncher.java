// Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity is served only by
// Google's Maven): only launch, which the app calls. The code that creates a launcher supplies how
// it starts the request and where the result goes.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    /** Starts the request for input (an Intent for a StartActivityForResult launcher). */
    public abstract void launch(I input);
}
