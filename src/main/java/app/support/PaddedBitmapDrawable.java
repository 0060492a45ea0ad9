/*
 * Draws a bitmap shifted vertically against the canvas clip. The offset is built from the clip
 * height, the bitmap height and a small padding dimension.
 */
package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.priberex.everyday.R;

public class PaddedBitmapDrawable extends BitmapDrawable {

    private float verticalPadding;

    public PaddedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);

        verticalPadding = res.getDimension(R.dimen.padding_small);
    }

    @Override
    public void draw(Canvas canvas) {
        int height = canvas.getClipBounds().height();
        int drawableHeight = getIntrinsicHeight();

        canvas.save();

        // Example: a 100 px clip, a 40 px bitmap and 8 px padding give -50 + 20 + 8 - 5 = -27,
        // which moves the bitmap 27 px up. The integer halves are truncated before the float
        // padding is added.
        canvas.translate(0, -height / 2 + drawableHeight / 2 + verticalPadding - 5);

        super.draw(canvas);

        canvas.restore();
    }
}
