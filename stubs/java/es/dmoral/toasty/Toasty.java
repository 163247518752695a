/*
 * Stand-in for the Toasty library, which no registry serves: custom(...) builds a real Toast
 * showing the message in the given text colour on a rounded background of the tint colour.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private Toasty() { }

    /**
     * Ignores icon and withIcon; Toasty draws the icon when withIcon is true.
     */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
                               int textColor, int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        if (shouldTint) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(tintColor);
            background.setCornerRadius(24 * density);
            view.setBackground(background);
        }
        Toast toast = Toast.makeText(context, message, duration);
        toast.setView(view);
        return toast;
    }
}
