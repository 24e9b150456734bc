/*
 * Holds one list row for SignAdapter: two drawable ids, an optional third icon, a name and the
 * shown title.
 */
package com.zallemex.MoonPositionApp;

public class Sign {
    public int icon1;
    public int icon2;
    public String title;
    public String name;
    /**
     * Zero unless set after construction; PlanetAspectActivity puts the aspect icon here.
     */
    public int icon3;
    
    public Sign() {
            super();
    }
    
    /**
     * Arguments come as name then title, the reverse of the field order.
     */
    public Sign(int icon1, int icon2, String name, String title) {
            super();
            this.icon1 = icon1;
            this.icon2 = icon2;
            this.title = title;
            this.icon3 = 0;
            this.name = name;
    }
}
