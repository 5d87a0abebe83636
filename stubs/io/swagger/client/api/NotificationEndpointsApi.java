// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): the
// notification list. Each call comes sync (answer returned) and async (answer to an ApiCallback).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

public class NotificationEndpointsApi {
    public final ApiClient a;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** GET /api/notifications: page (from 0) of size notifications, newest first. */
    public NotificationListPaginatedDto getNotificationsPaginated(Integer page, Integer size) throws ApiException {
        return a.execute((backend, body) -> backend.notifications(page, size), null,
                NotificationListPaginatedDto.class);
    }

    /**
     * Returns nothing, not the OkHttp Call the generated client returns.
     */
    public void getNotificationsPaginatedAsync(Integer page, Integer size,
                                               ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.notifications(page, size), null,
                NotificationListPaginatedDto.class, callback);
    }
}
