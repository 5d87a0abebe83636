// Stands in for AppsFlyer's OneLink LinkGenerator (the AppsFlyer SDK is served only as an AAR): builds the share link
// from its channel and parameters on the reserved example domain, and calls nothing outside.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private String channel;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    /** Answers the listener with the link built from the channel and the parameters. */
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        Uri.Builder link = Uri.parse("https://onelink.example/share").buildUpon();
        if (channel != null) {
            link.appendQueryParameter("c", channel);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        // The listener is answered at once on the calling thread, with no network request as in
        // the SDK.
        listener.onResponse(link.build().toString());
    }
}
