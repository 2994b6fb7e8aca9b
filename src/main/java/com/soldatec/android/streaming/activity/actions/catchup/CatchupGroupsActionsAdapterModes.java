package com.soldatec.android.streaming.activity.actions.catchup;

/**
 * Integer modes for the adapter; stringValueOf returns the text "null", not a null reference, for
 * values outside 1–3.
 */
public final class CatchupGroupsActionsAdapterModes
{
  public static final int CatchupGroups = 1; //displays only catchup groups
  public static final int Days = 2;  //displays only days (of selected catchup group)
  public static final int Catchups = 3; //displays catchups (of selected day of selected catchup group)
  
  public static String stringValueOf(int mode)
  {
    if (mode == 1)
    {
      return "CatchupGroups";
    }
    else if (mode == 2)
    {
      return "Days";
    }
    else if (mode == 3)
    {
      return "Catchups";
    }
    else
    {
      return "null";
    }
  }
}
