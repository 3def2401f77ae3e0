package app.collections

/** A segment of the concurrent list: a node that knows when it was removed. */
abstract class ListSegment(prev: ListSegment?) : ListNode(prev)
