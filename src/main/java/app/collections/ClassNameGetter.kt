package app.collections

import H5.a_2
import kotlin.reflect.KCallable
import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Bound reference whose value is the simple class name of its receiver.
 */
class ClassNameGetter(boundReceiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    PropertyReference0Impl(boundReceiver, owner, name, signature, flags), a_2 {

    /**
     * The reference object itself serves as its reflected form.
     */
    public override fun computeReflected(): KCallable<*> {
        return this
    }

    /**
     * The result is the receiver's simple class name, which is empty for anonymous classes.
     */
    override fun invoke(): Any? {
        return receiver.javaClass.simpleName
    }
}
