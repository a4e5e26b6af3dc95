/*
 * Declares a final class that has no members, so nothing can extend it.
 */
package com.eltalin.base.base;

public final class BaseConstants {
}
