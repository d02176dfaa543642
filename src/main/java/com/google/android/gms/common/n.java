package com.google.android.gms.common;

final class n extends g.bc {

    n(byte[] passedBytes) {
        super(passedBytes);
    }

    // Decodes the embedded byte data.
    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
