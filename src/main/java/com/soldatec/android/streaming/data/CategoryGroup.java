package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.helpers.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hash use groupId alone. categories is not cleared by load, so loading twice
 * appends.
 */
public final class CategoryGroup extends AbstractData {
	public String name = "";
	public int groupId = -1;
	public int type = -1;
	public String description = "";

	final public ArrayList<Category> categories = new ArrayList<>();

	static {
		new CategoryGroup().name = "Selected";
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof CategoryGroup) {
			final CategoryGroup other = (CategoryGroup) o;
			return groupId == other.groupId;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return groupId;
	}

	/**
	 * Load the object from the JSONObject
	 * 
	 * @param jo
	 *            JSONObject
	 * @throws Exception
	 *             error
	 */
	public void load(final JSONObject jo) throws Exception {
		LogHelper.d(jo.toString());
		String tempName = jo.getString("name");
		if (tempName == null) {
			tempName = "";
		}
		name = tempName;
		description = jo.optString("description", "");
		// "name", "id" and "type" are required; a missing one throws before any category is read.
		groupId = jo.getInt("id");
		type = jo.getInt("type");
		// get the categories
		final JSONArray jsonArray = jo.optJSONArray("categories");
		if (jsonArray != null) {
			final int jsonLength = jsonArray.length();
			// iterate over categories
			for (int i = 0; i < jsonLength; i++) {
				// Each entry has its own try, so a bad category is logged and skipped while the
				// rest still load.
				try {
					final Category category = new Category();
					final JSONObject categoryJsonObject = jsonArray.getJSONObject(i);
					// check if category exists
					if (categoryJsonObject == null) {
						// no, continue to next category
						continue;
					}
					// load the category with jsonObject
					category.load(categoryJsonObject);
					// Replaces any groupName from the JSON with this group's name.
					category.groupName = this.name;

					boolean found = false;
					// iterate over categories
					for (int j = 0; j < this.categories.size(); j++) {
						// get the current category
						final Category current = this.categories.get(j);
						// exists ?
						if (current != null) {
							// sorts after the new one by name?
							if (current.name.compareToIgnoreCase(category.name) > 0) {
								// yes, add at current position
								this.categories.add(j, category);
								// and stop loop
								found = true;
								break;
							}
						}
					}
					//check if it was not added
					if (!found)
						// add it at the end
						this.categories.add(category);
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Serializes this object into a JSONObject
	 * 
	 * @return the serialized JSONObject
	 */
	public JSONObject toJson() {
		final JSONObject jo = new JSONObject();
		try {
			jo.put("name", this.name);
			jo.put("description", this.description);
			jo.put("id", this.groupId);
			jo.put("type", this.type);
			final JSONArray categoryArray = new JSONArray();
			// iterate over all categories and serialize them
			for (Category category : categories) {
				categoryArray.put(category.toJson());
			}
			jo.put("categories", categoryArray);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}
}
