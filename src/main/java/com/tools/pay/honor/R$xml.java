/*
 * Holds a static integer ID that identifies an XML resource.
 */
package com.tools.pay.honor;

public final class R$xml {
    /**
     * The private constructor prevents creating instances of this constants holder.
     */
    private R$xml() {
    }

    public static final int xuanhu_provider_paths = 0x7f150002;
}
