package functions;

import kotlin.jvm.functions.Function1;

/** A one-argument Kotlin function (Function1) under the name this package imports it by. */
public interface ValueCallback extends Function1<Object, Object> {
}
