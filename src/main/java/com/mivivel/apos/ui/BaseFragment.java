/*
 * Base for the submenu screens. Creating the view starts a Syncher task, inflates the submenu
 * layout, takes the host activity as the ToolbarDelegate and shows the toolbar. It keeps the
 * inflated root so that setLabelText and addButton can find the label and the button holder, so
 * subclasses must call super.onCreateView before using them. Each added button opens a
 * ContentFragment for its ContentNode and pushes that change onto the back stack. onCreate locks
 * the screen to portrait when the resource flag asks for it.
 */
package com.mivivel.apos.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;
import com.mivivel.apos.ToolbarDelegate;
import com.mivivel.apos.thread.Syncher;

public class BaseFragment extends Fragment {

    /**
     * Argument key for the node's name. ContentFragment turns it back into an enum with
     * ContentNode.valueOf.
     */
    public static final String NODE_TO_READ = "nodeToRead";
    public static final String TITLE = "title";

    /**
     * Root of the inflated submenu layout. It stays null until onCreateView runs, so setLabelText
     * and addButton work only after that.
     */
    private ViewGroup container;
    protected ToolbarDelegate toolbarDelegate;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //thread que sincroniza dados
        Syncher syncher = new Syncher(getActivity());
        // Started each time the view is built, and that includes returning to this screen from the
        // back stack.
        syncher.execute();

        View submenuView = inflater.inflate(R.layout.submenu_layout, container, false);
        // The host activity must implement ToolbarDelegate, or this cast throws
        // ClassCastException.
        toolbarDelegate = (ToolbarDelegate) getActivity();
        toolbarDelegate.setVisibility(View.VISIBLE);
        this.container = (ViewGroup) submenuView;
        return submenuView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockOrientation();
    }

    protected void setLabelText(final int resourceString) {
        TextView label = (TextView) container.findViewById(R.id.label);
        label.setText(resourceString);
    }

    protected void addButton(final int stringCode, final ContentNode contentNode) {
        ViewGroup submenuButtonsContainer = (ViewGroup) container.findViewById(R.id.submenu_buttons);
        final Button btn = (Button) getLayoutInflater(null).inflate(R.layout.item_btn_submenu, submenuButtonsContainer, false);
        // stringCode is a string resource id. The same text is later read back as the content
        // screen's title.
        btn.setText(stringCode);//texto traduzido no xml
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                ContentFragment contentFragment = new ContentFragment();
                Bundle bundle = new Bundle();
                // The node travels as a string because Bundle has no enum slot. ContentFragment
                // picks its parser from it.
                bundle.putString(BaseFragment.NODE_TO_READ, contentNode.toString());
                bundle.putCharSequence(BaseFragment.TITLE, btn.getText());
                contentFragment.setArguments(bundle);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);//efeito fade na troca de fragments
                // Replaces whatever fragment sits in the activity's R.id.container, which is this
                // submenu itself.
                transaction.replace(R.id.container, contentFragment);
                transaction.addToBackStack(null);//fazendo assim nao para de pular de fragment para fragment (volta para esse ao clicar em voltar do aparelho)
                transaction.commit();
            }
        });
        submenuButtonsContainer.addView(btn);
    }

    public void lockOrientation() {
        // Orientation is changed only when the flag is true. Otherwise the activity's current
        // request is left as it is.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public ToolbarDelegate getToolbarDelegate() {
        return toolbarDelegate;
    }

    public void setToolbarDelegate(ToolbarDelegate toolbarDelegate) {
        this.toolbarDelegate = toolbarDelegate;
    }
}
