package com.eltalin.base.network.base;

import java.io.Serializable;

/**
 * Base of the JSON beans read from the server and carried in messages.
 */
public class BaseBean implements Serializable {

    public BaseBean() {
    }
}
