package com.cy.activity;

import android.app.Activity;

/**
 * Base activity of the platform's own screens.
 */
public class CyBaseActivity extends Activity
{
}
