/*
 * Declares an empty class with no members, state or behavior.
 */
package com.melrelin.mom.placeholder

class Placeholder
