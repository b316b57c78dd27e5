package com.cy.utils;

import android.content.Context;

/**
 * Reads what the last init stored in the "game" preferences.
 */
public class CyFileHelper
{
	private Context context;

	public CyFileHelper(Context context)
	{
		this.context = context;
	}

	/**
	 * "" when no init has stored a token yet.
	 */
	public String gettoke()
	{
		return context.getSharedPreferences("game", Context.MODE_PRIVATE).getString("token", "");
	}
}
