/*
 * Stand-in for the AMap search SDK's DriveRouteResult, which the app's route listener takes but
 * never gets (the app asks for walk routes only).
 */
package com.amap.api.services.route;

public class DriveRouteResult {
}
