/*
 * An empty final class; it declares no fields or methods.
 */
package com.eltalin.message.activity;

public final class SystemMessageHelper {
}
