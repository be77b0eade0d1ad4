package app.ads;

import c.c.b.b.a.q;

/**
 * Leaves the single callback a() with an empty body.
 */
public class AdCallbackAdapter extends q.a_2 {
    @Override
    public void a() {

    }
}
