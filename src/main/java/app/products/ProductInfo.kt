/*
 * Gives this package its own name for account.ProductInfo.
 */
package app.products

/**
 * Both names refer to the same type.
 */
typealias ProductInfo = account.ProductInfo
