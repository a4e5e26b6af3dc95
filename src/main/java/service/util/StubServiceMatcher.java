/*
 * Resolves a target process name to an explicit Intent for the stub service class assigned to that
 * process. matchIntent rules out the main process and the caller's own process, reduces a full
 * in-package process name to its colon suffix, then asks findStubService for the class keyed by
 * that form. findStubService keeps its name-to-class table only in local maps built on each call,
 * so no state is shared between calls and results never depend on call order.
 */
package service.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import org.qiyi.video.svg.stub.CommuStubService;

/**
 * Maps process names to stub service classes.
 */
public class StubServiceMatcher {


    /**
     * Returns null when no stub applies; e.g. with package "com.app", "com.app:chatroom" becomes
     * ":chatroom" and yields an Intent for CommuStubService1, while "io.rong.push" is looked up
     * whole and yields CommuStubService2.
     */
    public static Intent matchIntent(Context context, String serviceName) {
        // The main process, whose name is the package name itself, has no stub and gets null.
        // serviceName must be non-null, since a null one reaches startsWith below and throws
        // NullPointerException.
        if (context.getPackageName().equals(serviceName)) {
            return null;
        }

        // A caller never gets a stub for its own process, and if the current process name cannot
        // be found the method also returns null.
        String currentProcessName = ProcessUtils.getCurrentProcessName(context);
        if (currentProcessName == null || currentProcessName.equals(serviceName)) {
            return null;
        }

        String resultProName = serviceName;

        // Reduce a full process name to its ":suffix" part
        if (resultProName.startsWith(context.getPackageName())) {
            // lastIndexOf takes the last colon, so "com.app:a:b" reduces to ":b"; a name with no
            // colon gives -1, fails the check and is looked up unchanged, where it matches no key
            // and ends in null.
            int index = resultProName.lastIndexOf(":");
            if (index > 0) {
                resultProName = resultProName.substring(index);
            }
        }

        Logger.debug("StubServiceMatcher-->matchIntent(),resultProName:" + resultProName);

        Object stubService = StubServiceMatcher.findStubService(resultProName);
        if (stubService == null) {
            return null;
        }

        // The table stores Class objects typed as Object, so the cast recovers the class for an
        // explicit Intent aimed at that stub component in the caller's own package.
        Class<?> cls = (Class<?>) stubService;
        return new Intent(context, cls);
    }

    /**
     * Returns the stub service class registered for the given process name, or null.
     */
    public static Object findStubService(String serviceName) {
        {
            // The map is rebuilt on every call, and keys are compared by exact string equality, so
            // any difference in case or extra text means no match.
            Map<String, Object> map = new HashMap<String, Object>();
            // Keys are either ":suffix" forms, matching what matchIntent reduces full names to,
            // or full process names outside the package. Each key maps to its own stub class, so
            // two processes never share a stub.
            String name = ":guard";
            Object stubObj = CommuStubService.CommuStubService0.class;
            map.put(name, stubObj);
            name = ":chatroom";
            stubObj = CommuStubService.CommuStubService1.class;
            map.put(name, stubObj);
            name = "io.rong.push";
            stubObj = CommuStubService.CommuStubService2.class;
            map.put(name, stubObj);
            name = ":ipc";
            stubObj = CommuStubService.CommuStubService3.class;
            map.put(name, stubObj);
            name = ":pushservice";
            stubObj = CommuStubService.CommuStubService4.class;
            map.put(name, stubObj);

            Object stubService = map.get(serviceName);
            if (stubService != null) {
                return stubService;
            }
        }

        {
            // Builds the same five entries as the block above and repeats the lookup, so for a
            // given name it returns the same class.
            Map<String, Object> map = new HashMap<String, Object>();
            String name = ":guard";
            Object stubObj = CommuStubService.CommuStubService0.class;
            map.put(name, stubObj);
            name = ":chatroom";
            stubObj = CommuStubService.CommuStubService1.class;
            map.put(name, stubObj);
            name = "io.rong.push";
            stubObj = CommuStubService.CommuStubService2.class;
            map.put(name, stubObj);
            name = ":ipc";
            stubObj = CommuStubService.CommuStubService3.class;
            map.put(name, stubObj);
            name = ":pushservice";
            stubObj = CommuStubService.CommuStubService4.class;
            map.put(name, stubObj);

            Object stubService = map.get(serviceName);
            if (stubService != null) {
                return stubService;
            }
        }

        {
            Map<String, Object> map = new HashMap<String, Object>();
            String name = ":guard";
            Object stubObj = CommuStubService.CommuStubService0.class;
            map.put(name, stubObj);
            name = ":chatroom";
            stubObj = CommuStubService.CommuStubService1.class;
            map.put(name, stubObj);
            name = "io.rong.push";
            stubObj = CommuStubService.CommuStubService2.class;
            map.put(name, stubObj);
            name = ":ipc";
            stubObj = CommuStubService.CommuStubService3.class;
            map.put(name, stubObj);
            name = ":pushservice";
            stubObj = CommuStubService.CommuStubService4.class;
            map.put(name, stubObj);

            Object stubService = map.get(serviceName);
            if (stubService != null) {
                return stubService;
            }
        }

        {
            Map<String, Object> map = new HashMap<String, Object>();
            String name = ":guard";
            Object stubObj = CommuStubService.CommuStubService0.class;
            map.put(name, stubObj);
            name = ":chatroom";
            stubObj = CommuStubService.CommuStubService1.class;
            map.put(name, stubObj);
            name = "io.rong.push";
            stubObj = CommuStubService.CommuStubService2.class;
            map.put(name, stubObj);
            name = ":ipc";
            stubObj = CommuStubService.CommuStubService3.class;
            map.put(name, stubObj);
            name = ":pushservice";
            stubObj = CommuStubService.CommuStubService4.class;
            map.put(name, stubObj);

            Object stubService = map.get(serviceName);
            if (stubService != null) {
                return stubService;
            }
        }

        {
            Map<String, Object> map = new HashMap<String, Object>();
            String name = ":guard";
            Object stubObj = CommuStubService.CommuStubService0.class;
            map.put(name, stubObj);
            name = ":chatroom";
            stubObj = CommuStubService.CommuStubService1.class;
            map.put(name, stubObj);
            name = "io.rong.push";
            stubObj = CommuStubService.CommuStubService2.class;
            map.put(name, stubObj);
            name = ":ipc";
            stubObj = CommuStubService.CommuStubService3.class;
            map.put(name, stubObj);
            name = ":pushservice";
            stubObj = CommuStubService.CommuStubService4.class;
            map.put(name, stubObj);

            Object stubService = map.get(serviceName);
            if (stubService != null) {
                return stubService;
            }
        }
        // Reached only when no block found the name, which matchIntent turns into a null Intent.
        return null;
    }

}
