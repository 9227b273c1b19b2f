package app.common;

/**
 * Carries no fields or methods beyond its no-argument constructor.
 */
public class EmptyMarker {

	/**
	 * Creates a new EmptyMarker object.
	 */
	public EmptyMarker() {
	}
}
