package com.zallemex;

/**
 * Element type of D's aspectTraits list; the app reads none of its members.
 */
public class AspectTraits {
}
