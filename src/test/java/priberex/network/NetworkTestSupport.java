/*
 * Provides network tests with setUp, signIn, await and callback. setUp prepares the backend, the
 * keystore, AppState, the SDK and an empty default Realm. signIn obtains a token through the web
 * sign-in followed by the MemberApi code exchange. await and callback turn asynchronous callbacks
 * into a result the test thread can wait for and assert on.
 */
package priberex.network;

import android.app.Application;
import android.security.keystore.InMemoryKeyStoreProvider;

import app.members.MemberApi;
import backend.BackendServer;

import com.priberex.everyday.AppTestSupport;
import com.priberex.everyday.models.EKMemberDetail;
import com.priberex.everyday.models.EKSSOAccessToken;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.AuthInterceptor;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/** Starts the backend stand-in, sets the app's network layer up and signs a seed member in. */
public final class NetworkTestSupport {
    private NetworkTestSupport() {
    }

    /** Starts the backend, initialises the SDK the way the application does and empties Realm. */
    public static void setUp() throws Exception {
        BackendServer.start();
        InMemoryKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // Called for its effect on AppState only; the returned instance is discarded.
        AppState.getInstance(app);
        SdkInitializer.initialize(app, new AuthInterceptor());
        // Every test starts from an empty default Realm. Try-with-resources closes the instance
        // opened here.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.deleteAll());
        }
    }

    /**
     * Signs in on the web page, exchanges the code through MemberApi and returns the token, as the
     * login screen does before it saves it.
     */
    public static EKSSOAccessToken signIn(String user, String password) throws Exception {
        // signIn returns the sign-in result, and codeOf takes the authorization code out of it.
        String code = AppTestSupport.codeOf(AppTestSupport.signIn(user, password));
        Response<EKMemberDetail> response = await(cb -> MemberApi.exchangeAuthCode(code, new MemberApi.ApiCallback<EKMemberDetail>() {
            @Override
            public void onError(Throwable throwable) {
                // An exchange error fails the test by throwing inside the callback; no response is
                // handed to await.
                throw new AssertionError(throwable);
            }

            @Override
            public void onSuccess(Response<EKMemberDetail> r) {
                cb.accept(r);
            }
        }));
        // Only the token from the returned member detail is given back; it is not saved here.
        return response.body().getToken();
    }

    /** Runs a call and idles the main looper until its callback has handed over the response. */
    public static <T> Response<T> await(Consumer<Consumer<Response<T>>> call) throws InterruptedException {
        // Atomic because the callback may set the value on a thread other than the one polling it.
        AtomicReference<Response<T>> result = new AtomicReference<>();
        call.accept(result::set);
        // Polls up to 500 times, each with a 10 ms sleep and a main-looper idle. That gives
        // roughly five seconds of real time before failing with "no response".
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        if (result.get() == null) {
            throw new AssertionError("no response");
        }
        return result.get();
    }

    /** A ResultCallback handing the response on; a transport failure fails the test. */
    public static <T> RemoteDataSync.ResultCallback<T> callback(Consumer<Response<T>> onResponse) {
        return new RemoteDataSync.ResultCallback<T>() {
            @Override
            public void onSuccess(Response<T> response) {
                onResponse.accept(response);
            }

            @Override
            public void onError(Throwable err) {
                // A transport failure becomes an AssertionError thrown on whatever thread runs
                // this callback.
                throw new AssertionError(err);
            }
        };
    }
}
