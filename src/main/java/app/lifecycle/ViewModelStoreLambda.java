package app.lifecycle;

import g.x.c.j;
import g.x.c.l;

import t.r.o0;
import t.r.p0;

/**
 * Supplies the view model store of the owner returned by the producer.
 */
public final class ViewModelStoreLambda extends l implements g.x.b.a {
    public final g.x.b.a ownerProducer;

    public ViewModelStoreLambda(g.x.b.a ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object e() {
        // The producer runs on every call, and its result must be a p0 or the cast throws.
        p0 owner = (p0) this.ownerProducer.e();
        o0 store = owner.l();
        j.d(store, "ownerProducer().viewModelStore");
        return store;
    }
}
