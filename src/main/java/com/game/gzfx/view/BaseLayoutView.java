/*
 * Shared base for the view classes: an inflater, the inflated root view, and click handling.
 */
package com.game.gzfx.view;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayoutView implements View.OnClickListener {

	protected LayoutInflater inflater;

	protected View contentView;

}
