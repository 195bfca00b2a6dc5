package com.fenvovel.data.datatypes.poi;

/**
 * Plain text fields for a POI: title, summary, subtitle, ad source and source ad id. Each is null
 * until set, and the setters store whatever they get, null included.
 */
public class PoiBasics
{
  protected String title;
  protected String summary;
  protected String subtitle;
  protected String adSource;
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
  
  public String getAdSource() {
    return adSource;
  }
  public void setAdSource(String adSource) {
    this.adSource = adSource;
  }
  public String getSourceAdId() {
    return sourceAdId;
  }
  public void setSourceAdId(String sourceAdId) {
    this.sourceAdId = sourceAdId;
  }

}
