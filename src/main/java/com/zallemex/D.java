/*
 * Holds one set of chart results as plain mutable state: lists of planets, houses, transit
 * planets, transit houses and transit data, four trait lists, two untyped lists, two numeric
 * scores, a transit date string and a __type string. Each field has one getter and one setter that
 * read or replace it directly, with no validation, copying or derived values. Every field stays
 * null until its setter runs, and setters may be called in any order.
 */
package com.zallemex;

import java.util.List;

public class D {
		/**
		 * The typed lists below declare an element class, but their setters take a raw List, so
		 * the element type is not checked when a list is stored.
		 */
		private List<PlanetTraits> planetTraits;
		private List<AspectTraits> aspectTraits;
		private List<HouseTraits> houseTraits;
		private List<SignTraits> signTraits;
		private String transitDate;
	    /**
	     * planetInfo and signs carry no element type at all, so they can hold objects of any
	     * class.
	     */
	    private List planetInfo;
	    private String __type;
	    private List<Houses> houses;
	    /**
	     * Both scores are Number, so any numeric subtype is accepted; read them through intValue
	     * or doubleValue to get a primitive.
	     */
	    private Number negativeScore;
	    private List<Planets> planets;
	    private Number positiveScore;
	    private List signs;
	    private List<TransitData> transitData;
	    private List<TransitPlanets> transitPlanets;
	    private List<TransitHouses> transitHouses;
	    
	    
	    /**
	     * Getters hand back the stored list itself, not a copy, so changes a caller makes to it
	     * show up in this object.
	     */
	    public List getAspectTraits() {
	        return this.aspectTraits;
	    }

	    public void setAspectTraits(List aspectTraits) {
	        this.aspectTraits = aspectTraits;
	    }

	    public List getHouseTraits() {
	        return this.houseTraits;
	    }

	    public void setHouseTraits(List houseTraits) {
	        this.houseTraits = houseTraits;
	    }

	    public List getHouses() {
	        return this.houses;
	    }

	    public void setHouses(List houses) {
	        this.houses = houses;
	    }

	    public Number getNegativeScore() {
	        return this.negativeScore;
	    }

	    public void setNegativeScore(Number negativeScore) {
	        this.negativeScore = negativeScore;
	    }

	    public List getPlanetInfo() {
	        return this.planetInfo;
	    }

	    public void setPlanetInfo(List planetInfo) {
	        this.planetInfo = planetInfo;
	    }

	    public List getPlanetTraits() {
	        return this.planetTraits;
	    }

	    public void setPlanetTraits(List planetTraits) {
	        this.planetTraits = planetTraits;
	    }

	    public List getPlanets() {
	        return this.planets;
	    }

	    public void setPlanets(List planets) {
	        this.planets = planets;
	    }

	    public Number getPositiveScore() {
	        return this.positiveScore;
	    }

	    public void setPositiveScore(Number positiveScore) {
	        this.positiveScore = positiveScore;
	    }

	    public List getSignTraits() {
	        return this.signTraits;
	    }

	    public void setSignTraits(List signTraits) {
	        this.signTraits = signTraits;
	    }

	    public List getSigns() {
	        return this.signs;
	    }

	    public void setSigns(List signs) {
	        this.signs = signs;
	    }
	    
	    
	    public List getTransitData() {
	        return this.transitData;
	    }

	    public void setTransitData(List transitData) {
	        this.transitData = transitData;
	    }

	    public String getTransitDate() {
	        return this.transitDate;
	    }

	    public void setTransitDate(String transitDate) {
	        this.transitDate = transitDate;
	    }
	    
	    
	    public List getTransitHouses() {
	        return this.transitHouses;
	    }

	    public void setTransitHouses(List transitHouses) {
	        this.transitHouses = transitHouses;
	    }

	    public List getTransitPlanets() {
	        return this.transitPlanets;
	    }

	    public void setTransitPlanets(List transitPlanets) {
	        this.transitPlanets = transitPlanets;
	    }

	    public String get__type() {
	        return this.__type;
	    }

	    public void set__type(String type) {
	        this.__type = type;
	    }
}
