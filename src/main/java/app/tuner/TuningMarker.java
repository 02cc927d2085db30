/*
 * Declares TuningMarker, an interface with no methods, in app.tuner.
 */
package app.tuner;

public interface TuningMarker {
}
