package cm.lib.core.im;

/**
 * The observer base of the services that the health and photo modules register.
 */
public class CMObserverIntelligence<T> extends CMObserver<T> {
}
