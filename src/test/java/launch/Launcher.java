package launch;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the backend stand-in (which also serves the remote-config values), then runs the app
 * (LaunchApp) in Robolectric.
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        BackendServer.start();
        System.getProperties().putIfAbsent("remoteconfig.url", "http://127.0.0.1:" + BackendServer.port() + "/remote-config");
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
