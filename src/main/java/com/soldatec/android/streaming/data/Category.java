package com.soldatec.android.streaming.data;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality and hash both rest on categoryId alone and must stay consistent.
 */
final public class Category extends AbstractData {
	public String imageId;
	public String imageUrl;
	public String customDataUrl;
	public String name = "";//default to empty string to avoid errors
	public int nameResource = -1;
	public String description;
	public int categoryId;
	public BitSet videoBitMask = new BitSet(0);
	public String groupName;

	public Category() {
		super();
	}

	@Override
	public boolean equals(final Object o) {
		if (o instanceof Category) {
			final Category other = (Category) o;
			// setVideos relies on this for contains, so two instances with the same id match.
			return categoryId == other.categoryId;
		} else {
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		return categoryId;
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
		String tempName = jo.getString("name");
		if (tempName == null) {
			tempName = "";
		}
		name = tempName;

		final Map<String, Integer> myMap = Bouquet.myMap;
		// nameResource is set only when the lower-cased name is a key of Bouquet.myMap; otherwise
		// it stays -1.
		if (myMap.containsKey(tempName.toLowerCase()))
			nameResource = myMap.get(name.toLowerCase());

		description = jo.optString("description", "");
		// "name" and "id" are required: getString and getInt throw when they are missing.
		categoryId = jo.getInt("id");
		imageId = jo.optString("imageId", "");
		imageUrl = jo.optString("imageUrl", "");
		customDataUrl = jo.optString("customDataUrl", "");
		groupName = jo.optString("groupName", "");
	}

	/**
	 * Set the videos for this categorie. These videos are needed for videoBitMask.
	 * 
	 * @param streams
	 *            ArrayList<Video>
	 */
	public void setVideos(final ArrayList<Video> streams) {
		// one bit per video
		BitSet bits = new BitSet(streams.size());
		// iterate over all videos
		for (int i = 0; i < streams.size(); i++) {
			final Video video = streams.get(i);
			// check if stream exists
			if (video != null) {
				// create a list for the video categories
				final ArrayList<Category> listInDeleteCategories = new ArrayList<>();
				// clone videoCategories
				final ArrayList<Integer> streamVideoCategories = new ArrayList<>(video.categories);
				// iterate all categories temp for the categories
				for (int categoryId : streamVideoCategories) {
					// get the category for the category id
					final DataStore inst = DataStore.getInst();
					final Category category;
					// Category ids unknown to categoryIdMap are ignored.
					synchronized (inst.categoryIdMapMutex) {
						category = inst.categoryIdMap.get(categoryId);
					}
					// check if category exists
					if (category != null) {
						listInDeleteCategories.add(category);
					}
				}
				// mark the video if it belongs to this category
				if (listInDeleteCategories.contains(this)) {
					bits.set(i);
				}
			}
		}
		// Replaced whole, so readers see either the old mask or the new one.
		videoBitMask = bits;
	}

	/**
	 * Serializes this object into a JSONObject
	 * 
	 * @return the serialized JSONObject
	 */
	public JSONObject toJson() {
		// nameResource and videoBitMask are not written; load and setVideos rebuild them.
		final JSONObject jo = new JSONObject();
		try {
			jo.put("name", this.name);
			jo.put("description", this.description);
			jo.put("id", this.categoryId);
			jo.put("imageId", this.imageId);
			jo.put("imageUrl", this.imageUrl);
			jo.put("customDataUrl", this.customDataUrl);
			jo.put("groupName", this.groupName);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

}
