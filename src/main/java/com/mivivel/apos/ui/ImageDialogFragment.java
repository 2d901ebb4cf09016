/*
 * Shows an enlarged image in a dialog with no title bar. The source ImageView is passed in through
 * setImageView and stored in a static field shared by all instances. It must therefore be set
 * before the dialog's view is created, and the last call wins. onCreate also clears the activity's
 * requested orientation, so the dialog is free to rotate.
 */
package com.mivivel.apos.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivivel.apos.R;

public class ImageDialogFragment extends DialogFragment {

    /**
     * Static, so it outlives any single dialog and keeps a reference to that view.
     */
    private static ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.image_dialog_layout, container, false);
        ImageView localImageView = (ImageView) dialogView.findViewById(R.id.image_zoom);
        // Reuses the same Drawable object as the source view rather than loading the image again.
        localImageView.setImageDrawable(imageView.getDrawable());
        return dialogView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stays unspecified after the dialog closes, until a fragment's lockOrientation runs
        // again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // A theme of 0 leaves the theme chosen for that style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public void setImageView(ImageView imageView) {
        ImageDialogFragment.imageView = imageView;
    }
}
