/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.soldatec.android.streaming.activity

class MainActivityModelHelper
