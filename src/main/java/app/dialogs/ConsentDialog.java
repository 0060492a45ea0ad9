/*
 * Shows a non-cancelable consent prompt whose title, description and two button labels are each
 * fetched by key through ContentfulCopyLoader, with a local string resource passed alongside. The
 * activity comes from the constructor or, when the framework recreates the dialog through the
 * no-argument constructor, from requireActivity in onCreateView. In that case the refresh callback
 * falls back to a parent fragment that implements Refreshable. The affirmative button dismisses
 * and then calls refresh if a callback exists; the negative button only dismisses.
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

import app.support.Refreshable;

import app.ui.binding.HostOfferConsentBinding;

public class ConsentDialog extends DialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so views may be touched only between those
     * two callbacks.
     */
    private HostOfferConsentBinding binding;
    private Activity activity;
    /**
     * Can stay null when neither the constructor nor a parent fragment supplies one; the OK
     * handler checks for that.
     */
    private Refreshable callback;

    /**
     * For the framework when it recreates the dialog; the activity and the callback then come from
     * the host in onCreateView.
     */
    public ConsentDialog() {
        this(null, null);
    }

    public ConsentDialog(Activity activity, Refreshable refreshable) {
        this.activity = activity;
        callback = refreshable;
        // Blocks back-press and outside-touch dismissal, so the dialog closes only through one of
        // the two buttons.
        setCancelable(false);
    }


    private void bindTexts() {
        binding.consentTitle.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "5b60EtovVr0eIllItiBQm9",
                activity.getString(R.string.want_more_miles)));
        binding.consentDesc.setText(ContentfulCopyLoader.getDescriptionText(activity,
                "3XYQGeC879g5flRZYW0R8",
                activity.getString(R.string.consent_popup_desc)));
        binding.okButton.setText(ContentfulCopyLoader.getCtaText(activity,
                "7CL0YEr38a7I86la3FLXIA",
                activity.getString(R.string.yes_please)));
        binding.noButton.setText(ContentfulCopyLoader.getCtaText(activity,
                "zj45hh4Ko79DW3K3pBE7k",
                activity.getString(R.string.not_now)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = HostOfferConsentBinding.inflate(inflater, container, false);
        // Replaces any constructor value, so later steps always use the activity that currently
        // hosts the fragment.
        activity = requireActivity();
        // A callback given to the constructor takes precedence; the parent fragment is used only
        // when none was given.
        if (callback == null && getParentFragment() instanceof Refreshable) {
            callback = (Refreshable) getParentFragment();
        }
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int margin = (int) activity.getResources().getDimension(R.dimen.margin_ll_lmedium);
        // Leaves the margin on both sides, e.g. a 1080 px wide screen with a 48 px margin gives a
        // 984 px dialog.
        int width = displayMetrics.widthPixels - 2 * margin;
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding and activity are already set when the texts are
        // loaded.
        bindTexts();
        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.refresh();
                }
            }
        });
        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
