/*
 * Holds one mutual fund record that Gson reads from JSON. Each field takes the key named in its
 * SerializedName annotation and is read and written through a plain getter and setter.
 */
package com.rs.goodwill_new.screen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSetMF
{
	/**
	 * Expose matters only when Gson is built to skip fields without it. A key missing from the
	 * JSON leaves the String fields null and the int and double fields at 0, so a zero code,
	 * return or year can mean the value was absent.
	 */
	@SerializedName("AsOnDate")
	@Expose
	private String asOnDate;
	@SerializedName("SchmName")
	@Expose
	private String schmName;
	@SerializedName("MFCode")
	@Expose
	private int mFCode;
	@SerializedName("PerReturn")
	@Expose
	private double perReturn;
	@SerializedName("Category")
	@Expose
	private String category;
	@SerializedName("Subcategory")
	@Expose
	private String subcategory;
	@SerializedName("Year")
	@Expose
	private int year;

	public String getAsOnDate()
	{
		return asOnDate;
	}

	public void setAsOnDate(String asOnDate)
	{
		this.asOnDate = asOnDate;
	}

	public String getSchmName()
	{
		return schmName;
	}

	public void setSchmName(String schmName)
	{
		this.schmName = schmName;
	}

	public int getMFCode()
	{
		return mFCode;
	}

	public void setMFCode(int mFCode)
	{
		this.mFCode = mFCode;
	}

	public double getPerReturn()
	{
		return perReturn;
	}

	public void setPerReturn(double perReturn)
	{
		this.perReturn = perReturn;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getSubcategory()
	{
		return subcategory;
	}

	public void setSubcategory(String subcategory)
	{
		this.subcategory = subcategory;
	}

	public int getYear()
	{
		return year;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

}
