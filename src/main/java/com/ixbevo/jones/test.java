/*
 * Declares an empty class named test with no fields or methods.
 */
package com.ixbevo.jones;

public class test {}
