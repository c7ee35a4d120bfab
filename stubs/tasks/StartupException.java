// Stand-in for AndroidX startup's StartupException: a failure while running the app's initializers.
package tasks;

public final class StartupException extends RuntimeException {
    public StartupException(Throwable cause) {
        super(cause);
    }
}
