// Stand-in for the Swagger-generated io.swagger.client.api classes of the app's REST backend client (not served anywhere): the app's
// configuration and content. Each call comes sync (answer returned) and async (answer to an ApiCallback).
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.MultiStoreDto;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.util.List;

public class ApplicationEndpointsApi {
    private static final Type SHOWCASES = new TypeToken<List<ShowcaseDTO>>() {}.getType();
    private static final Type CATEGORIES = new TypeToken<List<CategoryDto>>() {}.getType();
    private static final Type STORES = new TypeToken<List<MultiStoreDto>>() {}.getType();

    public final ApiClient a;

    public ApplicationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** GET /api/config/initial-data: settings, plugins and social accounts. */
    public InitialDataConfigDto getInitialData() throws ApiException {
        return a.execute((backend, body) -> backend.initialData(), null, InitialDataConfigDto.class);
    }

    /**
     * Returns nothing, unlike the generated client, whose async calls return the OkHttp Call; the
     * same holds for every Async method here.
     */
    public void getInitialDataAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.initialData(), null, InitialDataConfigDto.class, callback);
    }

    /** GET /api/config/theme. */
    public ThemeConfigDTO getThemeConfig() throws ApiException {
        return a.execute((backend, body) -> backend.theme(), null, ThemeConfigDTO.class);
    }

    public void getThemeConfigAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.theme(), null, ThemeConfigDTO.class, callback);
    }

    /** GET /api/showcases: every showcase with its groups and items. */
    public List<ShowcaseDTO> getShowcases() throws ApiException {
        return a.execute((backend, body) -> backend.showcases(), null, SHOWCASES);
    }

    public void getShowcasesAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.showcases(), null, SHOWCASES, callback);
    }

    /** GET /api/categories: the collections known to the translation plugin. */
    public List<CategoryDto> getCategories() throws ApiException {
        return a.execute((backend, body) -> backend.categories(), null, CATEGORIES);
    }

    public void getCategoriesAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.categories(), null, CATEGORIES, callback);
    }

    /** GET /api/multi-stores: the stores of the multi-store list. */
    public List<MultiStoreDto> getMultiStores() throws ApiException {
        return a.execute((backend, body) -> backend.stores(), null, STORES);
    }

    public void getMultiStoresAsync(ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.stores(), null, STORES, callback);
    }

    /** GET /api/pdp-rich-text/{productId}: a product page's rich text (404 when it has none). */
    public PdpRichTextResponseDto getPdpRichText(String productId) throws ApiException {
        // A null productId is not rejected, unlike the generated client, which throws ApiException
        // for a missing path parameter; the backend then takes the first entry.
        return a.execute((backend, body) -> backend.pdpRichText(productId), null, PdpRichTextResponseDto.class);
    }

    public void getPdpRichTextAsync(String productId, ApiCallback callback) throws ApiException {
        a.executeAsync((backend, body) -> backend.pdpRichText(productId), null, PdpRichTextResponseDto.class, callback);
    }
}
