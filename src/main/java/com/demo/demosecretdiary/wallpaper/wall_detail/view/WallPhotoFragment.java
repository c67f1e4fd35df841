/*
 * Page fragment that shows one photo from a file path. The path travels in the arguments bundle
 * set by newInstance, is read back in onCreate, and is loaded into the image view when the view is
 * created; attaching requires the host to implement the listener interface.
 */
package com.demo.demosecretdiary.wallpaper.wall_detail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.bumptech.glide.Glide;
import com.personaldiary.secretediarywithpasscode.R;

public class WallPhotoFragment extends Fragment {

    ImageView photoView;
    private String photoPath = "";
    private FragmentInteractionListener listener;


    /**
     * The framework needs this empty constructor to recreate the fragment, which is why the path
     * goes through the arguments rather than a constructor.
     */
    public WallPhotoFragment() {
    }

    public static WallPhotoFragment newInstance(String pathStr) {
        WallPhotoFragment fragment = new WallPhotoFragment();
        Bundle args = new Bundle();
        args.putString("param1", pathStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoPath = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        photoView = contentView.findViewById(R.id.iv);

        // The path is turned into a file URI, and a thumbnail at 30 percent size is shown first
        // while the full image loads, cropped to fill the view.
        Glide.with(this)
                .load(FileUriBuilder.build(photoPath, "file"))
                .centerCrop()
                .thumbnail(0.3f)
                .into(photoView);

        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host does not implement the interface;
        // SecretWallDetailActivity does.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface FragmentInteractionListener {
    }
}
