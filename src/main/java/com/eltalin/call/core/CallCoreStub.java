/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.eltalin.call.core;

public final class CallCoreStub {
}
