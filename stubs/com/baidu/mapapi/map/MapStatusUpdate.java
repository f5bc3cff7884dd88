// Stand-in for the Baidu location/map SDK class of the same name (not served); plain, called members only.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
