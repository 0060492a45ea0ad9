/*
 * Wraps a modal, non-cancellable progress HUD that shows an animated spinner over a half-dimmed
 * activity. A null activity leaves the HUD unset, which makes show and dismiss no-ops.
 */
package app.support;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.priberex.everyday.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import app.logging.ErrorLogger;

public class LoadingHud
{
    private KProgressHUD progressHud;

    public LoadingHud(Activity activity)
    {
        if (activity != null)
        {
            final ImageView spinner = new ImageView(activity);

            spinner.setBackgroundResource(R.drawable.grey_spinner_animation);
            // The cast expects the spinner drawable to be an animation list. The animation is
            // started here, before the HUD is ever shown.
            AnimationDrawable background = (AnimationDrawable) spinner.getBackground();

            if (background != null)
            {
                background.start();
            }

            // 90 by 90 size, background colour 0 and 0.5 dimming of the activity behind it.
            progressHud = KProgressHUD.create(activity)
                    .setCustomView(spinner)
                    .setCancellable(false)
                    .setSize(90, 90)
                    .setBackgroundColor(0)
                    .setDimAmount(0.5f);
        }
    }

    public void show()
    {
        if (progressHud != null)
        {
            progressHud.show();
        }
    }

    public void dismiss()
    {
        // Dismisses only while showing. An exception from dismiss is logged instead of reaching
        // the caller.
        if ((progressHud != null) && (progressHud.isShowing()))
        {
            try
            {
                progressHud.dismiss();
            }
            catch (Exception e)
            {
                ErrorLogger.logError(e, "dismiss");
            }
        }
    }

}
