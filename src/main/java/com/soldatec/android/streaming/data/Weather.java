/*
 * Read-only weather reading for a place: temperatures, humidity, pressure, visibility, wind and a
 * display symbol resource.
 */
package com.soldatec.android.streaming.data;

public interface Weather {
    int getHumidity();

    String getPlace();

    int getPressureHPa();

    int getSymbolResource();

    double getTemp();

    double getTempMax();

    double getTempMin();

    int getVisibilityMeters();

    int getWindDegree();

    double getWindSpeed();
}
