/*
 * Declares an empty public class that has no fields or methods.
 */
package com.ixvano.android.idmanager;

public class IDimDefines {}
