package g.z;

import g.x.c.j;

import java.util.Random;

public final class b extends g.z.a {

    public final b$a c = new b$a();

    @Override
    public Random b() {
        // Each call returns whatever c.get() yields; no Random is created here.
        Random random = c.get();
        j.d(random, "implStorage.get()");
        return random;
    }
}
