/*
 * Start screen. It inflates its own layout instead of the submenu, hides the toolbar, and wires
 * two buttons to the activity's showPatientsFragment and showDoctorsFragment. It keeps its own
 * toolbarDelegate field, which hides the base one, and overrides the accessors so they read and
 * write this field.
 */
package com.mivivel.apos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mivivel.apos.R;
import com.mivivel.apos.ToolbarDelegate;

public class HomeFragment extends BaseFragment {

    private ToolbarDelegate toolbarDelegate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View homeView = inflater.inflate(R.layout.home, container, false);

        // Casting a null activity gives null. The null checks below cover that case, but a
        // non-delegate activity still throws.
        toolbarDelegate = (ToolbarDelegate) getActivity();

        // INVISIBLE hides the toolbar but keeps its layout space.
        if (toolbarDelegate != null)
            toolbarDelegate.setVisibility(View.INVISIBLE);

        Button btnPatients = (Button) homeView.findViewById(R.id.btn_home_patients);
        btnPatients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a later setToolbarDelegate call changes
                // where clicks go.
                if (toolbarDelegate != null)
                    toolbarDelegate.showPatientsFragment();
            }
        });


        Button btnDoctors = (Button) homeView.findViewById(R.id.btn_home_doctors);
        btnDoctors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarDelegate != null)
                    toolbarDelegate.showDoctorsFragment();
            }
        });
        return homeView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockOrientation();
    }

    /**
     * Overridden so callers reach this class's field rather than BaseFragment's.
     */
    @Override
    public ToolbarDelegate getToolbarDelegate() {
        return toolbarDelegate;
    }

    @Override
    public void setToolbarDelegate(ToolbarDelegate toolbarDelegate) {
        this.toolbarDelegate = toolbarDelegate;
    }
}
