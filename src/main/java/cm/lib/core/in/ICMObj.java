package cm.lib.core.in;

/**
 * Marker of every type that a factory hands out.
 */
public interface ICMObj {
}
