/*
 * One eager instance holds flag and screen in plain fields. Each setter simply overwrites the
 * earlier value, and nothing else here changes them.
 */
package com.belrito.base.util;

/**
 * The app's current session state: whether the session still waits for its first screen (flag)
 * and the screen it was last continued from ("login" after a login).
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private boolean flag;
    private String screen;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }
}
