/*
 * Holds a single isCalled flag, and getCallExtraInfo returns an empty string every time, whatever
 * the state.
 */
package com.eltalin.base.network.entity.call;

public class CallParam{

    private boolean isCalled;


    public boolean isCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    public String getCallExtraInfo() {
        return "";
    }

}
