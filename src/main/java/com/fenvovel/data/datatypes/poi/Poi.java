/*
 * Carries one point of interest: numeric ranking fields, boolean flags, text fields, four Vectors
 * of related items, and references to its attribute, location, postal address and basic info
 * objects. Every setter stores its argument as given and every getter returns the stored value or
 * reference, so the Vectors and nested objects are shared with whoever passed them in. Nothing
 * here checks ranges or nulls, or keeps this class's brand, sourceAdId and addressDetails in step
 * with the same-named data in PoiLocation or PoiBasics.
 */
package com.fenvovel.data.datatypes.poi;

import com.fenvovel.data.datatypes.address.PostalAddress;
import java.util.Vector;

public class Poi
{

	/**
	 * Numeric fields start at 0 and accept any int, negatives included; no setter checks a range.
	 */
	protected int type;
	protected int popularity;
	protected int distance;
	protected int rank;

	protected int score;
	protected PoiAttribute attribute;

	protected PoiLocation location;
	protected PostalAddress addressDetails;
	protected PoiBasics info;

	/**
	 * These Vectors start null and are replaced whole by their setters; the class never creates or
	 * copies one.
	 */
	protected Vector photos;
	protected Vector coupons;
	protected Vector categories;
	protected Vector links;

	protected String website;
	protected String brand;
	protected String code;
	protected String dirty;
	protected String sourceAdId;
	/**
	 * The boolean that isDirty returns and setDirty writes; it is separate from the String field
	 * named dirty.
	 */
	protected boolean dirtyFlag;
	protected boolean ready;
	protected boolean ratingEnable;
	protected boolean valid;
	protected boolean verified;
	protected boolean sponsored;
	protected boolean deleted;
	protected boolean hidden;
	protected boolean closed;
	protected boolean featured;
	protected String notes;

	public Poi()
	{
		// These are the values Java already gives these fields, so a new Poi is neither ready nor
		// dirty, every other number is 0 and every reference is null.
		ready = false;
		dirtyFlag = false;
	}

	public String getWebsite() {
		return dirty;
	}
	public boolean isDirty() {
		return dirtyFlag;
	}
	public String getSourceAdId() {
		return sourceAdId;
	}
	public boolean isValid() {
		return valid;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * Keeps the caller's Vector itself, so elements added to it later show through getPhotos.
	 */
	public void setPhotos(Vector photos) {
		this.photos = photos;
	}
	public void setInfo(PoiBasics info) {
		this.info = info;
	}
	public void setValid(boolean valid) {
		this.valid = valid;
	}
	public void setLocation(PoiLocation location) {
		this.location = location;
	}
	public void setAddressDetails(PostalAddress addressDetails) {
		this.addressDetails = addressDetails;
	}
	public void setAttribute(PoiAttribute attribute) {
		this.attribute = attribute;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setCoupons(Vector coupons) {
		this.coupons = coupons;
	}
	/**
	 * The ready flag changes only through this setter; the class never sets it to true on its own.
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public boolean isReady() {
		return ready;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public void setCategories(Vector categories) {
		this.categories = categories;
	}
	public void setRatingEnable(boolean ratingEnable) {
		this.ratingEnable = ratingEnable;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getRank() {
		return rank;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setLinks(Vector links) {
		this.links = links;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.website = phoneNumber;
	}
	public String getCode() {
		return code;
	}
	public void setWebsite(String website) {
		this.dirty = website;
	}
	public void setSponsored(boolean sponsored) {
		this.sponsored = sponsored;
	}
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}
	public int getScore() {
		return score;
	}
	public void setSourceAdId(String sourceAdId) {
		this.sourceAdId = sourceAdId;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public int getDistance() {
		return distance;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public int getPopularity() {
		return popularity;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	public boolean isRatingEnable() {
		return ratingEnable;
	}
	public void setFeatured(boolean featured) {
		this.featured = featured;
	}
	public PoiAttribute getAttribute() {
		return attribute;
	}
	/**
	 * Writes dirtyFlag, not the String field named dirty.
	 */
	public void setDirty(boolean dirty) {
		this.dirtyFlag = dirty;
	}
	public PoiLocation getLocation() {
		return location;
	}
	public PostalAddress getAddressDetails() {
		return addressDetails;
	}
	public PoiBasics getInfo() {
		return info;
	}
	/**
	 * Returns null until setPhotos is called. The same rule holds for coupons, categories and
	 * links.
	 */
	public Vector getPhotos()
	{
		return photos;
	}

	public Vector getCoupons()
	{
		return coupons;
	}

	public Vector getCategories()
	{
		return categories;
	}

	public Vector getLinks()
	{
		return links;
	}

	public String getBrand()
	{
		return brand;
	}

	public boolean isVerified()
	{
		return verified;
	}

	public boolean isSponsored()
	{
		return sponsored;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isClosed()
	{
		return closed;
	}

	public boolean isFeatured()
	{
		return featured;
	}

	public String getNotes()
	{
		return notes;
	}

	public String getPhoneNumber()
	{
		return website;
	}

}
