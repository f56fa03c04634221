/*
 * Empty abstract base type with no state or behaviour of its own.
 */
package app.continuewatching;

public abstract class MediaBase {
}
