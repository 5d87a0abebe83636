// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the preview app's properties, GET /api/preview/application-properties.
package io.swagger.client.model;

public class PreviewApplicationPropertiesDTO {
    private boolean forceUpdate;

    /** forceUpdate: this version of the preview app is below the minimum and must be updated */
    public boolean a() {
        // An absent value reads false here, where a generated Boolean getter gives null.
        return forceUpdate;
    }
}
