/*
 * Keeps one mutable LiveData for writers and exposes the same object read-only as orderSubmitted
 * for observers.
 */
package order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The order trigger the checkout screens share: set when an order is to be placed, reset after. */
class OrderObservable {
    val liveData = MutableLiveData<Boolean>()
    val orderSubmitted: LiveData<Boolean> get() = liveData
}
