/*
 * Describes where an error report was asked for: the stack frames above the code that called the
 * reporting method, one a line, joined by the given separator.
 */
package veltavel.global.debug;

public final class ErrorLocation {

    private ErrorLocation() {
    }

    public static String describe(String separator) {
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        StringBuilder text = new StringBuilder();
        // 0 is getStackTrace, 1 this method and 2 the reporting method, so 3 is its caller.
        for (int i = 3; i < frames.length; i++) {
            text.append(frames[i]).append(separator);
        }
        return text.toString();
    }
}
