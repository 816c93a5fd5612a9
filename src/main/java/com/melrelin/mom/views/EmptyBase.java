/*
 * An abstract class, visible only within its package, with no fields or methods.
 */
package com.melrelin.mom.views;

abstract class EmptyBase {
}
