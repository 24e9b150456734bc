package com.zallemex;

/**
 * Element type of D's signTraits list; the app reads none of its members.
 */
public class SignTraits {
}
