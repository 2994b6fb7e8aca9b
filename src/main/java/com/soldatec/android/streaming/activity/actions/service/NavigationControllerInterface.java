/*
 * Empty interface with no methods in this package.
 */
package com.soldatec.android.streaming.activity.actions.service;

public interface NavigationControllerInterface {
}
