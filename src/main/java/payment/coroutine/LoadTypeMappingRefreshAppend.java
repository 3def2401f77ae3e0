/*
 * Switch table from LoadType ordinal to case number: REFRESH maps to 1, APPEND to 2 and PREPEND to
 * 3, so APPEND comes before PREPEND.
 */
package payment.coroutine;

public abstract class LoadTypeMappingRefreshAppend {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadType.values().length];
        mapping[LoadType.REFRESH.ordinal()] = 1;
        mapping[LoadType.APPEND.ordinal()] = 2;
        mapping[LoadType.PREPEND.ordinal()] = 3;
        $EnumSwitchMapping$0 = mapping;
    }
}
