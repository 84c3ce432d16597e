/*
 * Declares an empty final class with no fields or methods.
 */
package im.play.veedi.veedisdk;

public final class ReservedHolder {
}
