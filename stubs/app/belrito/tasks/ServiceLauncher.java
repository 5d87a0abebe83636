// Stands in for the Firebase Cloud Messaging service launcher (FcmBroadcastProcessor's bind path,
// relocated here as app.belrito.tasks.ServiceLauncher): when the messaging service cannot be started
// (background limits from Android 8), the intent is delivered by binding to the service.
package app.belrito.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceLauncher {
    private ServiceLauncher() {
    }

    /**
     * Binds to the app's service for intent; the task completes (with null) once the service is
     * connected, or at once when nothing can be bound. The binding is released again on connect.
     */
    public static Task<Void> bind(Context context, Intent intent) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent bindIntent = new Intent(intent).setPackage(app.getPackageName());
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This completes on connect, before the service has handled the intent, where FCM
                // completes once the service has processed it.
                app.unbindService(this);
                source.trySetResult(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                source.trySetResult(null);
            }
        };
        if (!app.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
            source.trySetResult(null);
        }
        return source.getTask();
    }
}
