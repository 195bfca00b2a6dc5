/*
 * Holds a rating summary from one source: average and maximum rating as ints, a review count,
 * short text, and the source's name, URL and logo URL. Each value is stored independently, so
 * nothing checks that the average lies within the maximum or that the count is non-negative.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiRating
{
  /**
   * Whole numbers only, so any fractional average has to be rounded before it is set.
   */
  protected int averageRating;
  protected int maxRating;
  protected int reviewCount;
  protected String shortText;
  protected String logoUrl;
  protected String sourceName;
  protected String sourceUrl;
  
  public String getSourceName() {
    return sourceName;
  }
  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }
  public void setReviewCount(int reviewCount) {
    this.reviewCount = reviewCount;
  }
  public int getReviewCount() {
    return reviewCount;
  }
  public void setAverageRating(int averageRating) {
    this.averageRating = averageRating;
  }
  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }
  public int getAverageRating() {
    return averageRating;
  }
  public void setMaxRating(int maxRating) {
    this.maxRating = maxRating;
  }
  public void setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
  }
  public String getSourceUrl() {
    return sourceUrl;
  }
  public void setShortText(String shortText) {
    this.shortText = shortText;
  }
  public String getLogoUrl() {
    return logoUrl;
  }
  public String getShortText() {
    return shortText;
  }
  public int getMaxRating() {
    return maxRating;
  }
}
