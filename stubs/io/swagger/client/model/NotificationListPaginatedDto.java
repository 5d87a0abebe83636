// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one page of the notification list, GET /api/notifications.
package io.swagger.client.model;

import java.util.List;

public class NotificationListPaginatedDto {
    private List<NotificationListResult> results;

    public List<NotificationListResult> getResults() {
        return results;
    }
}
