package svg;

import app.ipc.binder.BinderLocator;

/**
 * The handle SvgHelper.getDispatcherCommunicator(context) hands out: finds the binder a process
 * registered for a service interface (getBinder(Class), keyed by the class's canonical name).
 */
public interface DispatcherCommunicator extends BinderLocator {
}
