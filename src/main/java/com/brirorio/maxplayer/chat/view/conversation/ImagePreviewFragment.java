/*
 * Shows one chat image full screen in a frameless dialog, loaded with Glide. The image comes
 * either from a local file path or from a remote name appended to ChatMessageAdapter.IMAGE_URL.
 * The image name and the fromLocal flag are passed in through the arguments built by newInstance
 * and are read back in onCreate.
 */
package com.brirorio.maxplayer.chat.view.conversation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirorio.maxplayer.R;
import com.brirorio.maxplayer.chat.adapter.ChatMessageAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImagePreviewFragment extends DialogFragment {
    private ImagePreviewHost host;
    private String imageName;
    private boolean fromLocal = false;

    public static ImagePreviewFragment newInstance(String name, boolean fromLocal) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle b = new Bundle();
        b.putString("image_name", name);
        b.putBoolean("fromLocal", fromLocal);
        fragment.setArguments(b);

        return fragment;
    }

    public ImagePreviewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so that it takes effect.
        setStyle(STYLE_NO_FRAME, R.style.MyCustomTheme);
        if (getArguments() != null) {
            imageName = getArguments().getString("image_name");
            fromLocal = getArguments().getBoolean("fromLocal");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_full_screen_image007, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to a host after it is detached.
        host = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView image = (ImageView) view.findViewById(R.id.iv_image);
        // With fromLocal true, imageName is treated as a file path. Otherwise it is a name
        // appended to the base URL, such as IMAGE_URL + "a.jpg".
        if (fromLocal) {
            Glide.with(getActivity()).load(new File(imageName)).placeholder(R.drawable.placehodera).into(image);
        } else {
            // Remote images use the ALL disk cache strategy, which keeps both the source and the
            // resized result, so reopening the same image need not fetch it again.
            Glide.with(getActivity()).load(ChatMessageAdapter.IMAGE_URL + imageName).placeholder(R.drawable.placehodera)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place, so the image is set on the view as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }

            }).
                    into(image);
        }
    }

    public interface ImagePreviewHost {

    }
}
