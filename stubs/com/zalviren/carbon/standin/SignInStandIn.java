// Stand-in for the sign-in service: signs a user of the backend data in by e-mail, with no password
// check, and puts that user into the app's session.
package com.zalviren.carbon.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.session.SessionManager;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    public static User signIn(String backendData, String email) {
        Gson gson = new Gson();
        for (JsonElement user : gson.fromJson(backendData, JsonObject.class).getAsJsonArray("users")) {
            if (email.equalsIgnoreCase(user.getAsJsonObject().get("email").getAsString())) {
                User signedIn = gson.fromJson(user, User.class);
                SessionManager.setCurrentUser(signedIn);
                return signedIn;
            }
        }
        throw new IllegalArgumentException("No user " + email);
    }
}
