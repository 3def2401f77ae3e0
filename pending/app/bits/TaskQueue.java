/*
 * Holds a set of final queue settings that are filled in one of two ways. The Configuration
 * constructor builds two fixed thread pools, which differ only in the flag passed to
 * NamedThreadFactory. It also picks the delegate and copies the retry count. The other two
 * constructors store the given byte array, strings and list directly into the same Object-typed
 * fields and leave state null.
 */
package app.bits;

import app.common.DefaultDelegate;
import app.common.Defaults;
import app.common.NamedThreadFactory;
import app.config.Configuration;
import app.workers.Delegate;
import app.holders.StateHolder;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public final class TaskQueue {
	public TaskQueue(final Configuration configuration) {
		// Pool size is clamped to 2..4: with 8 processors min(7, 4) gives 4, and with 2 processors
		// min(1, 4) gives 1, which max then raises to 2.
		ioExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
				new NamedThreadFactory(false));
		networkExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
				new NamedThreadFactory(true));
		Delegate configured = (Delegate) configuration.delegate;
		// A null configured delegate is replaced by a DefaultDelegate, so delegate is never null
		// after this constructor.
		if (configured == null) {
			String tag = Defaults.TAG;
			delegate = new DefaultDelegate();
		} else {
			delegate = configured;
		}
		cache = new com.google.android.material.shape.e_2(5);
		state = new StateHolder(0);
		maxRetries = configuration.maxRetries;
		timeout = Integer.MAX_VALUE;
		limit = 20;
	}

    public final int limit;

    public final int timeout;

	public final int maxRetries;

	public final Object ioExecutor;

	public final Object networkExecutor;

	public final Object delegate;

	public final Object cache;

	public Object state;

	/**
	 * The byte array goes into ioExecutor, text into networkExecutor and label into delegate;
	 * cache is null, timeout and maxRetries are -1 and limit is 0.
	 */
	public TaskQueue(String text, String label, byte[] bytes) {
    this(bytes, text, null, label, -1, -1, 0);
  }

	public TaskQueue(byte[] ioExecutor, String networkExecutor, ArrayList cache, String delegate, int timeout, int maxRetries, int limit) {
    this.ioExecutor = ioExecutor;
    this.networkExecutor = networkExecutor;
    this.cache = cache;
    this.delegate = delegate;
    this.maxRetries = maxRetries;
    this.timeout = timeout;
    this.limit = limit;
  }


}
