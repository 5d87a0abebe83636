// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one notification of a page.
package io.swagger.client.model;

public class NotificationListResult {
    private String name;
    private String description;
    private String tag;
    private String summary;
    private Object extras;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getSummary() {
        return summary;
    }

    /** The extra key/values, as Gson reads a JSON object into an Object: a Map of String to value. */
    public Object getExtras() {
        return extras;
    }
}
