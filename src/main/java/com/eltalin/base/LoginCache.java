package com.eltalin.base;

/**
 * The saved login under the name some screens use; the cache itself is {@link UserCache}
 * (its static members, e.g. getLoginInfo(), are reached through this class).
 */
public class LoginCache extends UserCache {
}
