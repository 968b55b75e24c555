package app.ui.callbacks;

import java.io.File;

/** Returns the size of a file, or the summed size of a directory's children. */
public final class DirectorySizeCalculator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final File directory;
    public final kotlin.jvm.internal.Ref.ObjectRef sizeOfRef;

    public DirectorySizeCalculator(File directory, kotlin.jvm.internal.Ref.ObjectRef sizeOfRef) {
        super(1);
        this.directory = directory;
        this.sizeOfRef = sizeOfRef;
    }

    @Override
    public Object invoke(Object value) {
        // Recursion goes through sizeOfRef.element, not this object; if element is null, each child counts as
        // zero.
        File file = (File) value;
        long size = 0;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(file, "file");
        // For example, a directory holding files of 10 and 20 bytes gives 30.
        if (!file.isDirectory()) {
            return Long.valueOf(file.length());
        }
        File[] listFiles = file.listFiles();
        // listFiles returns null on an I/O error, which yields size 0.
        if (listFiles != null) {
            for (File child : listFiles) {
                kotlin.jvm.functions.Function1 sizeOf = (kotlin.jvm.functions.Function1) sizeOfRef.element;
                long childSize = 0;
                if (sizeOf != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(child, "child");
                    Long result = (Long) sizeOf.invoke(child);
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
