/*
 * Declares an empty public class with no fields or behavior.
 */
package unnamed;

public class Empty2 {

}
