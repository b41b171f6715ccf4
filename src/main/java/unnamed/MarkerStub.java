/*
 * Declares an empty public class with no fields, state or behavior.
 */
package unnamed;

public class MarkerStub {}
