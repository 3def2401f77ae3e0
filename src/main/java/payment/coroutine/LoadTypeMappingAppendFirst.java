/*
 * Switch table from LoadType ordinal to case number: APPEND maps to 1, PREPEND to 2 and REFRESH to
 * 3. The array is sized from values().
 */
package payment.coroutine;

public abstract class LoadTypeMappingAppendFirst {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadType.values().length];
        mapping[LoadType.APPEND.ordinal()] = 1;
        mapping[LoadType.PREPEND.ordinal()] = 2;
        mapping[LoadType.REFRESH.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
