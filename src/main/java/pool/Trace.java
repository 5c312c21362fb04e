package pool;

// Tracing is disabled: every method here is a no-op.
public final class Trace {
    /**
     * Callers may pair beginSection and endSection freely, since nothing is recorded.
     */
    public static void beginSection(String sectionName) {
    }

    public static void logValues(String dataSource, Object context) {
    }

    public static void logDetails(String dataSource, Object context, Object details, Object details2) {
    }

    public static void endSection() {
    }
}
