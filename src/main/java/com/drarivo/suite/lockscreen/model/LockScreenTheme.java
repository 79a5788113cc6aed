/*
 * A plain mutable record whose public fields callers set directly. isLocked combines the four lock
 * flags, and compareTo orders themes by orderId for sorting.
 */
package com.drarivo.suite.lockscreen.model;

/**
 * One lock-screen layout of the layouts tab: its preview, whether it is the chosen one, and what
 * still locks it. Themes sort by orderId, the place the tab shows them in.
 */
public class LockScreenTheme implements Comparable<LockScreenTheme> {

    public int themeId;
    public int orderId;
    public int imageResId;
    public boolean isChecked;
    /** Unlocked by the share ladder. */
    public boolean needVipPermission;
    /** Unlocked by the special WeChat share, inside its dates. */
    public boolean needSpecialVipPermission;
    public boolean needNewYear;
    /** Unlocked by installing a promoted app. */
    public boolean needAd;

    /** Whether anything still locks this layout. */
    public boolean isLocked() {
        return needVipPermission || needSpecialVipPermission || needNewYear || needAd;
    }

    @Override
    public int compareTo(LockScreenTheme other) {
        // Compares rather than subtracting, so extreme orderId values can't overflow. For example,
        // 2 against 5 gives -1, and equal ids give 0.
        return orderId < other.orderId ? -1 : (orderId == other.orderId ? 0 : 1);
    }
}
