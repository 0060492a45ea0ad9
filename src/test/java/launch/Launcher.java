/*
 * Sets remoteconfig.url to the backend's local remote-config path unless it is already set, then
 * runs only LaunchApp.launch through JUnitCore. It prints every failure trace and exits with 0 on
 * success or 1 otherwise.
 */
package launch;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the app (LaunchApp) in Robolectric, which starts the backend stand-in (that also serves the
 * remote-config values) inside its sandbox, as the tests do, so that its TLS runs on the sandbox's
 * security providers.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        System.getProperties().putIfAbsent("remoteconfig.url", "http://127.0.0.1:" + BackendServer.port() + "/remote-config");
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code carries the result, since JUnitCore.run only returns it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
