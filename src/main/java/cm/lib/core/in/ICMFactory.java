package cm.lib.core.in;

public interface ICMFactory {
    /**
     * The first implementation registered for the type.
     */
    <T extends ICMObj> T createInstance(Class<T> classInterface);

    /**
     * The given implementation of the type.
     */
    <T extends ICMObj> T createInstance(Class<T> classInterface, Class<?> classImplement);
}
