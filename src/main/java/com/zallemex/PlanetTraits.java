package com.zallemex;

/**
 * Element type of D's planetTraits list; the app reads none of its members.
 */
public class PlanetTraits {
}
