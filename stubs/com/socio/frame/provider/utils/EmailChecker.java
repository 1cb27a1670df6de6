// Framework stand-in.
package com.socio.frame.provider.utils;

import android.util.Patterns;

public final class EmailChecker {
    public static boolean isValidEmail(String email) { return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches(); }
}
