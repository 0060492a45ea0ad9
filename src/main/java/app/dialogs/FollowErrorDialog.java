/*
 * Shows a non-cancelable error message with a single OK button that dismisses it. The message is
 * fetched by key through ContentfulCopyLoader with a string resource passed alongside, and is set
 * in onViewCreated after the OK listener is attached. The activity comes from the constructor or,
 * when the framework recreates the dialog, from requireActivity in onCreateView. onResume then
 * uses it to size the window to the screen width minus a margin on each side, centered.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.priberex.everyday.R;

import app.support.ContentfulCopyLoader;

import app.ui.binding.ConsentErrorDialogBinding;

public class FollowErrorDialog extends DialogFragment {

    private Activity activity;
    private ConsentErrorDialogBinding binding;

    /**
     * For the framework when it recreates the dialog; the activity then comes from the host in
     * onCreateView.
     */
    public FollowErrorDialog() {
        this(null);
    }

    public FollowErrorDialog(Activity activity) {
        this.activity = activity;
        // Back press and outside touches are ignored, so only the OK button closes the dialog.
        setCancelable(false);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConsentErrorDialogBinding.inflate(inflater, container, false);
        // Overrides any constructor value, so onViewCreated and onResume use the current host.
        activity = requireActivity();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views while the fragment instance may live on.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int margin = (int) activity.getResources().getDimension(R.dimen.margin_ll_lmedium);
        // For a 720 px screen with a 32 px margin, the window is 656 px wide.
        int width = displayMetrics.widthPixels - 2 * margin;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.okButton.setOnClickListener(this::onCloseClicked);
        binding.consentDesc.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "1Tuj7CNgUlXVkKnreICsBA",
                activity.getString(R.string.error_follow_api_fails)));
    }
}
