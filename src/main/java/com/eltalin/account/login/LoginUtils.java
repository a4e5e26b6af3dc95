/*
 * Declares an empty final login utility class that has no fields, constructors or methods.
 */
package com.eltalin.account.login;

public final class LoginUtils {
}
