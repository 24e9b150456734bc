/*
 * Holds one transiting planet entry with the same fields and accessors as Planets, field for
 * field, but as a separate class, so the two types are not interchangeable in Java even though
 * their fields match. Each setter stores its value unchanged and each getter returns it unchanged.
 */
package com.zallemex;

public class TransitPlanets {
    private String __type;
    private Number degree;
    private String element;
    /**
     * house and transitHouse are independent Number fields; nothing here keeps them in step.
     */
    private Number house;
    private String houseDescription;
    private String planet;
    private String quote;
    private String quoteAuthor;
    /**
     * relativeDegree is stored alongside degree, not computed from it.
     */
    private Number relativeDegree;
    /**
     * retrograde is a primitive boolean and reads false until set; the object fields read null.
     */
    private boolean retrograde;
    private String sign;
    private String signDescription;
    private String tarotCard;
    private Number transitHouse;

    public String get__type() {
        return this.__type;
    }

    /**
     * The parameter is named type but the value is written to __type.
     */
    public void set__type(String type) {
        this.__type = type;
    }

    /**
     * Number getters return whatever subtype was stored; call intValue or doubleValue for a
     * primitive.
     */
    public Number getDegree() {
        return this.degree;
    }

    public void setDegree(Number degree) {
        this.degree = degree;
    }

    public String getElement() {
        return this.element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public Number getHouse() {
        return this.house;
    }

    public void setHouse(Number house) {
        this.house = house;
    }

    public String getHouseDescription() {
        return this.houseDescription;
    }

    public void setHouseDescription(String houseDescription) {
        this.houseDescription = houseDescription;
    }

    public String getPlanet() {
        return this.planet;
    }

    public void setPlanet(String planet) {
        this.planet = planet;
    }

    public String getQuote() {
        return this.quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getQuoteAuthor() {
        return this.quoteAuthor;
    }

    public void setQuoteAuthor(String quoteAuthor) {
        this.quoteAuthor = quoteAuthor;
    }

    public Number getRelativeDegree() {
        return this.relativeDegree;
    }

    public void setRelativeDegree(Number relativeDegree) {
        this.relativeDegree = relativeDegree;
    }

    public boolean getRetrograde() {
        return this.retrograde;
    }

    public void setRetrograde(boolean retrograde) {
        this.retrograde = retrograde;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignDescription() {
        return this.signDescription;
    }

    public void setSignDescription(String signDescription) {
        this.signDescription = signDescription;
    }

    public String getTarotCard() {
        return this.tarotCard;
    }

    public void setTarotCard(String tarotCard) {
        this.tarotCard = tarotCard;
    }

    public Number getTransitHouse() {
        return this.transitHouse;
    }

    public void setTransitHouse(Number transitHouse) {
        this.transitHouse = transitHouse;
    }
}
