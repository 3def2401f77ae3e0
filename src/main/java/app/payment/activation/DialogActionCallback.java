/*
 * Defers a national-code submission. It captures a CreditActivationFragment and two strings, then
 * on invoke passes them to submitNationalCode in the order they were given, first then second.
 */
package app.payment.activation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * submitNationalCode را با دو مقدار ذخیره شده صدا میزند
 */
public final class DialogActionCallback implements Function0<Unit> {

    public final int host;
    public final CreditActivationFragment input;
    public final String SharedLibraryPreloadersVersionSource;
    public final String Property;

    public DialogActionCallback(CreditActivationFragment input, String first, String second, int host) {
        this.host = host;
        this.input = input;
        this.SharedLibraryPreloadersVersionSource = first;
        this.Property = second;
    }

    /**
     * بدنه تابع
     */
    @Override
    public final Unit invoke() {
        // Both branches make the identical call, so host has no effect on the outcome, and the
        // result is always Unit.INSTANCE.
        switch (host) {
            case 0:
                input.submitNationalCode(SharedLibraryPreloadersVersionSource, Property);
                return Unit.INSTANCE;
            default:
                input.submitNationalCode(SharedLibraryPreloadersVersionSource, Property);
                return Unit.INSTANCE;
        }
    }
}
