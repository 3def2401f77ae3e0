/*
 * Wraps a single ProviderWrapper, fixed at construction by the final field.
 */
package app.provider;

import paging.ProviderWrapper;

public final class ProviderHolder {

    public final ProviderWrapper provider;

    public ProviderHolder(ProviderWrapper provider) {
        this.provider = provider;
    }

}
