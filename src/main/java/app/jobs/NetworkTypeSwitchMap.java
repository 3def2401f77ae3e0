/*
 * Maps each NetworkType constant to a fixed case number, 1 for NOT_REQUIRED through 5 for METERED,
 * indexed by ordinal, so a switch can branch on the number.
 */
package app.jobs;

import androidx.work.NetworkType;

public abstract class NetworkTypeSwitchMap {
    public static final int[] $SwitchMap$workmanager$NetworkType = new int[NetworkType.values().length];

    static {
        // Each entry has its own catch, so a constant missing at run time leaves its slot 0 while
        // the rest are still filled.
        try {
            $SwitchMap$workmanager$NetworkType[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$workmanager$NetworkType[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$workmanager$NetworkType[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$workmanager$NetworkType[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$workmanager$NetworkType[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
