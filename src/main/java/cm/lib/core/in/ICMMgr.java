package cm.lib.core.in;

/**
 * Marker of a manager: a factory keeps one instance of it, other ICMObj types are new per call.
 */
public interface ICMMgr extends ICMObj {
}
