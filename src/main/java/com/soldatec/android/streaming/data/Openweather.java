/*
 * Parses a weather JSON response into temperatures, pressure, humidity, visibility, wind, place
 * and icon code, and exposes them through the Weather getters. load fills the fields from the
 * nested objects sys, weather, main and wind plus a few top-level keys, and a missing nested
 * object leaves its fields unchanged. getSymbolResource turns the stored icon code into a drawable
 * resource, and getPlace joins place and country for display.
 */
package com.soldatec.android.streaming.data;

import com.bromteck.intv_vmax_digital.android.streaming.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Openweather extends AbstractData implements Weather {
    /**
     * String fields start empty and numbers at zero, so getters on an instance that was never
     * loaded return empty text and zeros.
     */
    public String country = "";
    public double temp = 0;
    public double tempMin = 0;
    public double tempMax = 0;
    public int pressureHPa = 0;
    public int humidity = 0;
    public String icon = "";
    public String place = "";
    public int visibilityMeters;
    public double windSpeed;
    public int windDegree;

    @Override
    public final int getHumidity() {
        return this.humidity;
    }

    /**
     * Returns the place for this weather, e.g. "Graz, AT"
     */
    @Override
    public final String getPlace() {
        // The separator is always added, so with both parts empty the result is ", ".
        return this.place + ", " + this.country;
    }

    @Override
    public final int getPressureHPa() {
        return this.pressureHPa;
    }

    /**
     * @return the symbol to show for this weather in UI, one of R.drawable.ic_weather_ or 0 if unknown
     */
    @Override
    public final int getSymbolResource() {
        // Codes are matched exactly and case-sensitively; an empty icon, as left by load when none
        // is present, or any unlisted code gives 0.
        switch (this.icon) {
            case "01d":
                return R.drawable.ic_weather_01d;
            case "01n":
                return R.drawable.ic_weather_01n;
            case "02d":
                return R.drawable.ic_weather_02d;
            case "02n":
                return R.drawable.ic_weather_02n;
            case "03d":
                return R.drawable.ic_weather_03d;
            case "03n":
                return R.drawable.ic_weather_03n;
            case "04d":
                return R.drawable.ic_weather_04d;
            case "04n":
                return R.drawable.ic_weather_04n;
            case "09d":
                return R.drawable.ic_weather_09d;
            case "09n":
                return R.drawable.ic_weather_09n;
            case "10d":
                return R.drawable.ic_weather_10d;
            case "10n":
                return R.drawable.ic_weather_10n;
            case "11d":
                return R.drawable.ic_weather_11d;
            case "11n":
                return R.drawable.ic_weather_11n;
            case "13d":
                return R.drawable.ic_weather_13d;
            case "13n":
                return R.drawable.ic_weather_13n;
            case "50d":
                return R.drawable.ic_weather_50d;
            case "50n":
                return R.drawable.ic_weather_50n;
            default:
                return 0;
        }
    }

    @Override
    public final double getTemp() {
        return this.temp;
    }

    @Override
    public final double getTempMax() {
        return this.tempMax;
    }

    @Override
    public final double getTempMin() {
        return this.tempMin;
    }

    @Override
    public final int getVisibilityMeters() {
        return this.visibilityMeters;
    }

    @Override
    public final int getWindDegree() {
        return this.windDegree;
    }

    @Override
    public final double getWindSpeed() {
        return this.windSpeed;
    }

    public final void load(final JSONObject response) throws Exception {
        // A null response leaves every field as it was.
        if (response == null) {
            return;
        }

        final JSONObject jsonCoordObj = response.optJSONObject("coord");

        if (jsonCoordObj != null) {
            final double lon = jsonCoordObj.optDouble("lon", 0);
            final double lat = jsonCoordObj.optDouble("lat", 0);
        }

        final JSONObject jsonSysObj = response.optJSONObject("sys");

        if (jsonSysObj != null) {
            this.country = jsonSysObj.optString("country", "");

            // The literal text "null" is treated as no value and replaced by an empty string; icon
            // and place follow the same rule below.
            if (this.country.equals("null")) {
                this.country = "";
            }

            final int timezone = jsonSysObj.optInt("timezone", 0);
            final long sunriseS = response.optLong("sunrise");

            if (sunriseS > 0) {
                final Date sunrise = new Date(sunriseS);
            }

            final long sunsetS = response.optLong("sunset");

            if (sunsetS > 0) {
                final Date sunset = new Date(sunsetS);
            }
        }

        final JSONArray jsonWeatherArray = response.optJSONArray("weather");
        if (jsonWeatherArray != null && jsonWeatherArray.length() > 0) {
            // Only the first element of the weather array is read.
            final JSONObject jsonWeatherObj = jsonWeatherArray.getJSONObject(0);
            final int weatherId = jsonWeatherObj.optInt("id", 0);
            final String weatherMain = jsonWeatherObj.optString("main", "");
            if (weatherMain.equals("null")) {

            }
            final String weatherDescription = jsonWeatherObj.optString("description", "");
            if (weatherDescription.equals("null")) {

            }
            this.icon = jsonWeatherObj.optString("icon", "");
            if (this.icon.equals("null")) {
                this.icon = "";
            }
        }

        final JSONObject mainObj = response.optJSONObject("main");
        if (mainObj != null) {
            //Kelvin -> Celsius
            this.temp = mainObj.optDouble("temp", 0);
            // Values above 0 are shifted by 273.15, so 293.15 becomes about 20.0; a missing, zero
            // or negative value is stored as 0 instead of being converted. tempMin and tempMax
            // below follow the same rule.
            if (this.temp > 0) {
                this.temp -= 273.15;
            } else {
                this.temp = 0;
            }
            final double feels_like = mainObj.optDouble("feels_like", 0);
            this.tempMin = mainObj.optDouble("temp_min", 0);
            if (this.tempMin > 0) {
                this.tempMin -= 273.15;
            } else {
                this.tempMin = 0;
            }
            this.tempMax = mainObj.optDouble("temp_max", 0);
            if (this.tempMax > 0) {
                this.tempMax -= 273.15;
            } else {
                this.tempMax = 0;
            }
            this.pressureHPa = mainObj.optInt("pressure", 0);
            this.humidity = mainObj.optInt("humidity", 0);
        }

        // Read from the top level, so visibility is overwritten on every load, with 0 when absent.
        this.visibilityMeters = response.optInt("visibility", 0);

        final JSONObject windObj = response.optJSONObject("wind");
        if (windObj != null) {
            // Speed is stored exactly as given with no unit conversion, and the direction is read
            // as an int, 0 when absent.
            this.windSpeed = windObj.optDouble("speed", 0);
            this.windDegree = windObj.optInt("deg", 0);
        }

        final JSONObject cloudObj = response.optJSONObject("clouds");
        if (cloudObj != null) {
            final int cloudinessAll = cloudObj.optInt("all", 0);
        }

        final long id = response.optLong("id", 0);
        // place comes from the top-level name key and is overwritten on every load, empty when
        // absent.
        this.place = response.optString("name", "");

        if (this.place.equals("null")) {
            this.place = "";

        }
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject jsonObj = new JSONObject();

        return jsonObj;
    }
}
