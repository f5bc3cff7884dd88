/*
 * Computes the great-circle distance between two Android locations with the haversine formula on a
 * sphere, and asks UserLocationManager for a group's member locations after resolving the group
 * from its number.
 */
package com.cyvolio.minotia.system.lte.location;

import android.location.Location;

import com.minotia.map.UeLocationCallback;
import com.minotia.map.UserLocationManager;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;

public class LocationUtils {
    /**
     * Sphere radius in metres, so distanceInLocations returns metres.
     */
    private static final double RE = 6370856;

    public static double distanceInLocations(Location location1, Location location2){
        double lat1 = convertDegreeToRadian(location1.getLatitude());
        double lon1 = convertDegreeToRadian(location1.getLongitude());
        double lat2 = convertDegreeToRadian(location2.getLatitude());
        double lon2 = convertDegreeToRadian(location2.getLongitude());

        double absLat = Math.abs(lat1 - lat2);
        double absLon = Math.abs(lon1 - lon2);

        // haversine formula
        double a = haverSin(absLat) + Math.cos(lat1) * Math.cos(lat2) * haverSin(absLon);
        // For two points 1° of latitude apart on the same meridian, asin(sqrt(a)) is 0.0087266
        // rad, giving about 111,192 m.
        double distance = 2 * RE * Math.asin(Math.sqrt(a));
        return distance;
    }

    private static double haverSin(double theta) {
        return Math.sin(theta / 2) * Math.sin(theta / 2);
    }

    private static double convertDegreeToRadian(double degree) {
        return Math.PI * degree / 180.0;
    }

    /**
     * Resolves the group by number and passes its getGroupId to the manager together with the
     * caller's callback.
     */
    public static void getUeLocationList(String groupId, UeLocationCallback callBack) {
        SystemGroupInfo group = GotaGroupHelper.getInstance().getGroupByNumber(groupId);
        UserLocationManager.getInstance().getGroupLocations(group.getGroupId(),callBack);
    }
}
