// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// one store of the multi-store list, GET /api/multi-stores. The app hands the list to its adapter whole.
package io.swagger.client.model;

public class MultiStoreDto {
    private String id;
    private String name;
    private String logoUrl;
    private String shopDomain;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopDomain() {
        return shopDomain;
    }
}
