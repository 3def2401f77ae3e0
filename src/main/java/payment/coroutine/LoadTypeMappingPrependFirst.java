/*
 * Switch table from LoadType ordinal to case number: PREPEND maps to 1 and APPEND to 2, while
 * REFRESH keeps the array default 0.
 */
package payment.coroutine;

public abstract class LoadTypeMappingPrependFirst {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadType.values().length];
        mapping[LoadType.PREPEND.ordinal()] = 1;
        mapping[LoadType.APPEND.ordinal()] = 2;
        $EnumSwitchMapping$0 = mapping;
    }
}
