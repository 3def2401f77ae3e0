/*
 * Short names for Firebase's component types and its four executor qualifier annotations. An alias
 * adds no new type, so each name is exactly its target type.
 */
package app.di

/** Firebase's component types and executor qualifiers, under the names the executor components give them. */
typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any>
typealias Resolver = com.google.firebase.components.ComponentContainer
typealias Qualified<T> = com.google.firebase.components.Qualified<T>
typealias BackgroundQualifier = com.google.firebase.annotations.concurrent.Background
typealias IoQualifier = com.google.firebase.annotations.concurrent.Blocking
typealias LightQualifier = com.google.firebase.annotations.concurrent.Lightweight
typealias UiQualifier = com.google.firebase.annotations.concurrent.UiThread
