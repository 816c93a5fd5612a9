/*
 * Bundles a count, a packing type label and formatted text in package-private fields.
 */
package com.melrelin.mom.models;

public class Quantity {

    int mCount;
    String mPackingTypelabel;
    String mFormatedQunatityText;

}
