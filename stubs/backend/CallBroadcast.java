// Stand-in for the media service's call broadcast: the signal that tells a user's app a one-to-one
// call is ringing for them (status 1) or was put down (status 2). The app's call code reads it as
// an AgoraCallMsg carried by an AgoreCallEvent on its bus (MainActivity.handleAgoraCall, KAService
// when the main screen is gone, the match screens closing on it); the SDK end that turned the
// broadcast into that event is not in the recovered code, so the stand-in hands it on that way.
package backend;

import com.alibaba.fastjson.JSONObject;

final class CallBroadcast {

    private CallBroadcast() {
    }

    /**
     * Delivers msg (AgoraCallMsg fields) on the main thread when `to` is the user signed in to the
     * IM client, which stands for the receiver's device; otherwise it is dropped.
     */
    static void send(String to, JSONObject msg) {
        if (!to.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId())) {
            return;
        }
        String json = msg.toJSONString();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                ClassLoader loader = CallBroadcast.class.getClassLoader();
                Class<?> msgClass = Class.forName("com.eltalin.base.network.entity.call.AgoraCallMsg", true, loader);
                Class<?> eventClass = Class.forName("com.eltalin.base.rxbus.call.AgoreCallEvent", true, loader);
                Class<?> busClass = Class.forName("com.eltalin.base.eventbus.base.RxBus", true, loader);
                Object event = eventClass.getConstructor().newInstance();
                eventClass.getMethod("setMsg", msgClass).invoke(event, com.alibaba.fastjson.JSON.parseObject(json, msgClass));
                Object bus = busClass.getMethod("getDefault").invoke(null);
                busClass.getMethod("post", Object.class).invoke(bus, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("call broadcast", e);
            }
        });
    }
}
