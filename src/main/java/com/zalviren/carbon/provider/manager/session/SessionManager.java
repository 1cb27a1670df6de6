package com.zalviren.carbon.provider.manager.session;

import com.zalviren.carbon.model.entity.User;

/**
 * Holds the signed-in user. The sign-in service puts the user here.
 */
public final class SessionManager {
    private static volatile User currentUser;

    private SessionManager() {
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }
}
