/*
 * Captures the request body that addChildAccount builds, without sending it, and reads that body
 * back as JSON to check two of its fields.
 */
package com.eltalin.base.network.biz.module;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import okio.Buffer;
import rx.Observable;
import rx.Subscriber;

/** Adding a child account sends the device id and nation code it is given. */
@RunWith(RobolectricTestRunner.class)
public class AccountModuleTest {

    @Test
    public void addChildAccountSendsDeviceIdAndNationCode() throws Exception {
        // One-slot array, so the anonymous subclass can store the body into a local it cannot
        // reassign.
        RequestBody[] sent = new RequestBody[1];
        new AccountModule() {
            @Override
            public RequestBody getRequestBody(Object body) {
                return sent[0] = super.getRequestBody(body);
            }

            // Left empty so no request is made and the subscriber is never called.
            @Override
            public <T> void toSubscribe2Filter(Observable observable, Subscriber<? super T> subscriber, String apiName) {
            }
        }.addChildAccount(86, "push-1", "device-1", "20", new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        // If getRequestBody was never reached, the slot is still null and this line throws.
        Buffer buffer = new Buffer();
        sent[0].writeTo(buffer);
        JSONObject json = JSON.parseObject(buffer.readUtf8());
        assertEquals("device-1", json.getString("shumeiDeviceId"));
        assertEquals(86, json.getIntValue("nationCode"));
    }
}
