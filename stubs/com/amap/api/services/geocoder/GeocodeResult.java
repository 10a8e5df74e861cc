/*
 * Stand-in for the AMap search SDK's GeocodeResult, which the app's geocode listeners take but
 * never get (the app geocodes no names).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
