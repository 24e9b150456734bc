package com.zallemex;

/**
 * Element type of D's houseTraits list; the app reads none of its members.
 */
public class HouseTraits {
}
