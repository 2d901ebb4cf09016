/*
 * Lets fragments change toolbar buttons and visibility, and switch sections.
 */
package com.mivivel.apos;

public interface ToolbarDelegate {
	void enableAllButtons();
	void disableButton(int id);
	void setVisibility(int visibilityState);
	void showPatientsFragment();
	void showDoctorsFragment();
}
