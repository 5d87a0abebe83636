// Stands in for com.facebook.login.GetTokenLoginMethodHandler (Facebook login through the
// installed Facebook app). It never signs in; the app only stores it.
package com.facebook.login;

public class GetTokenLoginMethodHandler {
}
