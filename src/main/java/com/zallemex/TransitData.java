/*
 * Holds one transit-to-natal aspect entry: the aspect, transiting planet and natal planet each as
 * a name plus a numeric code, with a declination, description, quote and __type string. Setters
 * store values as given; only the two planet-code getters convert, returning an int instead of the
 * stored Number.
 */
package com.zallemex;

public class TransitData {
	
    private String Aspect;
    private Number AspectInt;
    private Number Declination;
    private String Description;
    private String NatalPlanet;
    private Number NatalPlanetInt;
    private String Quote;
    private String TransitPlanet;
    private Number TransitPlanetInt;
    private String __type;

    public String getAspect() {
        return this.Aspect;
    }

    public void setAspect(String Aspect) {
        this.Aspect = Aspect;
    }

    /**
     * getAspectInt, unlike the planet codes, returns the stored Number unchanged and may be null.
     */
    public Number getAspectInt() {
        return this.AspectInt;
    }

    public void setAspectInt(Number AspectInt) {
        this.AspectInt = AspectInt;
    }

    public Number getDeclination() {
        return this.Declination;
    }

    public void setDeclination(Number Declination) {
        this.Declination = Declination;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getNatalPlanet() {
        return this.NatalPlanet;
    }

    public void setNatalPlanet(String NatalPlanet) {
        this.NatalPlanet = NatalPlanet;
    }

    public int getNatalPlanetInt() {
        // intValue drops any fraction of a stored Double, for example 3.7 becomes 3, and a
        // NatalPlanetInt that was never set makes this throw NullPointerException because the
        // field is null.
        return this.NatalPlanetInt.intValue();
    }

    public void setNatalPlanetInt(Number NatalPlanetInt) {
        this.NatalPlanetInt = NatalPlanetInt;
    }

    public String getQuote() {
        return this.Quote;
    }

    public void setQuote(String Quote) {
        this.Quote = Quote;
    }

    public String getTransitPlanet() {
        return this.TransitPlanet;
    }

    public void setTransitPlanet(String TransitPlanet) {
        this.TransitPlanet = TransitPlanet;
    }

    public int getTransitPlanetInt() {
        // Converts the same way as getNatalPlanetInt, so the same fraction and null rules apply.
        return this.TransitPlanetInt.intValue();
    }

    public void setTransitPlanetInt(Number TransitPlanetInt) {
        this.TransitPlanetInt = TransitPlanetInt;
    }

    public String get__type() {
        return this.__type;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }
	

}
