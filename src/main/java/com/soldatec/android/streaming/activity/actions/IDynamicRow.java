package com.soldatec.android.streaming.activity.actions;

/**
 * This viewholder interface has to be implemented by the row which food comes from another row at related
 * load operations.
 *
 */
public interface IDynamicRow
{
}
