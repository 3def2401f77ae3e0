package app.channel
class StoreViewModel(vararg a: Any?) : androidx.lifecycle.ViewModel()
class ProductOrderViewModel(vararg a: Any?) : androidx.lifecycle.ViewModel()
