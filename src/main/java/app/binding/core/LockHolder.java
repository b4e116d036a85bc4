package app.binding.core;

/**
 * Class used for synchronization
 */
public class LockHolder {
    /**
     * The body is empty and the argument is ignored. A call only acquires and releases this
     * object's monitor.
     */
    public synchronized void synchronizeOn(int i) {
    }
}
