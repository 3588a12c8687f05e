package com.dorrevik.to;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page answer, {"errorCode":0,"items":[{...},...]} or {"errorCode":5,"errorMessage":"..."}, and
 * each of its items.
 */
public class ResTO
{
	public int errorCode;
	public String errorMessage;
	/** The JSON this was read from, for a caller's item view. */
	public final JSONObject json;
	private final List<ResTO> items = new ArrayList<ResTO>();

	public ResTO(JSONObject json) throws JSONException
	{
		this.json = json;
		// A missing errorCode reads as 0, the same as a success answer.
		errorCode = json.optInt("errorCode");
		// An absent key or a JSON null both leave errorMessage null.
		errorMessage = json.isNull("errorMessage") ? null : json.getString("errorMessage");
		JSONArray array = json.optJSONArray("items");
		// Without an items array the list stays empty.
		for (int i = 0; array != null && i < array.length(); i++)
			items.add(new ResTO(array.getJSONObject(i)));
	}

	public List<ResTO> getItems()
	{
		return items;
	}
}
