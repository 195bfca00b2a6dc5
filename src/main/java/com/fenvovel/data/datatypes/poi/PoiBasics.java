package com.fenvovel.data.datatypes.poi;

/**
 * Plain text fields for a POI: title, summary, subtitle, url and source ad id. Each is null until
 * set, and the setters store whatever they get, null included.
 */
public class PoiBasics
{
  protected String title;
  protected String summary;
  protected String subtitle;
  protected String url;
  protected String sourceAdId;

  public String getTitle() {
    return title;
  }
  public void setTitle(String title) {
    this.title = title;
  }
  public String getSummary() {
    return summary;
  }
  public void setSummary(String summary) {
    this.summary = summary;
  }
  public String getSubtitle() {
    return subtitle;
  }
  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
  
  public String getUrl() {
    return url;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public String getSourceAdId() {
    return sourceAdId;
  }
  public void setSourceAdId(String sourceAdId) {
    this.sourceAdId = sourceAdId;
  }

}
