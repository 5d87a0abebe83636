// Stands in for AppsFlyer's ShareInviteHelper (the AppsFlyer SDK is served only as an AAR): hands out a link generator.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
