/*
 * A plain record whose public fields callers set and read directly, with no logic.
 */
package com.drarivo.suite.lockscreen.model;

/**
 * One row of the security tab: the type's code, its picture and whether it is the type in effect.
 */
public class SecurityTypeModel {

    public int securityType;
    public int imageResId;
    public boolean isChecked;
}
