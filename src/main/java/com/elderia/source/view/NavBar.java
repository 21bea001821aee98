/*
 * Subclass of Navbar that renames its listener type and commit-button toggle; setListener and
 * setRightButtonVisible only delegate to the Navbar methods.
 */
package com.elderia.source.view;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The same title bar as Navbar under the names the article screen uses.
 */
public class NavBar extends Navbar {

	/**
	 * Adds nothing to OnNavigateListener, so any Listener can be passed to setOnNavigate.
	 */
	public interface Listener extends Navbar.OnNavigateListener {
	}

	public NavBar(Activity activity, ViewGroup box) {
		super(activity, box);
	}

	public void setListener(Listener listener) {
		setOnNavigate(listener);
	}

	public void setRightButtonVisible(boolean visible) {
		setCommitBtnVisibility(visible);
	}
}
