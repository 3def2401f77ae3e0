/*
 * Describes a payment-card entry by a title id, an icon id and a mutable list position. Seven
 * shared presets are kept as constants, each starting at position -1. equals, hashCode and
 * toString all cover the three fields. Setting position on a shared preset therefore changes
 * equality and the hash for every holder of that preset.
 */
package app.payment.ui;

import app.util.CommonUtils;

public final class PaymentMainCardItem {
    public static final PaymentMainCardItem bankCard = new PaymentMainCardItem(2131821001, 2131165397);
    public static final PaymentMainCardItem walletCard = new PaymentMainCardItem(2131821006, 2131165401);
    public static final PaymentMainCardItem giftCard = new PaymentMainCardItem(2131820991, 2131165395);
    public static final PaymentMainCardItem creditCard = new PaymentMainCardItem(2131820851, 2131165384);
    /**
     * cashCard and prepaidCard pass the same icon id, so equals tells them apart only by title or
     * position.
     */
    public static final PaymentMainCardItem cashCard = new PaymentMainCardItem(2131820704, 2131165394);
    public static final PaymentMainCardItem prepaidCard = new PaymentMainCardItem(2131820699, 2131165394);
    public static final PaymentMainCardItem voucherCard = new PaymentMainCardItem(2131821052, 2131165399);
    public final int title;
    public final Integer icon;
    public int position;

    public PaymentMainCardItem(int title, Integer icon) {
        this.title = title;
        this.icon = icon;
        position = -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMainCardItem)) {
            return false;
        }
        PaymentMainCardItem item = (PaymentMainCardItem) other;
        if (title != item.title) {
            return false;
        }
        // Calls equals on this item's icon, so an item built with a null icon throws
        // NullPointerException here.
        if (!icon.equals(item.icon)) {
            return false;
        }
        return position == item.position;
    }

    @Override
    public final int hashCode() {
        // Combines title, icon and position in that order with factor 31; for example, title 1,
        // icon 2 and position -1 give (1*31 + 2)*31 - 1 = 1022.
        int result = Integer.hashCode(title) * 31;
        int withIcon = (icon.hashCode() + result) * 31;
        return Integer.hashCode(position) + withIcon;
    }

    @Override
    public final String toString() {
        return CommonUtils.appendAndClose(new StringBuilder("PaymentMainCardItem(title=").append(title).append(", icon=").append(icon)
                .append(", position="), position, ')');
    }
}
