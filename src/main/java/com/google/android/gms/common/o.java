package com.google.android.gms.common;

final class o extends g.bc {

    o(byte[] passedBytes) {
        super(passedBytes);
    }

    // Decodes the embedded byte data.
    @Override
    protected byte[] b() {
        return g.a.a("");
    }
}
