/*
 * Carries map request settings: a scale plus style name, language, region, format, theme,
 * projection, version and source strings. Each field is set and read on its own, with no checks
 * and no defaults beyond Java's, so scale starts at 0 and every string starts null.
 */
package com.fenvovel.data.datatypes.map;

public class MapSettings {

    /**
     * Stored as given, so zero and negative values are accepted.
     */
    private   int scale ;

    private   String styleName ;

    private   String language ;

    private   String region ;

    private   String format ;

    private   String theme ;

    private   String projection ;

    private   String version ;

    private   String source ;
    
    public int getScale() {
        return scale ;
    }

    public void setScale(int scale) {
        this.scale = scale ;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName ;
    }

    public String getStyleName() {
        return styleName ;
    }

    public void setLanguage(String language) {
        this.language = language ;
    }

    public String getLanguage() {
        return language ;
    }

    public void setRegion(String region) {
        this.region = region ;
    }

    public String getRegion() {
        return region ;
    }

    public void setFormat(String format) {
        this.format = format ;
    }

    public String getFormat() {
        return format ;
    }

    public void setTheme(String theme) {
        this.theme = theme ;
    }

    public String getTheme() {
        return theme ;
    }

    public void setProjection(String projection) {
        this.projection = projection ;
    }

    public String getProjection() {
        return projection ;
    }

    public void setVersion(String version) {
        this.version = version ;
    }

    public String getVersion() {
        return version ;
    }

    public void setSource(String source) {
        this.source = source ;
    }

    public String getSource() {
        return source ;
    }
    
}
