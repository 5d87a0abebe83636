// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one enabled plugin of the initial data: its name, its value and its settings.
package io.swagger.client.model;

import java.util.Map;

public class PluginDto {
    private String name;
    private String value;
    private Map<String, String> settings;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** The plugin's settings, key to value (JSON lists are sent as JSON text). */
    public Map<String, String> getSettings() {
        return settings;
    }
}
