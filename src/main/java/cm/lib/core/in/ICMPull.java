package cm.lib.core.in;

/**
 * Marker of a keep-alive puller (see UtilsAlive).
 */
public interface ICMPull {
}
