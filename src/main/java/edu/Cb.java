/*
 * Declares an empty public class, with no fields or methods.
 */
package edu;

public class Cb {
}
