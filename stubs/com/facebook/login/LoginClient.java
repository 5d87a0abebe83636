// Stands in for com.facebook.login.LoginClient (Facebook login). It never signs in; the app only
// passes its Request around.
package com.facebook.login;

public class LoginClient {
    /** One login request. */
    public static class Request {
    }
}
