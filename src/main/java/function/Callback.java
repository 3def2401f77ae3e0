package function;

import kotlin.jvm.functions.Function0;

/** A no-argument Kotlin function (Function0) under the name this package imports it by. */
public interface Callback extends Function0<Object> {
}
