package app.lifecycle;

import androidx.fragment.app.Fragment;

import g.x.c.l;

/**
 * Returns the fragment's q() result each time e() is called.
 */
public final class FragmentLambda extends l implements g.x.b.a {
    public final Fragment fragment;

    public FragmentLambda(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object e() {
        return this.fragment.q();
    }
}
