/*
 * The three load directions, REFRESH, PREPEND and APPEND, whose ordinals 0, 1 and 2 index the
 * switch tables in this package.
 */
package payment.coroutine;

public enum LoadType {
    REFRESH,
    PREPEND,
    APPEND
}
