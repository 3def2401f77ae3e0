package app.util

/** A lazily made value of any type (the view-model lazies that ViewModelStoreLambda reads). */
typealias LazyHolder = Lazy<*>
