/*
 * Shared base for screens. While a screen is resumed it subscribes to session expiry, and on
 * resume it shows the offline strip when there is no connection. It also offers a reusable loading
 * HUD and two dialogs. A subclass must set offlineLayout before onResume for the strip to appear,
 * and the strip is only ever shown here, never hidden.
 */
package app.base;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priberex.everyday.R;
import com.priberex.everyday.utilities.AppState;
import com.priberex.everyday.utilities.OfferHelper;
import com.priberex.everyday.utilities.SessionUtils;

import app.events.EventDispatcher;
import app.events.SessionExpiredEvent;
import app.support.LoadingHud;

/**
 * Base of every screen: the loading spinner, the offline strip shown while the device is offline,
 * the no-network message, and the redirect to the session-expired login once the refresh token is
 * refused.
 */
public class BaseActivity extends AppCompatActivity implements EventDispatcher.Subscriber<SessionExpiredEvent> {

    /**
     * Never assigned in this class; left for subclasses.
     */
    protected AppState appState;

    /** The screen's offline strip (the included layout_offline), set by the subclass. */
    protected View offlineLayout;

    /** Set once the session-expired redirect has started; screens then schedule no navigation. */
    protected boolean isRedirecting;

    private LoadingHud loadingHud;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front answers a session expiry.
        EventDispatcher.getInstance().register(SessionExpiredEvent.class, this);
        if (!OfferHelper.isNetworkConnected(this)) {
            showOfflineLayout();
        }
    }

    @Override
    protected void onPause() {
        // Unregistering drops every registration of this screen, so a paused screen receives no
        // events.
        EventDispatcher.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onEvent(SessionExpiredEvent event) {
        isRedirecting = true;
        SessionUtils.openUrl("/sessionExpired", true, this);
    }

    public void showLoading() {
        // Created on first use and reused afterwards; hideLoading before any showLoading does
        // nothing.
        if (loadingHud == null) {
            loadingHud = new LoadingHud(this);
        }
        loadingHud.show();
    }

    public void hideLoading() {
        if (loadingHud != null) {
            loadingHud.dismiss();
        }
    }

    public void showOfflineLayout() {
        if (offlineLayout != null) {
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openLocationSettingsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.location_not_enabled)
                .setPositiveButton(R.string.ok, (dialog, which) -> OfferHelper.openLocationSettings(null, this))
                .setNegativeButton(R.string.alert_cancel, null)
                .show();
    }

    public void showNoInternet() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_desc)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
