/*
 * Wraps java.util.Currency so that a null or unknown code yields a string instead of an exception.
 */
package com.google.android.utils.iap;

/**
 * Currency symbols for the prices the store reports with an ISO 4217 code.
 */
public final class Currency {

    private Currency() {
    }

    /**
     * The symbol of the currency with the given ISO 4217 code in the default locale (e.g. "$" for
     * "USD" in the US); an unknown code is returned as it is, null gives "".
     */
    public static String getSymbol(String iso) {
        if (iso == null) {
            return "";
        }
        try {
            // getInstance throws IllegalArgumentException for a code that is not ISO 4217, and the
            // catch then returns the code itself.
            return java.util.Currency.getInstance(iso).getSymbol();
        } catch (IllegalArgumentException e) {
            return iso;
        }
    }
}
