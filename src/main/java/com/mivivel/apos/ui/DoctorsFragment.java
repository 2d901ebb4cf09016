/*
 * Doctors submenu. It builds on the base view, sets the label, enables every toolbar button and
 * then disables the doctors one. It adds seven content buttons in the order they appear.
 */
package com.mivivel.apos.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivel.apos.ContentNode;
import com.mivivel.apos.R;

public class DoctorsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because it inflates the layout that setLabelText and addButton search,
        // and it sets toolbarDelegate.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setLabelText(R.string.btn_home_doctors);
        // Enabling all buttons first turns back on a button that another screen disabled.
        toolbarDelegate.enableAllButtons();
        toolbarDelegate.disableButton(R.id.btn_bottombar_doctors);
        // Uses the same apos_pacients node as the patients screen, so both show the same content.
        addButton(R.string.btn_subview_apos, ContentNode.apos_pacients);
        addButton(R.string.btn_subview_olho_seco, ContentNode.olhoseco_doctors);
        addButton(R.string.btn_subview_artigos, ContentNode.articles_doctors);
        addButton(R.string.btn_subview_novidades, ContentNode.news_doctors);
        addButton(R.string.btn_subview_links, ContentNode.links);
        addButton(R.string.btn_subview_contatos, ContentNode.contact);
        addButton(R.string.btn_subview_colaboradores, ContentNode.sponsors);
        return view;
    }


}
