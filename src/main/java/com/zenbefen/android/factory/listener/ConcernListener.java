/*
 * Callback pair for one outcome: success with a result string, or error with a message.
 */
package com.zenbefen.android.factory.listener;

public interface ConcernListener {

    void success(String result);
    void error(String msg);
}
