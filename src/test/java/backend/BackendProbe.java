package backend;

import java.util.List;

/** Lets a test look at, or set, what the running backend stand-in holds. */
public final class BackendProbe {

    private BackendProbe() {
    }

    /** The sponsor ids the member follows on the backend. */
    public static List<Integer> followedSponsors(String memberId) {
        return BackendServer.model().followings(memberId).stream()
                .map(f -> f.get("sponsor_id").getAsInt()).toList();
    }

    /** Sets a value the backend serves at /remote-config. */
    public static void setRemoteConfig(String key, long value) {
        BackendServer.model().remoteConfig.addProperty(key, value);
    }
}
