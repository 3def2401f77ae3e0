/*
 * Tells DiffUtil whether two entries of one list stand for the same entity and whether their shown
 * data changed. The viewType given at construction fixes which model type every entry in the list
 * must be; both methods cast old and new items to that type, so an entry of another type throws
 * ClassCastException. Identity is judged by an id and contents by the type's equals, so contents
 * are compared only after the ids match.
 */
package app.adapters

import app.ads.model.AdApp
import androidx.recyclerview.widget.DiffUtil
import app.model.App2
import app.model.CollectionItem as BannerItem
import model.CollectionItem
import account.ProductInfo as PromoItem
import app.purchases.PurchaseDetail
import app.subscription.SupplierSubscription
import app.orders.PurchaseRecord as SlotItem

/**
 * Compares list items; [viewType] selects which item type is compared.
 */
class ItemDiffCallback(@JvmField val viewType: Int) : DiffUtil.ItemCallback<Any>() {

    // Whether both items hold the same data
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Types 2 and 6 both compare App2, and types 0 and 7 both compare model.CollectionItem;
        // any viewType other than 0 to 8 is treated as the orders record type.
        return when (viewType) {
            0 -> (oldItem as CollectionItem) == (newItem as CollectionItem)
            1 -> (oldItem as AdApp) == (newItem as AdApp)
            2 -> (oldItem as App2) == (newItem as App2)
            3 -> (oldItem as BannerItem) == (newItem as BannerItem)
            4 -> (oldItem as PromoItem) == (newItem as PromoItem)
            5 -> (oldItem as PurchaseDetail) == (newItem as PurchaseDetail)
            6 -> (oldItem as App2) == (newItem as App2)
            7 -> (oldItem as CollectionItem) == (newItem as CollectionItem)
            8 -> (oldItem as SupplierSubscription) == (newItem as SupplierSubscription)
            else -> (oldItem as SlotItem) == (newItem as SlotItem)
        }
    }

    // Whether both items stand for the same entity
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (viewType) {
            0 -> (oldItem as CollectionItem).id == (newItem as CollectionItem).id
            // The ids come through a nullable app, so two ads whose app is null count as the same
            // item, because null == null is true.
            1 -> (oldItem as AdApp).getApp()?.id == (newItem as AdApp).getApp()?.id
            2 -> (oldItem as App2).id == (newItem as App2).id
            // As with ads, two banners that both lack an app compare as the same item.
            3 -> (oldItem as BannerItem).app?.id == (newItem as BannerItem).app?.id
            // Products are identified by their id.
            4 -> (oldItem as PromoItem).id == (newItem as PromoItem).id
            5 -> (oldItem as PurchaseDetail).id == (newItem as PurchaseDetail).id
            6 -> (oldItem as App2).id == (newItem as App2).id
            7 -> (oldItem as CollectionItem).id == (newItem as CollectionItem).id
            8 -> (oldItem as SupplierSubscription).id == (newItem as SupplierSubscription).id
            else -> (oldItem as SlotItem).id == (newItem as SlotItem).id
        }
    }
}
