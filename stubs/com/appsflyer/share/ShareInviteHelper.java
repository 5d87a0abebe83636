// Stands in for AppsFlyer's ShareInviteHelper (the AppsFlyer SDK is not served here): hands out a link generator.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
