/*
 * Declares a single-method callback that hands one value of type T onward.
 */
package com.eltalin.base.base;

public interface ResultCallback<T> {
    void call(T t);
}
