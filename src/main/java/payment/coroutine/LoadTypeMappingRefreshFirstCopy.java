/*
 * Switch table with the same numbering as declaration order: REFRESH maps to 1, PREPEND to 2 and
 * APPEND to 3.
 */
package payment.coroutine;

public abstract class LoadTypeMappingRefreshFirstCopy {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadType.values().length];
        mapping[LoadType.REFRESH.ordinal()] = 1;
        mapping[LoadType.PREPEND.ordinal()] = 2;
        mapping[LoadType.APPEND.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
