package com.google.android.gms.common;

final class k extends g.bc {

    k(byte[] passedBytes) {
        super(passedBytes);
    }

    // Decodes the embedded byte data.
    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
