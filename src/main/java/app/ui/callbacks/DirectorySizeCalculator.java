package app.ui.callbacks;

import java.io.File;

/** Returns the size of a file, or the summed size of a directory's children. */
public final class DirectorySizeCalculator extends g.x.c.l implements g.x.b.l {
    public final File directory;
    public final g.x.c.v_2 callback;

    public DirectorySizeCalculator(File file, g.x.c.v_2 callbackRef) {
        super(1);
        this.directory = file;
        this.callback = callbackRef;
    }

    @Override
    public Object y(Object o) {
        // Recursion goes through callback.f, not this object; if f is null, each child counts as
        // zero.
        File file = (File) o;
        long size = 0;
        g.x.c.j.e(file, "file");
        // For example, a directory holding files of 10 and 20 bytes gives 30.
        if (!file.isDirectory()) {
            return Long.valueOf(file.length());
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null on an I/O error, which yields size 0.
        if (listFiles != null) {
            for (File child : listFiles) {
                g.x.b.l sizeOf = (g.x.b.l) callback.f;
                long childSize = 0;
                if (sizeOf != null) {
                    g.x.c.j.d(child, "child");
                    Long result = (Long) sizeOf.y(child);
                    if (result != null) {
                        childSize = result.longValue();
                    }
                }
                size += childSize;
            }
        }
        return Long.valueOf(size);
    }
}
