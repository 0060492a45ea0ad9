/*
 * Test helpers that read and change the backend's in-memory model directly, bypassing HTTP. They
 * let a test reset followings, withdraw a sponsor and put it back, and set remote-config values.
 * Every call goes through BackendServer.model(), so changes last for the whole JVM until undone.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;

/** Lets a test look at, or set, what the running backend stand-in holds. */
public final class BackendProbe {

    private BackendProbe() {
    }

    /** The sponsor ids the member follows on the backend. */
    public static List<Integer> followedSponsors(String memberId) {
        // Maps each following's sponsor_id to an int; the list is empty if the member follows
        // nothing.
        return BackendServer.model().followings(memberId).stream()
                .map(f -> f.get("sponsor_id").getAsInt()).toList();
    }

    /** Undoes a follow, so that a test starts from the seed's followings. */
    public static void unfollow(String memberId, int sponsorId) {
        // Checked first, so calling this for a sponsor not followed changes nothing.
        if (followedSponsors(memberId).contains(sponsorId)) {
            BackendServer.model().unfollow(memberId, sponsorId);
        }
    }

    /** Takes a sponsor off the backend (calls about it then answer 404); returns it for restoreSponsor. */
    public static JsonObject withdrawSponsor(int sponsorId) {
        BackendModel model = BackendServer.model();
        // Locks the model while its sponsor list changes, so the change does not interleave with
        // other code locking the same model; orElseThrow fails if no sponsor has the id.
        synchronized (model) {
            JsonObject sponsor = model.sponsors.stream().filter(s -> s.get("id").getAsInt() == sponsorId).findFirst().orElseThrow();
            model.sponsors.remove(sponsor);
            return sponsor;
        }
    }

    public static void restoreSponsor(JsonObject sponsor) {
        BackendModel model = BackendServer.model();
        synchronized (model) {
            // Appended at the end, so the sponsor list's order can differ from the seed after a
            // withdraw and restore.
            model.sponsors.add(sponsor);
        }
    }

    /** Sets a value the backend serves at /remote-config. */
    public static void setRemoteConfig(String key, long value) {
        // addProperty replaces any earlier value under the same key.
        BackendServer.model().remoteConfig.addProperty(key, value);
    }
}
