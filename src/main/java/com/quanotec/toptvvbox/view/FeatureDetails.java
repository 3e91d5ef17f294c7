/*
 * Declares an empty class with only the implicit default constructor.
 */
package com.quanotec.toptvvbox.view;

public class FeatureDetails {
}
