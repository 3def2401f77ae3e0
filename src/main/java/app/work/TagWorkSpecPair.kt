/*
 * Pairs a tag with a work spec id as two read-only strings.
 */
package app.work

class TagWorkSpecPair constructor(val tag: String, val workSpecId: String) {
}
