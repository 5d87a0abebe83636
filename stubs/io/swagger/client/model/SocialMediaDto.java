// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the shop's two social/messaging accounts in the initial data.
package io.swagger.client.model;

public class SocialMediaDto {
    private SocialAccountDto primaryAccount;
    private SocialAccountDto secondaryAccount;

    public SocialAccountDto getPrimaryAccount() {
        return primaryAccount;
    }

    public SocialAccountDto getSecondaryAccount() {
        return secondaryAccount;
    }
}
