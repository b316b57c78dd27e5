package com.game.sdk.util;

import android.content.Context;

public class MResource
{
  // Looks up a resource id of the app's package by its type and name
  public static int getIdByName(Context context, String type, String name)
  {
    // getIdentifier returns 0 when no resource matches.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
