/*
 * Holds display-ready strings for a POI, such as distance, price, brand and category, plus an
 * optional PostalAddress. Every value is stored and returned as given, with no parsing or
 * formatting.
 */
package com.fenvovel.data.datatypes.poi;

import com.fenvovel.data.datatypes.address.PostalAddress;

/**
 * Flat strings of a POI's details next to an optional structured PostalAddress. The two are
 * stored separately and nothing keeps them in step.
 */
public class PoiLocation {
	/**
	 * Kept as text, so no arithmetic is done on it here; distanceWithUnit is a separate string and
	 * is not built from this one.
	 */
	protected String distance;
	protected String distanceWithUnit;
	/**
	 * phoneNumber and phone are two independent fields, each with its own getter and setter, so
	 * setting one leaves the other unchanged.
	 */
	protected String phoneNumber;
	protected String price;
	protected String brand;
	protected String phone;
	/**
	 * categoryId and categoryName are set separately, so nothing here ensures that the name
	 * matches the id.
	 */
	protected String categoryId;
	protected String categoryName;
	protected PostalAddress addressDetails;

	public String getDistanceWithUnit() {
		return distanceWithUnit;
	}
	public void setAddressDetails(PostalAddress addressDetails) {
		this.addressDetails = addressDetails;
	}
	
	public void setDistanceWithUnit(String distanceWithUnit) {
		this.distanceWithUnit = distanceWithUnit;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * Returns the stored reference, which is null until setAddressDetails is called.
	 */
	public PostalAddress getAddressDetails() {
		return addressDetails;
	}
	
	
}
