// Stand-in for the Swagger-generated io.swagger.client.ApiCallback of the app's REST backend client (the generated
// client is not served anywhere): how an async call reports back. The progress methods keep their obfuscated names.
package io.swagger.client;

import java.util.List;
import java.util.Map;

/** The app implements it raw (onSuccess(Object, ...)), so the *Api async methods take it raw, Kotlin callers too. */
public interface ApiCallback<T> {

    /** The call failed: the error, its HTTP status and the response headers. */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The call succeeded: the decoded body, its HTTP status and the response headers. */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** Upload progress (onUploadProgress): bytes written of the request body, its length, done. */
    void b(long bytesWritten, long contentLength, boolean done);

    /** Download progress (onDownloadProgress): bytes read of the response body, its length, done. */
    void d(long bytesRead, long contentLength, boolean done);
}
