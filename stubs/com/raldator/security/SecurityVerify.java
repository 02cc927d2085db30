package com.raldator.security;

/**
 * Stand-in for the module licence check, whose server is not part of this project. It refuses
 * every package and code: no key, setting or caller passes it.
 */
public final class SecurityVerify {

    private SecurityVerify() {
    }

    public static boolean securityPackageName(String packageName, String securityCode) {
        return false;
    }
}
