/*
 * A settings row with a mutable title and switch flag. equals compares only those two fields,
 * while hashCode and toString also include a fixed id of 1 and a fixed icon id, which are the same
 * for every row.
 */
package app.payment.ui;

import app.text.HashUtils;
import app.util.CommonUtils;

public final class PaymentSettingItem {
    public String title;
    public boolean isSwitchEnable;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentSettingItem)) {
            return false;
        }
        PaymentSettingItem item = (PaymentSettingItem) other;
        // title starts null and is not checked, so comparing an item whose title was never set
        // throws NullPointerException.
        if (!title.equals(item.title)) {
            return false;
        }
        return isSwitchEnable == item.isSwitchEnable;
    }

    // Id 1 and the icon are fixed, so only their constant hashes are mixed in.
    @Override
    public final int hashCode() {
        int result = CommonUtils.combineHash(2131165383, Integer.hashCode(1) * 31, 31);
        int withTitle = HashUtils.combineHash(title, result, 31);
        // The switch flag's hash is added last, after the title, so two rows differing only in the
        // flag hash differently.
        return Boolean.hashCode(isSwitchEnable) + withTitle;
    }

    @Override
    public final String toString() {
        return "PaymentSettingItem(id=1, icon=2131165383, title=" + title + ", isSwitchEnable=" + isSwitchEnable + ")";
    }
}
