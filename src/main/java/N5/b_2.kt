package N5

/** The reflected form of a callable reference. */
typealias b_2 = kotlin.reflect.KCallable<*>
