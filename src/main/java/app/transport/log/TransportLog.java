/*
 * Wraps android.util.Log so every message goes out under a tag built from a fixed prefix plus a
 * component name.
 */
package app.transport.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging helpers whose tags carry the "TransportRuntime." prefix
 */
public final class TransportLog {

    private static String tag(@NonNull String componentName) {
        return "TransportRuntime." + componentName;
    }

    public static void logDebug(@NonNull String componentName, @NonNull String format, @NonNull Object argument) {
        // String.format runs before Log.d is called, so the message is built even when debug
        // output is filtered out; a format that does not fit its argument throws
        // IllegalFormatException.
        Log.d(tag(componentName), String.format(format, argument));
    }

    public static void logInfo(@NonNull String componentName, @NonNull String message) {
        Log.i(tag(componentName), message);
    }

    public static void logWarning(@NonNull String componentName, @NonNull String format, @Nullable Object argument) {
        // A null argument is allowed and formats as "null" for %s.
        Log.w(tag(componentName), String.format(format, argument));
    }

    public static void logDebugArgs(@NonNull String componentName, @NonNull String format, Object... args) {
        Log.d(tag(componentName), String.format(format, args));
    }

    public static void logError(@NonNull String componentName, @NonNull String message, @NonNull Throwable throwable) {
        Log.e(tag(componentName), message, throwable);
    }
}
