// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): the
// preview app's access codes and properties. Each call comes sync (answer returned) and async (answer to an ApiCallback).
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;

public class PreviewEndpointsApi {
    public final ApiClient a;

    public PreviewEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** POST /api/preview/auth: the shop an access code (scanned or typed) opens; 401 for an unknown code. */
    public PreviewAuthResponseDto authenticate(String accessToken) throws ApiException {
        return a.execute((backend, body) -> backend.previewAuth(accessToken), null, PreviewAuthResponseDto.class);
    }

    /**
     * Returns nothing, not the OkHttp Call the generated client returns.
     */
    public void authenticateAsync(String accessToken, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.previewAuth(accessToken), null, PreviewAuthResponseDto.class,
                callback);
    }

    /** GET /api/preview/application-properties: whether this version (e.g. "2.4.1") must update first. */
    public PreviewApplicationPropertiesDTO getApplicationProperties(String appVersion) throws ApiException {
        return a.execute((backend, body) -> backend.previewApplicationProperties(appVersion), null,
                PreviewApplicationPropertiesDTO.class);
    }

    public void getApplicationPropertiesAsync(String appVersion, ApiCallback callback)
            throws ApiException {
        a.executeAsync((backend, body) -> backend.previewApplicationProperties(appVersion), null,
                PreviewApplicationPropertiesDTO.class, callback);
    }
}
