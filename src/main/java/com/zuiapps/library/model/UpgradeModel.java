/*
 * A plain serializable holder, so it can travel as an intent extra, such as the model extra that
 * UpgradeDialog reads.
 */
package com.zuiapps.library.model;

import java.io.Serializable;

/**
 * A newer version offered to the user: its code, where to download it, what changed, and what the
 * dialog does when it is put off.
 */
public class UpgradeModel implements Serializable {

    public enum Action {
        NEXT
    }

    public int versionCode;
    public String downloadUrl;
    public String changeLog;
    public Action action;
}
