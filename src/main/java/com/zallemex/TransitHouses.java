/*
 * Same shape as Houses: a house number and degree as Number plus a __type string, each read and
 * replaced only through its getter and setter.
 */
package com.zallemex;

public class TransitHouses {
    private String __type;
    private Number degree;
    private Number house;

    public String get__type() {
        return this.__type;
    }

    public void set__type(String type) {
        this.__type = type;
    }

    public Number getDegree() {
        return this.degree;
    }

    public void setDegree(Number degree) {
        this.degree = degree;
    }

    public Number getHouse() {
        return this.house;
    }

    public void setHouse(Number house) {
        this.house = house;
    }
}
