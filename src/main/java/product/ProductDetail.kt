package product

/** A product as the payment pages hand it on (account.ProductInfo). */
typealias ProductDetail = account.ProductInfo
