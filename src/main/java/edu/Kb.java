/*
 * Declares an empty public interface, with no methods or constants.
 */
package edu;

public interface Kb {
}
