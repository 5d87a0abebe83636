// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): the
// customer's details. Each call comes sync (answer returned) and async (answer to an ApiCallback).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

public class CustomerEndpointsApi {
    public final ApiClient a;

    public CustomerEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** POST /api/customer-info: stores the customer's details (per email) and answers them. */
    public CustomerInfoRequestDto saveCustomerInfo(CustomerInfoRequestDto info) throws ApiException {
        return a.execute((backend, body) -> backend.saveCustomerInfo(body.getAsJsonObject()), info,
                CustomerInfoRequestDto.class);
    }

    /**
     * Returns nothing, not the OkHttp Call the generated client returns.
     */
    public void saveCustomerInfoAsync(CustomerInfoRequestDto info, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.saveCustomerInfo(body.getAsJsonObject()), info,
                CustomerInfoRequestDto.class, callback);
    }
}
