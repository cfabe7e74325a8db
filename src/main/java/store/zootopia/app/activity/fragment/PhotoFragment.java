/*
 * newInstance stores the path in the arguments, which the system keeps when it recreates the
 * fragment, and onCreateView reads it back to load the picture.
 */
package store.zootopia.app.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import store.zootopia.app.R;
import store.zootopia.app.utils.ImageUtil;

/**
 * One page of the photo viewer: the picture at "PATH" (an image key or address); a tap closes
 * the viewer.
 */
public class PhotoFragment extends BaseFragment {

    /**
     * Creating pages only through this keeps the "PATH" key the same on both sides.
     */
    public static PhotoFragment newInstance(String path) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PATH", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        ImageView ivPhoto = view.findViewById(R.id.iv_photo);
        // Without arguments the loader is given null rather than the call failing here.
        ImageUtil.loadImg(ivPhoto, getArguments() == null ? null : getArguments().getString("PATH"));
        // Finishes the whole hosting activity, not just this page.
        ivPhoto.setOnClickListener(v -> getActivity().finish());
        return view;
    }
}
