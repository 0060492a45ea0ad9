/*
 * View binding for activity_login. bind looks up the two required children of the given root and
 * wraps the offline strip in its own binding. If a child is absent, bind fails with that id's
 * resource name. inflate creates the layout and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.priberex.everyday.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_login layout: the fragment container and the offline strip.
 */
public final class ActivityLoginBinding {
    /**
     * Root of the layout; it must be a LinearLayout, or the cast in bind fails.
     */
    private final LinearLayout rootView;

    public final FrameLayout contentFrame;

    public final OfflineLayoutBinding offlineLayout;

    private ActivityLoginBinding(LinearLayout rootView, FrameLayout contentFrame,
            OfflineLayoutBinding offlineLayout) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.offlineLayout = offlineLayout;
    }

    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Breaking out of this block reports the id of the first missing view.
        int id;
        missingId: {
            id = R.id.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.layout_offline;
            View offlineView = ViewBindings.findChildViewById(rootView, id);
            if (offlineView == null) {
                break missingId;
            }

            return new ActivityLoginBinding((LinearLayout) rootView, contentFrame,
                    OfflineLayoutBinding.bind(offlineView));
        }
        // id still holds the id that was being checked at the break, e.g. R.id.layout_offline when
        // the content frame was found but the strip was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not applied, and the view is
        // attached to nothing.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
