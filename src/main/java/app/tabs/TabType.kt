/*
 * Each constant pairs a width and a height dimension resource id; AD shares MAIN's height and
 * differs only in width. ChannelTabRow resolves both to pixels.
 */
package app.tabs

/**
 * The card size of a tab row's placeholder cards (ChannelTabRow): the main rows' cards, the wide
 * ad row cards and the large cards of the channel home's second row.
 */
enum class TabType(val widthDimen: Int, val heightDimen: Int) {
    MAIN(ir.zenvovel.store.R.dimen.tab_card_main_width, ir.zenvovel.store.R.dimen.tab_card_main_height),
    AD(ir.zenvovel.store.R.dimen.tab_card_ad_width, ir.zenvovel.store.R.dimen.tab_card_main_height),
    LARGE(ir.zenvovel.store.R.dimen.tab_card_large_width, ir.zenvovel.store.R.dimen.tab_card_large_height),
}
