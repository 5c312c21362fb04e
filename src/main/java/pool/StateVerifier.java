package pool;

/**
 * Lets a pooled object detect use after it has been released to its pool.
 */
public abstract class StateVerifier {

    public static StateVerifier create() {
        {
            // Always the releasable variant, so checkReleased is never a no-op.
            return new ReleasableVerifier();
        }
    }

    /**
     * Sets whether or not the class holding this {@link StateVerifier}
     * has been recently released and thus should not be used until
     * re-acquired.
     *
     * @param isReleased {@code true} if the current object is released and
     *                   should not be used.
     */
    public abstract void setReleased(boolean isReleased);

    /**
     * Throws an {@link IllegalStateException} if the class holding
     * this {@link StateVerifier} has been recently released.
     */
    public abstract void checkReleased();

    public static class ReleasableVerifier extends StateVerifier {
        /**
         * Volatile so a release on one thread is seen by checkReleased on another.
         */
        public volatile boolean isReleased;

        public ReleasableVerifier() {
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void checkReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
