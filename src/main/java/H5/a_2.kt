package H5

/** A function of no arguments (ClassNameGetter's value). */
typealias a_2 = kotlin.jvm.functions.Function0<Any?>
