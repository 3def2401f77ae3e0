/*
 * Immutable pair of a tab id and an icon id, with equals, hashCode and toString based on both
 * values.
 */
package app.payment.ui;

import app.util.CommonUtils;

public final class TabIcon {
    public final int id;
    public final int icon;

    public TabIcon(int id, int icon) {
        this.id = id;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TabIcon)) {
            return false;
        }
        TabIcon tabIcon = (TabIcon) other;
        if (id != tabIcon.id) {
            return false;
        }
        return icon == tabIcon.icon;
    }

    @Override
    public final int hashCode() {
        // Combines id then icon with factor 31; for example, id 2 and icon 5 give 2*31 + 5 = 67.
        int result = Integer.hashCode(id) * 31;
        return Integer.hashCode(icon) + result;
    }

    @Override
    public final String toString() {
        return CommonUtils.appendAndClose(new StringBuilder("TabIcon(id=").append(id).append(", icon="), icon, ')');
    }
}
