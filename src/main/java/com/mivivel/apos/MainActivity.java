package com.mivivel.apos;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mivivel.apos.thread.Syncher;
import com.mivivel.apos.ui.DoctorsFragment;
import com.mivivel.apos.ui.HomeFragment;
import com.mivivel.apos.ui.PatientsFragment;

import org.json.JSONObject;

/**
 * Hosts the fragment container and bottom toolbar, and acts as both toolbar and content delegate
 * for its fragments.
 */
public class MainActivity extends ActionBarActivity implements ToolbarDelegate, ContentDelegate {

	/**
	 * Static so that a recreated activity, which skips creating it, still reads the same instance;
	 * a new process starts one again.
	 */
	private static Syncher syncher;
	private HomeFragment homeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// we need to do this first, because according to docs
		// FEATURE_NO_TITLE must be set on the activity,
		// before SetContentView
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Hiding the action bar is best effort; any failure here is ignored so that setup
		// continues.
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
		}
		
		setContentView(R.layout.activity_main);
		
		// Fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// If activity is created from fresh (else if its recreated due to
		// orientation change etc.)
		if (savedInstanceState == null)
			// Only on a fresh start. On recreation the fragment manager restores the container.
			setHomeFragment();
		// On recreation the static syncher is kept, unless the process is new.
		if (savedInstanceState == null || syncher == null) {
			syncher = new Syncher(this);
			syncher.execute();
		}

		
		Button homeButton = (Button) findViewById(R.id.btn_bottombar_menu);
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// this pops the fragment stack back to the home fragment	
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				// Home is added without a back stack entry, so it becomes the new root.
				setHomeFragment();
			}
		});

		Button patientsButton = (Button) findViewById(R.id.btn_bottombar_patients);
		patientsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPatientsFragment();
			}
		});

		Button doctorsButton = (Button) findViewById(R.id.btn_bottombar_doctors);
		doctorsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDoctorsFragment();
			}
		});

		ImageView backButton = (ImageView) findViewById(R.id.btn_bottombar_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Pops only the top entry; with an empty back stack this does nothing.
				getSupportFragmentManager().popBackStackImmediate(null, 0);
			}
		});

	}

	/**
	 * Locks the orientation to portrait when the bool resource
	 * portrait_only is set
	 */
	public void lockOrientation() {
		if (this.getResources().getBoolean(R.bool.portrait_only))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Replaces the container without adding to the back stack, so home is never a poppable entry.
	 */
	private void setHomeFragment() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		homeFragment = new HomeFragment();
		homeFragment.setToolbarDelegate(this);
		ft.replace(R.id.container, homeFragment);
		ft.commit();
	}

	// Toolbar delegate
	public void enableAllButtons() {
		// Only direct Button children of the toolbar are reset; other views and nested buttons are
		// left as they are.
		ViewGroup toolbar = (ViewGroup) findViewById(R.id.toolbar);
		int count = toolbar.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = toolbar.getChildAt(i);
			if (v instanceof Button) {
				v.setEnabled(true);
				((Button) v).setTextColor(getResources().getColor(
						R.color.toolbar_text));
			}
		}
	}

	/**
	 * The id must name a Button in this activity's layout.
	 */
	public void disableButton(int id) {
		Button btn = (Button) findViewById(id);
		btn.setEnabled(false);
		btn.setTextColor(getResources().getColor(R.color.toolbar_text_disabled));
	}

	public void setVisibility(int visibility) {
		View toolbar = findViewById(R.id.toolbar);
		toolbar.setVisibility(visibility);
	}

	@Override
	public void showPatientsFragment() {
		// Clears the whole back stack first so sections never pile up; the new fragment gets one
		// entry, so back returns to home.
		this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PatientsFragment patientsFragment = new PatientsFragment();
        patientsFragment.setToolbarDelegate(this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.replace(R.id.container, patientsFragment);
        ft.addToBackStack(null);
        ft.commit();
		
	}
	
	@Override
	public void showDoctorsFragment() {
		// Same flow as the patients section.
		this.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DoctorsFragment doctorsFragment = new DoctorsFragment();
        doctorsFragment.setToolbarDelegate(this);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.replace(R.id.container, doctorsFragment);
        ft.addToBackStack(null);
        ft.commit();
		
	}
	
	// Content delegate
	public JSONObject getJson() {
		// The syncher started by onCreate in this process.
		return syncher.getJson();
	}
	
	public JSONObject getDynamicJson(){
		return syncher.getDynamicJson();
	}
	
	public boolean hasError(){
		return syncher.hasError();
	}
}
