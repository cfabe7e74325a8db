package store.zootopia.app.view;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. Each subclass builds its Dialog in onCreateDialog and is shown
 * through a FragmentTransaction with show(ft, tag); getDialog() and dismiss() come from
 * DialogFragment.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Null or empty text shows as an empty string rather than "null".
     */
    public void setText(TextView view, String text) {
        if (view != null) {
            view.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }
}
