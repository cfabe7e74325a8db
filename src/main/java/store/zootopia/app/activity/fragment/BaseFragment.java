/*
 * Empty Fragment subclass that the app's fragments extend; it adds no behavior.
 */
package store.zootopia.app.activity.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
