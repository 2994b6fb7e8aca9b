/*
 * Models a catalog video that can be a single title, a series, a season or an episode. It is built
 * from server JSON by load() and written back by toJson(). A series holds seasons in a list plus
 * maps keyed by season number and by season videoId, and each season holds episodes in a list plus
 * a map keyed by videoId; load() builds this tree recursively and copies names, ids and parental
 * settings downward. Several getters lazily derive text or a year from DataStore category data and
 * cache it in fields, so they rely on DataStore having that data. Playback position lives in a
 * LocalVideoConfiguration shared with DataStore and saved through a queued job.
 */
package com.soldatec.android.streaming.data;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.jobs.ThreadCenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Video extends AbstractData implements IVideo {
    public String customDataUrl;
    public String description;
    public String posterUrl;
    /**
     * Category ids from the "categories" JSON array; the lazy getters below look them up by id in
     * DataStore category lists to build names or the year.
     */
    public final ArrayList<Integer> categories = new ArrayList<>();
    /**
     * Keyed by episode videoId and filled only when the loaded JSON had an "episodes" array; a
     * duplicate id replaces the map entry while both copies stay in episodes.
     */
    public final SparseArray<Video> episodeMap = new SparseArray<>();
    /**
     * Keyed by seasonNumber, so a later season with the same number replaces the earlier one here
     * while both remain in seasons.
     */
    public final SparseArray<Video> seasonMap = new SparseArray<>();
    public final SparseArray<Video> seasonByVideoIdMap = new SparseArray<>();
    public boolean isSeries = false;
    public String name = "";
    public int videoId = -1;
    public int duration = -1;
    public boolean purchased = false;
    public int purchasedFor = -1;
    public int buyPrice = -1;
    public boolean buyable = false;
    public boolean rentable = false;
    public int rentPrice = -1;
    public int rentPeriod = -1;
    public boolean parentalControl = false;
    public Date rentedUntil = null;
    /**
     * -1 means unknown; getYear() then tries to derive it from categories, and load() resets it so
     * it is re-derived.
     */
    public int year = -1;
    /**
     * stars, genres and directors act as caches: an empty string means not yet derived, so the
     * matching getter rebuilds it from categories on every call until it finds a name.
     */
    public String stars = "";
    public String genres = "";
    public String directors = "";
    /**
     * -1 means unset; load() maps "L" to 0 and non-numeric text to -1.
     */
    public int parentalRating = -1;
    public int rating = -1;
    public int image1Id = -1;
    public int image2Id = -1;
    public int image3Id = -1;
    public int seriesId = -1;
    public int seasonNumber = -1;
    public int episodeNumber = -1;
    public boolean vodInfoLoaded = false;
    public boolean seriesInfoLoaded = false;
    public String durationFormattedShort = null;
    /**
     * Copied from the series onto its seasons and from a season onto its episodes; getName()
     * prefixes it for episodes.
     */
    public String serieName = "";
    public final ArrayList<Video> seasons = new ArrayList<>();
    public final ArrayList<Video> episodes = new ArrayList<>();
    /**
     * The same instance is added to DataStore's localVideosConfiguration list by
     * setSavedPosition(), so updates here are visible there.
     */
    public LocalVideoConfiguration localVideoConfiguration = null;

    @Override
    public final boolean equalContent(IDiffUtilItem item) {
        // Casts without a type check, so passing an item that is not a Video throws
        // ClassCastException.
        return equals((Video) item);
    }

    public final String getBackgroundImageUrl() {
        // A URL is built only for a positive id; for example image2Id 42 gives the base URL plus
        // "/public/images/42/v/vod_background.jpg", while 0 or -1 gives "".
        if (this.image2Id > 0) {
            return DataStore.getInst().getBaseImageUrl() + "/public/images/" + this.image2Id + "/v/vod_background.jpg";
        }
        return "";
    }

    @Override
    public final IVideo<?> getBackup() {
        return null;
    }

    public final String getBigPosterUrl() {
        if (this.image1Id > 0) {
            return DataStore.getInst().getBaseImageUrl() + "/public/images/" + this.image1Id + "/v/vod_poster_info.jpg";
        }
        return "";
    }

    @Override
    public final int getContentType$enumunboxing$() {
        return 3;
    }

    /**
     * Names come from categories of group type 7 whose id appears in this video's categories,
     * joined in category order; for example ids [5, 9] named "A" and "B" give "A, B".
     */
    public final String getDirectorFormatted() {
        if (this.directors.equals("")) {
            Iterator<Integer> categoryIterator = this.categories.iterator();
            boolean first = true;
            while (categoryIterator.hasNext()) {
                Integer categoryId = categoryIterator.next();
                DataStore.getInst().getClass();
                // Rebuilds the candidate list for every category id by gathering the categories of
                // all groups of type 7.
                ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
                ArrayList groupCategories = new ArrayList();
                Iterator<CategoryGroup> groupIterator = categoryGroups.iterator();
                while (groupIterator.hasNext()) {
                    CategoryGroup group = groupIterator.next();
                    if (group.type == 7) {
                        groupCategories.addAll(group.categories);
                    }
                }
                String categoryName;
                // Linear search where the first match wins; categoryName stays null when the id is
                // in no type 7 group.
                Iterator iterator = groupCategories.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        categoryName = null;
                        break;
                    }
                    Category category = (Category) iterator.next();
                    if (category.categoryId == categoryId.intValue()) {
                        categoryName = category.name;
                        break;
                    }
                }
                // Unmatched ids are skipped, so no stray ", " appears, and the first flag applies
                // to the first match, not the first id.
                if (categoryName != null) {
                    if (first) {
                        this.directors += categoryName;
                        first = false;
                    } else {
                        this.directors += ", " + categoryName;
                    }
                }
            }
        }
        return this.directors;
    }

    @Override
    public final int getDuration(Context context) {
        return this.duration;
    }

    /**
     * Recursive: a series asks each season in order and returns the first hit, while an object
     * with no seasons looks only in its own episodeMap; null means not found.
     */
    public final Video getEpisode(int videoId) {
        if (this.seasons.size() != 0) {
            Iterator<Video> iterator = this.seasons.iterator();
            while (iterator.hasNext()) {
                Video episode = iterator.next().getEpisode(videoId);
                if (episode != null) {
                    return episode;
                }
            }
            return null;
        }
        return this.episodeMap.get(videoId);
    }

    @Override
    public final EpgEvent getEvent(Context context, boolean next) {
        return null;
    }

    public final String getExtraImageUrl() {
        if (this.image3Id > 0) {
            return DataStore.getInst().getBaseImageUrl() + "/public/images/" + this.image3Id + "/v/vod_extra.jpg";
        }
        return "";
    }

    public final String getGenreFormatted() {
        if (this.genres.equals("")) {
            Iterator<Integer> categoryIterator = this.categories.iterator();
            boolean first = true;
            while (categoryIterator.hasNext()) {
                Integer categoryId = categoryIterator.next();
                DataStore.getInst().getClass();
                String categoryName;
                // Genres are matched against DataStore.getGenreLibraries() rather than the
                // category groups that the other getters use.
                Iterator iterator = DataStore.getGenreLibraries().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        categoryName = null;
                        break;
                    }
                    Category category = (Category) iterator.next();
                    if (category.categoryId == categoryId.intValue()) {
                        categoryName = category.name;
                        break;
                    }
                }
                if (categoryName != null) {
                    if (first) {
                        this.genres += categoryName;
                        first = false;
                    } else {
                        this.genres += ", " + categoryName;
                    }
                }
            }
        }
        return this.genres;
    }

    @Override
    public final String getImgUrl() {
        return getPosterListUrl();
    }

    @Override
    public final String getName() {
        // An episodeNumber other than -1 marks an episode; for example serieName "Show" and name
        // "Pilot" give "Show - Pilot".
        if (this.episodeNumber != -1) {
            return this.serieName + " - " + this.name;
        }
        return this.name;
    }

    /**
     * Called on an episode: it finds the series in DataStore by seriesId and hands over its own
     * id, episode number and season number. It returns -1 when this is not an episode
     * (episodeNumber <= 0) or the series is not in DataStore.
     */
    public final int getNextEpisodeId() {
        if (this.episodeNumber > 0) {
            Video series = DataStore.getInst().getVideo(this.seriesId);
            if (series != null) {
                return series.getNextEpisodeId(this.videoId, this.episodeNumber, this.seasonNumber);
            }
        }
        return -1;
    }

    /**
     * Behaves by role: a series delegates to the season with the current number and can roll over
     * into the next season; a season returns the entry after the current one in its episodes list;
     * any other object returns -1.
     */
    public final int getNextEpisodeId(int currentEpisodeId, int currentEpisodeNumber, int currentSeasonNumber) {
        if (this.isSeries) {
            Video season = this.seasonMap.get(currentSeasonNumber);
            if (season != null) {
                // The season answers with the next id in the same season, or a value <= 0 at the
                // end of that season.
                int nextEpisodeId = season.getNextEpisodeId(currentEpisodeId, currentEpisodeNumber, currentSeasonNumber);
                if (nextEpisodeId <= 0) {
                    // Continue with the first episode of the following season
                    Video nextSeason = this.seasonMap.get(currentSeasonNumber + 1);
                    // At the end of a season it moves on: for example, after the last episode of
                    // season 2 it returns the first episode of season 3. If season 3 exists but
                    // has no episodes, control reaches the final -1; if no season 3 exists, the
                    // non-positive result is returned.
                    if (nextSeason != null) {
                        ArrayList<Video> episodes = nextSeason.episodes;
                        if (episodes != null && !episodes.isEmpty()) {
                            return nextSeason.episodes.get(0).videoId;
                        }
                    } else {
                        return nextEpisodeId;
                    }
                } else {
                    return nextEpisodeId;
                }
            }
            return -1;
        } else if ((this.episodeNumber > 0) || this.seasonNumber <= 0) {
            return -1;
        } else {
            // Order in the episodes list (JSON order), not episodeNumber, defines next. With
            // episodes [A, B, C]: current B gives index 1 and returns C's id; current C gives 2 +
            // 1 == size and returns -1; an unknown id gives a null map entry, index -1, and
            // returns -1.
            int indexOfKey = this.episodes.indexOf(this.episodeMap.get(currentEpisodeId));
            int size = this.episodes.size();
            if (indexOfKey < 0 || size <= indexOfKey + 1) {
                return -1;
            }
            return this.episodes.get(indexOfKey + 1).videoId;
        }
    }

    public final String getPosterListUrl() {
        // Unlike the other image URLs, only -1 is excluded here, so an image1Id of 0 still yields
        // a URL.
        if (this.image1Id != -1) {
            return DataStore.getInst().getBaseImageUrl() + "/public/images/" + this.image1Id + "/v/vod_poster_list.jpg";
        }
        return "";
    }

    public final long getSavedPosition() {
        // Returns -1 when no position was ever saved or attached for this video.
        LocalVideoConfiguration localVideoConfiguration = this.localVideoConfiguration;
        if (localVideoConfiguration != null) {
            return localVideoConfiguration.positionMs;
        }
        return -1L;
    }

    /**
     * Built the same way as getDirectorFormatted(), but from categories of group type 3.
     */
    public final String getStarsFormatted() {
        if (this.stars.equals("")) {
            Iterator<Integer> categoryIterator = this.categories.iterator();
            boolean first = true;
            while (categoryIterator.hasNext()) {
                Integer categoryId = categoryIterator.next();
                DataStore.getInst().getClass();
                ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
                ArrayList groupCategories = new ArrayList();
                Iterator<CategoryGroup> groupIterator = categoryGroups.iterator();
                while (groupIterator.hasNext()) {
                    CategoryGroup group = groupIterator.next();
                    if (group.type == 3) {
                        groupCategories.addAll(group.categories);
                    }
                }
                String categoryName;
                Iterator iterator = groupCategories.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        categoryName = null;
                        break;
                    }
                    Category category = (Category) iterator.next();
                    if (category.categoryId == categoryId.intValue()) {
                        categoryName = category.name;
                        break;
                    }
                }
                if (categoryName != null) {
                    if (first) {
                        this.stars += categoryName;
                        first = false;
                    } else {
                        this.stars += ", " + categoryName;
                    }
                }
            }
        }
        return this.stars;
    }

    @Override
    public final Calendar getStartTime(Context context) {
        return null;
    }

    @Override
    public final long getUniqueId() {
        return this.videoId;
    }

    /**
     * Returns null when the DRM layer throws, so callers must handle a null URL.
     */
    @Override
    public final String getUrl() {
        try {
            return SoldatecDrm.getInst().getTopLevelVodM3u8Url(this.videoId);
        } catch (DrmException ignored) {
            return null;
        }
    }

    /**
     * The year is parsed from the name of a matching type 2 category. Later parsable matches
     * overwrite earlier ones, so the last one wins. Integer.decode treats "0x" as hex and a
     * leading "0" as octal, so "2010" gives 2010 but "010" gives 8. If nothing parses, year stays
     * -1 and is recomputed on the next call.
     */
    public final int getYear() {
        if (this.year == -1) {
            Iterator<Integer> categoryIterator = this.categories.iterator();
            while (categoryIterator.hasNext()) {
                Integer categoryId = categoryIterator.next();
                DataStore.getInst().getClass();
                ArrayList<CategoryGroup> categoryGroups = DataStore.getInst().getCategoryGroups();
                ArrayList groupCategories = new ArrayList();
                Iterator<CategoryGroup> groupIterator = categoryGroups.iterator();
                while (groupIterator.hasNext()) {
                    CategoryGroup group = groupIterator.next();
                    if (group.type == 2) {
                        groupCategories.addAll(group.categories);
                    }
                }
                String categoryName;
                Iterator iterator = groupCategories.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        categoryName = null;
                        break;
                    }
                    Category category = (Category) iterator.next();
                    if (category.categoryId == categoryId.intValue()) {
                        categoryName = category.name;
                        break;
                    }
                }
                if (categoryName != null) {
                    try {
                        this.year = Integer.decode(categoryName).intValue();
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return this.year;
    }

    @Override
    public final boolean hasBackup() {
        return false;
    }

    @Override
    public final boolean hasParentalControl() {
        return this.parentalControl;
    }

    @Override
    public final boolean isFavorite() {
        return false;
    }

    /**
     * Once rentedUntil is set, it alone decides: true only while it is later than the current
     * time, even if purchased is true.
     */
    public final boolean isPurchased() {
        if (this.rentedUntil != null) {
            Date date = this.rentedUntil;
            return date != null && date.getTime() > System.currentTimeMillis();
        }
        return this.purchased;
    }

    @Override
    public final boolean isBlocked() {
        return false;
    }

    @Override
    public final boolean isDvbcService() {
        return false;
    }

    @Override
    public final boolean isRadioService() {
        return false;
    }

    /**
     * Only "id" is required: getInt throws JSONException, which propagates and makes the parent
     * skip this child. Most optional fields fall back to the current value, so pre-set or earlier
     * values survive a partial object, while price and image fields reset to -1 or false when
     * absent.
     */
    public final void load(JSONObject json) throws Exception {
        Objects.toString(json);
        // Rental end times are GMT "yyyy-MM-dd HH:mm:ss", exactly 19 characters; any other length
        // or a parse error leaves the previous rentedUntil in place.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Clears the stars and year caches so they are re-derived from the freshly loaded
        // categories.
        this.stars = "";
        this.year = -1;
        String rentedUntilText = json.optString("rentedUntil", "");
        if (!rentedUntilText.equals("") && rentedUntilText.length() == 19) {
            try {
                Date parse = simpleDateFormat.parse(rentedUntilText.substring(0, 19));
                if (parse != null) {
                    this.rentedUntil = parse;
                }
            } catch (ParseException ignored) {
            }
        }
        this.videoId = json.getInt("id");
        this.isSeries = json.optBoolean("isSeries", this.isSeries);
        String nameText = json.optString("name");
        if (nameText == null) {
            nameText = "";
        }
        this.name = nameText;
        this.duration = json.optInt("duration");
        String descriptionText = json.optString("description");
        this.description = descriptionText;
        // Flag 0 is the legacy HTML mode; the stored description is plain text, and toJson()
        // writes it back in that form.
        this.description = Html.fromHtml(descriptionText, 0).toString();
        this.posterUrl = json.optString("poster");
        this.purchased = json.optBoolean("purchased", false);
        this.purchasedFor = json.optInt("purchasedFor", -1);
        this.buyable = json.optBoolean("buyable", false);
        this.rentable = json.optBoolean("rentable", false);
        this.buyPrice = json.optInt("buyPrice", -1);
        this.rentPrice = json.optInt("rentPrice", -1);
        this.rentPeriod = json.optInt("rentPeriod", -1);
        this.parentalControl = json.optBoolean("parentalControl", this.parentalControl);
        String parentalRatingText = json.optString("parentalRating");
        // A missing value or the literal "null" leaves parentalRating unchanged, which is how an
        // inherited rating survives in children.
        if (!parentalRatingText.equals("") && !parentalRatingText.equals("null")) {
            int parsedRating = -1;
            if (parentalRatingText.equals("L")) {
                parsedRating = 0;
            } else {
                try {
                    parsedRating = Integer.parseInt(parentalRatingText);
                } catch (NumberFormatException ignored) {
                }
            }
            this.parentalRating = parsedRating;
        }
        this.rating = json.optInt("rating", this.rating);
        this.image1Id = json.optInt("image1Id", -1);
        this.image2Id = json.optInt("image2Id", -1);
        this.image3Id = json.optInt("image3Id", -1);
        this.customDataUrl = json.optString("customDataUrl");
        this.seriesId = json.optInt("seriesId", this.seriesId);
        json.optInt("seasonId", -1);
        this.seasonNumber = json.optInt("seasonNumber", this.seasonNumber);
        this.episodeNumber = json.optInt("episodeNumber", this.episodeNumber);
        json.optInt("expiry", -1);
        // Categories are replaced only when the array is present; a non-integer entry is logged
        // and skipped.
        JSONArray categoriesArray = json.optJSONArray("categories");
        if (categoriesArray != null) {
            this.categories.clear();
            ArrayList categoryIds = new ArrayList();
            for (int index = 0; index < categoriesArray.length(); index++) {
                try {
                    categoryIds.add(Integer.valueOf(categoriesArray.getInt(index)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.categories.addAll(categoryIds);
        }
        JSONArray seasonsArray = json.optJSONArray("seasons");
        ArrayList<Video> episodes = this.episodes;
        SparseArray<Video> episodeMap = this.episodeMap;
        if (seasonsArray != null) {
            // The series collections are cleared only when a "seasons" array arrives, so a reload
            // without it keeps the old tree.
            this.seasons.clear();
            episodes.clear();
            episodeMap.clear();
            this.seasonMap.clear();
            this.seasonByVideoIdMap.clear();
            for (int index = 0; index < seasonsArray.length(); index++) {
                JSONObject seasonJson = seasonsArray.optJSONObject(index);
                if (seasonJson != null) {
                    seasonJson.toString();
                    Video season = new Video();
                    try {
                        // Parent values are set before load() so the season's opt defaults fall
                        // back to them: seriesId, parentalRating and parentalControl are inherited
                        // unless the season JSON supplies its own.
                        season.serieName = this.name;
                        season.seriesId = this.videoId;
                        if (season.parentalRating == -1) {
                            season.parentalRating = this.parentalRating;
                        }
                        if (!season.parentalControl) {
                            season.parentalControl = this.parentalControl;
                        }
                        // Recursive: the season's own "episodes" array is loaded inside this call.
                        // A season that throws (for example, one with no "id") is logged and left
                        // out of all three collections.
                        season.load(seasonJson);
                        this.seasons.add(season);
                        this.seasonMap.put(season.seasonNumber, season);
                        this.seasonByVideoIdMap.put(season.videoId, season);
                    } catch (Exception e) {
                        Log.e("Video", "NEW_SERIES: Failed to load seasonNumber from answer", e);
                        e.printStackTrace();
                    }
                }
            }
        }
        JSONArray episodesArray = json.optJSONArray("episodes");
        if (episodesArray != null) {
            for (int index = 0; index < episodesArray.length(); index++) {
                JSONObject episodeJson = episodesArray.optJSONObject(index);
                if (episodeJson != null) {
                    episodeJson.toString();
                    Video episode = new Video();
                    try {
                        // Loading first and then assigning means the season's seasonNumber,
                        // seriesId and serieName override whatever the episode JSON held, while
                        // parental settings only fill gaps.
                        episode.load(episodeJson);
                        episode.seasonNumber = this.seasonNumber;
                        episode.seriesId = this.seriesId;
                        episode.serieName = this.serieName;
                        episode.seasonNumber = this.seasonNumber;
                        if (episode.parentalRating == -1) {
                            episode.parentalRating = this.parentalRating;
                        }
                        if (!episode.parentalControl) {
                            episode.parentalControl = this.parentalControl;
                        }
                        episodes.add(episode);
                        episodeMap.put(episode.videoId, episode);
                    } catch (Exception e) {
                        Log.e("Video", "NEW_SERIES: Failed to load episodeNumber from answer", e);
                        e.printStackTrace();
                    }
                }
            }
            // Attaches saved playback positions from DataStore, keyed by episode id, to every
            // episode in the list.
            for (Video episode : episodes) {
                DataStore inst = DataStore.getInst();
                int episodeId = episode.videoId;
                LocalVideoConfiguration localVideoConfiguration = inst.localVideosConfigurationMap.get(episodeId);
                if (localVideoConfiguration != null) {
                    episode.localVideoConfiguration = localVideoConfiguration;
                }
            }
        }
    }

    /**
     * Creates the configuration on first save and updates its position in place. It then adds it
     * to DataStore's list only if no entry with the same videoId exists, and finally queues
     * DataStoreClosure47 with the activity on ThreadCenter. Because the instance is shared, later
     * saves change the listed entry without adding it again.
     */
    public final void setSavedPosition(FragmentActivity activity, long position) {
        if (this.localVideoConfiguration == null) {
            this.localVideoConfiguration = new LocalVideoConfiguration(this.videoId);
        }
        this.localVideoConfiguration.positionMs = position;
        DataStore inst = DataStore.getInst();
        LocalVideoConfiguration localVideoConfiguration = this.localVideoConfiguration;
        inst.getClass();
        boolean found = false;
        int configurationVideoId = localVideoConfiguration.videoId;
        // Matches by videoId rather than by instance, so if another configuration for this id is
        // already listed, this one is not added.
        Iterator<LocalVideoConfiguration> iterator = inst.localVideosConfiguration.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else if (iterator.next().videoId == configurationVideoId) {
                found = true;
                break;
            }
        }
        if (!found) {
            inst.localVideosConfiguration.add(localVideoConfiguration);
        }
        DataStore.toJsonArray(inst.localVideosConfiguration.toArray(new AbstractData[0])).toString();
        ThreadCenter.queueJob(new DataStoreClosure47(inst, activity));
    }

    @Override
    public final JSONObject toJson() {
        // Uses the same GMT pattern as load(), so rentedUntil round-trips.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        JSONObject jSONObject = new JSONObject();
        try {
            // Only flat fields and categories are written; seasons, episodes, seriesId,
            // seasonNumber, episodeNumber, serieName and the saved position are omitted, so load()
            // on this output gives a standalone item.
            jSONObject.put("isSeries", this.isSeries);
            jSONObject.put("name", this.name);
            jSONObject.put("description", this.description);
            jSONObject.put("id", this.videoId);
            jSONObject.put("duration", this.duration);
            jSONObject.put("poster", this.posterUrl);
            jSONObject.put("purchased", this.purchased);
            jSONObject.put("purchasedFor", this.purchasedFor);
            jSONObject.put("buyable", this.buyable);
            jSONObject.put("rentable", this.rentable);
            jSONObject.put("buyPrice", this.buyPrice);
            jSONObject.put("rentPrice", this.rentPrice);
            jSONObject.put("rentPeriod", this.rentPeriod);
            Date date = this.rentedUntil;
            if (date != null) {
                jSONObject.put("rentedUntil", simpleDateFormat.format(date));
            }
            jSONObject.put("parentalControl", this.parentalControl);
            jSONObject.put("parentalRating", this.parentalRating);
            jSONObject.put("rating", this.rating);
            jSONObject.put("image1Id", this.image1Id);
            jSONObject.put("image2Id", this.image2Id);
            jSONObject.put("image3Id", this.image3Id);
            jSONObject.put("customDataUrl", this.customDataUrl);
            JSONArray jSONArray = new JSONArray();
            Iterator<Integer> iterator = new ArrayList<>(this.categories).iterator(); // a copy: getVodInfo reloads them on a worker
            while (iterator.hasNext()) {
                jSONArray.put(iterator.next().intValue());
            }
            jSONObject.put("categories", jSONArray);
            return jSONObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject;
        }
    }
}
