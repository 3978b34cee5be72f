// Replacement of the desugar runtime (ThrowableExtension), written from the app's calls: prints a
// throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
