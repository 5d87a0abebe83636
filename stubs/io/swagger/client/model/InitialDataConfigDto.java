// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the app's start-up configuration, GET /api/config/initial-data.
package io.swagger.client.model;

import java.util.List;
import java.util.Map;

public class InitialDataConfigDto {
    private Map<String, String> settings;
    private List<PluginDto> plugins;
    private SocialMediaDto socialMedia;

    /** The app settings, name to value. */
    public Map<String, String> getSettings() {
        return settings;
    }

    /** The enabled plugins (one AppPlugin each). */
    public List<PluginDto> getPlugins() {
        return plugins;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }
}
