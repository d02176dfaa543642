/*
 * Subclass of g.bc that passes its constructor bytes straight to the superclass and overrides b()
 * with a fixed call.
 */
package com.google.android.gms.common;

final class fk extends g.bc {
    fk(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        // The constructor bytes play no part here; the value comes only from g.a.a on a literal.
        return g.a.a("");
    }
}
