/*
 * Wraps an AlertDialog built from a string title and message, with up to two buttons whose labels
 * are string resource ids. DialogBuilder gathers the settings, and show() builds and shows the
 * dialog and then tints each button that exists. Button clicks go to the builder's listener, which
 * receives the wrapping MessageDialog.
 */
package app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/** A small title/message dialog with up to two buttons, built by DialogBuilder. */
public class MessageDialog {
    public final AlertDialog dialog;

    MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public abstract static class DialogButtonListener {
        public void onPositive(MessageDialog dialog) {
        }

        public void onNegative(MessageDialog dialog) {
        }
    }

    public static class DialogBuilder {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        /**
         * String resource ids for the button labels; 0 means that button is not added.
         */
        public int positiveText;
        public int negativeText;
        /**
         * Color resource ids for the button text; 0 keeps the theme's color.
         */
        public int positiveColor;
        public int negativeColor;
        public DialogButtonListener listener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The resource is read now with context's getString, not when the dialog is shown.
         */
        public DialogBuilder title(int res) {
            title = context.getString(res);
            return this;
        }

        public DialogBuilder message(int res) {
            message = context.getString(res);
            return this;
        }

        public DialogBuilder positiveText(int res) {
            positiveText = res;
            return this;
        }

        public DialogBuilder negativeText(int res) {
            negativeText = res;
            return this;
        }

        public MessageDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            // A one-slot array lets the click lambdas, which are made before the dialog exists,
            // reach the MessageDialog that is filled in after builder.show(). A click can only
            // come after that point.
            MessageDialog[] holder = new MessageDialog[1];
            if (positiveText != 0) {
                builder.setPositiveButton(positiveText, (d, which) -> {
                    if (listener != null) listener.onPositive(holder[0]);
                });
            }
            if (negativeText != 0) {
                builder.setNegativeButton(negativeText, (d, which) -> {
                    if (listener != null) listener.onNegative(holder[0]);
                });
            }
            holder[0] = new MessageDialog(builder.show());
            // getButton returns null for a button that was not added, and tint skips a null
            // button.
            tint(holder[0].dialog.getButton(DialogInterface.BUTTON_POSITIVE), positiveColor);
            tint(holder[0].dialog.getButton(DialogInterface.BUTTON_NEGATIVE), negativeColor);
            return holder[0];
        }

        private void tint(Button button, int color) {
            if (button != null && color != 0) {
                button.setTextColor(ContextCompat.getColor(context, color));
            }
        }
    }
}
