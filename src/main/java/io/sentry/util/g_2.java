package io.sentry.util;

/** The per-thread value of ThreadLocalDefaults' last kind; nothing else in the tree names it. */
public final class g_2 {
}
